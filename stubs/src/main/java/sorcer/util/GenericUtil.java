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
	 * The system property of that name when one is set, else the environment variable.
	 */
	public static String getEnvVar(String name) {
		return System.getProperty(name, System.getenv(name));
	}

	public static void copyFile(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
