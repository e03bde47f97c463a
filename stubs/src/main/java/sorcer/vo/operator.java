/*
 * Stand-in for the service framework's var-oriented operators (see README.md): they build vars,
 * models, evaluations and parametric tables, and bind evaluators and filters to vars.
 */
package sorcer.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sorcer.co.operator.Loop;
import sorcer.core.context.model.explore.ParametricContext;
import sorcer.core.context.model.opti.OptimizationModel;
import sorcer.core.context.model.var.FidelityInfo;
import sorcer.core.context.model.var.ParametricModel;
import sorcer.core.context.model.var.ResponseModel;
import sorcer.core.context.model.var.VarModel;
import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.service.Signature;
import sorcer.vfe.Filter;
import sorcer.vfe.Modeling;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.VarInfo;
import sorcer.vfe.evaluator.JepEvaluator;
import sorcer.vfe.evaluator.SoaEvaluator;
import sorcer.vfe.filter.BasicFileFilter;
import sorcer.vfe.util.Table;
import sorcer.vfe.util.VarList;

/**
 * Builds var models from loose Serializable items: each model factory takes its name from the
 * first item, which is a String or a String array whose first element is used, then adds every Var
 * and every member of each VarList among the items. The input, objective and constraint builders
 * set the kind on each var itself and return the vars in a new VarList. A Realization holds
 * FidelityInfo evaluations, and outputVar copies them into a new output var. The Loop overloads
 * repeat this for each value from getFrom to getTo inclusive. The model-taking var overloads look
 * vars up by name, bind them, and add each argument var to the evaluator.
 */
public class operator {

	public static class Realization implements Serializable {
		private final List<FidelityInfo> evaluations;

		Realization(List<FidelityInfo> evaluations) {
			this.evaluations = evaluations;
		}
	}

	public static class Differentiation implements Serializable {
		private final String gradient;

		Differentiation(String gradient) {
			this.gradient = gradient;
		}
	}

	public static class Wrt implements Serializable {
		private final List<String> names;

		Wrt(List<String> names) {
			this.names = names;
		}
	}

	public static class Gradient implements Serializable {
		private final String name;

		Gradient(String name) {
			this.name = name;
		}
	}

	public static class Args implements Serializable {
		private final List<String> names = new ArrayList<String>();
	}

	public static class Queue implements Serializable {
	}

	public static class Pool implements Serializable {
	}

	public static class InTable implements Serializable {
		private final String url;
		private final String separator;

		InTable(String url, String separator) {
			this.url = url;
			this.separator = separator;
		}
	}

	public static class OutTable extends InTable {
		OutTable(String url, String separator) {
			super(url, separator);
		}
	}

	public static ParametricModel parametricModel(Serializable... items) throws EvaluationException {
		return (ParametricModel) fill(new ParametricModel(name(items)), items);
	}

	public static ResponseModel responseModel(Serializable... items) throws EvaluationException {
		return (ResponseModel) fill(new ResponseModel(name(items)), items);
	}

	public static OptimizationModel optimizationModel(Serializable... items) throws EvaluationException {
		return (OptimizationModel) fill(new OptimizationModel(name(items)), items);
	}

	private static String name(Serializable[] items) {
		return items[0] instanceof String ? (String) items[0] : ((String[]) items[0])[0];
	}

	private static VarModel fill(VarModel model, Serializable[] items) {
		for (Serializable item : items)
			if (item instanceof VarList)
				for (Var v : (VarList) item)
					model.add(v);
			else if (item instanceof Var)
				model.add((Var) item);
		return model;
	}

	private static VarList kind(String kind, List<Var> vars) {
		VarList list = new VarList();
		for (Var v : vars) {
			v.setKind(kind);
			list.add(v);
		}
		return list;
	}

	public static VarList inputVars(Var... vars) {
		return kind("input", Arrays.asList(vars));
	}

	public static VarList inputVars(VarList vars) {
		return kind("input", vars);
	}

	public static VarList linkedVars(List<String> names) {
		VarList list = new VarList();
		for (String n : names)
			list.add(new Var(n, null, "linked"));
		return list;
	}

	public static Var outputVar(String name, Realization realization) {
		Var v = new Var(name, null, "output");
		v.getRealization().addAll(realization.evaluations);
		return v;
	}

	public static Var outputVar(VarModel model, String name) throws ContextException {
		return model.getOutputVar(name);
	}

	/**
	 * One output per loop value, the value standing for the loop variable in every name.
	 */
	public static VarList outputVars(Loop loop, String template, Realization realization) {
		VarList list = new VarList();
		for (int i = loop.getFrom(); i <= loop.getTo(); i++) {
			List<FidelityInfo> evaluations = new ArrayList<FidelityInfo>();
			for (FidelityInfo fi : realization.evaluations)
				evaluations.add(new FidelityInfo(loop.expand(fi.getName(), i), loop.expand(fi.getEvaluatorName(), i),
						loop.expand(fi.getGradientName(), i), loop.expand(fi.getFilterName(), i), null));
			list.add(outputVar(loop.expand(template, i), new Realization(evaluations)));
		}
		return list;
	}

	public static VarList objectiveVars(Var... vars) {
		return kind("objective", Arrays.asList(vars));
	}

	public static VarList constraintVars(Var... vars) {
		return kind("constraint", Arrays.asList(vars));
	}

	public static Realization realization(FidelityInfo... evaluations) {
		return new Realization(Arrays.asList(evaluations));
	}

	public static FidelityInfo evaluation(String name, String evaluatorName) {
		return new FidelityInfo(name, evaluatorName, null, null, null);
	}

