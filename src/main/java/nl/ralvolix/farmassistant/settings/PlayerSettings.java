/*
 * Holds one player's optional overrides for the same twenty-two crop-assistance flags that
 * EffectiveSettings exposes. It uses Boolean objects so that each flag has three states: true,
 * false, or null for no override. Values are read and written through the typed getters and
 * setters, or by string key through getSetting and setSetting, which map the shared keys onto
 * them. PlayerSettingsStore fills an instance by calling setSetting for each key present in
 * players.yml. It writes an instance back by calling getSetting for each key and skipping nulls. A
 * new instance starts with every field null.
 */
package nl.ralvolix.farmassistant.settings;

/**
 * Player-persisted settings overrides (null means not set).
 */
public class PlayerSettings {
    /**
     * Each field is a nullable Boolean with no initialiser, so it starts as null. Null means the
     * player has no stored value for that key, and when the store saves, it leaves such a key out
     * of the file instead of writing false.
     */
    private Boolean assistPlanting;
    private Boolean assistHarvesting;
    private Boolean harvestToInventory;
    private Boolean assistPlantingWheat;
    private Boolean assistPlantingCarrot;
    private Boolean assistPlantingPotato;
    private Boolean assistPlantingBeetroot;
    private Boolean assistPlantingMelon;
    private Boolean assistPlantingPumpkin;
    private Boolean assistPlantingNetherWart;
    private Boolean assistPlantingCocoaBean;
    private Boolean assistPlantingSugarCane;
    private Boolean assistPlantingBamboo;
    private Boolean assistHarvestingWheat;
    private Boolean assistHarvestingCarrot;
    private Boolean assistHarvestingPotato;
    private Boolean assistHarvestingBeetroot;
    private Boolean assistHarvestingNetherWart;
    private Boolean assistHarvestingSugarCane;
    private Boolean assistHarvestingMelon;
    private Boolean assistHarvestingPumpkin;
    private Boolean assistHarvestingBamboo;

    /**
     * Returns null rather than false when no override is present, so null and false carry
     * different meanings. Unboxing the result straight into a boolean throws NullPointerException
     * when it is null.
     */
    public Boolean getAssistPlanting() {
        return assistPlanting;
    }

    /**
     * Accepts null, which clears the override; the same holds for every setter in this class.
     * PlayerSettingsStore.setSetting passes a primitive boolean, which is boxed, so a value never
     * arrives as null on that path.
     */
    public void setAssistPlanting(Boolean assistPlanting) {
        this.assistPlanting = assistPlanting;
    }

    public Boolean getAssistHarvesting() {
        return assistHarvesting;
    }

    public void setAssistHarvesting(Boolean assistHarvesting) {
        this.assistHarvesting = assistHarvesting;
    }

    public Boolean getHarvestToInventory() {
        return harvestToInventory;
    }

    public void setHarvestToInventory(Boolean harvestToInventory) {
        this.harvestToInventory = harvestToInventory;
    }

    public Boolean getAssistPlantingWheat() {
        return assistPlantingWheat;
    }

    public void setAssistPlantingWheat(Boolean assistPlantingWheat) {
        this.assistPlantingWheat = assistPlantingWheat;
    }

    public Boolean getAssistPlantingCarrot() {
        return assistPlantingCarrot;
    }

    public void setAssistPlantingCarrot(Boolean assistPlantingCarrot) {
        this.assistPlantingCarrot = assistPlantingCarrot;
    }

    public Boolean getAssistPlantingPotato() {
        return assistPlantingPotato;
    }

    public void setAssistPlantingPotato(Boolean assistPlantingPotato) {
        this.assistPlantingPotato = assistPlantingPotato;
    }

    public Boolean getAssistPlantingBeetroot() {
        return assistPlantingBeetroot;
    }

    public void setAssistPlantingBeetroot(Boolean assistPlantingBeetroot) {
        this.assistPlantingBeetroot = assistPlantingBeetroot;
    }

    public Boolean getAssistPlantingMelon() {
        return assistPlantingMelon;
    }

    public void setAssistPlantingMelon(Boolean assistPlantingMelon) {
        this.assistPlantingMelon = assistPlantingMelon;
    }

    public Boolean getAssistPlantingPumpkin() {
        return assistPlantingPumpkin;
    }

