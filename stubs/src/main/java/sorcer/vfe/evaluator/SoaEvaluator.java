/*
 * Stand-in for the service framework's first-order approximation evaluator (see README.md):
 * f0 + grad . (x - x0) over the values x of its argument vars.
 */
package sorcer.vfe.evaluator;

import sorcer.service.ContextException;
import sorcer.vfe.ServiceEvaluator;

public class SoaEvaluator extends ServiceEvaluator {

	private final double[] x0;
	private final double f0;
	private final double[] grad;

	public SoaEvaluator(String name, double[] x0, double f0, double[] grad) {
		setName(name);
		this.x0 = x0;
		this.f0 = f0;
		this.grad = grad;
	}

	public Object evaluate() throws ContextException {
		double f = f0;
		for (int i = 0; i < x0.length; i++)
			f += grad[i] * (((Number) getArgs().get(i).getValue()).doubleValue() - x0[i]);
		return f;
	}
}
