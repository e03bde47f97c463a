package engineering.provider.astros;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Flutter damping per mode number and velocity, from the CLAMBDA answers.
 */
public class AstrosFlutterOutput implements Serializable {

	/**
	 * Mode number to velocity to damping; read by name through ObjectFieldFilter.
	 */
	Map<Integer, Map<Double, Double>> modenumVelDamp = new TreeMap<Integer, Map<Double, Double>>();

	public String describe() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, Map<Double, Double>> mode : modenumVelDamp.entrySet())
			for (Map.Entry<Double, Double> vd : mode.getValue().entrySet())
				sb.append("\n mode " + mode.getKey() + " velocity " + vd.getKey() + " damping " + vd.getValue());
		return sb.toString();
	}
}
