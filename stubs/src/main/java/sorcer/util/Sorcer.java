package sorcer.util;
public class Sorcer {
  public static String getProperty(String key) { return null; }
  public static String getProperty(String key, String def) { return null; }
  public static String getActualName(String name) { return name; }
}
