package engineering.plotting;
import engineering.core.EngineeringConstants.*;
  public class PlotQuery implements java.io.Serializable {
  public PlotQuery(String a, String b, String c, String dataName, String units, PlotType t, PlotShape s, String scale, PlotEntityType et, PlotDataType dt, String x, String y, String view) {}
}
