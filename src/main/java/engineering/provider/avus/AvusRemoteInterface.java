package engineering.provider.avus;
public interface AvusRemoteInterface extends java.rmi.Remote {
  }
