package sorcer.vfe.filter;
public class ObjectFieldFilter extends sorcer.vfe.Filter {
  public ObjectFieldFilter(String a) {} }
