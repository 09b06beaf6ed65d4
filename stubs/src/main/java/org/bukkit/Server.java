// Stand-in for the Bukkit API: what the plug-in asks of the server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    /** The command that plugin.yml declares under this name, or null. */
    PluginCommand getPluginCommand(String name);
}
