/*
 * Stand-in for the service framework's var list (see README.md).
 */
package sorcer.vfe.util;

import java.util.ArrayList;
import java.util.List;

import sorcer.service.ContextException;
import sorcer.vfe.Var;

/**
 * Holds vars in order; getValues and getNames read each one in turn.
 */
public class VarList extends ArrayList<Var> {

	public VarList() {
	}

	public VarList(int capacity) {
		super(capacity);
	}

	public List<Object> getValues() throws ContextException {
		List<Object> values = new ArrayList<Object>();
		for (Var v : this)
			values.add(v.getValue());
		return values;
	}

	public List<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (Var v : this)
			names.add(v.getName());
		return names;
	}
}
