package sorcer.service;
public class EvaluationException extends ContextException {
  public EvaluationException() {} public EvaluationException(String m) { super(m); } public EvaluationException(Throwable t) { super(t); }
}
