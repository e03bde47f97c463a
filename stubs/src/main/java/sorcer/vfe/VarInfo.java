/*
 * Stand-in for the service framework's var information (see README.md): objective targets and
 * constraint relations.
 */
package sorcer.vfe;

import java.io.Serializable;

public class VarInfo implements Serializable {

	public enum Target { min }

	public enum Relation { eq, lt }
}
