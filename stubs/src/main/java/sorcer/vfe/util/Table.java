package sorcer.vfe.util;
import java.util.List;
public class Table implements java.io.Serializable {
  public Object getValueAt(int row, int column) { return null; }
  public Object getValue(int row, String columnName) { return null; }
  public int getRowCount() { return 0; }
  public String describe() { return null; }
  public void setColumnIdentifiers(List<String> ids) {}
  public List getColumn(String name) { return null; }
  public void addColumn(String name, List values) {}
  public void setOutDelimiter(String d) {}
  public void writeToFile(java.io.File f) throws java.io.IOException {}
}
