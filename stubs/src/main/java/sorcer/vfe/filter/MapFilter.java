/*
 * Stand-in for the service framework's map filter (see README.md): the value of a key.
 */
package sorcer.vfe.filter;

import java.util.Map;

import sorcer.vfe.Filter;

public class MapFilter extends Filter {

	private final Object key;

	public MapFilter(Object key) {
		this.key = key;
	}

	public Object filter(Object value) {
		return ((Map<?, ?>) value).get(key);
	}
}
