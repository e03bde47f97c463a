package sorcer.core.context.model.explore;
public class ResponseContext extends sorcer.core.context.ServiceContext<Object> {
  protected ResponseContext() {  }
  public void setSelectEvaluations(sorcer.core.context.model.var.FidelityInfo[] f) {}
}
