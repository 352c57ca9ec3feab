// Stand-in Bukkit server: enables the plug-in that plugin.yml names and hands it console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface with a separate plugin manager; this class plays both roles and
 * adds enable, fire and a console loop of its own.
 */
public class Server {
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public Server getPluginManager(){
		return this;
	}

	/**
	 * The plugin argument and the annotation's priority are ignored; each annotated method is
	 * simply kept with its listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method method : listener.getClass().getDeclaredMethods()){
			if(method.isAnnotationPresent(EventHandler.class)){
				method.setAccessible(true);
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * Every handler whose parameter type fits the event is called, in registration order; Bukkit
	 * sorts by priority and skips cancelled events for handlers that ask it to.
	 */
	public void fire(Object event) throws ReflectiveOperationException{
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
			if(handler.getKey().getParameterTypes()[0].isInstance(event)){
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	/**
	 * Reads plugin.yml from the classpath root, builds its main class through the no-argument
	 * constructor, gives it the data folder plugins/<name> and enables it.
	 */
	public JavaPlugin enable(File plugins) throws ReflectiveOperationException{
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(plugins, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Console loop until stop. 'as <op|perm|other> <materials> <command...>' runs a command as a
	 * player whose sight is the comma list. 'explode <entity|none> <type@y...>' and 'damage
	 * <entity|none>' fire events and print the outcome. Anything else runs as a console command
	 * that prints its replies.
	 */
	public static void main(String[] args) throws ReflectiveOperationException{
		Server server = new Server();
		JavaPlugin plugin = server.enable(new File("plugins"));
		Scanner in = new Scanner(System.in);
		String[] w;
		while(in.hasNextLine() && !(w = in.nextLine().trim().split("\\s+"))[0].equals("stop")){
			switch(w[0]){
				case "as" -> {
					List<Material> sight = Arrays.stream(w[2].split(",")).map(name -> Material.valueOf(name.toUpperCase())).toList();
					dispatch(plugin, new Player(w[1].equals("op"), w[1].equals("perm") ? Set.of("miningtnt.reloadconfig") : Set.of(), sight), w, 3);
				}
				case "explode" -> {
					List<Block> blocks = Arrays.stream(w, 2, w.length).map(block -> block.split("@")).map(at -> new Block(Material.valueOf(at[0].toUpperCase()), Integer.parseInt(at[1]))).toList();
					EntityExplodeEvent event = new EntityExplodeEvent(entity(w[1]), new ArrayList<Block>(blocks), 1);
					server.fire(event);
					System.out.println("Blocks to break: " + event.blockList() + ", yield " + event.getYield());
				}
				case "damage" -> {
					EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(entity(w[1]));
					server.fire(event);
					System.out.println("Cancelled: " + event.isCancelled());
				}
				default -> dispatch(plugin, System.out::println, w, 0);
			}
		}
		plugin.onDisable();
	}

	private static Entity entity(String name){
		return name.equals("none") ? null : () -> EntityType.valueOf(name.toUpperCase());
	}

	private static void dispatch(JavaPlugin plugin, CommandSender sender, String[] w, int i){
		// The lookup is lowercased, but the typed label is passed on as written.
		Command command = plugin.getCommand(w[i].toLowerCase());
		if(command == null){
			System.out.println("Unknown command.");
		}else{
			command.execute(sender, w[i], Arrays.copyOfRange(w, i + 1, w.length));
		}
	}
}
