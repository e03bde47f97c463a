package sorcer.service;
public class ExertionException extends Exception {
  }
