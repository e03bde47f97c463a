package engineering.provider.astros;

import java.io.Serializable;

/**
 * The grid point weight generator's mass, from the OGPWG answer.
 */
public class AstrosGPWG implements Serializable {

	/**
	 * Read by name through ObjectFieldFilter("mx").
	 */
	Double mx;

	public String toString() {
		return "mx = " + mx;
	}
}
