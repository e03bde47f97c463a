package sorcer.core.context.node;
public class ContextNode implements java.io.Serializable {
  public ContextNode(String name, Object data) {} }
