package sorcer.service;
public class ContextException extends Exception {
  public ContextException() {} public ContextException(String m) { super(m); } public ContextException(Throwable t) { super(t); }
}
