/*
 * Stand-in for the service framework's variable (see README.md). A var with a current evaluator
 * evaluates it and passes the result through its current filter (and writes it through its
 * persister); an input var with a current file filter or a file persister reads its value from the
 * file; otherwise it holds its own value. Evaluations of its realization are bound to an
 * evaluator and filter, the last one bound being current.
 */
package sorcer.vfe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sorcer.core.context.model.var.FidelityInfo;
import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.vfe.evaluator.FiniteDifferenceEvaluator;
import sorcer.vfe.filter.BasicFileFilter;
import sorcer.vfe.util.VarList;

public class Var<T> implements Serializable {

	private final String name;
	private Object value;
	private String kind = "input";
	private final List<FidelityInfo> realization = new ArrayList<FidelityInfo>();
	private final Map<String, Object[]> bindings = new LinkedHashMap<String, Object[]>();
	private ServiceEvaluator evaluator;
	private Filter filter;
	private Filter persister;
	private final List<Filter> filters = new ArrayList<Filter>();
	private BasicFileFilter fileFilter;
	private final Map<String, List<ServiceEvaluator>> gradients = new LinkedHashMap<String, List<ServiceEvaluator>>();

	public Var(String name, Object value, String kind) {
		this.name = name;
		this.value = value;
		this.kind = kind;
	}

	public Var(String name, Filter filter, ServiceEvaluator evaluator) {
		this(name, evaluator);
		this.filter = filter;
	}

	public Var(String name, ServiceEvaluator evaluator) {
		this(name, null, "output");
		this.evaluator = evaluator;
	}

	public String getName() {
		return name;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public List<FidelityInfo> getRealization() {
		return realization;
	}

	@SuppressWarnings("unchecked")
	public T getValue() throws ContextException {
		if (evaluator != null) {
			Object v = evaluator.evaluate();
			value = filter == null ? v : filter.filter(v);
			if (persister instanceof BasicFileFilter)
				((BasicFileFilter) persister).write(value);
		} else if (fileFilter != null) {
			value = fileFilter.filter(null);
		} else if (persister instanceof BasicFileFilter) {
			value = persister.filter(null);
		}
		return (T) value;
	}

	/**
	 * Sets the value, writing it through the persister and the current file filter.
	 */
	public void setValue(Object value) throws ContextException {
		this.value = value;
		if (persister instanceof BasicFileFilter)
			((BasicFileFilter) persister).write(value);
		if (fileFilter != null && fileFilter != persister)
			fileFilter.write(value);
	}

	public void setEvaluator(ServiceEvaluator evaluator) {
		this.evaluator = evaluator;
	}

	public ServiceEvaluator getEvaluator() {
		return evaluator;
	}

	/**
	 * The evaluator bound to the evaluation of that name.
	 */
	public ServiceEvaluator getEvaluator(String evaluationName) {
		Object[] b = bindings.get(evaluationName);
		return b == null ? null : (ServiceEvaluator) b[0];
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public void setPersister(Filter persister) {
		this.persister = persister;
	}

	/**
	 * The file filters added to this var.
	 */
	public List<Filter> getFilters() {
		return filters;
	}

	/**
	 * Adds a file filter and makes it current.
	 */
	public void addFileFilter(BasicFileFilter f) {
		filters.add(f);
		fileFilter = f;
	}

	/**
	 * Makes the file filter of that name current.
	 */
	public void selectFileFilter(String filterName) throws ContextException {
		for (Filter f : filters)
			if (filterName.equals(f.getName())) {
				fileFilter = (BasicFileFilter) f;
				return;
			}
		throw new ContextException("no filter " + filterName + " on " + name);
	}

	/**
	 * Binds the evaluator and filter to the evaluation whose evaluator name or name is key, and
	 * makes them current.
	 */
	public void bind(String key, ServiceEvaluator evaluator, Filter filter) {
		for (FidelityInfo fi : realization)
			if (key.equals(fi.getEvaluatorName()) || key.equals(fi.getName()))
				bindings.put(fi.getName(), new Object[] { evaluator, filter });
		this.evaluator = evaluator;
		this.filter = filter;
	}

	/**
	 * Makes the evaluation of that name current; with nothing bound to it the var has no evaluator.
	 */
	public void selectEvaluation(String evaluationName) {
		Object[] b = bindings.get(evaluationName);
		evaluator = b == null ? null : (ServiceEvaluator) b[0];
		filter = b == null ? null : (Filter) b[1];
	}

	public void addArgs(VarList args) {
		evaluator.addArgs(args);
	}

	public void setGradientEvaluators(String gradientName, List<ServiceEvaluator> evaluators) {
		gradients.put(gradientName, evaluators);
	}

	/**
	 * The derivative with respect to wrt from the first gradient that has an evaluator for it.
	 */
	public Object getPartialDerivative(String wrt) throws ContextException {
		for (String gradient : gradients.keySet())
			if (differentiator(gradient, wrt) != null)
				return getPartialDerivative(gradient, wrt);
		throw new EvaluationException("no derivative of " + name + " with respect to " + wrt);
	}

	public Object getPartialDerivative(String gradientName, String wrt) throws ContextException {
		ServiceEvaluator e = differentiator(gradientName, wrt);
		if (e == null)
			throw new EvaluationException("no derivative of " + name + " in " + gradientName + " with respect to " + wrt);
		return e.evaluate();
	}

	private ServiceEvaluator differentiator(String gradientName, String wrt) {
		for (ServiceEvaluator e : gradients.getOrDefault(gradientName, new ArrayList<ServiceEvaluator>()))
			if (e instanceof FiniteDifferenceEvaluator && ((FiniteDifferenceEvaluator) e).getWrt().contains(wrt))
				return e;
		return null;
	}

	public double[] getPartialDerivatives(String gradientName) throws ContextException {
		List<ServiceEvaluator> evaluators = gradients.get(gradientName);
		double[] d = new double[evaluators.size()];
		for (int i = 0; i < d.length; i++)
			d[i] = ((Number) evaluators.get(i).evaluate()).doubleValue();
		return d;
	}

	public double[] getPartialDerivatives() throws ContextException {
		return getPartialDerivatives(gradients.keySet().iterator().next());
	}

	public Object getTotalDerivative(String gradientName, Var wrt) throws ContextException {
		return getPartialDerivative(gradientName, wrt.getName());
	}

	public String toString() {
		return name + " = " + value;
	}
}
