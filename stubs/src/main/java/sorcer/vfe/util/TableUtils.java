package sorcer.vfe.util;
public class TableUtils {
  public static void writeXYPlotToFile(Table t, String xColumn, String[] yColumns, String title, java.io.File f) throws java.io.IOException {}
}
