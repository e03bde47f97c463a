/*
 * Stand-in for the service framework's context helpers (see README.md).
 */
package sorcer.core.context;

import sorcer.service.Context;

/**
 * Both put helpers record no in or out direction, unlike the framework's.
 */
public class Contexts {

	public static Object putInValue(Context c, String path, Object v, String marker) {
		return c.putValue(path, v, marker);
	}

	public static Object putOutValue(Context c, String path, Object v, String marker) {
		return c.putValue(path, v, marker);
	}

	public static boolean hasMarkedValue(Context c, String marker) {
		return !c.getMarkedValues(marker).isEmpty();
	}

	public static Object[] getMarkedValues(Context c, String marker) {
		return c.getMarkedValues(marker).toArray();
	}
}
