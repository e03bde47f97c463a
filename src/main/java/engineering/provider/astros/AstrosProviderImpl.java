package engineering.provider.astros;
import java.io.File; import sorcer.vfe.util.Table;
public class AstrosProviderImpl {
  public static void writeVectorNodeDataOnStructure(File f, Table t, boolean append, String name) throws Exception {}
  public static void fillMissingGridData(Table t, Table grids) throws Exception {}
}
