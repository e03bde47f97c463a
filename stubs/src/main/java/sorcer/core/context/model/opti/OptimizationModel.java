/*
 * Stand-in for the service framework's optimization model (see README.md): a response model that
 * also keeps its objective and constraint vars.
 */
package sorcer.core.context.model.opti;

import sorcer.core.context.model.var.ResponseModel;

public class OptimizationModel extends ResponseModel {

	public OptimizationModel(String name) {
		super(name);
	}
}
