package sorcer.vfe.filter;
import java.net.URL;
public class BasicFileFilter extends PatternFilter {
  public BasicFileFilter(String name, URL url, PatternFilter.Pattern p) {}
  public BasicFileFilter(URL url, PatternFilter.Pattern p) {}
  public static class BasicPattern extends PatternFilter.FormattedPattern {
    public BasicPattern(String name, String source, String type, int line, int field, String delimiter) {}
  }
}
