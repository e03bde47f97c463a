/*
 * Stand-in for the service framework's evaluator (see README.md): computes a value from its
 * argument vars.
 */
package sorcer.vfe;

import java.io.Serializable;

import sorcer.service.ContextException;
import sorcer.vfe.util.VarList;

public abstract class ServiceEvaluator implements Serializable {

	private String name;
	private final VarList args = new VarList();

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addArgs(VarList args) {
		for (Var v : args)
			addArg(v);
	}

	public void addArg(Var v) {
		if (!args.contains(v))
			args.add(v);
	}

	public VarList getArgs() {
		return args;
	}

	public VarList getProperDependents() {
		return args;
	}

	public abstract Object evaluate() throws ContextException;

	public String toString() {
		return getClass().getSimpleName() + " " + name + " " + args.getNames();
	}
}
