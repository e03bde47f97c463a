/*
 * Stand-in for the service framework's method evaluator (see README.md): calls the target's
 * method of that name with the values of its vars.
 */
package sorcer.vfe.evaluator;

import java.lang.reflect.Method;

import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.util.VarList;

public class MethodEvaluator extends ServiceEvaluator {

	private final Object target;
	private final String selector;
	private Object[] vars = new Object[0];

	public MethodEvaluator(String name, Object target, String selector) {
		setName(name);
		this.target = target;
		this.selector = selector;
	}

	public void setVars(VarList vars) {
		this.vars = vars.toArray();
	}

	public void setVars(Object[] vars) {
		this.vars = vars;
	}

	public Object evaluate() throws ContextException {
		Object[] values = new Object[vars.length];
		for (int i = 0; i < vars.length; i++)
			values[i] = ((Var) vars[i]).getValue();
		try {
			for (Method m : target.getClass().getMethods())
				if (m.getName().equals(selector) && m.getParameterCount() == values.length)
					return m.invoke(target, values);
		} catch (ReflectiveOperationException e) {
			throw new EvaluationException(e);
		}
		throw new EvaluationException("no method " + selector + " of " + values.length + " arguments");
	}
}
