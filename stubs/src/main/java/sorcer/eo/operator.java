/*
 * Stand-in for the service framework's exertion operators (see README.md).
 */
package sorcer.eo;

import sorcer.core.signature.NetSignature;
import sorcer.service.Signature;

public class operator {

	public static Signature sig(String selector, Class<?> type) {
		return new NetSignature(selector, type, null);
	}
}
