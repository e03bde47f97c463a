package sorcer.service;
public interface Signature extends java.io.Serializable {
  }
