// Stand-in for PlotSquared's API: 32 by 32 plots.
package com.intellectualcrafters.plot.api;

import com.intellectualcrafters.plot.object.Plot;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlotAPI {
	public static Map<List<Object>, Plot> PLOTS = new HashMap<>();

	public PlotAPI(Plugin plugin) {}
	public static Plot claim(String world, int x, int z) { return PLOTS.computeIfAbsent(List.of(world, x >> 5, z >> 5), key -> new Plot(new HashSet<>(), new HashMap<>())); }
	public Plot getPlot(Player.Location at) { return PLOTS.get(List.of(at.world().getName(), at.x() >> 5, at.z() >> 5)); }
	public boolean isInPlot(Player player) { return getPlot(player.getLocation()) != null; }
}
