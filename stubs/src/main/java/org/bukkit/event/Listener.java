// Stand-in for the Bukkit API's Listener (host, not product).
package org.bukkit.event;

public interface Listener {
}
