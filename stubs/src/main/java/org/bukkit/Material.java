// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR, DIRT, SAND, STONE, STONE_BRICK, TNT
}
