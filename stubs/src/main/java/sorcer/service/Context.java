package sorcer.service;
import java.util.List;
public interface Context<T> extends java.io.Serializable {
  public List<Object> getMarkedValues(String association) throws ContextException;
  public void map(String fromPath, String toPath, Context toContext) throws ContextException;
}
