/*
 * Builds every permission node by appending a dotted suffix to NAME, which gives general nodes and
 * per-crop nodes under plant and harvest. Each value is a constant expression, so the full string
 * is fixed at compile time and inlined into callers.
 */
package nl.ralvolix.farmassistant.constants;

public class PermissionConstants {

    public static final String NAME = "farmassistant";
    public static final String ADMIN = NAME + ".admin";
    public static final String USE = NAME + ".use";
    public static final String PLANT = NAME + ".plant";
    public static final String HARVEST = NAME + ".harvest";
    /**
     * Per-crop nodes sit under the plant node by name only; CocoaBeanListener checks USE, PLANT
     * and PLANT_COCOABEAN separately and needs all three.
     */
    public static final String PLANT_WHEAT = NAME + ".plant.wheat";
    public static final String PLANT_CARROT = NAME + ".plant.carrot";
    public static final String PLANT_POTATO = NAME + ".plant.potato";
    public static final String PLANT_BEETROOT = NAME + ".plant.beetroot";
    public static final String PLANT_MELON = NAME + ".plant.melon";
    public static final String PLANT_PUMPKIN = NAME + ".plant.pumpkin";
    public static final String PLANT_NETHERWART = NAME + ".plant.netherwart";
    /**
     * Singular cocoabean here, while the command argument is cocoabeans.
     */
    public static final String PLANT_COCOABEAN = NAME + ".plant.cocoabean";
    public static final String PLANT_SUGARCANE = NAME + ".plant.sugarcane";
    public static final String PLANT_BAMBOO = NAME + ".plant.bamboo";
    public static final String HARVEST_WHEAT = NAME + ".harvest.wheat";
    public static final String HARVEST_CARROT = NAME + ".harvest.carrot";
    public static final String HARVEST_POTATO = NAME + ".harvest.potato";
    public static final String HARVEST_BEETROOT = NAME + ".harvest.beetroot";
    public static final String HARVEST_NETHERWART = NAME + ".harvest.netherwart";
    public static final String HARVEST_SUGARCANE = NAME + ".harvest.sugarcane";
    public static final String HARVEST_MELON = NAME + ".harvest.melon";
    public static final String HARVEST_PUMPKIN = NAME + ".harvest.pumpkin";
    public static final String HARVEST_BAMBOO = NAME + ".harvest.bamboo";

}
