// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin extends Plugin {
	public File file;
	Config config;

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
	public Config getConfig() { if (config == null) reloadConfig(); return config; }

	public void reloadConfig() {
		try { config = new Config(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>(), new Yaml().load(getClass().getResourceAsStream("/config.yml"))); } catch (IOException e) { throw new RuntimeException(e); }
	}

	public void saveConfig() {
		file.getParentFile().mkdirs();
		try { Files.writeString(file.toPath(), new Yaml().dump(getConfig().values)); } catch (IOException e) { throw new RuntimeException(e); }
	}

	public record Config(Map values, Map defaults) {
		public Config options() { return this; }
		public void copyDefaults(boolean copy) { if (copy) merge(values, defaults); }
		/**
		 * Casts where Bukkit converts: a non-string value throws here, while Bukkit gives its
		 * text.
		 */
		public String getString(String path) { return (String) get(path); }
		/**
		 * Missing paths give null here; Bukkit gives an empty list.
		 */
		public List<String> getStringList(String path) { return (List<String>) get(path); }
		Object get(String path) { Object found = find(values, path); return found != null ? found : find(defaults, path); }

		static Object find(Object map, String path) {
			for (String key : path.split("\\.")) map = map instanceof Map inner ? inner.get(key) : null;
			return map;
		}

		static void merge(Map into, Map from) {
			from.forEach((key, value) -> {
				if (into.get(key) instanceof Map inner && value instanceof Map defaults) merge(inner, defaults);
				else into.putIfAbsent(key, value);
			});
		}
	}
}
