// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final boolean op;
	private final Set<String> permissions;
	private final List<Material> sight;

	public Player(boolean op, Set<String> permissions, List<Material> sight){
		this.op = op;
		this.permissions = permissions;
		this.sight = sight;
	}

	public boolean isOp(){
		return op;
	}

	/**
	 * Only the given set counts; in Bukkit ops also hold, by default, any permission not declared
	 * otherwise.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message){
		System.out.println(message);
	}

	/**
	 * Instead of tracing the world, this checks at most maxDistance entries of the sight list and
	 * returns the first one not transparent (with null, the first not AIR) at y 0, or AIR if there
	 * is none.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance){
		for(Material type : sight.subList(0, Math.min(maxDistance, sight.size()))){
			if(transparent == null ? type != Material.AIR : !transparent.contains(type)){
				return new Block(type, 0);
			}
		}
		return new Block(Material.AIR, 0);
	}
}
