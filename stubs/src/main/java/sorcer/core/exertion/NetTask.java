package sorcer.core.exertion;
import sorcer.service.*;
import sorcer.core.signature.NetSignature;
public class NetTask extends Task {
  public NetTask(String name, NetSignature s) throws SignatureException {}
  public NetTask(String name, String description, NetSignature s) throws SignatureException {}
  public void setContext(Context c) throws ContextException {}
  public Context getContext() throws ContextException { return null; }
  public Exertion exert(net.jini.core.transaction.Transaction txn) throws net.jini.core.transaction.TransactionException, ExertionException, java.rmi.RemoteException { return this; }
}
