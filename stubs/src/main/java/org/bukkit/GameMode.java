// Stand-in for the Bukkit API: the game modes that the plug-in tells apart.
package org.bukkit;

/**
 * Bukkit also has ADVENTURE and SPECTATOR.
 */
public enum GameMode {
    SURVIVAL,
    CREATIVE
}
