// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

public class Plugin {
	public boolean enabled = true;
	public boolean isEnabled() { return enabled; }
}
