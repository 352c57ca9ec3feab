// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Only these nine of Bukkit's colours and formats exist here.
 */
public enum ChatColor {
	AQUA, BLUE, DARK_AQUA, GRAY, RED, WHITE, BOLD, STRIKETHROUGH, RESET;

	@Override
	public String toString(){
		return "\u00A7" + "b937cflmr".charAt(ordinal());
	}
}
