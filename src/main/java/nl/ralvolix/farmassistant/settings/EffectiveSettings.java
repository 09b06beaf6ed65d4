/*
 * Holds a fixed snapshot of twenty-two on/off flags for crop assistance: three general flags
 * (planting, harvesting, harvest to inventory), ten per-crop planting flags and nine per-crop
 * harvesting flags. Every value is passed once through the constructor and cannot change
 * afterwards, since each field is a final primitive. A caller reads a flag either through its
 * typed accessor or by its string key through getSetting, which accepts the same keys as
 * PlayerSettings and PlayerSettingsStore. No flag is combined with another here, so
 * shouldPlantWheat can return true while shouldPlant returns false.
 */
package nl.ralvolix.farmassistant.settings;

/**
 * Resolved per-player settings.
 */
public class EffectiveSettings {
    /**
     * General switch for planting assistance. It is stored apart from the per-crop planting flags
     * below, and no method of this class applies it to them.
     */
    private final boolean assistPlanting;
    private final boolean assistHarvesting;
    /**
     * Independent of assistHarvesting: the constructor takes the two as separate arguments, so any
     * combination of the two can be stored.
     */
    private final boolean harvestToInventory;
    /**
     * Per-crop planting flags, one per crop. Cocoa bean has a planting flag here but no harvesting
     * counterpart among the fields below.
     */
    private final boolean assistPlantingWheat;
    private final boolean assistPlantingCarrot;
    private final boolean assistPlantingPotato;
    private final boolean assistPlantingBeetroot;
    private final boolean assistPlantingMelon;
    private final boolean assistPlantingPumpkin;
    private final boolean assistPlantingNetherWart;
    private final boolean assistPlantingCocoaBean;
    private final boolean assistPlantingSugarCane;
    private final boolean assistPlantingBamboo;
    /**
     * Per-crop harvesting flags: nine of them, covering every planting crop except cocoa bean.
     */
    private final boolean assistHarvestingWheat;
    private final boolean assistHarvestingCarrot;
    private final boolean assistHarvestingPotato;
    private final boolean assistHarvestingBeetroot;
    private final boolean assistHarvestingNetherWart;
    private final boolean assistHarvestingSugarCane;
    private final boolean assistHarvestingMelon;
    private final boolean assistHarvestingPumpkin;
    private final boolean assistHarvestingBamboo;
    
    /**
     * All twenty-two arguments are positional booleans in the same order as the fields. Swapping
     * two of them still compiles and silently stores each value under the other flag, so call
     * sites must keep this exact order, including when a crop is added.
     */
    public EffectiveSettings(
        boolean assistPlanting,
        boolean assistHarvesting,
        boolean harvestToInventory,
        boolean assistPlantingWheat,
        boolean assistPlantingCarrot,
        boolean assistPlantingPotato,
        boolean assistPlantingBeetroot,
        boolean assistPlantingMelon,
        boolean assistPlantingPumpkin,
        boolean assistPlantingNetherWart,
        boolean assistPlantingCocoaBean,
        boolean assistPlantingSugarCane,
        boolean assistPlantingBamboo,
        boolean assistHarvestingWheat,
        boolean assistHarvestingCarrot,
        boolean assistHarvestingPotato,
        boolean assistHarvestingBeetroot,
        boolean assistHarvestingNetherWart,
        boolean assistHarvestingSugarCane,
        boolean assistHarvestingMelon,
        boolean assistHarvestingPumpkin,
        boolean assistHarvestingBamboo) {
        this.assistPlanting = assistPlanting;
        this.assistHarvesting = assistHarvesting;
        this.harvestToInventory = harvestToInventory;
        this.assistPlantingWheat = assistPlantingWheat;
        this.assistPlantingCarrot = assistPlantingCarrot;
        this.assistPlantingPotato = assistPlantingPotato;
        this.assistPlantingBeetroot = assistPlantingBeetroot;
        this.assistPlantingMelon = assistPlantingMelon;
        this.assistPlantingPumpkin = assistPlantingPumpkin;
        this.assistPlantingNetherWart = assistPlantingNetherWart;
        this.assistPlantingCocoaBean = assistPlantingCocoaBean;
        this.assistPlantingSugarCane = assistPlantingSugarCane;
        this.assistPlantingBamboo = assistPlantingBamboo;
        this.assistHarvestingWheat = assistHarvestingWheat;
        this.assistHarvestingCarrot = assistHarvestingCarrot;
        this.assistHarvestingPotato = assistHarvestingPotato;
        this.assistHarvestingBeetroot = assistHarvestingBeetroot;
        this.assistHarvestingNetherWart = assistHarvestingNetherWart;
        this.assistHarvestingSugarCane = assistHarvestingSugarCane;
        this.assistHarvestingMelon = assistHarvestingMelon;
        this.assistHarvestingPumpkin = assistHarvestingPumpkin;
        this.assistHarvestingBamboo = assistHarvestingBamboo;
    }
    
