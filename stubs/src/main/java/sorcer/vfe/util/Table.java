/*
 * Stand-in for the service framework's table (see README.md): named columns and rows on top of
 * javax.swing.table.DefaultTableModel.
 */
package sorcer.vfe.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class Table extends DefaultTableModel {

	private List<String> rowIdentifiers = new ArrayList<String>();
	private String outDelimiter = ", ";

	public Table(List<String> columnIdentifiers) {
		super(new Vector<Object>(columnIdentifiers), 0);
	}

	public Object getValue(int row, String columnName) {
		return getValueAt(row, column(columnName));
	}

	public void setColumnIdentifiers(List<String> ids) {
		super.setColumnIdentifiers(new Vector<Object>(ids));
	}

	public List getColumn(String name) {
		List<Object> values = new ArrayList<Object>();
		int c = column(name);
		for (int r = 0; r < getRowCount(); r++)
			values.add(getValueAt(r, c));
		return values;
	}

	public void addColumn(String name, List values) {
		super.addColumn((Object) name, new Vector<Object>(values));
	}

	/**
	 * Names the rows in order; describe() shows the names.
	 */
	public void setRowIdentifiers(List<String> names) {
		rowIdentifiers = names;
	}

	public void setOutDelimiter(String delimiter) {
		outDelimiter = delimiter;
	}

	/**
	 * Writes the column names, then one line per row, split by the out delimiter.
	 */
	public void writeToFile(File file) throws IOException {
		try (PrintWriter out = new PrintWriter(file)) {
			out.print(toText(outDelimiter, false));
		}
	}

	public String describe() {
		return toText(" | ", true);
	}

	/**
	 * Unlike DefaultTableModel, which keeps Object's class-name-and-hash toString, this stub
	 * returns the describe() text.
	 */
	public String toString() {
		return describe();
	}

	private int column(String name) {
		int c = findColumn(name);
		if (c < 0)
			throw new IllegalArgumentException("no column " + name + " in " + columnIdentifiers);
		return c;
	}

	private String toText(String delimiter, boolean named) {
		StringBuilder sb = new StringBuilder();
		for (int r = -1; r < getRowCount(); r++) {
			List<String> cells = new ArrayList<String>();
			if (named && !rowIdentifiers.isEmpty())
				cells.add(r < 0 ? "" : rowIdentifiers.get(r));
			for (int c = 0; c < getColumnCount(); c++) {
				Object v = r < 0 ? getColumnName(c) : getValueAt(r, c);
				cells.add((v instanceof Object[] ? Arrays.toString((Object[]) v) : String.valueOf(v)).trim().replace("\n", "; "));
			}
			sb.append(String.join(delimiter, cells)).append('\n');
		}
		return sb.toString();
	}
}
