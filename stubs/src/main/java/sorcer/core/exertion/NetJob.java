/*
 * Stand-in for the service framework's job (see README.md): exerts its exertions in order; after
 * each one runs, the mappings of its context are copied into their target contexts.
 */
package sorcer.core.exertion;

import java.util.ArrayList;
import java.util.List;

import net.jini.core.transaction.Transaction;
import sorcer.core.context.ControlContext;
import sorcer.core.context.ServiceContext;
import sorcer.service.Context;
import sorcer.service.Exertion;
import sorcer.service.ExertionException;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.evaluator.ExertionEvaluator;

public class NetJob implements Exertion {

	private final String name;
	private final List<Exertion> exertions = new ArrayList<Exertion>();
	private final ControlContext controlContext = new ControlContext();

	public NetJob(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Exertion addExertion(Exertion exertion) {
		exertions.add(exertion);
		return exertion;
	}

	public Exertion getExertion(String name) {
		for (Exertion e : exertions)
			if (e.getName().equals(name))
				return e;
		return null;
	}

	public ControlContext getControlContext() {
		return controlContext;
	}

	public Context getContext() {
		return controlContext;
	}

	public Exertion exert(Transaction txn) throws ExertionException {
		for (int i = 0; i < exertions.size(); i++) {
			exertions.set(i, exertions.get(i).exert(txn));
			((ServiceContext<?>) exertions.get(i).getContext()).updateMappings();
		}
		return this;
	}

	/**
	 * An evaluator that exerts this job, again only when its argument values change.
	 */
	public ServiceEvaluator getEvaluator() {
		return new ExertionEvaluator(this);
	}
}
