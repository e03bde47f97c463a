package sorcer.service;
public abstract class Task implements Exertion {
  public sorcer.vfe.ServiceEvaluator getEvaluator() { return null; }
}
