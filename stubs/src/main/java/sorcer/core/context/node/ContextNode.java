/*
 * Stand-in for the service framework's context node (see README.md): named data, such as a URL.
 */
package sorcer.core.context.node;

import java.io.Serializable;

public class ContextNode implements Serializable {

	private final String name;
	private final Object data;

	public ContextNode(String name, Object data) {
		this.name = name;
		this.data = data;
	}

	public String toString() {
		return name + ": " + data;
	}
}
