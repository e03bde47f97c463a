package engineering.provider.astros;
  public class AstrosFlutterOutput implements java.io.Serializable {
  public AstrosFlutterOutput() {}
  java.util.Map<Integer, java.util.Map<Double, Double>> modenumVelDamp;
  public String describe() { return null; } }
