package sorcer.eo;
public class operator {
  public static sorcer.service.Signature sig(String selector, Class<?> type) { return null; } }