	public static FidelityInfo evaluation(String name, String evaluatorName, Differentiation d) {
		return new FidelityInfo(name, evaluatorName, d.gradient, null, null);
	}

	public static FidelityInfo evaluation(String name, String evaluatorName, String filterName, Differentiation d) {
		return new FidelityInfo(name, evaluatorName, d.gradient, filterName, null);
	}

	public static Differentiation differentiation(Serializable... items) {
		String gradient = null;
		for (Serializable item : items)
			if (item instanceof Gradient)
				gradient = ((Gradient) item).name;
		return new Differentiation(gradient);
	}

	public static Wrt wrt(List<String> names, String... more) {
		List<String> all = new ArrayList<String>(names);
		all.addAll(Arrays.asList(more));
		return new Wrt(all);
	}

	public static Wrt wrt(String... names) {
		return new Wrt(Arrays.asList(names));
	}

	public static Gradient gradient(String name) {
		return new Gradient(name);
	}

	public static Var var(String name, double value, double min, double max) {
		return new Var(name, value, "input");
	}

	/**
	 * An objective: the output named outputName, to be minimized.
	 */
	public static Var var(String name, String outputName, VarInfo.Target target) {
		return new Var(name, outputName + " " + target, "objective");
	}

	/**
	 * A constraint on the output named outputName.
	 */
	public static Var var(String name, String outputName, VarInfo.Relation relation, double limit) {
		return new Var(name, outputName + " " + relation + " " + limit, "constraint");
	}

	public static Var var(VarModel model, String name, String evaluationName, ServiceEvaluator evaluator, Args args)
			throws ContextException {
		return var(model, name, evaluationName, evaluator, null, args);
	}

	/**
	 * Binds the evaluator and filter to the var's evaluation of that name, with the argument vars.
	 */
	public static Var var(VarModel model, String name, String evaluationName, ServiceEvaluator evaluator,
			Filter filter, Args args) throws ContextException {
		Var v = model.getVar(name);
		v.bind(evaluationName, evaluator, filter);
		for (String n : args.names)
			evaluator.addArg(model.getVar(n));
		return v;
	}

	public static VarList vars(Loop loop, String template, double value, double min, double max) {
		VarList list = new VarList();
		for (int i = loop.getFrom(); i <= loop.getTo(); i++)
			list.add(var(loop.expand(template, i), value, min, max));
		return list;
	}

	/**
	 * Binds the evaluator and the i-th filter to the evaluation of the i-th named var whose
	 * evaluator name is the evaluator's, with the argument vars.
	 */
	public static VarList vars(VarModel model, List<String> names, ServiceEvaluator evaluator, List<Filter> filters,
			Args args) throws ContextException {
		VarList list = new VarList();
		for (int i = 0; i < names.size(); i++)
			list.add(var(model, names.get(i), evaluator.getName(), evaluator, filters.get(i), args));
		return list;
	}

	public static VarList vars(List<String> names, ServiceEvaluator evaluator, List<Filter> filters) {
		VarList list = new VarList();
		for (int i = 0; i < names.size(); i++)
			list.add(new Var(names.get(i), filters.get(i), evaluator));
		return list;
	}

	/**
	 * Adds the i-th file filter to the i-th named var, current.
	 */
	public static VarList vars(VarModel model, String[] names, Filter[] filters) throws EvaluationException {
		VarList list = new VarList();
		try {
			for (int i = 0; i < names.length; i++) {
				list.add(model.getVar(names[i]));
				list.get(i).addFileFilter((BasicFileFilter) filters[i]);
			}
		} catch (ContextException e) {
			throw new EvaluationException(e);
		}
		return list;
	}

	public static VarList vars(VarModel model, List<String> names, Map<String, Filter> filters)
			throws EvaluationException {
		Filter[] array = new Filter[names.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = filters.get(names.get(i));
		return vars(model, names.toArray(new String[0]), array);
	}

	@SafeVarargs
	public static Args args(List<String>... lists) {
		Args args = new Args();
		for (List<String> l : lists)
			args.names.addAll(l);
		return args;
	}

	public static SoaEvaluator soaEvaluator(double[] x0, double f0, double[] grad) {
		return new SoaEvaluator(null, x0, f0, grad);
	}

	public static SoaEvaluator soaEvaluator(String name, double[] x0, double f0, double[] grad) {
		return new SoaEvaluator(name, x0, f0, grad);
	}

	public static ServiceEvaluator evaluator(String name, String expression) {
		return new JepEvaluator(name, expression);
	}

	public static ServiceEvaluator expression(String expression, VarList args) {
		JepEvaluator e = new JepEvaluator(expression, expression);
		if (args != null)
			e.addArgs(args);
		return e;
	}

	public static Table table(InTable in, OutTable out) {
		InTable response = out;
		return new ParametricContext.ParametricTable(in.url, in.separator, response.url, response.separator);
	}

	public static InTable parametricTable(String url, String separator) {
		return new InTable(url, separator);
	}

	public static OutTable responseTable(String url, String separator) {
		return new OutTable(url, separator);
	}

	public static ParametricModel.Strategy par(Signature signature, Queue queue, Pool pool) {
		return new ParametricModel.Strategy(signature, queue, pool);
	}

	public static ParametricModel.Strategy seq(Signature signature, Queue queue, Modeling.ParType type) {
		return new ParametricModel.Strategy(signature, queue, type);
	}

	public static Queue queue(int size) {
		return new Queue();
	}

	public static Pool pool(Modeling.ParType type, int size, float factor) {
		return new Pool();
	}
}
