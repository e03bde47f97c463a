package sorcer.core.context.model.var;
import java.util.List;
import sorcer.service.*;
import sorcer.vfe.*;
import sorcer.vfe.util.VarList;
public class VarModel {

  public Var getVar(String name) throws ContextException { return null; }
  public Object getVarValue(String name) throws ContextException, java.rmi.RemoteException { return null; }
  public VarList getInputVars() throws ContextException { return null; }
  public VarList getLinkedVars() throws ContextException { return null; }
  public VarList getOutputVars() throws ContextException { return null; }
  public Var getOutputVar(String name) throws ContextException { return null; }
  public void setGradientEvaluators(String var, String evaluator, String gradient, List<ServiceEvaluator> evals) throws ContextException {}
  public sorcer.core.context.model.explore.ResponseContext evaluate(sorcer.core.context.model.explore.ResponseContext in) throws Exception { return null; }
}
