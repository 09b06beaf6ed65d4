// Stand-in for the Bukkit API: handlers run from the first priority to the last.
package org.bukkit.event;

/**
 * Bukkit also has LOWEST, LOW, HIGH and MONITOR.
 */
public enum EventPriority {
    NORMAL,
    HIGHEST
}
