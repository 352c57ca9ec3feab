// Stand-in for Bukkit's EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Unlike Bukkit's, there is no location and the entity may be null, as the tests and console make
 * it; getEntityType needs a non-null entity, so check getEntity first.
 */
public class EntityExplodeEvent {
	private final Entity entity;
	private final List<Block> blocks;
	private float yield;

	public EntityExplodeEvent(Entity entity, List<Block> blocks, float yield){
		this.entity = entity;
		this.blocks = blocks;
		this.yield = yield;
	}

	public Entity getEntity(){
		return entity;
	}

	public EntityType getEntityType(){
		return entity.getType();
	}

	public List<Block> blockList(){
		return blocks;
	}

	public float getYield(){
		return yield;
	}

	public void setYield(float yield){
		this.yield = yield;
	}
}
