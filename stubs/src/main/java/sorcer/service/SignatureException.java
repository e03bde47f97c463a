package sorcer.service;
public class SignatureException extends Exception {
  }
