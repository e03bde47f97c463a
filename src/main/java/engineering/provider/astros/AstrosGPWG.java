package engineering.provider.astros;
public class AstrosGPWG implements java.io.Serializable {
  public AstrosGPWG() {}
  double mx; }
