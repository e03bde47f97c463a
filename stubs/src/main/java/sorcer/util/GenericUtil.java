/*
 * Stand-in for the service framework's utilities (see README.md).
 */
package sorcer.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class GenericUtil {

	/**
	 * The environment variable, or the system property of that name when the variable is unset.
	 */
	public static String getEnvVar(String name) {
		String value = System.getenv(name);
		return value != null ? value : System.getProperty(name);
	}

	public static void copyFile(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
