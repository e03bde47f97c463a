/*
 * Checks CADDBQuery.answer on a five-row in-memory GRID relation. recond sets the first condition,
 * resetc adds further AND conditions, setSort orders the rows, and the constructor's attribute
 * list picks and orders the result columns. Operator and type codes are padded to four characters,
 * as in "GT  " and "INT ".
 */
package engineering.provider.caddb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sorcer.vfe.util.Table;

/**
 * The rules a query answer follows: conditions, MAX, sort, projection and array cells.
 */
public class CADDBQueryTest {

	private static final String[] GRID = { "GRIDID", "NITER", "Y", "RDISP" };

	/**
	 * RDISP cells are Double[] arrays, which checks that array values pass through unchanged.
	 */
	private static final List<Object[]> ROWS = Arrays.asList(
			new Object[] { 27, 0, 9.0, new Double[] { 0.0, 0.0, 1.0 } },
			new Object[] { 29, 0, 4.0, new Double[] { 0.0, 0.0, 2.0 } },
			new Object[] { 30, 1, 7.0, new Double[] { 0.0, 0.0, 3.0 } },
			new Object[] { 31, 1, 8.0, new Double[] { 0.0, 0.0, 4.0 } },
			new Object[] { 32, 1, 5.0, new Double[] { 0.0, 0.0, 5.0 } });

	@Test
	public void maxKeepsTheRowsOfTheLargestValueAfterTheOtherConditions() {
		CADDBQuery q = new CADDBQuery("GRID", Arrays.asList("GRIDID", "Y"), "max niter");
		// GRIDID > 30 leaves rows 31 and 32, both with NITER 1, the largest value, so MAX keeps
		// both. Sorting by Y descending (8.0, then 5.0) gives 31, 32.
		q.recond("NITER", "MAX ", "-1", "INT ");
		q.resetc("AND", "GRIDID", "GT  ", "30", "INT ");
		q.setSort("YDesc", Arrays.asList("DES"), Arrays.asList("Y"));
		Table t = q.answer(GRID, ROWS);
		assertEquals(Arrays.asList(31, 32), t.getColumn("GRIDID"));
		assertEquals("DES", q.getSortTypeAsSingleString());
	}

	@Test
	public void sortsAscendingAndKeepsArrayCells() {
		CADDBQuery q = new CADDBQuery("GRID", Arrays.asList("RDISP", "GRIDID"), "sorted");
		// 5.0 <= Y <= 8 keeps rows 30 (7.0), 31 (8.0) and 32 (5.0). Ascending Y gives 32, 30, 31,
		// with equal bounds included.
		q.recond("Y", "GE  ", "5.0", "RDP ");
		q.resetc("AND", "Y", "LE  ", "8", "RDP ");
		q.setSort("YAsc", Arrays.asList("ASC"), Arrays.asList("Y"));
		Table t = q.answer(GRID, ROWS);
		assertEquals(Arrays.asList(32, 30, 31), t.getColumn("GRIDID"));
		// RDISP is listed first, so column 0 of the first row is row 32's array.
		assertArrayEquals(new Double[] { 0.0, 0.0, 5.0 }, (Double[]) t.getValueAt(0, 0));
	}

	@Test
	public void eqOnAnArrayValueMeansAnyOfItsElements() {
		CADDBQuery q = new CADDBQuery("GRID", Arrays.asList(), "all attributes");
		// EQ against {4.0, 9.0} matches Y 9.0 (row 27) and 4.0 (row 29). With no sort, the stored
		// order 27, 29 remains.
		q.resetc("AND", "Y", "EQ  ", new Double[] { 4.0, 9.0 }, "ARDP");
		Table t = q.answer(GRID, ROWS);
		// An empty attribute list returns all four GRID columns.
		assertEquals(4, t.getColumnCount());
		assertEquals(Arrays.asList(27, 29), t.getColumn("GRIDID"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAConditionOnAnAttributeTheRelationLacks() {
		CADDBQuery q = new CADDBQuery("GRID", Arrays.asList("GRIDID"), "bad");
		q.recond("CAERO6", "EQ  ", "101", "INT ");
		// CAERO6 is not a GRID attribute, so the query must throw IllegalArgumentException.
		q.answer(GRID, ROWS);
	}
}
