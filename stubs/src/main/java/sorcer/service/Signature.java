/*
 * Stand-in for the service framework's signature (see README.md).
 */
package sorcer.service;

import java.io.Serializable;

public interface Signature extends Serializable {
}
