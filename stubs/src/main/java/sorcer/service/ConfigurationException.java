package sorcer.service;
public class ConfigurationException extends Exception {
  }
