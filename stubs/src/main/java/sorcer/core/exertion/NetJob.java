package sorcer.core.exertion;
import sorcer.service.*;
public class NetJob implements Exertion {
  public String getName() { return null; }
  public NetJob(String name) {}
  public Exertion addExertion(Exertion e) throws ContextException { return e; }
  public sorcer.core.context.ControlContext getControlContext() { return null; }
  public sorcer.vfe.ServiceEvaluator getEvaluator() { return null; }
}
