package engineering.provider.avus;

import engineering.provider.astros.InducedDrag;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Post-processed AVUS strip lifts: one strip per line, its span station and its wind-axis lift per
 * unit span; blank lines and lines starting with # are skipped.
 */
public class AvusOutput implements Serializable {

	private final List<Double> stripYi = new ArrayList<Double>();

	/**
	 * Wind-axis lift per unit span of each strip; read by name through ObjectFieldFilter.
	 */
	private final List<Double> windAxisLpus = new ArrayList<Double>();

	public AvusOutput(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath())) {
			String[] fields = line.trim().split("\\s+");
			if (fields[0].isEmpty() || fields[0].startsWith("#"))
				continue;
			stripYi.add(Double.valueOf(fields[0]));
			windAxisLpus.add(Double.valueOf(fields[1]));
		}
	}

	/**
	 * The lift of the strips: each lift per unit span times its strip's width.
	 */
	public Double getWindAxisLift() {
		double[] edges = InducedDrag.edges(stripYi.toArray(new Double[0]));
		double lift = 0.0;
		for (int i = 0; i < windAxisLpus.size(); i++)
			lift += windAxisLpus.get(i) * (edges[i + 1] - edges[i]);
		return lift;
	}
}
