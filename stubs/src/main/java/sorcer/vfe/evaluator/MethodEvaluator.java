package sorcer.vfe.evaluator;
import sorcer.vfe.*;
import sorcer.vfe.util.VarList;
public class MethodEvaluator extends ServiceEvaluator {
  public MethodEvaluator(String name, Object target, String selector) {}
  public void setVars(VarList v) {}
  public void setVars(Object[] v) {}
}
