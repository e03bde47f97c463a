package sorcer.vfe.util;
import java.util.*;
import sorcer.vfe.Var;
public class VarList extends ArrayList<Var> {
  public VarList() {} public VarList(int n) { super(n); }
  public List<Object> getValues() { return null; }
  public List<String> getNames() { return null; }
}
