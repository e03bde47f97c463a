package sorcer.vfe;
public class VarException extends sorcer.service.EvaluationException {
  }
