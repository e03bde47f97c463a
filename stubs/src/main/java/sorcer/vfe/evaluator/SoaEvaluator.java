package sorcer.vfe.evaluator;
public class SoaEvaluator extends sorcer.vfe.ServiceEvaluator {
  }
