package sorcer.vfe.filter;
public class ArrayFilter extends sorcer.vfe.Filter {
  public ArrayFilter(int a) {} }
