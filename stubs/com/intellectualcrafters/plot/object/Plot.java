// Stand-in for a PlotSquared plot.
package com.intellectualcrafters.plot.object;

import java.util.*;

public record Plot(HashSet<UUID> getOwners, HashMap<UUID, Rating> getRatings) {}
