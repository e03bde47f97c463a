package sorcer.core.context.model.var;
public class ParametricModel extends VarModel {
  public static class Strategy implements java.io.Serializable {
  } }
