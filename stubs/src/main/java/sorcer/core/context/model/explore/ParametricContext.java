/*
 * Stand-in for the service framework's parametric context (see README.md): the input table of
 * points, the response table the model writes, and the strategy.
 */
package sorcer.core.context.model.explore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import sorcer.core.context.model.var.ParametricModel;
import sorcer.vfe.util.Table;

public class ParametricContext extends ResponseContext {

	private final ParametricTable table;
	private final ParametricModel.Strategy strategy;
	private Table outTable;

	public ParametricContext(Table table, ParametricModel.Strategy strategy) {
		this.table = (ParametricTable) table;
		this.strategy = strategy;
	}

	public ParametricTable getTable() {
		return table;
	}

	public URL getInURL() throws MalformedURLException {
		return new URL(table.inURL);
	}

	public URL getOutURL() throws MalformedURLException {
		return new URL(table.outURL);
	}

	public Table getOutTable() {
		return outTable;
	}

	public void setOutTable(Table outTable) {
		this.outTable = outTable;
	}

	/**
	 * Where the points are read and the responses written, and their separators.
	 */
	public static class ParametricTable extends Table {
		private final String inURL;
		private final String inSeparator;
		private final String outURL;
		private final String outSeparator;

		public ParametricTable(String inURL, String inSeparator, String outURL, String outSeparator) {
			super(new ArrayList<String>());
			this.inURL = inURL;
			this.inSeparator = inSeparator;
			this.outURL = outURL;
			this.outSeparator = outSeparator;
		}

		public String getInSeparator() {
			return inSeparator;
		}

		public String getOutSeparator() {
			return outSeparator;
		}
	}
}
