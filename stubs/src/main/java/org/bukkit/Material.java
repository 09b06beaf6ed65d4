// Stand-in for the Bukkit API: the blocks and items that the plug-in and its worlds use.
package org.bukkit;

import java.util.Arrays;
import java.util.Locale;

public enum Material {
    AIR,
    WATER,
    FARMLAND,
    SOUL_SAND,
    JUNGLE_LOG,
    // Soil that FarmingConstants looks up by name
    GRASS_BLOCK,
    DIRT,
    COARSE_DIRT,
    PODZOL,
    MYCELIUM,
    SAND,
    RED_SAND,
    GRAVEL,
    ROOTED_DIRT,
    MOSS_BLOCK,
    MUD,
    MUDDY_MANGROVE_ROOTS,
    SUSPICIOUS_SAND,
    SUSPICIOUS_GRAVEL,
    PALE_MOSS_BLOCK,
    // Seeds and crops
    WHEAT_SEEDS,
    WHEAT,
    CARROT,
    CARROTS,
    POTATO,
    POTATOES,
    BEETROOT_SEEDS,
    BEETROOT,
    BEETROOTS,
    MELON_SEEDS,
    MELON_STEM,
    ATTACHED_MELON_STEM,
    MELON,
    MELON_SLICE,
    PUMPKIN_SEEDS,
    PUMPKIN_STEM,
    ATTACHED_PUMPKIN_STEM,
    PUMPKIN,
    NETHER_WART,
    SUGAR_CANE,
    BAMBOO,
    BAMBOO_SAPLING,
    COCOA_BEANS,
    COCOA;

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }

    /** The material with exactly this name, or null when there is none. */
    public static Material getMaterial(String name) {
        return Arrays.stream(values()).filter(material -> material.name().equals(name)).findFirst().orElse(null);
    }
}
