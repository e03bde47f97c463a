package engineering.provider.excel;

import java.io.IOException;
import java.rmi.Remote;

import sorcer.service.Context;

/**
 * The Excel service: evaluates a workbook for a strategy file and returns the context holding the
 * URL of the bulk data it writes.
 */
public interface ExcelRemoteInterface extends Remote {

	Context executeExcel(Context context) throws IOException;
}
