package sorcer.co;
import java.util.*;
public class operator {
  public static class Loop implements java.io.Serializable {
  }
  public static Loop loop(String var, int from, int to) { return null; }
  public static List<String> names(Loop loop, String template) { return null; }
  @SafeVarargs public static <T> List<T> list(T... items) { return null; }
  @SafeVarargs public static <T> T[] array(T... items) { return items; }
  public static <K, V> Map<K, V> map() { return null; }
}
