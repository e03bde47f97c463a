/*
 * Stand-in for the service framework's exception (see README.md).
 */
package sorcer.service;

public class EvaluationException extends ContextException {

	public EvaluationException(String message) {
		super(message);
	}

	public EvaluationException(Throwable cause) {
		super(cause);
	}
}
