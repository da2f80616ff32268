// Bukkit API stand-in.
package org.bukkit.block;

public enum Biome {
    PLAINS, JUNGLE, SPARSE_JUNGLE, BAMBOO_JUNGLE
}
