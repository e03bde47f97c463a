package engineering.provider.caddb;

import engineering.core.EngineeringConstants;
import engineering.plotting.PlotQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import sorcer.vfe.util.Table;

/**
 * A query on one CADDB relation: conditions, projected attributes, sort, row names and an optional
 * plot request. The provider answers it into queryResultTable.
 */
public class CADDBQuery implements Serializable, CADDBConstants {

	private final String entityName;
	private final List<String> projection;
	private final List<Condition> conditions = new ArrayList<Condition>();
	private List<String> sortTypes = new ArrayList<String>();
	private List<String> sortAttrs = new ArrayList<String>();
	private String rowIdentifiersAttrName;
	private PlotQuery plotQuery;
	private String[] plotAttributes;
	private List<String> plotURLs = new ArrayList<String>();

	/**
	 * Read by name through ObjectFieldFilter("queryResultTable").
	 */
	private Table queryResultTable;

	public CADDBQuery(String entityName, List<String> projection, String description) {
		this.entityName = entityName;
		this.projection = projection;
	}

	public CADDBQuery(String entityName, List<String> projection, String attr, String op, String value,
			String type) {
		this(entityName, projection, entityName);
		recond(attr, op, value, type);
	}

	/**
	 * Starts the conditions again with this one.
	 */
	public void recond(String attr, String op, String value, String type) {
		conditions.clear();
		conditions.add(new Condition("AND", attr, op, new String[] { value }, type, false));
	}

	public void resetc(String conj, String attr, String op, String value, String type) {
		conditions.add(new Condition(conj, attr, op, new String[] { value }, type, true));
	}

	public void resetc(String conj, String attr, String op, String[] value, String type) {
		conditions.add(new Condition(conj, attr, op, value, type, true));
	}

	public void resetc(String conj, String attr, String op, Double[] value, String type) {
		String[] values = new String[value.length];
		for (int i = 0; i < value.length; i++)
			values[i] = value[i].toString();
		conditions.add(new Condition(conj, attr, op, values, type, true));
	}

	public void resetc(String conj, String attr, String op, Enum<?> value, String type) {
		conditions.add(new Condition(conj, attr, op, new String[] { value.name() }, type, true));
	}

	public String getEntityName() {
		return entityName;
	}

	/**
	 * The queries on the named entity; names compare without their blank padding.
	 */
	public static CADDBQuery[] getCADDBQforEntity(CADDBQuery[] queries, String entityName) {
		List<CADDBQuery> found = new ArrayList<CADDBQuery>();
		for (CADDBQuery q : queries)
			if (q.entityName.trim().equals(entityName.trim()))
				found.add(q);
		return found.toArray(new CADDBQuery[found.size()]);
	}

	public Table getQueryResultTable() {
		return queryResultTable;
	}

	public void setQueryResultTable(Table queryResultTable) {
		this.queryResultTable = queryResultTable;
	}

	public void setSort(String sortName, List<String> sortTypes, List<String> sortAttrs) {
		this.sortTypes = sortTypes;
		this.sortAttrs = sortAttrs;
	}

	public String getSortTypeAsSingleString() {
		return String.join(" ", sortTypes);
	}

	public void setRowIdentifiersAttrName(String rowIdentifiersAttrName) {
		this.rowIdentifiersAttrName = rowIdentifiersAttrName;
	}

	public void setPlotQuery(PlotQuery plotQuery) {
		this.plotQuery = plotQuery;
	}

	public PlotQuery getPlotQuery() {
		return plotQuery;
	}

	public void setPlot(String[] attributes, EngineeringConstants.PlotDataFormat format, PlotOnGeometry geometry,
			boolean plot) {
		plotAttributes = plot ? attributes : null;
	}

	public String[] getPlotAttributes() {
		return plotAttributes;
	}

	public List<String> getPlotURLs() {
		return plotURLs;
	}

	/**
	 * The attributes of the conditions added by resetc.
	 */
	public List<String> getResetcAttName() {
		List<String> names = new ArrayList<String>();
		for (Condition c : conditions)
			if (c.added)
				names.add(c.attr);
		return names;
	}

