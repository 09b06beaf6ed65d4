// Stand-in for the Bukkit API: a command that plugin.yml declares, run by the plug-in's executor.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** As on a server, an executor that returns false has the sender shown the usage line. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, the command's permission is not checked first.
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success && !getUsage().isEmpty()) {
            sender.sendMessage(getUsage().replace("<command>", commandLabel));
        }
        return success;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? new ArrayList<>() : completer.onTabComplete(sender, this, alias, args);
    }
}
