// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/**
	 * Must run before onEnable: the other methods read these fields.
	 */
	public void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public Server getServer(){
		return server;
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	/**
	 * Matches only exact keys under commands in plugin.yml, without Bukkit's lowercasing or
	 * aliases; each name gets one Command, made on first request.
	 */
	public Command getCommand(String name){
		return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, Command::new) : null;
	}

	/**
	 * Gives null until reloadConfig runs; Bukkit loads the file on first use.
	 */
	public FileConfiguration getConfig(){
		return config;
	}

	/**
	 * A new configuration is made on each call, so earlier addDefault calls are lost; defaults in
	 * the jar's config.yml are not read, unlike Bukkit.
	 */
	public void reloadConfig(){
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig(){
		config.save();
	}
}
