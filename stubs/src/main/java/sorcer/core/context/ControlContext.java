package sorcer.core.context;
import sorcer.service.Strategy;
public class ControlContext {
  public ControlContext() {  }
  public void setAccessType(Strategy.Access a) {}
  public void setFlowType(Strategy.Flow f) {}
}
