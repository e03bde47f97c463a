/*
 * Stand-in for the service framework's context filter (see README.md): walks
 * "job[J]/task[T]/data[C]//path" from the job filtered to the value at path of the context named C
 * of its task T; with a context name, the value at path of the exertion filtered.
 */
package sorcer.vfe.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sorcer.core.exertion.NetJob;
import sorcer.service.Context;
import sorcer.service.ContextException;
import sorcer.service.Exertion;
import sorcer.vfe.Filter;

public class ContextFilter extends Filter {

	private static final Pattern JOB_PATH = Pattern.compile("job\\[(.*)\\]/task\\[(.*)\\]/data\\[(.*)\\]//(.*)");

	private final String contextName;
	private final String path;

	public ContextFilter(String path) {
		this(null, path);
	}

	public ContextFilter(String contextName, String path) {
		this.contextName = contextName;
		this.path = path;
	}

	public Object filter(Object value) throws ContextException {
		Matcher m = JOB_PATH.matcher(path);
		if (!m.matches())
			return ((Exertion) value).getContext().getValue(path);
		NetJob job = (NetJob) value;
		Exertion task = job.getExertion(m.group(2));
		if (!job.getName().equals(m.group(1)) || task == null)
			throw new ContextException("no " + path + " in " + job.getName());
		Context data = task.getContext();
		if (!data.getName().equals(m.group(3)))
			throw new ContextException("no context " + m.group(3) + " in " + task.getName());
		return data.getValue(m.group(4));
	}
}
