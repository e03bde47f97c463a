package engineering.provider.astros;

import java.io.Serializable;

/**
 * Trefftz-plane induced drag of a symmetric wing from the lift per unit span of the strips of one
 * half. Each strip carries a constant load; a trailing vortex leaves every strip edge and its
 * mirror, with the jump in load there, and the drag is the load times the downwash they induce at
 * the strip centres: D = 1 / (8 pi q) sum_i l_i dy_i sum_k dl_k / (y_i - eta_k), over the whole span.
 */
public class InducedDrag implements Serializable {

	private final Double[] yi;

	/**
	 * yi: the strip centres, from the root outwards.
	 */
	public InducedDrag(String name, Double[] yi) {
		this.yi = yi;
	}

	public InducedDrag(String name, Double[] yi, Double gamma, Double mach) {
		this(name, yi);
	}

	/**
	 * The induced drag of the whole wing carrying lpus on each half, at dynamic pressure q.
	 */
	public Double evaluateIDrag(Double[] lpus, Double q) {
		double[] e = edges(yi);
		int n = yi.length;
		double drag = 0.0;
		for (int i = 0; i < n; i++) {
			double w = 0.0;
			for (int k = 0; k <= n; k++) {
				// the jump in load rightwards at edge e[k], and at its mirror -e[k]
				double jump = load(lpus, k, e) - load(lpus, k - 1, e);
				w += jump / (yi[i] - e[k]) - jump / (yi[i] + e[k]);
			}
			drag += 2.0 * lpus[i] * (e[i + 1] - e[i]) * w;
		}
		return drag / (8.0 * Math.PI * q);
	}

	/**
	 * The load of strip j: 0 beyond the tip, and left of the root the mirrored first strip when it
	 * reaches the plane of symmetry.
	 */
	private static double load(Double[] lpus, int j, double[] e) {
		if (j < 0)
			return e[0] == 0.0 ? lpus[0] : 0.0;
		return j < lpus.length ? lpus[j] : 0.0;
	}

	/**
	 * The strip edges: midway between centres, and as far beyond the end centres as the next edge
	 * is inside them.
	 */
	public static double[] edges(Double[] yi) {
		int n = yi.length;
		double[] e = new double[n + 1];
		for (int i = 1; i < n; i++)
			e[i] = (yi[i - 1] + yi[i]) / 2.0;
		if (n > 1) {
			e[0] = 2.0 * yi[0] - e[1];
			e[n] = 2.0 * yi[n - 1] - e[n - 1];
		}
		return e;
	}
}
