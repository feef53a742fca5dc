// Stand-in for the Bukkit API (the host server): a few of its block materials.
package org.bukkit;

public enum Material {
    STONE, DIRT, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE
}
