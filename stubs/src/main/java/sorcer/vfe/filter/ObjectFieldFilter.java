/*
 * Stand-in for the service framework's field filter (see README.md): a field of an object, read
 * by reflection.
 */
package sorcer.vfe.filter;

import java.lang.reflect.Field;

import sorcer.service.ContextException;
import sorcer.vfe.Filter;

public class ObjectFieldFilter extends Filter {

	private final String field;

	public ObjectFieldFilter(String field) {
		this.field = field;
	}

	public Object filter(Object value) throws ContextException {
		try {
			Field f = value.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(value);
		} catch (ReflectiveOperationException e) {
			throw new ContextException(e);
		}
	}
}
