/*
 * These tests check AstrosProviderImpl in two ways. Some send NetTasks whose contexts use the
 * paths the provider reads, against the copied sample database and decks. The others call its
 * static helpers and SpanLift and InducedDrag directly. Together they cover a refused database
 * password, the span lift table's columns and lift, coefficient and empirical drag, AEROS parsing
 * in both field formats, Trefftz drag against elliptic theory, reordering grid data, and VTK point
 * data.
 */
package engineering.provider.astros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import engineering.SampleEnvironment;
import engineering.provider.caddb.CADDBQuery;

import java.util.Arrays;

import org.junit.Test;

import sorcer.core.context.Contexts;
import sorcer.core.context.ServiceContext;
import sorcer.core.exertion.NetTask;
import sorcer.core.signature.NetSignature;
import sorcer.service.Context;
import sorcer.service.ExertionException;
import sorcer.vfe.util.Table;

/**
 * The provider's rules, through tasks as the requestors send them.
 */
public class AstrosProviderImplTest extends SampleEnvironment {

	/**
	 * The signature names the selector and AstrosRemoteInterface, and the answered context is
	 * taken from the exerted task.
	 */
	private Context exert(String selector, Context context) throws Exception {
		NetTask task = new NetTask("run", new NetSignature(selector, AstrosRemoteInterface.class, null));
		task.setContext(context);
		return ((NetTask) task.exert(null)).getContext();
	}

