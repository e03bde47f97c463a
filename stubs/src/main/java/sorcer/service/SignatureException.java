/*
 * Stand-in for the service framework's exception (see README.md).
 */
package sorcer.service;

public class SignatureException extends Exception {
}
