// Stand-in for PlaceholderAPI (host, not product): fills the player's name, the placeholder that this project's
// messages use.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
