/*
 * Suggests completions for the farmassistant command, and senders without farmassistant.use get
 * none. The first word offers the player commands, plus admin for senders with
 * farmassistant.admin. Later words are completed by position, with the admin path shifted one
 * place right so the same helper serves both paths.
 */
package nl.ralvolix.farmassistant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.ralvolix.farmassistant.constants.CommandConstants;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class FarmAssistantTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String alias, String[] args) {
        if (!commandSender.hasPermission("farmassistant.use")) {
            return new ArrayList<>();
        }

        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // copyPartialMatches keeps entries that start with the typed text, ignoring case, so
            // an empty first word lists every command.
            StringUtil.copyPartialMatches(args[0], CommandConstants.PLAYER_COMMANDS, completions);
            if (commandSender.hasPermission("farmassistant.admin")) {
                StringUtil.copyPartialMatches(args[0], Collections.singletonList("admin"), completions);
            }
            return completions;
        }

        // Admin completions run with offset 1 and include the admin-only sendMessages entry.
        // Without admin permission, nothing further is offered.
        if (args[0].equalsIgnoreCase("admin")) {
            if (!commandSender.hasPermission("farmassistant.admin")) {
                return completions;
            }

            addCommandCompletions(args, 1, CommandConstants.ADMIN_COMMANDS, true, completions);
            return completions;
        }

        addCommandCompletions(args, 0, CommandConstants.PLAYER_COMMANDS, false, completions);

        return completions;
    }

    private void addCommandCompletions(String[] args, int offset, List<String> commands, boolean includeAdminOnlyCommands, List<String> completions) {
        // Indexes are relative to the command word. With offset 1, typing /farmassistant admin
        // plant wh gives args admin, plant, wh. The third arg (index 2) is argumentIndex, so crop
        // names and booleans starting with wh are offered.
        int argumentIndex = offset + 1;
        int valueIndex = offset + 2;

        if (args.length == offset + 1) {
            StringUtil.copyPartialMatches(args[offset], commands, completions);
        }

        if (args.length == argumentIndex + 1) {
            addSecondArgumentCompletions(args, offset, argumentIndex, includeAdminOnlyCommands, completions);
        }

        if (args.length == valueIndex + 1) {
            // The third word is completed as a boolean only after plant or harvest followed by a
            // known crop. The crop is lowercased before the lookup, so it matches only lowercase
            // list entries.
            if (args[offset].equalsIgnoreCase("plant")
                    && CommandConstants.PLANT_COMMANDS.contains(args[argumentIndex].toLowerCase())) {
                StringUtil.copyPartialMatches(args[valueIndex], CommandConstants.BOOLEANS, completions);
            }

            if (args[offset].equalsIgnoreCase("harvest")
                    && CommandConstants.HARVEST_COMMANDS.contains(args[argumentIndex].toLowerCase())) {
                StringUtil.copyPartialMatches(args[valueIndex], CommandConstants.BOOLEANS, completions);
            }
        }
    }

    private void addSecondArgumentCompletions(String[] args, int commandIndex, int argumentIndex, boolean includeAdminOnlyCommands, List<String> completions) {
        if (args[commandIndex].equalsIgnoreCase("plant")) {
            StringUtil.copyPartialMatches(args[argumentIndex], CommandConstants.PLANT_COMMANDS, completions);
            // Booleans are offered alongside the crop names, so a bare true or false also
            // completes after plant or harvest.
            StringUtil.copyPartialMatches(args[argumentIndex], CommandConstants.BOOLEANS, completions);
        } else if (args[commandIndex].equalsIgnoreCase("harvest")) {
            StringUtil.copyPartialMatches(args[argumentIndex], CommandConstants.HARVEST_COMMANDS, completions);
            StringUtil.copyPartialMatches(args[argumentIndex], CommandConstants.BOOLEANS, completions);
        } else if (args[commandIndex].equalsIgnoreCase("toInventory") || (includeAdminOnlyCommands && args[commandIndex].equalsIgnoreCase("sendMessages"))) {
            StringUtil.copyPartialMatches(args[argumentIndex], CommandConstants.BOOLEANS, completions);
        }
    }
}
