// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.util.*;

public class PluginManager {
	public Map<String, Plugin> plugins = new HashMap<>();
	public Plugin getPlugin(String name) { return plugins.get(name); }
	/**
	 * Only clears the flag; Bukkit also calls onDisable and cancels the plugin's tasks.
	 */
	public void disablePlugin(Plugin plugin) { plugin.enabled = false; }
}
