// Stand-in for the Bukkit API's Bukkit class (host, not product): the static calls, handed on to the stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Logger getLogger() {
        return server.logger;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatch(sender, commandLine);
    }
}
