package sorcer.util;
public class Log {
  public static java.util.logging.Logger getTestLog() { return null; } }
