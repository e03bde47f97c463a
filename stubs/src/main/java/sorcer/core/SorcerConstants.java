/*
 * Stand-in for the service framework's constants (see README.md); none is used.
 */
package sorcer.core;

public interface SorcerConstants {
}
