/*
 * Names the keys under which feature toggles are stored: five general keys, then ten planting keys
 * and nine harvesting keys, each ending in a crop name. These are compile-time constants, so their
 * text is copied into every class that uses them, and a renamed key only takes effect once those
 * classes are recompiled.
 */
package nl.ralvolix.farmassistant.constants;

public class ConfigConstants {

    public static final String ASSIST_PLANTING                       = "assist_planting";
    public static final String ASSIST_HARVESTING                     = "assist_harvesting";
    /**
     * Spelled with underscores, while the matching command token in CommandConstants is
     * harvestLimit.
     */
    public static final String HARVEST_LIMIT                         = "harvest_limit";
    public static final String HARVEST_TO_INVENTORY                  = "harvest_to_inventory";
    public static final String SEND_MESSAGES                         = "send_messages";
    public static final String ASSIST_PLANTING_WHEAT                 = "assist_planting_wheat";
    public static final String ASSIST_PLANTING_CARROT                = "assist_planting_carrot";
    public static final String ASSIST_PLANTING_POTATO                = "assist_planting_potato";
    public static final String ASSIST_PLANTING_BEETROOT              = "assist_planting_beetroot";
    public static final String ASSIST_PLANTING_MELON                 = "assist_planting_melon";
    public static final String ASSIST_PLANTING_PUMPKIN               = "assist_planting_pumpkin";
    public static final String ASSIST_PLANTING_NETHERWART            = "assist_planting_netherwart";
    /**
     * Cocoa bean has a planting key but no harvesting key, just as HARVEST_COMMANDS has no cocoa
     * bean entry.
     */
    public static final String ASSIST_PLANTING_COCOABEAN             = "assist_planting_cocoabean";
    public static final String ASSIST_PLANTING_SUGARCANE             = "assist_planting_sugarcane";
    public static final String ASSIST_PLANTING_BAMBOO                = "assist_planting_bamboo";
    public static final String ASSIST_HARVESTING_WHEAT               = "assist_harvesting_wheat";
    /**
     * Carrots and potatoes take plural suffixes here but singular ones in the planting keys, so a
     * key built from a single crop word would miss these two.
     */
    public static final String ASSIST_HARVESTING_CARROTS             = "assist_harvesting_carrots";
    public static final String ASSIST_HARVESTING_POTATOES            = "assist_harvesting_potatoes";
    public static final String ASSIST_HARVESTING_BEETROOT            = "assist_harvesting_beetroot";
    public static final String ASSIST_HARVESTING_NETHERWART          = "assist_harvesting_netherwart";
    public static final String ASSIST_HARVESTING_SUGARCANE           = "assist_harvesting_sugarcane";
    public static final String ASSIST_HARVESTING_MELON               = "assist_harvesting_melon";
    public static final String ASSIST_HARVESTING_PUMPKIN             = "assist_harvesting_pumpkin";
    public static final String ASSIST_HARVESTING_BAMBOO              = "assist_harvesting_bamboo";

}
