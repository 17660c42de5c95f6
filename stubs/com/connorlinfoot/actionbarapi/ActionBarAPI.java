// Stand-in for ActionBarAPI.
package com.connorlinfoot.actionbarapi;

import org.bukkit.entity.Player;

public class ActionBarAPI {
	public static void sendActionBar(Player player, String text, int ticks) {
		// Ignores ticks, which ActionBarAPI uses to keep the text shown that long.
		player.actionBar = text;
		System.out.println(player.getName() + " [action bar] " + text);
	}
}
