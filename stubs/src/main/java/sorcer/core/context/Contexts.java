package sorcer.core.context;
import sorcer.service.*;
public class Contexts {
  public static Object putInValue(Context c, String path, Object v, String association) throws ContextException { return null; }
  public static Object putOutValue(Context c, String path, Object v, String association) throws ContextException { return null; }
  public static boolean hasMarkedValue(Context c, String association) throws ContextException { return false; }
  public static Object[] getMarkedValues(Context c, String association) throws ContextException { return null; }
}
