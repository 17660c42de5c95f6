// Stand-in for a PlotSquared vote: a score in each category.
package com.intellectualcrafters.plot.object;

import java.util.Arrays;

public record Rating(int... scores) {
	public double getAggregate() { return Arrays.stream(scores).average().getAsDouble(); }
}
