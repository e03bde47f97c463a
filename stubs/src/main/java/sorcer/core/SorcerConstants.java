package sorcer.core;
public interface SorcerConstants {
  }
