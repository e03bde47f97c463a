/*
 * Stand-in for the service framework's response model (see README.md).
 */
package sorcer.core.context.model.var;

import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.util.VarList;

public class ResponseModel extends VarModel {

	public ResponseModel(String name) {
		super(name);
	}

	public VarList getInputVars(String... names) throws ContextException {
		VarList list = new VarList();
		for (String n : names)
			list.add(getVar(n));
		return list;
	}

	public Object getResponseValue(String var, String evaluation) throws ContextException, java.rmi.RemoteException {
		getVar(var).selectEvaluation(evaluation);
		return getVarValue(var);
	}

	public Object getResponseVarValue(String var) throws ContextException, java.rmi.RemoteException {
		return getVarValue(var);
	}

	/**
	 * The derivatives of the first gradient registered on the var.
	 */
	public double[] getTotalDerivativeGradient(String var, String gradient) throws ContextException {
		return gradient == null ? getVar(var).getPartialDerivatives() : getVar(var).getPartialDerivatives(gradient);
	}

	public void setResponseEvaluator(String var, ServiceEvaluator evaluator) throws ContextException {
		getVar(var).setEvaluator(evaluator);
	}

	/**
	 * Registers the gradient vars as constant derivatives of the var.
	 */
	public void setGradientVars(String var, String evaluation, String gradient, VarList vars)
			throws EvaluationException {
		try {
			java.util.List<ServiceEvaluator> evaluators = new java.util.ArrayList<ServiceEvaluator>();
			for (Var v : vars)
				evaluators.add(v.getEvaluator());
			getVar(var).setGradientEvaluators(gradient, evaluators);
		} catch (ContextException e) {
			throw new EvaluationException(e);
		}
	}
}
