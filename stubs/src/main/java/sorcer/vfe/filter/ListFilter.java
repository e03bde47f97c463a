/*
 * Stand-in for the service framework's list filter (see README.md): the element of a list at the
 * first index given.
 */
package sorcer.vfe.filter;

import java.util.List;

import sorcer.vfe.Filter;

public class ListFilter extends Filter {

	private final int[] indexes;

	public ListFilter(int[] indexes) {
		this.indexes = indexes;
	}

	public Object filter(Object value) {
		return ((List<?>) value).get(indexes[0]);
	}
}
