// Stand-in for PlotSquared's API: 32 by 32 plots.
package com.intellectualcrafters.plot.api;

import com.intellectualcrafters.plot.object.Plot;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlotAPI {
	public static Map<List<Object>, Plot> PLOTS = new HashMap<>();

	public PlotAPI(Plugin plugin) {}
	static List<Object> cell(String world, int x, int z) { return List.of(world, x >> 5, z >> 5); }
	public static Plot claim(String world, int x, int z) { return PLOTS.computeIfAbsent(cell(world, x, z), key -> new Plot(new HashSet<>(), new HashMap<>())); }
	/**
	 * Every block of a claimed cell counts; PlotSquared's roads give null.
	 */
	public Plot getPlot(Player.Location at) { return PLOTS.get(cell(at.world().getName(), at.x(), at.z())); }
	public boolean isInPlot(Player player) { return getPlot(player.getLocation()) != null; }
}
