// Stand-in for the Bukkit API: registers listeners and fires events at them.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers the listener's @EventHandler methods, inherited ones too. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Calls the handlers of the event's type in priority order. */
    void callEvent(Event event);
}
