// Stand-in of the Bukkit API's plugin.yml reader.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	
	private final Map<String, Object> yml;
	
	/**
	 * Makes no checks, so a missing name or main gives null, where Bukkit throws
	 * InvalidDescriptionException.
	 */
	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}
	
	public String getName() {
		return (String) yml.get("name");
	}
	
	public String getMain() {
		return (String) yml.get("main");
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
	}
	
}
