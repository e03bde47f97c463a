package sorcer.core.context.model.var;
public class FidelityInfo implements java.io.Serializable {
  public FidelityInfo(String name, String evaluatorName) {}
  public FidelityInfo(String name, String evaluatorName, String gradientName, String filterName, String persisterName) {}
}
