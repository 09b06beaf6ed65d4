/*
 * Builds the chat strings the plugin sends: plant and harvest notices, command usage lines,
 * setting confirmations, error replies and status reports. Each public method writes its text with
 * '&'-prefixed style codes and runs it through Bukkit's ChatColor.translateAlternateColorCodes as
 * its last step. Three private helpers supply shared pieces: a material's readable name, the
 * player or admin command prefix, and a coloured true/false word. Every member is static, and the
 * class holds no state, so the methods can be called in any order.
 */
package nl.ralvolix.farmassistant.util;

import nl.ralvolix.farmassistant.constants.CommandConstants;
import nl.ralvolix.farmassistant.constants.MessageConstants;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;

public class MessageUtil {
    /**
     * Marker character that translateAlternateColorCodes converts. Every builder writes codes such
     * as &a, &l or &r with it, and a marker is only converted when a valid code character follows
     * it.
     */
    private static final char COLOR_CHAR = '&';

    /**
     * The prefix is joined before translation, so any codes inside MessageConstants.PREFIX are
     * converted along with the message. When prefix is false, only the message's own codes are
     * converted.
     */
    public static String format(String message, boolean prefix) {
        String formattedMessage;
        if (prefix) {
            formattedMessage = MessageConstants.PREFIX + message;
        } else {
            formattedMessage = message;
        }

        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, formattedMessage);
    }

    public static String getMessagePlanted(int amount, Material crop) {
        // The prefix is joined before the placeholders are replaced, so a placeholder token inside
        // the prefix would be filled too. String.replace fills every occurrence. Translation runs
        // last, after the values are in place. Example: amount 12 and Material.WHEAT turn the
        // amount token into "12" and the crop token into "Wheat".
        String message = MessageConstants.PREFIX + MessageConstants.MESSAGE_PLANT;
        message = message.replace(MessageConstants.PLACEHOLDER_AMOUNT, amount+"");
        message = message.replace(MessageConstants.PLACEHOLDER_CROP, getDisplayName(crop));
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message) ;
    }

    public static String getMessageHarvested(int amount, Material crop) {
        // Builds the message the same way as the planting notice, but from the harvest template.
        String message = MessageConstants.PREFIX + MessageConstants.MESSAGE_HARVEST;
        message = message.replace(MessageConstants.PLACEHOLDER_AMOUNT, amount+"");
        message = message.replace(MessageConstants.PLACEHOLDER_CROP, getDisplayName(crop));
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandPlantUsage() {
        // The no-argument form always gives the player command prefix.
        return getMessageCommandPlantUsage(false);
    }

    public static String getMessageCommandPlantUsage(boolean admin) {
        String commandPrefix = getCommandPrefix(admin);
        // The first usage line takes only a true/false argument. The next line takes a crop name
        // before it, and the crop list is split over indented lines with white '|' separators.
        // Each true/false pair is written in aqua and red.
        String message = "&a/" + commandPrefix + " &l" + CommandConstants.PLANT + "&r&a [&b" + CommandConstants.TRUE + "&a/&c" + CommandConstants.FALSE + "&a]&l;";
        message += "\n&a/" + commandPrefix + " &l" + CommandConstants.PLANT + "&r&a\n    [" + CommandConstants.WHEAT + " &f|&a " + CommandConstants.CARROT + " &f|&a " + CommandConstants.POTATO + " &f|&a " + CommandConstants.BEETROOT + " &f|&a " + CommandConstants.MELON + " &f|&a " + CommandConstants.PUMPKIN + " &f|\n    &a" + CommandConstants.NETHERWART + " &f|&a " + CommandConstants.COCOABEANS + " &f|&a " + CommandConstants.SUGARCANE + " &f|&a " + CommandConstants.BAMBOO + "] [&b" + CommandConstants.TRUE + "&a/&c" + CommandConstants.FALSE + "&a]&l;";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandHarvestUsage() {
        return getMessageCommandHarvestUsage(false);
    }

    public static String getMessageCommandHarvestUsage(boolean admin) {
        String commandPrefix = getCommandPrefix(admin);
        // Uses the same two-line layout as the planting usage, with the harvest command and its
        // own crop list and line break.
        String message = "&a/" + commandPrefix + " &l" + CommandConstants.HARVEST + "&r&a [&b" + CommandConstants.TRUE + "&a/&c" + CommandConstants.FALSE + "&a]&l;";
        message += "\n&a/" + commandPrefix + " &l" + CommandConstants.HARVEST + "&r&a\n    [" + CommandConstants.WHEAT + " &f|&a " + CommandConstants.CARROT + " &f|&a " + CommandConstants.POTATO + " &f|&a " + CommandConstants.BEETROOT + "\n     &f|&a " + CommandConstants.NETHERWART +" &f|&a " + CommandConstants.SUGARCANE + " &f|&a " + CommandConstants.MELON + " &f|&a " + CommandConstants.PUMPKIN + " &f|&a " + CommandConstants.BAMBOO + "] [&b" + CommandConstants.TRUE + "&a/&c" + CommandConstants.FALSE + "&a]&l;";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandHarvestToInventoryUsage() {
        return getMessageCommandHarvestToInventoryUsage(false);
    }

    public static String getMessageCommandHarvestToInventoryUsage(boolean admin) {
        // The usage has only a true/false argument, so it fits on one line, and the admin flag
        // changes only the command prefix.
        String message = "&a/" + getCommandPrefix(admin) + " &l" + CommandConstants.HARVEST_TO_INVENTORY + "&r&a [&b" + CommandConstants.TRUE + "&a/&c" + CommandConstants.FALSE + "&a]&l;";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandSendMessagesUsage() {
        // This message is always built with the admin prefix, and there is no player overload.
        String message = "&a/" + getCommandPrefix(true) + " &l" + CommandConstants.SEND_MESSAGES + "&r&a [&b" + CommandConstants.TRUE + "&a/&c" + CommandConstants.FALSE + "&a]&l;";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandConfirmation(String setting, boolean value) {
        // The setting name is lowercased for display, so setting must be non-null. The value comes
        // from colorBool, so the message ends in the base green.
        String message = MessageConstants.PREFIX + "&aset &l" + setting.toLowerCase() + "&r&a to " + colorBool(value);
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandConfirmation(String setting, int value) {
        // The numeric overload shows the value in gold bold (&6&l) instead of the true/false
        // colours.
        String message = MessageConstants.PREFIX + "&aset &l" + setting.toLowerCase() + "&r&a to &6&l" + value;
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageCommandHarvestLimitUsage() {
        // Always uses the admin prefix. "<value>" is literal text shown to the player, not a
        // placeholder that gets replaced.
        String message = MessageConstants.PREFIX + "&a/" + getCommandPrefix(true) + " &l" + CommandConstants.HARVEST_LIMIT + "&r&a <value>";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageNoPermission() {
        String message = MessageConstants.PREFIX + "&4Nope.";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessagePlayerCommandOnly() {
        String message = MessageConstants.PREFIX + "&cOnly players can edit personal FarmAssistant settings.";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageGloballyDisabled() {
        String message = MessageConstants.PREFIX + "&eSaved, but this feature is currently disabled by the server configuration.";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    public static String getMessageAdminUsage() {
        // Built directly from CommandConstants.COMMAND and ADMIN instead of
        // getCommandPrefix(true). It lists the admin subcommands inside brackets, with white
        // separators.
        String message = MessageConstants.PREFIX + "&a/" + CommandConstants.COMMAND + " &l" + CommandConstants.ADMIN + "&r&a [" + CommandConstants.STATUS + " &f|&a " + CommandConstants.PLANT + " &f|&a " + CommandConstants.HARVEST + " &f|&a " + CommandConstants.HARVEST_LIMIT + " &f|&a " + CommandConstants.HARVEST_TO_INVENTORY + " &f|&a " + CommandConstants.SEND_MESSAGES + "]";
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    /**
     * Each argument becomes one labelled line. The per-crop lines for planting or harvesting
     * appear only when that feature's own flag is true. The padding spaces in the labels are part
     * of the output.
     */
    public static String getMessageCommandStatus(boolean plant, boolean harvest, int harvestLimit, boolean harvestToInventory, boolean sendMessages, boolean plantWheat, boolean plantCarrot, boolean plantPotato, boolean plantBeetroot, boolean plantMelon, boolean plantPumpkin, boolean plantNetherWart, boolean plantCocoaBean, boolean plantSugarcane, boolean plantBamboo, boolean harvestWheat, boolean harvestCarrot, boolean harvestPotato, boolean harvestBeetroot, boolean harvestNetherWart, boolean harvestSugarCane, boolean harvestMelon, boolean harvestPumpkin, boolean harvestBamboo) {
        String message = MessageConstants.PREFIX + "&a";
        message += "\nharvestLimit:       &6&l" + harvestLimit + "&r&a";
        message += "\ntoInventory:       " + colorBool(harvestToInventory);
        message += "\nsendMessages:    " + colorBool(sendMessages);
        // The newline after the plant line makes the harvest line start on a new line in both
        // cases. If plant is false, the crop list is skipped. If plant is true, the list's own
        // closing newline takes that role.
        message += "\nplant:                " + colorBool(plant) + "\n";
        if (plant) {
            message += "    wheat:           " + colorBool(plantWheat);
            message += "\n    carrot:          " + colorBool(plantCarrot);
            message += "\n    potato:          " + colorBool(plantPotato);
            message += "\n    beetroot:       " + colorBool(plantBeetroot);
            message += "\n    melon:            " + colorBool(plantMelon);
            message += "\n    pumpkin:         " + colorBool(plantPumpkin);
            message += "\n    netherwart:     " + colorBool(plantNetherWart);
            message += "\n    cocoabean:     " + colorBool(plantCocoaBean);
            message += "\n    sugarcane:     " + colorBool(plantSugarcane);
            message += "\n    bamboo:         " + colorBool(plantBamboo);

            message += "\n";
        }
        message += "harvest:             " + colorBool(harvest);
        // Each harvest crop line starts with its own newline, so the message ends without a
        // trailing newline.
        if (harvest) {
            message += "\n    wheat:            " + colorBool(harvestWheat);
            message += "\n    carrot:          " + colorBool(harvestCarrot);
            message += "\n    potato:           " + colorBool(harvestPotato);
            message += "\n    beetroot:        " + colorBool(harvestBeetroot);

            message += "\n    netherwart:     " + colorBool(harvestNetherWart);

            message += "\n    sugarcane:      " + colorBool(harvestSugarCane);

            message += "\n    melon:           " + colorBool(harvestMelon);
            message += "\n    pumpkin:        " + colorBool(harvestPumpkin);

            message += "\n    bamboo:         " + colorBool(harvestBamboo);
        }
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    /**
     * Same layout as getMessageCommandStatus, but without the harvest limit and sendMessages
     * lines, which only the admin status shows.
     */
    public static String getMessagePlayerCommandStatus(boolean plant, boolean harvest, boolean harvestToInventory, boolean plantWheat, boolean plantCarrot, boolean plantPotato, boolean plantBeetroot, boolean plantMelon, boolean plantPumpkin, boolean plantNetherWart, boolean plantCocoaBean, boolean plantSugarcane, boolean plantBamboo, boolean harvestWheat, boolean harvestCarrot, boolean harvestPotato, boolean harvestBeetroot, boolean harvestNetherWart, boolean harvestSugarCane, boolean harvestMelon, boolean harvestPumpkin, boolean harvestBamboo) {
        String message = MessageConstants.PREFIX + "&a";
        message += "\ntoInventory:       " + colorBool(harvestToInventory);
        message += "\nplant:                " + colorBool(plant) + "\n";
        if (plant) {
            message += "    wheat:           " + colorBool(plantWheat);
            message += "\n    carrot:          " + colorBool(plantCarrot);
            message += "\n    potato:          " + colorBool(plantPotato);
            message += "\n    beetroot:       " + colorBool(plantBeetroot);
            message += "\n    melon:            " + colorBool(plantMelon);
            message += "\n    pumpkin:         " + colorBool(plantPumpkin);
            message += "\n    netherwart:     " + colorBool(plantNetherWart);
            message += "\n    cocoabean:     " + colorBool(plantCocoaBean);
            message += "\n    sugarcane:     " + colorBool(plantSugarcane);
            message += "\n    bamboo:         " + colorBool(plantBamboo);

            message += "\n";
        }
        message += "harvest:             " + colorBool(harvest);
        if (harvest) {
            message += "\n    wheat:            " + colorBool(harvestWheat);
            message += "\n    carrot:          " + colorBool(harvestCarrot);
            message += "\n    potato:           " + colorBool(harvestPotato);
            message += "\n    beetroot:        " + colorBool(harvestBeetroot);

            message += "\n    netherwart:     " + colorBool(harvestNetherWart);

            message += "\n    sugarcane:      " + colorBool(harvestSugarCane);

            message += "\n    melon:           " + colorBool(harvestMelon);
            message += "\n    pumpkin:        " + colorBool(harvestPumpkin);

            message += "\n    bamboo:         " + colorBool(harvestBamboo);
        }
        return ChatColor.translateAlternateColorCodes(COLOR_CHAR, message);
    }

    private static String getDisplayName(Material material) {
        // The name comes from the material's namespaced key, not from the enum constant. Example:
        // SUGAR_CANE has key "sugar_cane", which becomes "sugar cane" and then "Sugar Cane",
        // because capitalizeFully upper-cases each word's first letter and lower-cases the rest.
        return WordUtils.capitalizeFully(material.getKey().getKey().replace('_', ' '));
    }

    private static String getCommandPrefix(boolean admin) {
        // The admin form adds the "admin" subcommand after the base command, and every usage
        // builder puts this value directly after "/".
        return admin ? "farmassistant admin" : "farmassistant";
    }

    private static String colorBool(boolean bool) {
        // Shows true in aqua bold and false in red bold. The trailing &r&a clears the bold and
        // returns to green, so text added after the value keeps the base style.
        return bool ? "&b&ltrue&r&a" : "&c&lfalse&r&a";
    }
}
