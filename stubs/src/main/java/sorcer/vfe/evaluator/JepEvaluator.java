/*
 * Stand-in for the service framework's expression evaluator (see README.md): evaluates its
 * expression with Jep, each argument var standing under its name.
 */
package sorcer.vfe.evaluator;

import org.nfunk.jep.JEP;

import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;

public class JepEvaluator extends ServiceEvaluator {

	private final String expression;

	public JepEvaluator(String name, String expression) {
		setName(name);
		this.expression = expression;
	}

	public Object evaluate() throws ContextException {
		JEP jep = new JEP();
		jep.addStandardFunctions();
		jep.addStandardConstants();
		for (Var arg : getArgs())
			jep.addVariable(arg.getName(), ((Number) arg.getValue()).doubleValue());
		jep.parseExpression(expression);
		if (jep.hasError())
			throw new EvaluationException(getName() + ": " + jep.getErrorInfo());
		return jep.getValue();
	}
}
