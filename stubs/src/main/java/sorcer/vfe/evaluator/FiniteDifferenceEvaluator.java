/*
 * Stand-in for the service framework's finite-difference evaluator (see README.md):
 * (f(x + h) - f(x)) / h for the var f, setting its argument var x and restoring it.
 */
package sorcer.vfe.evaluator;

import java.util.Arrays;
import java.util.List;

import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;

public class FiniteDifferenceEvaluator extends ServiceEvaluator {

	private final Var var;
	private final double step;
	private final List<String> wrt;

	public FiniteDifferenceEvaluator(String name, Var var, double step, String[] wrt) {
		setName(name);
		this.var = var;
		this.step = step;
		this.wrt = Arrays.asList(wrt);
	}

	public List<String> getWrt() {
		return wrt;
	}

	public Object evaluate() throws ContextException {
		Var x = null;
		for (Var arg : var.getEvaluator().getArgs())
			if (arg.getName().equals(wrt.get(0)))
				x = arg;
		if (x == null)
			throw new EvaluationException(var.getName() + " takes no argument " + wrt.get(0));
		double x0 = ((Number) x.getValue()).doubleValue();
		double f0 = ((Number) var.getValue()).doubleValue();
		x.setValue(x0 + step);
		try {
			return (((Number) var.getValue()).doubleValue() - f0) / step;
		} finally {
			x.setValue(x0);
		}
	}
}
