/*
 * Holds plugin-wide settings in static fields that MyListener reads on every explosion and damage
 * event. loadConfig fills them at enable and again on the reloadconfig command. onEnable sets
 * plugin first, because CommandListener reaches loadConfig through it, then loads the config,
 * registers the listener and binds both command names to one executor. The scalar fields start
 * with values matching the config defaults, and a setting that fails to load leaves its field at
 * the previous value with a warning logged.
 */
package selranex.miningtnt;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public static final Logger logger = Logger.getLogger("Minecraft");
	
	public static Main plugin;
	
	/**
	 * Materials that the filtered explosions may break; it is rebuilt on each load, with TNT
	 * appended when chaining is allowed.
	 */
	public static ArrayList<Material> destructable = new ArrayList<Material>();
	public static int maxHeight = 70;
	public static boolean creepersAffected = true;
	/**
	 * Stored as a fraction, not a percent, and passed straight to the explosion event as its drop
	 * yield.
	 */
	public static double yield = 0.40;
	public static boolean tntDamage = false;
	public static boolean creeperDamage = true;
	
	@Override
    public void onEnable(){
		plugin = this;
		
		loadConfig(); 
			
		getServer().getPluginManager().registerEvents(new MyListener(), this);
		
		PluginDescriptionFile pdfFile = this.getDescription();
	    logger.info(pdfFile.getName() + " " + pdfFile.getVersion() + " has been fully enabled!");
	    
	    CommandListener cmd = new CommandListener();
	    getCommand("miningtnt").setExecutor(cmd);
	    getCommand("mt").setExecutor(cmd);
     }
	
	public void loadConfig(){
		// Re-reading from disk first lets edits made while the server runs take effect before
		// getConfig returns the cached copy.
		reloadConfig();
		FileConfiguration config = getConfig();
	    
	    //Defaults
	    config.addDefault("DestroyTheseBlocks", "dirt,stone");
	    config.addDefault("MaxAltitude", 70);
	    config.addDefault("CreepersActLikeTNT", true);
	    config.addDefault("AllowTNTChaining", true);
	    config.addDefault("Yield", "40%");
	    config.addDefault("TNTDamage", false);
	    config.addDefault("CreeperDamage", true);
	    // With copyDefaults on, saveConfig writes any missing keys into the file, so a fresh
	    // install gets a complete config.
	    config.options().copyDefaults(true);
	    saveConfig();
	    
	    // Clearing first keeps repeated reloads from stacking duplicate entries.
	    destructable.clear();
	    
	    //Now the config
	    try{ //Destructable blocks
	    	String blocks = (String) config.get("DestroyTheseBlocks");
	    	String[] blocksArray = blocks.split(",");
	    	for(String material : blocksArray){
	    		// For example " stone " becomes "STONE", which Material.valueOf can match.
	    		String actualName = material.toUpperCase().trim().replace(" ", "_");
	    		try{
	    			destructable.add(Material.valueOf(actualName));
	    		} catch(Exception e) {
	    			// One unknown name is skipped while the remaining names are still loaded.
	    			logger.warning("Could not load config: DestroyTheseBlocks" );
	    		}
	    	}
	    } catch(Exception e) {
	    	// Reached when the value is missing or not a string; the list then stays empty.
	    	logger.warning("Could not load config: DestroyTheseBlocks" );
	    }
	    try{ //Max altitude
	    	// The cast throws if the value is not an integer, leaving maxHeight unchanged.
	    	maxHeight = (Integer) config.get("MaxAltitude");
	    } catch (Exception e) {
	    	logger.warning("Could not load config: MaxAltitude" );
	    }
	    try{ //Creepers act like tnt
	    	creepersAffected = (Boolean) config.get("CreepersActLikeTNT");
	    } catch (Exception e) {
	    	logger.warning("Could not load config: CreepersActLikeTNT" );
	    }
	    try{ //TNT can chain => Add tnt to destructable
	    	boolean tntChaining = (Boolean) config.get("AllowTNTChaining");
	    	if(tntChaining){
	    		destructable.add(Material.TNT);
	    	}
	    } catch (Exception e) {
	    	logger.warning("Could not load config: AllowTNTChaining" );
	    }
	    try{ //Yield rate
	    	// Traced example: "40%" becomes "40", then 40.0, then 0.40; ".5" becomes "0.5", then
	    	// 0.005. A value that is not a string makes the cast throw.
	    	String yield = (String) config.get("Yield");
	    	yield = yield.replace("%", "");
	    	yield = yield.trim();
	    	if(yield.startsWith(".")){
	    		yield = "0" + yield;
	    	}
	    	double yieldNum = Double.parseDouble(yield);
	    	yieldNum = yieldNum / 100;
	    	// Qualified with Main because the local string named yield hides the field here.
	    	Main.yield = yieldNum;
	    } catch (Exception e) {
	    	logger.warning("Could not load config: Yield" );
	    }
	    try{ //TNT damages entities
	    	tntDamage = (Boolean) config.get("TNTDamage");
	    } catch (Exception e) {
	    	logger.warning("Could not load config: TNTDamage" );
	    }
	    try{ //Creeper damages entities
	    	creeperDamage = (Boolean) config.get("CreeperDamage");
	    } catch (Exception e) {
	    	logger.warning("Could not load config: CreeperDamage" );
	    }
	}
     
    @Override
    public void onDisable(){
    	PluginDescriptionFile pdfFile = this.getDescription();
	    logger.info(pdfFile.getName() + " " + pdfFile.getVersion() + " has been fully disabled!");
    }
}
