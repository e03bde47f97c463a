package sorcer.core.requestor;
import java.io.File;
import java.util.Properties;
public abstract class SorcerRequestor {
  protected Properties props;
  public SorcerRequestor() {}
  protected abstract void run(String... args) throws Exception;
  public void loadProperties(String filename) throws sorcer.service.ConfigurationException {}
  public String getProperty(String key) { return null; }
  public String getProperty(String key, String defaultValue) { return null; }
  public String getWebsterUrl() { return null; }
  public File getScratchDir() { return null; }
}
