package sorcer.util;
public class GenericUtil {
  public static String getEnvVar(String name) { return null; }
  public static void copyFile(java.io.File from, java.io.File to) throws java.io.IOException {}
}
