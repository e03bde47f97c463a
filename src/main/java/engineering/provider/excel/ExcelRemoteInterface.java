package engineering.provider.excel;
public interface ExcelRemoteInterface extends java.rmi.Remote {
  }
