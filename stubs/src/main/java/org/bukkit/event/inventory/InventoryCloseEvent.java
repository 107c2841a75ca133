// Stand-in for the Bukkit API's InventoryCloseEvent (host, not product).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {

    private final Player player;
    private final Inventory view;

    public InventoryCloseEvent(Player player, Inventory view) {
        this.player = player;
        this.view = view;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Gives the closed Inventory itself; Bukkit gives an InventoryView.
     */
    public Inventory getView() {
        return view;
    }
}