    public boolean shouldPlant() {
        return assistPlanting;
    }
    
    public boolean shouldHarvest() {
        return assistHarvesting;
    }

    public boolean shouldHarvestToInventory() {
        return harvestToInventory;
    }
    
    public boolean shouldPlantWheat() {
        return assistPlantingWheat;
    }
    
    public boolean shouldPlantCarrot() {
        return assistPlantingCarrot;
    }
    
    public boolean shouldPlantPotato() {
        return assistPlantingPotato;
    }
    
    public boolean shouldPlantBeetroot() {
        return assistPlantingBeetroot;
    }
    
    public boolean shouldPlantMelon() {
        return assistPlantingMelon;
    }
    
    public boolean shouldPlantPumpkin() {
        return assistPlantingPumpkin;
    }
    
    public boolean shouldPlantNetherWart() {
        return assistPlantingNetherWart;
    }

    public boolean shouldPlantCocoaBean() {
        return assistPlantingCocoaBean;
    }

    public boolean shouldPlantSugarCane() {
        return assistPlantingSugarCane;
    }

    public boolean shouldPlantBamboo() {
        return assistPlantingBamboo;
    }

    public boolean shouldHarvestWheat() {
        return assistHarvestingWheat;
    }
    
    public boolean shouldHarvestCarrot() {
        return assistHarvestingCarrot;
    }
    
    public boolean shouldHarvestPotato() {
        return assistHarvestingPotato;
    }
    
    public boolean shouldHarvestBeetroot() {
        return assistHarvestingBeetroot;
    }
    
    public boolean shouldHarvestNetherWart() {
        return assistHarvestingNetherWart;
    }
    
    public boolean shouldHarvestSugarCane() {
        return assistHarvestingSugarCane;
    }
    
    public boolean shouldHarvestMelon() {
        return assistHarvestingMelon;
    }
    
    public boolean shouldHarvestPumpkin() {
        return assistHarvestingPumpkin;
    }

    public boolean shouldHarvestBamboo() {
        return assistHarvestingBamboo;
    }
    
    /**
     * Looks up a flag by its configuration key and delegates to the matching accessor, so a known
     * key gives exactly that accessor's value. For example, getSetting("assist_planting_wheat")
     * returns shouldPlantWheat().
     */
    public boolean getSetting(String path) {
        return switch (path) {
            case "assist_planting" -> shouldPlant();
            case "assist_harvesting" -> shouldHarvest();
            case "harvest_to_inventory" -> shouldHarvestToInventory();
            case "assist_planting_wheat" -> shouldPlantWheat();
            case "assist_planting_carrot" -> shouldPlantCarrot();
            case "assist_planting_potato" -> shouldPlantPotato();
            case "assist_planting_beetroot" -> shouldPlantBeetroot();
            case "assist_planting_melon" -> shouldPlantMelon();
            case "assist_planting_pumpkin" -> shouldPlantPumpkin();
            case "assist_planting_netherwart" -> shouldPlantNetherWart();
            case "assist_planting_cocoabean" -> shouldPlantCocoaBean();
            case "assist_planting_sugarcane" -> shouldPlantSugarCane();
            case "assist_harvesting_wheat" -> shouldHarvestWheat();
            // The carrot and potato harvesting keys use the plural forms
            // "assist_harvesting_carrots" and "assist_harvesting_potatoes", while the planting
            // keys are singular. A lookup with "assist_harvesting_carrot" therefore falls to the
            // default branch and returns false.
            case "assist_harvesting_carrots" -> shouldHarvestCarrot();
            case "assist_harvesting_potatoes" -> shouldHarvestPotato();
            case "assist_harvesting_beetroot" -> shouldHarvestBeetroot();
            case "assist_harvesting_netherwart" -> shouldHarvestNetherWart();
            case "assist_harvesting_sugarcane" -> shouldHarvestSugarCane();
            case "assist_harvesting_melon" -> shouldHarvestMelon();
            case "assist_harvesting_pumpkin" -> shouldHarvestPumpkin();
            case "assist_planting_bamboo" -> shouldPlantBamboo();
            case "assist_harvesting_bamboo" -> shouldHarvestBamboo();
            // An unrecognised key yields false rather than an error, so a misspelled key reads the
            // same as a disabled flag. A null key throws NullPointerException, as any switch on a
            // null String does.
            default -> false;
        };
    }
}
