/*
 * Stand-in for the service framework's table filter (see README.md): one cell of a table.
 */
package sorcer.vfe.filter;

import sorcer.vfe.Filter;
import sorcer.vfe.util.Table;

public class ObjectTableFilter extends Filter {

	private Table table;
	private final int row;
	private int column;
	private String columnName;

	/**
	 * The cell at row in the column named columnName of the table filtered.
	 */
	public ObjectTableFilter(int row, String columnName) {
		this.row = row;
		this.columnName = columnName;
	}

	public ObjectTableFilter(Table table, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
	}

	public Object getValue() {
		return table.getValueAt(row, column);
	}

	public Object filter(Object value) {
		return ((Table) value).getValue(row, columnName);
	}
}
