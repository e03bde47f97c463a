package sorcer.core.context.model.var;
import sorcer.service.*;
import sorcer.vfe.*;
import sorcer.vfe.util.VarList;
public class ResponseModel extends VarModel {
  public VarList getInputVars(String... names) throws ContextException { return null; }
  public Object getResponseValue(String var, String evaluation) throws ContextException, java.rmi.RemoteException { return null; }
  public double[] getTotalDerivativeGradient(String var, String gradient) throws ContextException, java.rmi.RemoteException { return null; }
  public Object getResponseVarValue(String var) throws ContextException, java.rmi.RemoteException { return null; }
  public void setResponseEvaluator(String var, ServiceEvaluator e) throws ContextException {}
  public void setGradientVars(String var, String evaluation, String gradient, VarList vars) throws EvaluationException {}
}
