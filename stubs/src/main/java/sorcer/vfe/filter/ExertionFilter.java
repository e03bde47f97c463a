package sorcer.vfe.filter;
public class ExertionFilter extends sorcer.vfe.Filter {
  public ExertionFilter(String exertionName, String path) {} }
