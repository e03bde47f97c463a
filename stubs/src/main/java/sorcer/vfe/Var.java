package sorcer.vfe;
import java.util.List;
import sorcer.service.*;
import sorcer.vfe.util.VarList;
public class Var<T> implements java.io.Serializable {
  public Var(String name, Filter f, ServiceEvaluator e) {}
  public Var(String name, ServiceEvaluator e) {}
  public void setPersister(Filter p) {}
  public void setEvaluator(ServiceEvaluator e) {}
  public void setFilter(Filter f) {}
  public ServiceEvaluator getEvaluator() { return null; }
  public ServiceEvaluator getEvaluator(String name) { return null; }
  public Object getRealization() { return null; }
  public List<Filter> getFilters() { return null; }
  public String getName() { return null; }
  public T getValue() throws ContextException { return null; }
  public void addArgs(VarList args) {}
  public Object getTotalDerivative(String gradientName, Var wrt) throws ContextException { return null; }
  public double[] getPartialDerivatives(String wrt) throws ContextException { return null; }
  public double[] getPartialDerivatives() throws ContextException { return null; }
  public Object getPartialDerivative(String wrt) throws ContextException { return null; }
  public Object getPartialDerivative(String gradientName, String wrt) throws ContextException { return null; }
}