    public void setAssistPlantingPumpkin(Boolean assistPlantingPumpkin) {
        this.assistPlantingPumpkin = assistPlantingPumpkin;
    }

    public Boolean getAssistPlantingNetherWart() {
        return assistPlantingNetherWart;
    }

    public void setAssistPlantingNetherWart(Boolean assistPlantingNetherWart) {
        this.assistPlantingNetherWart = assistPlantingNetherWart;
    }

    public Boolean getAssistPlantingCocoaBean() {
        return assistPlantingCocoaBean;
    }

    public void setAssistPlantingCocoaBean(Boolean assistPlantingCocoaBean) {
        this.assistPlantingCocoaBean = assistPlantingCocoaBean;
    }

    public Boolean getAssistPlantingSugarCane() {
        return assistPlantingSugarCane;
    }

    public void setAssistPlantingSugarCane(Boolean assistPlantingSugarCane) {
        this.assistPlantingSugarCane = assistPlantingSugarCane;
    }

    public Boolean getAssistPlantingBamboo() {
        return assistPlantingBamboo;
    }

    public void setAssistPlantingBamboo(Boolean assistPlantingBamboo) {
        this.assistPlantingBamboo = assistPlantingBamboo;
    }

    public Boolean getAssistHarvestingWheat() {
        return assistHarvestingWheat;
    }

    public void setAssistHarvestingWheat(Boolean assistHarvestingWheat) {
        this.assistHarvestingWheat = assistHarvestingWheat;
    }

    public Boolean getAssistHarvestingCarrot() {
        return assistHarvestingCarrot;
    }

    public void setAssistHarvestingCarrot(Boolean assistHarvestingCarrot) {
        this.assistHarvestingCarrot = assistHarvestingCarrot;
    }

    public Boolean getAssistHarvestingPotato() {
        return assistHarvestingPotato;
    }

    public void setAssistHarvestingPotato(Boolean assistHarvestingPotato) {
        this.assistHarvestingPotato = assistHarvestingPotato;
    }

    public Boolean getAssistHarvestingBeetroot() {
        return assistHarvestingBeetroot;
    }

    public void setAssistHarvestingBeetroot(Boolean assistHarvestingBeetroot) {
        this.assistHarvestingBeetroot = assistHarvestingBeetroot;
    }

    public Boolean getAssistHarvestingNetherWart() {
        return assistHarvestingNetherWart;
    }

    public void setAssistHarvestingNetherWart(Boolean assistHarvestingNetherWart) {
        this.assistHarvestingNetherWart = assistHarvestingNetherWart;
    }

    public Boolean getAssistHarvestingSugarCane() {
        return assistHarvestingSugarCane;
    }

    public void setAssistHarvestingSugarCane(Boolean assistHarvestingSugarCane) {
        this.assistHarvestingSugarCane = assistHarvestingSugarCane;
    }

    public Boolean getAssistHarvestingMelon() {
        return assistHarvestingMelon;
    }

    public void setAssistHarvestingMelon(Boolean assistHarvestingMelon) {
        this.assistHarvestingMelon = assistHarvestingMelon;
    }

    public Boolean getAssistHarvestingPumpkin() {
        return assistHarvestingPumpkin;
    }

    public void setAssistHarvestingPumpkin(Boolean assistHarvestingPumpkin) {
        this.assistHarvestingPumpkin = assistHarvestingPumpkin;
    }

    public Boolean getAssistHarvestingBamboo() {
        return assistHarvestingBamboo;
    }

    public void setAssistHarvestingBamboo(Boolean assistHarvestingBamboo) {
        this.assistHarvestingBamboo = assistHarvestingBamboo;
    }

