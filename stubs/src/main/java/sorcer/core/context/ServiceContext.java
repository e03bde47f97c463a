/*
 * Stand-in for the service framework's context (see README.md): an in-process map of paths to
 * values, each value tagged with a marker.
 */
package sorcer.core.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sorcer.service.Context;

public class ServiceContext<T> implements Context<T> {

	private final String name;
	private final String subject;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, String> markers = new HashMap<String, String>();
	private final List<Object[]> mappings = new ArrayList<Object[]>();

	public ServiceContext(String name, String subject) {
		this.name = name;
		this.subject = subject;
	}

	public String getName() {
		return name;
	}

	public Object getValue(String path) {
		return values.get(path);
	}

	public Object putValue(String path, Object value, String marker) {
		markers.put(path, marker);
		return values.put(path, value);
	}

	public List<Object> getMarkedValues(String marker) {
		List<Object> marked = new ArrayList<Object>();
		for (Map.Entry<String, Object> e : values.entrySet())
			if (marker != null && marker.equals(markers.get(e.getKey())))
				marked.add(e.getValue());
		return marked;
	}

	public void map(String fromPath, String toPath, Context toContext) {
		mappings.add(new Object[] { fromPath, toPath, toContext });
	}

	/**
	 * Copies the mapped values into their target contexts.
	 */
	public void updateMappings() {
		for (Object[] m : mappings) {
			Context to = (Context) m[2];
			String toPath = (String) m[1];
			to.putValue(toPath, values.get(m[0]), ((ServiceContext<?>) to).markers.get(toPath));
		}
	}

	public String toString() {
		return name + " (" + subject + "): " + values;
	}
}
