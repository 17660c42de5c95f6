// Stand-in for a Bukkit player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public record World(String getName) {}
	public record Location(World world, int x, int z) {}
	public Set<String> permissions = new HashSet<>();
	public List<String> messages = new ArrayList<>();
	public String actionBar;
	String name;
	UUID id = UUID.randomUUID();
	Location location;

	public Player(String name, String world, int x, int z) { this.name = name; location = new Location(new World(world), x, z); }
	public String getName() { return name; }
	public UUID getUniqueId() { return id; }
	public World getWorld() { return location.world(); }
	public Location getLocation() { return location; }
	/**
	 * Only listed permissions count; Bukkit also grants defaults and operator permissions.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String text) { messages.add(text); System.out.println(name + ": " + text); }
}
