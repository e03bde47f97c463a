/*
 * Stand-in for the service framework's filter (see README.md): a value passes through the chained
 * filters left to right; subclasses each take one step.
 */
package sorcer.vfe;

import java.io.Serializable;

import sorcer.service.ContextException;

public class Filter implements Serializable {

	private final String name;
	private final Filter[] filters;

	public Filter(Filter... filters) {
		this(null, filters);
	}

	public Filter(String name, Filter... filters) {
		this.name = name;
		this.filters = filters;
	}

	public String getName() {
		return name;
	}

	public Object filter(Object value) throws ContextException {
		for (Filter f : filters)
			value = f.filter(value);
		return value;
	}
}
