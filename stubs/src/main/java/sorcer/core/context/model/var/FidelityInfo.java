/*
 * Stand-in for the service framework's fidelity information (see README.md): an evaluation of a
 * var (its name, evaluator name, gradient and filter names), or a selection of one for a var by
 * evaluation name or filter name.
 */
package sorcer.core.context.model.var;

import java.io.Serializable;

public class FidelityInfo implements Serializable {

	private final String name;
	private String evaluationName;
	private String evaluatorName;
	private String gradientName;
	private String filterName;
	private String persisterName;

	/**
	 * Selects the evaluation of that name for the var named name.
	 */
	public FidelityInfo(String name, String evaluationName) {
		this.name = name;
		this.evaluationName = evaluationName;
	}

	public FidelityInfo(String name, String evaluatorName, String gradientName, String filterName,
			String persisterName) {
		this.name = name;
		this.evaluatorName = evaluatorName;
		this.gradientName = gradientName;
		this.filterName = filterName;
		this.persisterName = persisterName;
	}

	public String getName() {
		return name;
	}

	public String getEvaluationName() {
		return evaluationName;
	}

	public String getEvaluatorName() {
		return evaluatorName;
	}

	public String getGradientName() {
		return gradientName;
	}

	public String getFilterName() {
		return filterName;
	}

	public String toString() {
		return name + (evaluationName == null ? "" : " evaluation " + evaluationName)
				+ (evaluatorName == null ? "" : " evaluator " + evaluatorName)
				+ (filterName == null ? "" : " filter " + filterName);
	}
}
