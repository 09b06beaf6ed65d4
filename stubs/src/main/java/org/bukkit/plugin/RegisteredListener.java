// Stand-in for the Bukkit API: one @EventHandler method of a registered listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Plugin plugin;
    private final Method method;
    private final EventHandler handler;

    public RegisteredListener(Listener listener, Plugin plugin, Method method) {
        this.listener = listener;
        this.plugin = plugin;
        this.method = method;
        this.handler = method.getAnnotation(EventHandler.class);
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return handler.priority();
    }

    /** Calls the method for an event of its type, unless the event is cancelled and it ignores those. */
    public void callEvent(Event event) {
        if (!method.getParameterTypes()[0].isInstance(event)
                || handler.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
            return;
        }
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            // A failing handler's exception leaves here, so later handlers in the server's
            // callEvent loop don't run; a Bukkit server logs the failure and calls the rest.
            throw new IllegalStateException("Handler " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
