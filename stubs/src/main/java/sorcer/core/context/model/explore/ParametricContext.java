package sorcer.core.context.model.explore;
import sorcer.vfe.util.Table;
import sorcer.core.context.model.var.ParametricModel;
public class ParametricContext extends ResponseContext {
  public ParametricContext(Table t, ParametricModel.Strategy s) {}
  public java.net.URL getInURL() { return null; }
  public java.net.URL getOutURL() { return null; }
  public Table getOutTable() { return null; }
}
