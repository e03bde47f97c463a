package sorcer.vfe.filter;
public class PatternFilter extends sorcer.vfe.Filter {
  public static class Pattern implements java.io.Serializable {
  }
  public static class FormattedPattern extends Pattern {
  public void setFormatSpecifier(String f) {} }
}
