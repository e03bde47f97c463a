package engineering.provider.astros;
public interface AstrosRemoteInterface extends java.rmi.Remote {
  }
