/*
 * Stand-in for the service framework's exception (see README.md).
 */
package sorcer.service;

public class ExertionException extends Exception {

	public ExertionException(String message, Throwable cause) {
		super(message, cause);
	}
}
