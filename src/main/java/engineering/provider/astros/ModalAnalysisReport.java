/*
 * Holds the results of a modal analysis: two tables and a file, read and replaced through getters
 * and setters. Its main method reads a three-line text file named modalReport.inp from the working
 * directory and passes the parsed database files, password, numbers and mode list to the input
 * constructor.
 */
package engineering.provider.astros;

import engineering.provider.caddb.CADDBConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import sorcer.core.requestor.SorcerRequestor;
import sorcer.util.Log;
import sorcer.vfe.util.Table;

public class ModalAnalysisReport extends SorcerRequestor implements CADDBConstants, Serializable {
	private static Logger logger = Log.getTestLog();

	File cadDBidx;
	File cadDBd01;
	String dbName;
	String dbPW;
	Integer bcid;
	Integer[] modeNums;
	Integer niter;

	Table lambdaTable;
	Table oeigsTable;

	File modeShapesVTK;

	public ModalAnalysisReport() {

	}

	public ModalAnalysisReport(Table oeigsTable, Table lambdaTable, File modeShapesVTK) {
		this.oeigsTable = oeigsTable;
		this.lambdaTable = lambdaTable;
		this.modeShapesVTK = modeShapesVTK;
	}

	public ModalAnalysisReport(File cadDBd01, File cadDBIDX, String dbPW,
			Integer bcid, Integer[] modeNums, Integer niter) {
		this.cadDBidx = cadDBIDX;
		this.cadDBd01 = cadDBd01;
		this.dbPW = dbPW;
		this.bcid = bcid;
		this.modeNums = modeNums;
		this.niter = niter;
	}

	@Override
	protected void run(String... args) throws Exception {
		// Throws when fewer than two arguments are given or when the second is not an integer.
		int count = new Integer(args[1]).intValue();
	}

	public static void main(String[] args) throws Exception {
		List<Integer> modeList = new ArrayList<Integer>();
        InputStream iStream = new FileInputStream("modalReport.inp");
		LineNumberReader reader = new LineNumberReader(new BufferedReader(new InputStreamReader(iStream)));
		// First line holds the name and the password, comma separated, both uppercased; the name
		// also forms the two file names, so "wing,pw" gives WING.D01 and WING.IDX.
		String record = reader.readLine();
		String[] fields = record.trim().split(",");
		String dataBaseName = fields[0].trim().toUpperCase();
		String databasePW = fields[1].trim().toUpperCase();
		File dbD01 = new File(dataBaseName + ".D01");
		File dbIDX = new File(dataBaseName + ".IDX");

		// Second line holds bcid, then niter; a non-numeric field throws NumberFormatException.
		record = reader.readLine();
		fields = record.trim().split(",");
		Integer bcID = new Integer(fields[0].trim());
		Integer niter = new Integer(fields[1].trim());

		// Third line holds the modes; the reader is closed here because no further lines are read.
		record = reader.readLine();
		reader.close();
		// figure out how the modes are entered.
		if(record.contains("THRU")) {
			// Range form takes the start from the first field and the end from the third, so
			// "3,THRU,6" gives 3, 4, 5, 6.
			fields = record.trim().split(",");
			String mode1 = fields[0].trim();
			String modeLast = fields[2].trim();
			Integer mode1i = new Integer(mode1);
			Integer modeLasti = new Integer(modeLast);
			modeList.add(new Integer(mode1));
			for(int i = mode1i.intValue() + 1; i < modeLasti.intValue(); i++) {
				modeList.add(new Integer(i));
			}
			modeList.add(new Integer(modeLast));
		} else if(record.contains("ALL")) {
			// A line containing ALL yields a single -1 entry.
			modeList.add(-1);
		} else {
			// Otherwise every comma-separated field must be an integer, so "1,4,7" gives 1, 4, 7.
			fields = record.trim().split(",");
			for(int i = 0; i < fields.length; i++)
				modeList.add(new Integer(fields[i].trim()));
		}
		Integer[] modesArray = modeList.toArray(new Integer[modeList.size()]);
		new ModalAnalysisReport(dbD01, dbIDX, databasePW, bcID, modesArray, niter);
	}

	public Table getLambdaTable() {
		return lambdaTable;
	}

	public void setLambdaTable(Table lambdaTable) {
		this.lambdaTable = lambdaTable;
	}

	public Table getOeigsTable() {
		return oeigsTable;
	}

	public void setOeigsTable(Table oeigsTable) {
		this.oeigsTable = oeigsTable;
	}

	public File getModeShapesVTK() {
		return modeShapesVTK;
	}

	public void setModeShapesVTK(File modeShapesVTK) {
		this.modeShapesVTK = modeShapesVTK;
	}

}
