package engineering.provider.astros;
public class InducedDrag implements java.io.Serializable {
  public InducedDrag(String name, Double[] yi) {}
  public InducedDrag(String name, Double[] yi, Double gamma, Double mach) {}
}
