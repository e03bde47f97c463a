package sorcer.vfe;
import sorcer.vfe.util.VarList;
public abstract class ServiceEvaluator implements java.io.Serializable {
  public void setName(String n) {}
  public void addArgs(VarList args) {}
  public void addArg(Var v) {}
  public VarList getArgs() { return null; }
  public VarList getProperDependents() { return null; }
}
