package sorcer.core.context;
import sorcer.service.Strategy;
public class ControlContext extends ServiceContext<Object> {
  public ControlContext() {  }
  public void setAccessType(Strategy.Access a) {}
  public void setFlowType(Strategy.Flow f) {}
}
