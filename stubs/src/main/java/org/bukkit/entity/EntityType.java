// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

public enum EntityType {
	PRIMED_TNT, MINECART_TNT, CREEPER, FIREBALL
}
