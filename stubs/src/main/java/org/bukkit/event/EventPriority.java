// Stand-in for the Bukkit API's EventPriority (host, not product); with one plug-in, handlers run in any order.
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGHEST
}
