package sorcer.service;
public interface Exertion extends java.io.Serializable {
  }
