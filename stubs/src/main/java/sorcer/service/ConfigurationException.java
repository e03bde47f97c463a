/*
 * Stand-in for the service framework's exception (see README.md).
 */
package sorcer.service;

public class ConfigurationException extends Exception {

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
