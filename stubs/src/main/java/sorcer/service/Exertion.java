/*
 * Stand-in for the service framework's exertion (see README.md): a task or a job.
 */
package sorcer.service;

import java.io.Serializable;

public interface Exertion extends Serializable {

	String getName();
}
