package sorcer.vfe.evaluator;
import sorcer.vfe.*;
public class FiniteDifferenceEvaluator extends ServiceEvaluator {
  public FiniteDifferenceEvaluator(String name, Var v, double step, String[] wrt) {} }
