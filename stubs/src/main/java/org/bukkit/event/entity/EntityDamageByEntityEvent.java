// Stand-in for Bukkit's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Holds only the damager and a cancel flag; Bukkit's event also carries the damaged entity, cause
 * and amount.
 */
public class EntityDamageByEntityEvent {
	private final Entity damager;
	private boolean cancelled;

	public EntityDamageByEntityEvent(Entity damager){
		this.damager = damager;
	}

	public Entity getDamager(){
		return damager;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
