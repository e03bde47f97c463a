package sorcer.vfe.filter;
public class ContextFilter extends sorcer.vfe.Filter {
  public ContextFilter(String path) {} public ContextFilter(String name, String path) {} }
