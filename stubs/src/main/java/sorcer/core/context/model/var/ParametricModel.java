/*
 * Stand-in for the service framework's parametric model (see README.md).
 */
package sorcer.core.context.model.var;

import java.io.Serializable;

import sorcer.service.Signature;

public class ParametricModel extends VarModel {

	public ParametricModel(String name) {
		super(name);
	}

	/**
	 * How the points are spread over workers: kept, while this stand-in evaluates the points in
	 * order on the model itself.
	 */
	public static class Strategy implements Serializable {
		private final Signature signature;
		private final Object queue;
		private final Object pool;

		public Strategy(Signature signature, Object queue, Object pool) {
			this.signature = signature;
			this.queue = queue;
			this.pool = pool;
		}
	}
}
