package sorcer.core.context.model.explore;
public class ResponseContext {

  public void setSelectEvaluations(sorcer.core.context.model.var.FidelityInfo[] f) {}
}
