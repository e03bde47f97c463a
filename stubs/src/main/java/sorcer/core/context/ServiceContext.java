package sorcer.core.context;
import sorcer.service.*;
import java.util.List;
public class ServiceContext<T> implements Context<T> {
  protected ServiceContext() {}
  public ServiceContext(String name, String subject) {}
  public List<Object> getMarkedValues(String a) { return null; }
  public void map(String f, String t, Context c) {}
  public Object putValue(String path, Object value, String association) throws ContextException { return null; }
}
