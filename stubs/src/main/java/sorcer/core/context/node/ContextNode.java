/*
 * Stand-in for the service framework's context node (see README.md): named data, such as a URL;
 * nothing here reads it, so it is not kept.
 */
package sorcer.core.context.node;

import java.io.Serializable;

public class ContextNode implements Serializable {

	public ContextNode(String name, Object data) {
	}
}
