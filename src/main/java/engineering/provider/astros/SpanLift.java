package engineering.provider.astros;
  public class SpanLift implements java.io.Serializable {
  public SpanLift() {}
  java.util.List<Double> stripLAppliedL;
  public Double getRigidTotalLift() { return null; } public Double getFlexibleTotalLift() { return null; } public Double getAppliedTotalLift() { return null; }
  public String describe() { return null; }
}
