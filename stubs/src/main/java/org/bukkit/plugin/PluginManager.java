// Stand-in for the Bukkit API's PluginManager (host, not product): which plug-ins are enabled, and the
// @EventHandler methods that events reach.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Set<String> enabled;
    private final PrintStream out;
    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public PluginManager(Set<String> enabled, PrintStream out) {
        this.enabled = enabled;
        this.out = out;
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /**
     * Priority and the plugin argument are ignored in this stub, so handlers run in the order
     * registered, unlike Bukkit, which orders handlers by their EventPriority.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        invoke(method, listener, event);
                    }
                });
            }
        }
    }

    /** A handler that throws has its stack trace printed, and the event goes on. */
    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }

    private void invoke(Method method, Listener listener, Event event) {
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace(out);
        } catch (IllegalAccessException e) {
            e.printStackTrace(out);
        }
    }
}
