package sorcer.core.exertion;
import sorcer.service.*;
public class NetJob implements Exertion {
  public NetJob(String name) {}
  public Exertion addExertion(Exertion e) throws ContextException { return e; }
  public Context getControlContext() { return null; }
  public sorcer.vfe.ServiceEvaluator getEvaluator() { return null; }
}
