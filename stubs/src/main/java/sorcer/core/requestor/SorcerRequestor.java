/*
 * Stand-in for the service framework's requestor base class and launcher (see README.md): the
 * framework is served by no registry, so this in-process version holds only what the requestors call.
 */
package sorcer.core.requestor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Properties;

import sorcer.service.ConfigurationException;
import sorcer.util.GenericUtil;

public abstract class SorcerRequestor {

	protected Properties props = new Properties();

	protected abstract void run(String... args) throws Exception;

	/**
	 * Loads the file named by -Drequestor.properties, creates the requestor class named by args[0]
	 * and calls its run(args); args[1] is the case number.
	 */
	public static void main(String... args) throws Exception {
		SorcerRequestor requestor = (SorcerRequestor) Class.forName(args[0]).getDeclaredConstructor()
				.newInstance();
		String fileName = System.getProperty("requestor.properties");
		if (fileName != null)
			requestor.loadProperties(fileName);
		requestor.run(args);
	}

	public void loadProperties(String fileName) throws ConfigurationException {
		try (InputStream in = new FileInputStream(fileName)) {
			props.load(in);
		} catch (IOException e) {
			throw new ConfigurationException("cannot load properties " + fileName + ": " + e, e);
		}
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}

	public String getProperty(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}

	/**
	 * The data folder as a file: URL with no trailing slash; requestor.webster.dir names it,
	 * relative to IGRID_HOME unless absolute.
	 */
	public String getWebsterUrl() {
		try {
			String url = getDataDir().toURI().toURL().toString();
			return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The folder requestor.scratch.dir names inside the data folder, created when missing.
	 */
	public File getScratchDir() {
		File scratch = new File(getDataDir(), getProperty("requestor.scratch.dir", "scratch"));
		scratch.mkdirs();
		return scratch;
	}

	private File getDataDir() {
		File dir = new File(getProperty("requestor.webster.dir", "data"));
		if (!dir.isAbsolute())
			dir = new File(GenericUtil.getEnvVar("IGRID_HOME"), dir.getPath());
		return dir.getAbsoluteFile();
	}
}
