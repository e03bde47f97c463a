/*
 * Stand-in for the service framework's control context (see README.md): how a job is run. Jobs
 * here always run their exertions in order.
 */
package sorcer.core.context;

import sorcer.service.Strategy;

public class ControlContext extends ServiceContext<Object> {

	private Strategy.Access accessType = Strategy.Access.PUSH;
	private Strategy.Flow flowType = Strategy.Flow.SEQ;

	public ControlContext() {
		super("control", "control");
	}

	public void setAccessType(Strategy.Access accessType) {
		this.accessType = accessType;
	}

	public void setFlowType(Strategy.Flow flowType) {
		this.flowType = flowType;
	}
}
