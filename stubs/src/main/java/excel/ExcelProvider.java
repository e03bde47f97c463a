/*
 * Stand-in for the Excel service, which runs a workbook on another machine (see README.md): it
 * evaluates nothing, but writes a bulk-data file that records the strategy file's lines and puts
 * its URL at out/value/PARAMGRIDS.
 */
package excel;

import engineering.provider.excel.ExcelRemoteInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;

import sorcer.service.Context;
import sorcer.util.Sorcer;

public class ExcelProvider implements ExcelRemoteInterface {

	public Context executeExcel(Context context) throws IOException {
		URL strategy = (URL) context.getValue("in/value/EXCEL/STRATEGY");
		File grids = new File(Files.createTempDirectory("excel").toFile(), "paramgrids.bdf");
		try (InputStream in = strategy.openStream(); PrintWriter out = new PrintWriter(grids)) {
			out.println("$ PARAMGRIDS for the strategy " + strategy);
			for (String line : new String(in.readAllBytes()).split("\n"))
				out.println("$ " + line);
		}
		context.putValue("out/value/PARAMGRIDS", grids.toURI().toURL(), Sorcer.getProperty("engineering.astros.bdfInputTxt"));
		return context;
	}
}
