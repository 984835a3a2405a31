// Stand-in of the Bukkit API's YAML file configuration: top-level keys, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	
	private final Map<String, Object> map = new LinkedHashMap<>();
	
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<?, ?> loaded = new Yaml().load(reader);
			if (loaded != null) {
				loaded.forEach((key, value) -> config.map.put(String.valueOf(key), value));
			}
		} catch (IOException e) {
			// As in Bukkit, a file that is missing or can't be read gives an empty configuration.
		}
		return config;
	}
	
	public boolean contains(String path) {
		return map.containsKey(path);
	}
	
	public void set(String path, Object value) {
		if (value == null) {
			map.remove(path);
		} else {
			map.put(path, value);
		}
	}
	
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}
	
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}
	
}
