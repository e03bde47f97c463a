/*
 * Stand-in for the service framework's exertion (see README.md): a task or a job.
 */
package sorcer.service;

import java.io.Serializable;

import net.jini.core.transaction.Transaction;

public interface Exertion extends Serializable {

	String getName();

	Context getContext();

	Exertion exert(Transaction txn) throws ExertionException;
}
