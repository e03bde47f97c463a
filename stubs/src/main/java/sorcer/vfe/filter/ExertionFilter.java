/*
 * Stand-in for the service framework's exertion filter (see README.md): the value at a path of
 * the context of the exertion of that name (the exertion filtered, or a task of the job filtered).
 */
package sorcer.vfe.filter;

import sorcer.core.exertion.NetJob;
import sorcer.service.ContextException;
import sorcer.service.Exertion;
import sorcer.vfe.Filter;

public class ExertionFilter extends Filter {

	private final String exertionName;
	private final String path;

	public ExertionFilter(String exertionName, String path) {
		this.exertionName = exertionName;
		this.path = path;
	}

	public Object filter(Object value) throws ContextException {
		Exertion exertion = value instanceof NetJob ? ((NetJob) value).getExertion(exertionName) : (Exertion) value;
		if (exertion == null || !exertion.getName().equals(exertionName))
			throw new ContextException("no exertion " + exertionName + " in " + value);
		return exertion.getContext().getValue(path);
	}
}
