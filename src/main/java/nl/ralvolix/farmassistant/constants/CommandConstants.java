/*
 * Holds the literal tokens of the farmassistant command: its sub-command names, the argument words
 * accepted after them, and fixed lists that group these tokens. The lists come from Arrays.asList,
 * so they have a fixed size: set works, but add or remove throws UnsupportedOperationException.
 */
package nl.ralvolix.farmassistant.constants;

import java.util.Arrays;
import java.util.List;

public class CommandConstants {

    /**
     * Base command
     */
    public static final String COMMAND = "farmassistant";

    /**
     * Sub-commands
     */
    public static final String PLANT = "plant";
    public static final String HARVEST = "harvest";
    /**
     * Written in camel case, while ConfigConstants.HARVEST_LIMIT is harvest_limit, so the typed
     * token and the config key never share a spelling.
     */
    public static final String HARVEST_LIMIT = "harvestLimit";
    public static final String HARVEST_TO_INVENTORY = "toInventory";
    public static final String SEND_MESSAGES = "sendMessages";
    public static final String STATUS = "status";
    /**
     * ADMIN appears in none of the lists below.
     */
    public static final String ADMIN = "admin";

    /**
     * Arguments
     */
    public static final String TRUE  = "true";
    public static final String FALSE = "false";
    public static final String WHEAT      = "wheat";
    public static final String CARROT     = "carrot";
    public static final String POTATO     = "potato";
    public static final String BEETROOT   = "beetroot";
    public static final String MELON      = "melon";
    public static final String PUMPKIN    = "pumpkin";
    public static final String NETHERWART = "netherwart";
    public static final String COCOABEANS = "cocoabeans";
    public static final String SUGARCANE  = "sugarcane";
    public static final String BAMBOO     = "bamboo";

    /**
     * Commands lists
     */
    public static final List<String> COMMANDS = Arrays.asList(
            PLANT,
            HARVEST,
            HARVEST_LIMIT,
            HARVEST_TO_INVENTORY,
            SEND_MESSAGES,
            STATUS
    );
    /**
     * Leaves out HARVEST_LIMIT and SEND_MESSAGES, so it holds four of the six entries in COMMANDS.
     */
    public static final List<String> PLAYER_COMMANDS = Arrays.asList(
            PLANT,
            HARVEST,
            HARVEST_TO_INVENTORY,
            STATUS
    );
    /**
     * Same elements in the same order as COMMANDS.
     */
    public static final List<String> ADMIN_COMMANDS = Arrays.asList(
            PLANT,
            HARVEST,
            HARVEST_LIMIT,
            HARVEST_TO_INVENTORY,
            SEND_MESSAGES,
            STATUS
    );

    /**
     * Arguments lists
     */
    public static final List<String> PLANT_COMMANDS = Arrays.asList(
            WHEAT,
            CARROT,
            POTATO,
            BEETROOT,
            MELON,
            PUMPKIN,
            NETHERWART,
            COCOABEANS,
            SUGARCANE,
            BAMBOO
    );
    /**
     * Lacks COCOABEANS and puts netherwart and sugarcane before melon, so index positions do not
     * line up with PLANT_COMMANDS.
     */
    public static final List<String> HARVEST_COMMANDS = Arrays.asList(
            WHEAT,
            CARROT,
            POTATO,
            BEETROOT,
            NETHERWART,
            SUGARCANE,
            MELON,
            PUMPKIN,
            BAMBOO
    );
    public static final List<String> BOOLEANS = Arrays.asList(
            TRUE, FALSE
    );

}