	/**
	 * The values of the conditions added by resetc, as integers; a value that is not an integer
	 * gives 0.
	 */
	public int[] getCondintValues() {
		List<String> names = getResetcAttName();
		int[] values = new int[names.size()];
		int i = 0;
		for (Condition c : conditions)
			if (c.added)
				values[i++] = c.values[0].matches("-?\\d+") ? Integer.parseInt(c.values[0]) : 0;
		return values;
	}

	/**
	 * The value of the condition on attr, or null; for the options a relation has no attribute for.
	 */
	public String getConditionValue(String attr) {
		for (Condition c : conditions)
			if (c.attr.equals(attr))
				return c.values[0];
		return null;
	}

	/**
	 * The rows that meet every condition (EQ, GT, GE, LE; MAX keeps the rows holding the largest
	 * value). When lenient, a condition on attr also looks for attr + "ID", and one on an attribute
	 * the relation lacks is an option, not a filter; otherwise such a condition is an error.
	 */
	public List<Object[]> select(String[] attributes, List<Object[]> rows, boolean lenient) {
		List<String> names = Arrays.asList(attributes);
		List<Object[]> selected = new ArrayList<Object[]>(rows);
		List<Condition> maxima = new ArrayList<Condition>();
		for (Condition c : conditions) {
			int a = names.indexOf(c.attr);
			if (a < 0 && lenient)
				a = names.indexOf(c.attr + "ID");
			if (a < 0 && lenient)
				continue;
			if (a < 0)
				throw new IllegalArgumentException(entityName.trim() + " has no attribute " + c.attr);
			c.index = a;
			if (c.op.trim().equals("MAX"))
				maxima.add(c);
			else
				selected.removeIf(row -> !c.holds(row[c.index]));
		}
		for (Condition c : maxima) {
			Object max = null;
			for (Object[] row : selected)
				if (max == null || compare(row[c.index], max) > 0)
					max = row[c.index];
			Object largest = max;
			selected.removeIf(row -> compare(row[c.index], largest) != 0);
		}
		return selected;
	}

	/**
	 * Answers the query on a relation: the selected rows, sorted as set, with the projected
	 * attributes in order (all when none are projected), named by the row identifier attribute.
	 */
	public Table answer(String[] attributes, List<Object[]> rows) {
		List<String> names = Arrays.asList(attributes);
		List<Object[]> selected = select(attributes, rows, false);
		for (int s = sortAttrs.size() - 1; s >= 0; s--) {
			int a = names.indexOf(sortAttrs.get(s));
			Comparator<Object[]> order = (r1, r2) -> compare(r1[a], r2[a]);
			selected.sort(sortTypes.get(s).trim().equals("DES") ? order.reversed() : order);
		}
		List<String> columns = projection.isEmpty() ? names : projection;
		Table table = new Table(columns);
		List<String> rowNames = new ArrayList<String>();
		for (Object[] row : selected) {
			List<Object> cells = new ArrayList<Object>();
			for (String column : columns)
				cells.add(row[names.indexOf(column)]);
			table.addRow(cells.toArray());
			if (rowIdentifiersAttrName != null)
				rowNames.add(String.valueOf(row[names.indexOf(rowIdentifiersAttrName)]));
		}
		table.setRowIdentifiers(rowNames);
		queryResultTable = table;
		return table;
	}

	private static int compare(Object cell, Object value) {
		if (cell instanceof Number)
			return Double.compare(((Number) cell).doubleValue(), Double.parseDouble(value.toString().trim()));
		return cell.toString().trim().compareTo(value.toString().trim());
	}

	private static class Condition implements Serializable {
		final String conj;
		final String attr;
		final String op;
		final String[] values;
		final String type;
		final boolean added;
		int index;

		Condition(String conj, String attr, String op, String[] values, String type, boolean added) {
			this.conj = conj;
			this.attr = attr;
			this.op = op;
			this.values = values;
			this.type = type;
			this.added = added;
		}

		boolean holds(Object cell) {
			for (String v : values) {
				int c = compare(cell, v);
				String o = op.trim();
				if (o.equals("EQ") && c == 0 || o.equals("GT") && c > 0 || o.equals("GE") && c >= 0
						|| o.equals("LE") && c <= 0)
					return true;
			}
			return false;
		}
	}
}
