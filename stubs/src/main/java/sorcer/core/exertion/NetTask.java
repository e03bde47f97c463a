/*
 * Stand-in for the service framework's task (see README.md): exerting it hands its context to the
 * first provider that java.util.ServiceLoader finds for the signature's interface and calls the
 * selector's method with it, in process.
 */
package sorcer.core.exertion;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.ServiceLoader;

import net.jini.core.transaction.Transaction;
import sorcer.core.signature.NetSignature;
import sorcer.service.Context;
import sorcer.service.Exertion;
import sorcer.service.ExertionException;
import sorcer.service.SignatureException;
import sorcer.service.Task;

public class NetTask extends Task {

	private final String description;
	private final NetSignature signature;
	private Context context;

	public NetTask(String name, NetSignature signature) throws SignatureException {
		this(name, name, signature);
	}

	public NetTask(String name, String description, NetSignature signature) throws SignatureException {
		super(name);
		if (signature == null || !signature.getServiceType().isInterface())
			throw new SignatureException();
		this.description = description;
		this.signature = signature;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Exertion exert(Transaction txn) throws ExertionException {
		Iterator<?> providers = ServiceLoader.load(signature.getServiceType()).iterator();
		if (!providers.hasNext())
			throw new ExertionException("no provider for " + signature, null);
		Object provider = providers.next();
		try {
			context = (Context) provider.getClass().getMethod(signature.getSelector(), Context.class)
					.invoke(provider, context);
		} catch (InvocationTargetException e) {
			throw new ExertionException(getName() + " failed: " + e.getCause().getMessage(), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new ExertionException(getName() + " failed: " + e, e);
		}
		return this;
	}

	public String toString() {
		return getName() + " [" + description + ", " + signature + "]";
	}
}
