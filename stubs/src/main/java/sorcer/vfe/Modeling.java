/*
 * Stand-in for the service framework's modeling constants (see README.md).
 */
package sorcer.vfe;

public interface Modeling {

	enum ParType { THREAD }
}
