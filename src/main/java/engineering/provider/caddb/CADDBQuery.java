package engineering.provider.caddb;
import java.util.List;
import sorcer.vfe.util.Table;
public class CADDBQuery implements java.io.Serializable {
  private Table queryResultTable;
  public CADDBQuery(String entity, List<String> projection, String description) {}
  public CADDBQuery(String entity, List<String> projection, String attr, String op, String value, String type) {}
  public void recond(String attr, String op, String value, String type) {}
  public void resetc(String conj, String attr, String op, String value, String type) {}
  public void resetc(String conj, String attr, String op, String[] value, String type) {}
  public void resetc(String conj, String attr, String op, Double[] value, String type) {}
  public void resetc(String conj, String attr, String op, Enum<?> value, String type) {}
  public String getEntityName() { return null; }
  public static CADDBQuery[] getCADDBQforEntity(CADDBQuery[] qs, String entity) { return null; }
  public Table getQueryResultTable() { return queryResultTable; }
  public void setSort(String name, List<String> types, List<String> attrs) {}
  public void setRowIdentifiersAttrName(String a) {}
  public void setPlotQuery(engineering.plotting.PlotQuery q) {}
  public void setPlot(String[] attrs, engineering.core.EngineeringConstants.PlotDataFormat f, CADDBConstants.PlotOnGeometry g, boolean b) {}
  public List<String> getResetcAttName() { return null; }
  public int[] getCondintValues() { return null; }
  public Object getPlotURLs() { return null; }
  public String getSortTypeAsSingleString() { return null; }
}
