// Stand-in for the Bukkit API's Material (host, not product): air and the materials of the default config.yml.
package org.bukkit;

public enum Material {
    AIR, RED_WOOL, LIME_WOOL, GRAY_STAINED_GLASS_PANE;

    /** The material of exactly that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
