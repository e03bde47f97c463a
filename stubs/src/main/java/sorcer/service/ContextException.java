/*
 * Stand-in for the service framework's exception (see README.md).
 */
package sorcer.service;

public class ContextException extends Exception {

	public ContextException(String message) {
		super(message);
	}

	public ContextException(Throwable cause) {
		super(cause);
	}
}
