/*
 * Passes text to PlaceholderAPI for expansion; CommandConfirm builds one only when that plugin is
 * enabled.
 */
package net.cyvazo.commandconfirm;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

class PlaceholderAPIHook {

    String setPlaceholders(Player player, String message) {
        return PlaceholderAPI.setPlaceholders(player, message);
    }

}
