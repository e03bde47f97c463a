/*
 * Stand-in for the service framework's task (see README.md).
 */
package sorcer.service;

import net.jini.core.transaction.Transaction;

public abstract class Task implements Exertion {

	private final String name;

	protected Task(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract Context getContext();

	public abstract Exertion exert(Transaction txn) throws ExertionException;

	public sorcer.vfe.ServiceEvaluator getEvaluator() { return null; }
}
