package sorcer.vfe;
public class Filter implements java.io.Serializable {
  protected Filter() {}
  public Filter(Filter... filters) {}
  public Filter(String name, Filter... filters) {}
}
