package sorcer.vfe.evaluator;
import sorcer.vfe.*;
public class JepEvaluator extends ServiceEvaluator {
  public JepEvaluator(String name, String expression) {} }
