// Stand-in for Bukkit's entry point.
package org.bukkit;

import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bukkit {
	public static Server server;
	public static Server getServer() { return server; }
	/**
	 * Unknown ids give null here; Bukkit always returns an OfflinePlayer.
	 */
	public static Player getOfflinePlayer(UUID id) { return server.players.get(id); }
	public static CommandSender getConsoleSender() { return server.console; }
}
