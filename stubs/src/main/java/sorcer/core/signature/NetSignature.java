/*
 * Stand-in for the service framework's signature (see README.md): the method selector and the
 * service interface; the provider name is kept but not matched.
 */
package sorcer.core.signature;

import sorcer.service.Signature;

public class NetSignature implements Signature {

	private final String selector;
	private final Class<?> serviceType;
	private final String providerName;

	public NetSignature(String selector, Class<?> serviceType, String providerName) {
		this.selector = selector;
		this.serviceType = serviceType;
		this.providerName = providerName;
	}

	public String getSelector() {
		return selector;
	}

	public Class<?> getServiceType() {
		return serviceType;
	}

	public String toString() {
		return serviceType.getSimpleName() + "." + selector + (providerName == null ? "" : " @ " + providerName);
	}
}
