/*
 * Stand-in for the service framework's array filter (see README.md): element i of an array or
 * list.
 */
package sorcer.vfe.filter;

import java.lang.reflect.Array;
import java.util.List;

import sorcer.vfe.Filter;

public class ArrayFilter extends Filter {

	private final int index;

	public ArrayFilter(int index) {
		this.index = index;
	}

	public Object filter(Object value) {
		return value instanceof List ? ((List<?>) value).get(index) : Array.get(value, index);
	}
}
