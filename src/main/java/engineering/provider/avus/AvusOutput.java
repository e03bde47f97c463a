package engineering.provider.avus;
  public class AvusOutput implements java.io.Serializable {
  java.util.List<Double> windAxisLpus;
  public AvusOutput(java.io.File f) throws java.io.IOException {} public Object getWindAxisLift() { return null; } }
