package sorcer.core.signature;
public class NetSignature implements sorcer.service.Signature {
  public NetSignature(String selector, Class<?> serviceType, String providerName) {}
}
