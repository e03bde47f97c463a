/*
 * Stand-in for the service framework's context (see README.md): values under paths, each tagged
 * with a marker.
 */
package sorcer.service;

import java.io.Serializable;
import java.util.List;

public interface Context<T> extends Serializable {

	String getName();

	Object getValue(String path);

	Object putValue(String path, Object value, String marker);

	List<Object> getMarkedValues(String marker);

	/**
	 * After the exertion holding this context runs, the value at fromPath is copied into toContext
	 * at toPath.
	 */
	void map(String fromPath, String toPath, Context toContext);
}