	@Test
	public void refusesAWrongDatabasePassword() throws Exception {
		Context c = new ServiceContext<Object>("CADDBContext", "AstrosContext");
		Contexts.putInValue(c, "in/value/CADDB/IDX/INPUT", file("data/caddb/WING.IDX").toURI().toURL(), "idx");
		Contexts.putInValue(c, "in/value/CADDB/D01/INPUT", file("data/caddb/WING.D01").toURI().toURL(), "d01");
		// A wrong password should surface as an ExertionException whose message contains "password
		// refused".
		Contexts.putInValue(c, "in/value/CADDB/PW/INPUT", "NOTTHIS", "pw");
		Contexts.putInValue(c, "in/value/CADDB/QUERY/INPUT",
				new CADDBQuery[] { new CADDBQuery("OEIGS", Arrays.asList("NVECTOR"), "modes") }, "q");
		try {
			exert("executeCADDBQuery", c);
			fail();
		} catch (ExertionException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("password refused"));
		}
	}

	@Test
	public void spanLiftAnswerHasItsColumnsWhateverTheProjection() throws Exception {
		// spanLiftTable builds its own columns, so the ACID projection has no effect on the
		// answer.
		CADDBQuery q = new CADDBQuery("SPANLIFT", Arrays.asList("ACID"), "span lift");
		// Lenient selection lets CAERO6 match the CAERO6ID attribute. EFFICIENCY is read by
		// getConditionValue as e, and if LPUS has no such attribute it filters no rows.
		q.recond("CAERO6", "EQ  ", "101", "INT ");
		q.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		q.resetc("AND", "EFFICIENCY", "EQ  ", ".95", "RDP ");
		Context c = new ServiceContext<Object>("AstrosContext", "AstrosContext");
		Contexts.putInValue(c, "in/value/ASTROS/MAIN/INPUT", file("data/astros/wing.dat").toURI().toURL(), "main");
		Contexts.putInValue(c, "in/value/ASTROS/CADDB/QUERY", new CADDBQuery[] { q }, "q");
		exert("executeAstros", c);
		Table t = q.getQueryResultTable();
		// One row is expected: one group per CAERO6ID, TRIMID, BCID and SUBCASE among the selected
		// strips.
		assertEquals(1, t.getRowCount());
		assertEquals("SpanLift Object", t.getColumnName(8));
		SpanLift spanLift = (SpanLift) t.getValueAt(0, 8);
		assertEquals(2 * spanLift.getAppliedTotalLift(), (Double) t.getValue(0, "System Lift"), 1e-9);
		double cl = (Double) t.getValue(0, "System Lift Coeff");
		// The coefficient is lift / (qdp * area), with the deck's dynamic pressure 12 and area
		// 9600.
		assertEquals(2 * spanLift.getAppliedTotalLift() / (12.0 * 9600.0), cl, 1e-12);
		// AEROS: b 240, S 9600, so AR 6; e is the EFFICIENCY option
		assertEquals(cl * cl / (Math.PI * 6.0 * 0.95) * 12.0 * 9600.0,
				(Double) t.getValue(0, "System Induced Drag Emperical"), 1e-9);
		// ALPHA FREE repeats the row's ALPHAFLX value.
		assertEquals(4.0, t.getValue(0, "ALPHA FREE"));
	}

	/**
	 * The empirical drag answered on a deck holding the card, and on one bulk-data file holding bdf.
	 */
	private double empiricalDrag(String card, String bdf) throws Exception {
		// The deck's ASSIGN card gives the database name WING and the password WINGPW; the rest of
		// the deck is just the one card under test.
		CADDBQuery q = new CADDBQuery("IDRAG", Arrays.asList("ACID"), "drag");
		q.recond("CAERO6", "EQ  ", "101", "INT ");
		q.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		java.io.File dir = folder.newFolder(), deck = new java.io.File(dir, "wing.dat");
		java.nio.file.Files.writeString(deck.toPath(), "ASSIGN DATABASE WING PASSWORD WINGPW NEW\nBEGIN BULK\n" + card
				+ "\nENDDATA\n");
		Context c = new ServiceContext<Object>("AstrosContext", "AstrosContext");
		Contexts.putInValue(c, "in/value/ASTROS/MAIN/INPUT", deck.toURI().toURL(), "main");
		if (bdf != null) {
			java.io.File bulk = new java.io.File(dir, "wing.bdf");
			java.nio.file.Files.writeString(bulk.toPath(), bdf + "\n");
			Contexts.putInValue(c, "in/value/ASTROS/BDF1/INPUT", bulk.toURI().toURL(), "bdf");
		}
		Contexts.putInValue(c, "in/value/ASTROS/CADDB/QUERY", new CADDBQuery[] { q }, "q");
		exert("executeAstros", c);
		return (Double) q.getQueryResultTable().getValue(0, "System Induced Drag Emperical");
	}

	@Test
	public void aerosCardIsReadByFieldPositionInTheDeckOrABulkDataFile() throws Exception {
		// In the comma-split card, fields 4 and 5 are 240.0 and 9600.0. In the second card, the
		// empty fields keep their places, so the same values are read.
		double sample = empiricalDrag("AEROS, 0, 0, 40.0, 240.0, 9600.0", null);
		assertTrue(sample > 0.0);
		assertEquals(sample, empiricalDrag("AEROS,,,40.0,240.0,9600.0", null), 1e-12);
		// L^2 / (pi q b^2): half the span, four times the drag
		assertEquals(4 * sample, empiricalDrag("AEROS                       40.0   120.0  2400.0", null), 1e-9);
		// The deck's first 8-column field is not AEROS, so the card is found only because BDF1's
		// text is appended to the deck's before parsing.
		assertEquals(sample, empiricalDrag("$ no AEROS card here", "AEROS,,,40.0,240.0,9600.0"), 1e-12);
	}

	@Test
	public void trefftzDragOfAnEllipticLoadIsTheEllipticDrag() {
		Double[] yi = new Double[40], lpus = new Double[40];
		for (int i = 0; i < 40; i++) {
			// The strip edges fall at 0, 3, ..., 120, so the first edge is at 0 and load mirrors
			// the first strip across the plane of symmetry. The elliptic load peaks at 50 and
			// vanishes at the 120 semi-span.
			yi[i] = 1.5 + 3.0 * i;
			lpus[i] = 50.0 * Math.sqrt(1.0 - Math.pow(yi[i] / 120.0, 2));
		}
		double lift = 2 * new SpanLift(yi, lpus, lpus, lpus).getAppliedTotalLift();
		double q = 7.0, span = 240.0;
		double elliptic = lift * lift / (Math.PI * q * span * span);
		// The elliptic drag is L^2 / (pi q b^2); the 1.5% tolerance allows for the constant-load
		// strips.
		assertEquals(elliptic, new InducedDrag("elliptic", yi).evaluateIDrag(lpus, q), 0.015 * elliptic);
	}

	private static Table modeTable(Object[]... rows) {
		Table t = new Table(Arrays.asList("GRIDID", "RDISP"));
		for (Object[] row : rows)
			t.addRow(row);
		return t;
	}

	@Test
	public void fillMissingGridDataOrdersRowsAsBgpdtWithZeroRows() {
		Table bgpdt = new Table(Arrays.asList("EXTID"));
		for (int id : new int[] { 3, 7, 9 })
			bgpdt.addRow(new Object[] { id });
		// The rows arrive out of order, and grid 7 has no row.
		Table mode = modeTable(new Object[] { 9, new Double[] { 1.0, 2.0, 3.0 } },
				new Object[] { 3, new Double[] { 4.0, 5.0, 6.0 } });
		AstrosProviderImpl.fillMissingGridData(mode, bgpdt);
		// After filling, the rows follow the EXTID order 3, 7, 9, and grid 7 gets a zero vector.
		assertEquals(Arrays.asList(3, 7, 9), mode.getColumn("GRIDID"));
		assertEquals(Arrays.asList(4.0, 5.0, 6.0), Arrays.asList((Double[]) mode.getValueAt(0, 1)));
		assertEquals(Arrays.asList(0.0, 0.0, 0.0), Arrays.asList((Double[]) mode.getValueAt(1, 1)));
	}

	@Test
	public void vectorBlocksReplaceOrAppendPointData() throws Exception {
		// The model has two points and already holds a POINT_DATA block with VECTORS old.
		java.io.File vtk = folder.newFile("model.vtk");
		java.nio.file.Files.writeString(vtk.toPath(), "# vtk DataFile Version 3.0\nm\nASCII\nDATASET POLYDATA\n"
				+ "POINTS 2 double\n0 0 0\n1 0 0\nPOINT_DATA 2\nVECTORS old double\n9 9 9\n9 9 9\n");
		Table mode = modeTable(new Object[] { 1, new Double[] { 1.0, 2.0, 3.0 } },
				new Object[] { 2, new Double[] { 4.0, 5.0, 6.0 } });
		// Without append, the file is cut at POINT_DATA and a new header is written. With append,
		// a second VECTORS block is added under that header, so the old 9 9 9 lines are gone.
		AstrosProviderImpl.writeVectorNodeDataOnStructure(vtk, mode, false, "a");
		AstrosProviderImpl.writeVectorNodeDataOnStructure(vtk, mode, true, "b");
		// The split on the first point's line leaves the text from the second point onward.
		assertEquals("1 0 0\nPOINT_DATA 2\nVECTORS a double\n1.0 2.0 3.0\n4.0 5.0 6.0\nVECTORS b double\n"
				+ "1.0 2.0 3.0\n4.0 5.0 6.0\n", java.nio.file.Files.readString(vtk.toPath()).split("0 0 0\n")[1]);
	}
}
