// Stand-in for the Bukkit API's ClickType (host, not product).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
