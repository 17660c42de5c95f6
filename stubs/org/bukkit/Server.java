// Stand-in for a Bukkit server.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Map<UUID, Player> players = new LinkedHashMap<>();
	public CommandSender console = System.out::println;
	PluginManager plugins = new PluginManager();
	Map<String, JavaPlugin> commands = new HashMap<>();
	List<Runnable> tasks = new ArrayList<>();
	long now;

	public void join(Player player) { players.put(player.getUniqueId(), player); }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	/**
	 * Fixed here; Bukkit returns the port the server is configured to use.
	 */
	public int getPort() { return 25565; }
	public PluginManager getPluginManager() { return plugins; }
	public Server getScheduler() { return this; }

	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		long start = now + delay;
		// Bukkit cancels a disabled plugin's tasks; here they only skip running.
		tasks.add(() -> { if (plugin.isEnabled() && now >= start && (now - start) % period == 0) task.run(); });
	}

	public void tick(long n) { while (n-- > 0) { now++; tasks.forEach(Runnable::run); } }

	public void load(File folder) throws Exception {
		Map yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.file = new File(folder, name + "/config.yml");
		((Map<String, ?>) yml.get("commands")).keySet().forEach(command -> commands.put(command, plugin));
		plugins.plugins.put(name, plugin);
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		JavaPlugin plugin = commands.get(words[0]);
		if (plugin == null) sender.sendMessage("Unknown command: " + words[0]);
		else plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
