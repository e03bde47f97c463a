/*
 * Stand-in for the service framework's exertion evaluator (see README.md): exerts its task or job
 * and returns it, exerting again only when the values of its argument vars changed.
 */
package sorcer.vfe.evaluator;

import java.util.List;

import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.service.Exertion;
import sorcer.service.ExertionException;
import sorcer.vfe.ServiceEvaluator;

public class ExertionEvaluator extends ServiceEvaluator {

	private final Exertion exertion;
	private List<Object> lastArgs;
	private Object result;

	public ExertionEvaluator(Exertion exertion) {
		this.exertion = exertion;
	}

	public Object evaluate() throws ContextException {
		List<Object> values = getArgs().getValues();
		if (result == null || !values.equals(lastArgs)) {
			try {
				result = exertion.exert(null);
			} catch (ExertionException e) {
				throw new EvaluationException(e);
			}
			lastArgs = values;
		}
		return result;
	}
}
