/*
 * Handles the plugin's configuration command and routes each subcommand to a handler. onCommand
 * checks the base permission and then sends "admin ..." subcommands, with the leading word
 * removed, to handlers that change global settings on the plugin. It sends all other subcommands,
 * which only a Player may run, to handlers that store per-player settings by string path. Each
 * handler checks the argument count and the "true"/"false" strings, calls the plugin setter, and
 * replies with a confirmation or usage message from MessageUtil. Returning false from onCommand
 * makes Bukkit show the command's usage text.
 */
package nl.ralvolix.farmassistant.commands;

import java.util.Arrays;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.CommandConstants;
import nl.ralvolix.farmassistant.settings.EffectiveSettings;
import nl.ralvolix.farmassistant.util.MessageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConfigurationCommand implements CommandExecutor {

    /**
     * Single source for reads and writes of both the global settings and the per-player settings;
     * every handler goes through it.
     */
    private final FarmAssistant plugin;

    public ConfigurationCommand(FarmAssistant plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // The base permission is checked before routing, so admin subcommands need both
        // farmassistant.use and farmassistant.admin.
        if (!sender.hasPermission("farmassistant.use")) {
            sender.sendMessage(MessageUtil.getMessageNoPermission());
            return true;
        }

        // A bare command with no subcommand returns false, which lets Bukkit print the usage.
        if (args.length == 0) {
            return false;
        }

        // Admin is checked before the Player check so the console can use it. copyOfRange drops
        // the word "admin", so "admin plant wheat true" becomes ["plant","wheat","true"]. That
        // keeps the subcommand at index 0, as the player handlers expect. "admin" alone gives an
        // empty array, which is caught at the length check in handleAdminCommand.
        if (args[0].equalsIgnoreCase("admin")) {
            handleAdminCommand(sender, Arrays.copyOfRange(args, 1, args.length));
            return true;
        }

        // Non-admin subcommands write per-player settings, so they need a Player to store them
        // against.
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageUtil.getMessagePlayerCommandOnly());
            return true;
        }

        return handlePlayerCommand((Player) sender, args);
    }

    private void handleAdminCommand(CommandSender sender, String[] args) {
        if (!sender.hasPermission("farmassistant.admin")) {
            sender.sendMessage(MessageUtil.getMessageNoPermission());
            return;
        }

        if (args.length == 0) {
            sender.sendMessage(MessageUtil.getMessageAdminUsage());
            return;
        }

        // Route to appropriate admin command handler
        if (args[0].equalsIgnoreCase("plant")) {
            handleAdminPlantCommand(sender, args);
        } else if (args[0].equalsIgnoreCase("harvest")) {
            handleAdminHarvestCommand(sender, args);
        } else if (args[0].equalsIgnoreCase("harvestLimit")) {
            handleHarvestLimitCommand(sender, args);
        } else if (args[0].equalsIgnoreCase("toInventory")) {
            handleAdminHarvestToInventoryCommand(sender, args);
        } else if (args[0].equalsIgnoreCase("sendMessages")) {
            handleSendMessagesCommand(sender, args);
        } else if (args[0].equalsIgnoreCase("status")) {
            // Status reads settings only; any extra arguments after it are ignored.
            handleAdminStatusCommand(sender);
        } else {
            sender.sendMessage(MessageUtil.getMessageAdminUsage());
        }
    }

    /**
     * onCommand guarantees that args is not empty here. harvestLimit and sendMessages have no
     * player form, so they fall through to false and produce the usage text.
     */
    private boolean handlePlayerCommand(Player player, String[] args) {
        if (args[0].equalsIgnoreCase("plant")) {
            handlePlayerPlantCommand(player, args);
        } else if (args[0].equalsIgnoreCase("harvest")) {
            handlePlayerHarvestCommand(player, args);
        } else if (args[0].equalsIgnoreCase("toInventory")) {
            handlePlayerHarvestToInventoryCommand(player, args);
        } else if (args[0].equalsIgnoreCase("status")) {
            handlePlayerStatusCommand(player);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Accepts "plant <true|false>" for the master toggle or "plant <crop> <true|false>" for one
     * crop. The boolean test on args[1] runs first, so any arguments after a boolean are ignored.
     */
    private void handleAdminPlantCommand(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(MessageUtil.getMessageCommandPlantUsage(true));
        } else if (isStringBoolean(args[1])) {
            plugin.setPlant(getBooleanFromString(args[1]));
            sender.sendMessage(MessageUtil.getMessageCommandConfirmation(args[0], getBooleanFromString(args[1])));
        } else if (args.length == 3 && CommandConstants.PLANT_COMMANDS.contains(args[1].toLowerCase()) && isStringBoolean(args[2])) {
            boolean value = getBooleanFromString(args[2]);
            if (args[1].equalsIgnoreCase("wheat"))
                plugin.setPlantWheat(value);
            else if (args[1].equalsIgnoreCase("carrot"))
                plugin.setPlantCarrot(value);
            else if (args[1].equalsIgnoreCase("potato"))
                plugin.setPlantPotato(value);
            else if (args[1].equalsIgnoreCase("beetroot"))
                plugin.setPlantBeetroot(value);
            else if (args[1].equalsIgnoreCase("melon"))
                plugin.setPlantMelon(value);
            else if (args[1].equalsIgnoreCase("pumpkin"))
                plugin.setPlantPumpkin(value);
            else if (args[1].equalsIgnoreCase("netherwart"))
                plugin.setPlantNetherWart(value);
            else if (args[1].equalsIgnoreCase("cocoabeans"))
                plugin.setPlantCocoaBean(value);
            else if (args[1].equalsIgnoreCase("sugarcane"))
                plugin.setPlantSugarcane(value);
            else if (args[1].equalsIgnoreCase("bamboo"))
                plugin.setPlantBamboo(value);
            // The crop name is echoed as typed, so "plant Wheat true" confirms "plant Wheat".
            sender.sendMessage(MessageUtil.getMessageCommandConfirmation(args[0] + " " + args[1], value));
        } else {
            sender.sendMessage(MessageUtil.getMessageCommandPlantUsage(true));
        }
    }

    /**
     * Same two argument shapes as the plant handler, checked against HARVEST_COMMANDS; the chain
     * below has no cocoa beans branch.
     */
    private void handleAdminHarvestCommand(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(MessageUtil.getMessageCommandHarvestUsage(true));
        } else if (isStringBoolean(args[1])) {
            plugin.setHarvest(getBooleanFromString(args[1]));
            sender.sendMessage(MessageUtil.getMessageCommandConfirmation(args[0], getBooleanFromString(args[1])));
        } else if (args.length == 3 && CommandConstants.HARVEST_COMMANDS.contains(args[1].toLowerCase()) && isStringBoolean(args[2])) {
            boolean value = getBooleanFromString(args[2]);
            if (args[1].equalsIgnoreCase("wheat"))
                plugin.setHarvestWheat(value);
            else if (args[1].equalsIgnoreCase("carrot"))
                plugin.setHarvestCarrot(value);
            else if (args[1].equalsIgnoreCase("potato"))
                plugin.setHarvestPotato(value);
            else if (args[1].equalsIgnoreCase("beetroot"))
                plugin.setHarvestBeetroot(value);
            else if (args[1].equalsIgnoreCase("netherwart"))
                plugin.setHarvestNetherWart(value);
            else if (args[1].equalsIgnoreCase("sugarcane"))
                plugin.setHarvestSugarcane(value);
            else if (args[1].equalsIgnoreCase("melon"))
                plugin.setHarvestMelon(value);
            else if (args[1].equalsIgnoreCase("pumpkin"))
                plugin.setHarvestPumpkin(value);
            else if (args[1].equalsIgnoreCase("bamboo"))
                plugin.setHarvestBamboo(value);
            sender.sendMessage(MessageUtil.getMessageCommandConfirmation(args[0] + " " + args[1], value));
        } else {
            sender.sendMessage(MessageUtil.getMessageCommandHarvestUsage(true));
        }
    }

    /**
     * Same argument shapes as the admin plant form, but the value is stored for this player under
     * a settings path instead of on the plugin.
     */
    private void handlePlayerPlantCommand(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(MessageUtil.getMessageCommandPlantUsage());
        } else if (isStringBoolean(args[1])) {
            setPlayerSetting(player, "assist_planting", args[0], getBooleanFromString(args[1]));
        } else if (args.length == 3 && CommandConstants.PLANT_COMMANDS.contains(args[1].toLowerCase()) && isStringBoolean(args[2])) {
            // Reaching this line means the name passed the PLANT_COMMANDS check. For example
            // "cocoabeans" maps to "assist_planting_cocoabean".
            String path = getPlantSettingPath(args[1]);
            setPlayerSetting(player, path, args[0] + " " + args[1], getBooleanFromString(args[2]));
        } else {
            player.sendMessage(MessageUtil.getMessageCommandPlantUsage());
        }
    }

    private void handlePlayerHarvestCommand(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(MessageUtil.getMessageCommandHarvestUsage());
        } else if (isStringBoolean(args[1])) {
            setPlayerSetting(player, "assist_harvesting", args[0], getBooleanFromString(args[1]));
        } else if (args.length == 3 && CommandConstants.HARVEST_COMMANDS.contains(args[1].toLowerCase()) && isStringBoolean(args[2])) {
            // Harvest paths use plural keys for some crops, such as carrot to
            // "assist_harvesting_carrots". The same string is later passed to getSetting, so it
            // has to match the keys that method knows.
            String path = getHarvestSettingPath(args[1]);
            setPlayerSetting(player, path, args[0] + " " + args[1], getBooleanFromString(args[2]));
        } else {
            player.sendMessage(MessageUtil.getMessageCommandHarvestUsage());
        }
    }

    /**
     * Expects exactly "harvestLimit <int>". The value confirmed is the one returned by
     * setHarvestLimit, not the number typed.
     */
    private void handleHarvestLimitCommand(CommandSender sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(MessageUtil.getMessageCommandHarvestLimitUsage());
        } else {
            try {
                int harvestLimit = plugin.setHarvestLimit(Integer.parseInt(args[1]));
                sender.sendMessage(MessageUtil.getMessageCommandConfirmation("harvestLimit", harvestLimit));
            } catch (NumberFormatException ignore) {
                sender.sendMessage(MessageUtil.getMessageCommandHarvestLimitUsage());
            }
        }
    }

    /**
     * Needs exactly two arguments with a boolean second, for example "toInventory true"; it sets
     * the global toggle.
     */
    private void handleAdminHarvestToInventoryCommand(CommandSender sender, String[] args) {
        if (args.length != 2 || !isStringBoolean(args[1])) {
            sender.sendMessage(MessageUtil.getMessageCommandHarvestToInventoryUsage(true));
        } else {
            plugin.setHarvestToInventory(getBooleanFromString(args[1]));
            sender.sendMessage(MessageUtil.getMessageCommandConfirmation("toInventory", getBooleanFromString(args[1])));
        }
    }

    /**
     * The player form of toInventory stores the value under the per-player path
     * "harvest_to_inventory".
     */
    private void handlePlayerHarvestToInventoryCommand(Player player, String[] args) {
        if (args.length != 2 || !isStringBoolean(args[1])) {
            player.sendMessage(MessageUtil.getMessageCommandHarvestToInventoryUsage());
        } else {
            setPlayerSetting(player, "harvest_to_inventory", "toInventory", getBooleanFromString(args[1]));
        }
    }

    /**
     * Admin-only global toggle, with the same two-argument boolean shape as toInventory.
     */
    private void handleSendMessagesCommand(CommandSender sender, String[] args) {
        if (args.length != 2 || !isStringBoolean(args[1])) {
            sender.sendMessage(MessageUtil.getMessageCommandSendMessagesUsage());
        } else {
            plugin.setSendMessages(getBooleanFromString(args[1]));
            sender.sendMessage(MessageUtil.getMessageCommandConfirmation("sendMessages", getBooleanFromString(args[1])));
        }
    }

    /**
     * Arguments are positional: the master toggles, the limit and sendMessages, then ten planting
     * flags and nine harvesting flags. The harvesting order differs from planting (netherwart and
     * sugarcane come before melon), and it must match the parameter order of
     * getMessageCommandStatus.
     */
    private void handleAdminStatusCommand(CommandSender sender) {
        sender.sendMessage(MessageUtil.getMessageCommandStatus(
                plugin.shouldPlant(), plugin.shouldHarvest(), plugin.getHarvestLimit(), plugin.shouldHarvestToInventory(),
                plugin.shouldSendMessages(),
                plugin.shouldPlantWheat(), plugin.shouldPlantCarrot(), plugin.shouldPlantPotato(), plugin.shouldPlantBeetroot(), plugin.shouldPlantMelon(), plugin.shouldPlantPumpkin(), plugin.shouldPlantNetherWart(), plugin.shouldPlantCocoaBean(), plugin.shouldPlantSugarcane(), plugin.shouldPlantBamboo(),
                plugin.shouldHarvestWheat(), plugin.shouldHarvestCarrot(), plugin.shouldHarvestPotato(), plugin.shouldHarvestBeetroot(), plugin.shouldHarvestNetherWart(), plugin.shouldHarvestSugarcane(), plugin.shouldHarvestMelon(), plugin.shouldHarvestPumpkin(), plugin.shouldHarvestBamboo()
        ));
    }

    /**
     * Shows this player's effective settings, which have no harvest limit or sendMessages entries.
     */
    private void handlePlayerStatusCommand(Player player) {
        EffectiveSettings effectiveSettings = plugin.getEffectiveSettings(player);
        player.sendMessage(MessageUtil.getMessagePlayerCommandStatus(
                effectiveSettings.shouldPlant(), effectiveSettings.shouldHarvest(), effectiveSettings.shouldHarvestToInventory(),
                effectiveSettings.shouldPlantWheat(), effectiveSettings.shouldPlantCarrot(), effectiveSettings.shouldPlantPotato(), effectiveSettings.shouldPlantBeetroot(), effectiveSettings.shouldPlantMelon(), effectiveSettings.shouldPlantPumpkin(), effectiveSettings.shouldPlantNetherWart(), effectiveSettings.shouldPlantCocoaBean(), effectiveSettings.shouldPlantSugarCane(), effectiveSettings.shouldPlantBamboo(),
                effectiveSettings.shouldHarvestWheat(), effectiveSettings.shouldHarvestCarrot(), effectiveSettings.shouldHarvestPotato(), effectiveSettings.shouldHarvestBeetroot(), effectiveSettings.shouldHarvestNetherWart(), effectiveSettings.shouldHarvestSugarCane(), effectiveSettings.shouldHarvestMelon(), effectiveSettings.shouldHarvestPumpkin(), effectiveSettings.shouldHarvestBamboo()
        ));
    }

    /**
     * Stores the value, confirms it, then re-reads the effective setting for the same path. The
     * warning is sent only when enabling: if the player stores true but the effective value still
     * reads false, they are told a global setting disables it. Storing false never triggers the
     * warning.
     */
    private void setPlayerSetting(Player player, String path, String setting, boolean value) {
        plugin.setPlayerSetting(player, path, value);
        player.sendMessage(MessageUtil.getMessageCommandConfirmation(setting, value));

        if (value && !plugin.getEffectiveSettings(player).getSetting(path)) {
            player.sendMessage(MessageUtil.getMessageGloballyDisabled());
        }
    }

    /**
     * Returns "" for any name not listed. Callers only pass names already accepted by
     * PLANT_COMMANDS and matched here.
     */
    private String getPlantSettingPath(String crop) {
        if (crop.equalsIgnoreCase("wheat"))
            return "assist_planting_wheat";
        if (crop.equalsIgnoreCase("carrot"))
            return "assist_planting_carrot";
        if (crop.equalsIgnoreCase("potato"))
            return "assist_planting_potato";
        if (crop.equalsIgnoreCase("beetroot"))
            return "assist_planting_beetroot";
        if (crop.equalsIgnoreCase("melon"))
            return "assist_planting_melon";
        if (crop.equalsIgnoreCase("pumpkin"))
            return "assist_planting_pumpkin";
        if (crop.equalsIgnoreCase("netherwart"))
            return "assist_planting_netherwart";
        if (crop.equalsIgnoreCase("cocoabeans"))
            return "assist_planting_cocoabean";
        if (crop.equalsIgnoreCase("sugarcane"))
            return "assist_planting_sugarcane";
        if (crop.equalsIgnoreCase("bamboo"))
            return "assist_planting_bamboo";
        return "";
    }

    /**
     * Maps the nine harvest crop names to per-player paths and returns "" for anything else, such
     * as "cocoabeans".
     */
    private String getHarvestSettingPath(String crop) {
        if (crop.equalsIgnoreCase("wheat"))
            return "assist_harvesting_wheat";
        if (crop.equalsIgnoreCase("carrot"))
            return "assist_harvesting_carrots";
        if (crop.equalsIgnoreCase("potato"))
            return "assist_harvesting_potatoes";
        if (crop.equalsIgnoreCase("beetroot"))
            return "assist_harvesting_beetroot";
        if (crop.equalsIgnoreCase("netherwart"))
            return "assist_harvesting_netherwart";
        if (crop.equalsIgnoreCase("sugarcane"))
            return "assist_harvesting_sugarcane";
        if (crop.equalsIgnoreCase("melon"))
            return "assist_harvesting_melon";
        if (crop.equalsIgnoreCase("pumpkin"))
            return "assist_harvesting_pumpkin";
        if (crop.equalsIgnoreCase("bamboo"))
            return "assist_harvesting_bamboo";
        return "";
    }

    /**
     * Case-insensitive, so "TRUE" and "False" pass, but "yes", "1" or "on" do not.
     */
    private boolean isStringBoolean(String value) {
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
    }

    /**
     * Any string other than "true" yields false, which is why callers validate with
     * isStringBoolean first.
     */
    private boolean getBooleanFromString(String value) {
        return value.equalsIgnoreCase("true");
    }
}
