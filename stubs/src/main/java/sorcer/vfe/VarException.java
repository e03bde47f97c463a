/*
 * Stand-in for the service framework's exception (see README.md).
 */
package sorcer.vfe;

public class VarException extends sorcer.service.EvaluationException {

	public VarException(String message) {
		super(message);
	}
}
