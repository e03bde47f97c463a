package sorcer.util;
public class ObjectCloner {
  public static Object cloneAnnotatedWithNewIDs(Object o) throws Exception { return o; } }
