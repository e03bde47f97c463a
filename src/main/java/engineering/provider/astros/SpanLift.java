package engineering.provider.astros;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Lift per unit span of the strips of one half of a symmetric wing: stations, applied, rigid and
 * flexible values, and their totals over the half span.
 */
public class SpanLift implements Serializable {

	List<Double> stripYi;
	/**
	 * Applied lift per unit span of each strip; read by name through ObjectFieldFilter.
	 */
	List<Double> stripLAppliedL;
	List<Double> stripLRigidL;
	List<Double> stripLFlexibleL;

	public SpanLift() {
		this(new Double[0], new Double[0], new Double[0], new Double[0]);
	}

	public SpanLift(Double[] yi, Double[] applied, Double[] rigid, Double[] flexible) {
		stripYi = Arrays.asList(yi);
		stripLAppliedL = Arrays.asList(applied);
		stripLRigidL = Arrays.asList(rigid);
		stripLFlexibleL = Arrays.asList(flexible);
	}

	public Double getRigidTotalLift() {
		return total(stripLRigidL);
	}

	public Double getFlexibleTotalLift() {
		return total(stripLFlexibleL);
	}

	public Double getAppliedTotalLift() {
		return total(stripLAppliedL);
	}

	/**
	 * The sum of each strip's lift per unit span times its width.
	 */
	private Double total(List<Double> lpus) {
		double[] edges = InducedDrag.edges(stripYi.toArray(new Double[0]));
		double sum = 0.0;
		for (int i = 0; i < lpus.size(); i++)
			sum += lpus.get(i) * (edges[i + 1] - edges[i]);
		return sum;
	}

	public String describe() {
		StringBuilder sb = new StringBuilder("SpanLift: YI, applied, rigid, flexible lift per unit span");
		for (int i = 0; i < stripYi.size(); i++)
			sb.append("\n " + stripYi.get(i) + " " + stripLAppliedL.get(i) + " " + stripLRigidL.get(i) + " "
					+ stripLFlexibleL.get(i));
		sb.append("\n totals " + getAppliedTotalLift() + " " + getRigidTotalLift() + " " + getFlexibleTotalLift());
		return sb.toString();
	}

	public String toString() {
		return "SpanLift(applied " + getAppliedTotalLift() + ")";
	}
}
