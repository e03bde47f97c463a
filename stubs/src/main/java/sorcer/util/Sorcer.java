/*
 * Stand-in for the service framework's environment (see README.md): settings come from the
 * sorcer.env resource on the class path, and a system property of the same name overrides one.
 */
package sorcer.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Sorcer {

	private static final Properties env = new Properties();

	static {
		try (InputStream in = Sorcer.class.getResourceAsStream("/sorcer.env")) {
			if (in != null)
				env.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getProperty(String key) {
		return System.getProperty(key, env.getProperty(key));
	}

	public static String getProperty(String key, String def) {
		String value = getProperty(key);
		return value != null ? value : def;
	}

	/**
	 * Provider names are used as given.
	 */
	public static String getActualName(String name) {
		return name;
	}
}
