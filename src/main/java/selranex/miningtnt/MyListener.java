/*
 * Narrows explosions and explosion damage according to the static settings in Main.
 * onEntityExplode trims the block list of TNT, TNT minecart and (when enabled) creeper explosions
 * to configured materials under the height limit, then sets the drop yield.
 * onEntityDamagedByEntity cancels damage from those sources when it is turned off.
 */
package selranex.miningtnt;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class MyListener implements Listener {

    @EventHandler(priority=EventPriority.HIGH)
    private void onEntityExplode(EntityExplodeEvent e){
    	// Explosions with no source entity are treated as primed TNT.
    	EntityType type = e.getEntity() != null ? e.getEntityType() : EntityType.PRIMED_TNT;
    	
    	if (type == EntityType.PRIMED_TNT || type == EntityType.MINECART_TNT || (type == EntityType.CREEPER && Main.creepersAffected)){
    		// Loops over a copy because removing from the list being iterated would throw
    		// ConcurrentModificationException.
    		for(Block block : new ArrayList<Block>(e.blockList())){
    			// A block survives only if its material is listed and it is at or below maxHeight,
    			// unless it is TNT with chaining on. With maxHeight 70, stone at y=80 is removed,
    			// but listed TNT at y=80 is kept.
    			if(!Main.destructable.contains(block.getType()) || (block.getY() > Main.maxHeight && !(block.getType() == Material.TNT && Main.destructable.contains(Material.TNT)))){
    				e.blockList().remove(block);
    			}
    		}
    		e.setYield((float) Main.yield);
    	}
    }  
    @EventHandler(priority=EventPriority.HIGH)
    private void onEntityDamagedByEntity(EntityDamageByEntityEvent e){
    	if(e.getDamager() != null){
    		// && binds tighter than ||, so this reads as (a TNT source with tntDamage off) or (a
    		// creeper with creeperDamage off).
    		if((e.getDamager().getType() == EntityType.PRIMED_TNT || e.getDamager().getType() == EntityType.MINECART_TNT) && !Main.tntDamage || e.getDamager().getType() == EntityType.CREEPER && !Main.creeperDamage){
    			e.setCancelled(true);
    		}
    	}
    }
}
