package sorcer.vfe.filter;
public class ListFilter extends sorcer.vfe.Filter {
  public ListFilter(int[] a) {} }
