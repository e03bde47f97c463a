/*
 * Stand-in for the service framework's strategy constants (see README.md).
 */
package sorcer.service;

public interface Strategy {

	enum Access { PUSH }

	enum Flow { SEQ }
}
