package sorcer.vfe.filter;
import sorcer.vfe.util.Table;
public class ObjectTableFilter extends sorcer.vfe.Filter {
  public ObjectTableFilter(int column, String rowName) {}
  public ObjectTableFilter(Table t, int row, int column) {}
  public Object getValue() { return null; }
}
