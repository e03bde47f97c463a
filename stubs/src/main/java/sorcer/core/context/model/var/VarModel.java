/*
 * Stand-in for the service framework's var model (see README.md): named input, linked, output,
 * objective and constraint vars. Evaluating a parametric context sets the inputs of each point of
 * its input table in turn and evaluates every output that has an evaluator under the selection.
 */
package sorcer.core.context.model.var;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sorcer.core.context.model.explore.ParametricContext;
import sorcer.core.context.model.explore.ResponseContext;
import sorcer.service.ContextException;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.util.Table;
import sorcer.vfe.util.VarList;

public class VarModel implements Serializable {

	private final String name;
	private final Map<String, Var> vars = new LinkedHashMap<String, Var>();

	public VarModel(String name) {
		this.name = name;
	}

	public void add(Var v) {
		vars.put(v.getName(), v);
	}

	public Var getVar(String name) throws ContextException {
		Var v = vars.get(name);
		if (v == null)
			throw new ContextException("no var " + name + " in model " + this.name);
		return v;
	}

	public Object getVarValue(String name) throws ContextException, RemoteException {
		return getVar(name).getValue();
	}

	protected VarList getVars(String kind) {
		VarList list = new VarList();
		for (Var v : vars.values())
			if (v.getKind().equals(kind))
				list.add(v);
		return list;
	}

	public VarList getInputVars() {
		return getVars("input");
	}

	public VarList getLinkedVars() {
		return getVars("linked");
	}

	public VarList getOutputVars() {
		return getVars("output");
	}

	public Var getOutputVar(String name) throws ContextException {
		return getVar(name);
	}

	public void setGradientEvaluators(String var, String evaluatorName, String gradientName,
			List<ServiceEvaluator> evaluators) throws ContextException {
		getVar(var).setGradientEvaluators(gradientName, evaluators);
	}

	/**
	 * Applies the selections: an evaluation of an output by name, a file filter of an input by name.
	 */
	public void select(FidelityInfo[] selections) throws ContextException {
		for (FidelityInfo fi : selections) {
			if (fi.getEvaluationName() != null)
				getVar(fi.getName()).selectEvaluation(fi.getEvaluationName());
			if (fi.getFilterName() != null)
				getVar(fi.getName()).selectFileFilter(fi.getFilterName());
		}
	}

	/**
	 * The response table (the inputs, then the evaluated outputs) is written to the context's out
	 * URL and kept as its out table.
	 */
	public ResponseContext evaluate(ResponseContext in) throws Exception {
		ParametricContext pc = (ParametricContext) in;
		select(pc.getSelectEvaluations());
		List<String> lines = new ArrayList<String>();
		try (InputStream stream = pc.getInURL().openStream()) {
			for (String line : new String(stream.readAllBytes()).split("\n"))
				if (!line.trim().isEmpty())
					lines.add(line);
		}
		String separator = pc.getTable().getInSeparator();
		List<String> inputs = new ArrayList<String>();
		for (String column : lines.get(0).split(separator))
			inputs.add(column.trim());
		VarList outputs = new VarList();
		for (Var v : getOutputVars())
			if (v.getEvaluator() != null)
				outputs.add(v);
		List<String> columns = new ArrayList<String>(inputs);
		columns.addAll(outputs.getNames());
		Table out = new Table(columns);
		for (String line : lines.subList(1, lines.size())) {
			List<Object> row = new ArrayList<Object>();
			for (String cell : Arrays.asList(line.split(separator))) {
				Double value = Double.valueOf(cell.trim());
				getVar(inputs.get(row.size())).setValue(value);
				row.add(value);
			}
			row.addAll(outputs.getValues());
			out.addRow(row.toArray());
		}
		out.setOutDelimiter(pc.getTable().getOutSeparator());
		out.writeToFile(new File(pc.getOutURL().toURI()));
		pc.setOutTable(out);
		return pc;
	}

	public String toString() {
		return name + " " + vars.keySet();
	}
}
