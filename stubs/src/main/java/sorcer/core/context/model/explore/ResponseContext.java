/*
 * Stand-in for the service framework's response context (see README.md): what a model evaluates,
 * with the evaluations and filters selected for it.
 */
package sorcer.core.context.model.explore;

import java.io.Serializable;

import sorcer.core.context.model.var.FidelityInfo;

public class ResponseContext implements Serializable {

	private FidelityInfo[] selectEvaluations = new FidelityInfo[0];

	public void setSelectEvaluations(FidelityInfo[] selectEvaluations) {
		this.selectEvaluations = selectEvaluations;
	}

	public FidelityInfo[] getSelectEvaluations() {
		return selectEvaluations;
	}
}
