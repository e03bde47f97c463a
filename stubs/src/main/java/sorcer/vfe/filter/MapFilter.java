package sorcer.vfe.filter;
public class MapFilter extends sorcer.vfe.Filter {
  public MapFilter(Object a) {} }