    /**
     * Reads an override by its string key by delegating to the matching getter. It returns null
     * both for a known key with no override and for an unknown key, so the result alone cannot
     * tell the two cases apart. For example, on a fresh instance
     * getSetting("assist_planting_wheat") and getSetting("no_such_key") both return null. A null
     * path throws NullPointerException, as any switch on a null String does.
     */
    public Boolean getSetting(String path) {
        return switch (path) {
            case "assist_planting" -> getAssistPlanting();
            case "assist_harvesting" -> getAssistHarvesting();
            // Each case returns the field as stored, so a null passes through without being
            // unboxed. This is why the result type is Boolean rather than boolean.
            case "harvest_to_inventory" -> getHarvestToInventory();
            case "assist_planting_wheat" -> getAssistPlantingWheat();
            case "assist_planting_carrot" -> getAssistPlantingCarrot();
            case "assist_planting_potato" -> getAssistPlantingPotato();
            case "assist_planting_beetroot" -> getAssistPlantingBeetroot();
            case "assist_planting_melon" -> getAssistPlantingMelon();
            case "assist_planting_pumpkin" -> getAssistPlantingPumpkin();
            case "assist_planting_netherwart" -> getAssistPlantingNetherWart();
            case "assist_planting_cocoabean" -> getAssistPlantingCocoaBean();
            case "assist_planting_sugarcane" -> getAssistPlantingSugarCane();
            case "assist_harvesting_wheat" -> getAssistHarvestingWheat();
            // The carrot and potato harvesting keys are plural while their planting keys are
            // singular. These exact strings must match PLAYER_SETTING_PATHS in PlayerSettingsStore
            // and the keys in EffectiveSettings.getSetting; otherwise the value is never loaded or
            // saved.
            case "assist_harvesting_carrots" -> getAssistHarvestingCarrot();
            case "assist_harvesting_potatoes" -> getAssistHarvestingPotato();
            case "assist_harvesting_beetroot" -> getAssistHarvestingBeetroot();
            case "assist_harvesting_netherwart" -> getAssistHarvestingNetherWart();
            case "assist_harvesting_sugarcane" -> getAssistHarvestingSugarCane();
            case "assist_harvesting_melon" -> getAssistHarvestingMelon();
            case "assist_harvesting_pumpkin" -> getAssistHarvestingPumpkin();
            case "assist_planting_bamboo" -> getAssistPlantingBamboo();
            case "assist_harvesting_bamboo" -> getAssistHarvestingBamboo();
            default -> null;
        };
    }
    
    /**
     * Writes an override by key, delegating to the matching setter, and accepts null to clear it.
     * Its cases mirror getSetting one for one. A key added to only one of the two switches can
     * then be written but not read back, or read but never written.
     */
    public void setSetting(String path, Boolean value) {
        switch (path) {
            case "assist_planting" -> setAssistPlanting(value);
            case "assist_harvesting" -> setAssistHarvesting(value);
            case "harvest_to_inventory" -> setHarvestToInventory(value);
            case "assist_planting_wheat" -> setAssistPlantingWheat(value);
            case "assist_planting_carrot" -> setAssistPlantingCarrot(value);
            case "assist_planting_potato" -> setAssistPlantingPotato(value);
            case "assist_planting_beetroot" -> setAssistPlantingBeetroot(value);
            case "assist_planting_melon" -> setAssistPlantingMelon(value);
            case "assist_planting_pumpkin" -> setAssistPlantingPumpkin(value);
            case "assist_planting_netherwart" -> setAssistPlantingNetherWart(value);
            case "assist_planting_cocoabean" -> setAssistPlantingCocoaBean(value);
            case "assist_planting_sugarcane" -> setAssistPlantingSugarCane(value);
            case "assist_harvesting_wheat" -> setAssistHarvestingWheat(value);
            case "assist_harvesting_carrots" -> setAssistHarvestingCarrot(value);
            case "assist_harvesting_potatoes" -> setAssistHarvestingPotato(value);
            case "assist_harvesting_beetroot" -> setAssistHarvestingBeetroot(value);
            case "assist_harvesting_netherwart" -> setAssistHarvestingNetherWart(value);
            case "assist_harvesting_sugarcane" -> setAssistHarvestingSugarCane(value);
            case "assist_harvesting_melon" -> setAssistHarvestingMelon(value);
            case "assist_harvesting_pumpkin" -> setAssistHarvestingPumpkin(value);
            case "assist_planting_bamboo" -> setAssistPlantingBamboo(value);
            case "assist_harvesting_bamboo" -> setAssistHarvestingBamboo(value);
            // Unknown keys are ignored with no error or log, so a misspelled key leaves every
            // field unchanged. PlayerSettingsStore.setSetting still saves in that case, rewriting
            // the player's section with the values it already had.
            default -> { }
        }
    }
}
