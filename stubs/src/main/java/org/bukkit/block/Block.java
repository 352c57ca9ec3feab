// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Material;

public record Block(Material type, int y) {
	public Material getType(){
		return type;
	}

	public int getY(){
		return y;
	}
}
