/*
 * Stand-in for the service framework's requestor base class and launcher (see README.md): the
 * framework is served by no registry, so this in-process version holds only what the requestors call.
 */
package sorcer.core.requestor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/**
	 * Loads the properties; ${NAME} in a value stands for the environment variable NAME.
	 */
	public void loadProperties(String fileName) throws ConfigurationException {
		try (InputStream in = new FileInputStream(fileName)) {
			props.load(in);
		} catch (IOException e) {
			throw new ConfigurationException("cannot load properties " + fileName + ": " + e, e);
		}
		for (String key : props.stringPropertyNames()) {
			Matcher m = Pattern.compile("\\$\\{(\\w+)\\}").matcher(props.getProperty(key));
			StringBuffer value = new StringBuffer();
			while (m.find())
				m.appendReplacement(value, Matcher.quoteReplacement(GenericUtil.getEnvVar(m.group(1))));
			props.setProperty(key, m.appendTail(value).toString());
		}
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}

	public String getProperty(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}

	/**
	 * The data folder's URL, requestor.webster.url.
	 */
	public String getWebsterUrl() {
		return getProperty("requestor.webster.url");
	}

	/**
	 * The folder requestor.scratch.dir names inside the data folder, created when missing.
	 */
	public File getScratchDir() {
		File scratch = new File(URI.create(getWebsterUrl() + "/" + getProperty("requestor.scratch.dir", "scratch")));
		scratch.mkdirs();
		return scratch;
	}
}
