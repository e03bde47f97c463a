/*
 * Stand-in for the service framework's task (see README.md).
 */
package sorcer.service;

import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.evaluator.ExertionEvaluator;

public abstract class Task implements Exertion {

	private final String name;

	protected Task(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * An evaluator that exerts this task, again only when its argument values change.
	 */
	public ServiceEvaluator getEvaluator() {
		return new ExertionEvaluator(this);
	}
}
