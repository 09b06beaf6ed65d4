// Stand-in for the Bukkit API: every registered event handler, in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    /**
     * One list for every event type, unlike Bukkit's per-event lists.
     */
    private static final List<RegisteredListener> HANDLERS = new ArrayList<>();

    /** The sort is stable, so handlers of one priority run in the order they were registered. */
    public static void register(RegisteredListener handler) {
        HANDLERS.add(handler);
        HANDLERS.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    public static List<RegisteredListener> getRegisteredListeners() {
        return new ArrayList<>(HANDLERS);
    }

    public static void unregisterAll(Listener listener) {
        HANDLERS.removeIf(handler -> handler.getListener() == listener);
    }

    public static void unregisterAll(Plugin plugin) {
        HANDLERS.removeIf(handler -> handler.getPlugin() == plugin);
    }
}
