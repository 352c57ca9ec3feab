// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's, this reads its file when built and save() writes back to it; keys are only
 * top-level, with no dotted paths into sections.
 */
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public FileConfiguration(File file){
		this.file = file;
		try{
			if(file.exists()){
				// A malformed file throws SnakeYAML's exception out of the constructor, and so out
				// of reloadConfig, where Bukkit logs it and goes on with an empty configuration.
				Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
				if(loaded != null){
					values.putAll(loaded);
				}
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean value){
		copyDefaults = value;
	}

	public Object get(String path){
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public void save(){
		if(copyDefaults){
			defaults.forEach(values::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try{
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
