package engineering.provider.astros;

import caddb.Database;
import engineering.provider.caddb.CADDBQuery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sorcer.service.Context;
import sorcer.util.GenericUtil;
import sorcer.util.Log;
import sorcer.util.Sorcer;
import sorcer.vfe.util.Table;

/**
 * The ASTROS provider: runs ASTROS on the decks a context names, opens the database the main
 * deck assigns and answers the context's CADDB queries.
 */
public class AstrosProviderImpl implements AstrosRemoteInterface {

	private static Logger logger = Log.getTestLog();

	private static final Pattern ASSIGN = Pattern.compile(
			"^\\s*ASSIGN\\s+DATABASE\\s+(\\S+)\\s+PASSWORD\\s+([^\\s,]+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

	/**
	 * The columns of the LPUS, SPANLIFT and IDRAG answers; the SpanLift sits in column 8.
	 */
	private static final List<String> SPAN_LIFT_COLUMNS = Arrays.asList("CAERO6ID", "TRIMID", "BCID", "SUBCASE",
			"MACH", "NZ", "ALPHAFLX", "QDP", "SpanLift Object", "System Lift", "System Lift Coeff",
			"System Induced Drag Rigid", "System Induced Drag Aeroelastic", "System Induced Drag Emperical",
			"ALPHA FREE");

	public Context executeAstros(Context context) throws IOException {
		File runDir = Files.createTempDirectory("astros").toFile();
		File deck = fetch((URL) context.getValue("in/value/ASTROS/MAIN/INPUT"), runDir);
		StringBuilder bulk = new StringBuilder();
		for (int i = 1; i <= 5; i++) {
			Object bdf = context.getValue("in/value/ASTROS/BDF" + i + "/INPUT");
			if (bdf instanceof URL)
				bulk.append('\n').append(new String(Files.readAllBytes(fetch((URL) bdf, runDir).toPath())));
		}
		runAstros(deck, runDir);
		String cards = new String(Files.readAllBytes(deck.toPath()));
		Matcher assign = ASSIGN.matcher(cards);
		if (!assign.find())
			throw new IOException("no ASSIGN DATABASE card in " + deck.getName());
		Database db = new Database(new File(runDir, assign.group(1) + ".IDX"),
				new File(runDir, assign.group(1) + ".D01"), assign.group(2));
		CADDBQuery[] queries = (CADDBQuery[]) context.getValue("in/value/ASTROS/CADDB/QUERY");
		answer(db, queries, aeros(cards + bulk), runDir);

		Object damping = context.getValue("out/value/ASTROS/OUTPUT/DAMPING");
		Object gpwg = context.getValue("out/value/ASTROS/OUTPUT/GPWG");
		for (CADDBQuery q : queries) {
			Table t = q.getQueryResultTable();
			if (damping instanceof AstrosFlutterOutput && q.getEntityName().trim().equals("CLAMBDA"))
				for (int r = 0; r < t.getRowCount(); r++)
					((AstrosFlutterOutput) damping).modenumVelDamp
							.computeIfAbsent((Integer) t.getValue(r, "MODENO"), m -> new TreeMap<Double, Double>())
							.put((Double) t.getValue(r, "VELOCITY"), (Double) t.getValue(r, "DAMPVAL"));
			if (gpwg instanceof AstrosGPWG && q.getEntityName().trim().equals("OGPWG") && t.getRowCount() > 0)
				((AstrosGPWG) gpwg).mx = (Double) t.getValue(0, "MX");
		}
		return context;
	}

	public Context computeFlutterDamping(Context context) throws IOException {
		return executeAstros(context);
	}

	public Context executeCADDBQuery(Context context) throws IOException {
		File runDir = Files.createTempDirectory("caddb").toFile();
		Database db = new Database(fetch((URL) context.getValue("in/value/CADDB/IDX/INPUT"), runDir),
				fetch((URL) context.getValue("in/value/CADDB/D01/INPUT"), runDir),
				(String) context.getValue("in/value/CADDB/PW/INPUT"));
		answer(db, (CADDBQuery[]) context.getValue("in/value/CADDB/QUERY/INPUT"), new double[] { Double.NaN,
				Double.NaN }, runDir);
		return context;
	}

	private static File fetch(URL url, File dir) throws IOException {
		File file = new File(dir, Paths.get(url.getPath()).getFileName().toString());
		try (InputStream in = url.openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	/**
	 * Runs the program that engineering.astros.executable names (relative to IGRID_HOME) on the
	 * deck, in the run directory.
	 */
	private static void runAstros(File deck, File runDir) throws IOException {
		File astros = new File(Sorcer.getProperty("engineering.astros.executable"));
		if (!astros.isAbsolute())
			astros = new File(GenericUtil.getEnvVar("IGRID_HOME"), astros.getPath());
		Process p = new ProcessBuilder(astros.getPath(), deck.getName()).directory(runDir)
				.redirectErrorStream(true).redirectOutput(new File(runDir, "astros.log")).start();
		try {
			if (p.waitFor() != 0)
				throw new IOException("ASTROS failed on " + deck.getName() + ", exit " + p.exitValue() + "; see "
						+ new File(runDir, "astros.log"));
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		logger.info("ASTROS ran " + deck.getName() + " in " + runDir);
	}

	/**
	 * The reference span and area of the first AEROS card (fields REFB and REFS): a card with
	 * commas is split on them, blank fields keeping their place; a card without, by 8-column fields.
	 */
	private static double[] aeros(String cards) {
		for (String card : cards.split("\n")) {
			String[] f = card.contains(",") ? card.split(",") : card.split("(?<=\\G.{8})");
			if (f[0].trim().equals("AEROS") && f.length > 5)
				return new double[] { Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()) };
		}
		return new double[] { Double.NaN, Double.NaN };
	}

	private static void answer(Database db, CADDBQuery[] queries, double[] aeros, File runDir) throws IOException {
		for (CADDBQuery q : queries) {
			String entity = q.getEntityName().trim();
			boolean spanLift = entity.equals("LPUS") || entity.equals("SPANLIFT") || entity.equals("IDRAG");
			String relation = spanLift ? "LPUS" : entity;
			String[] attributes = db.getAttributes(relation);
			if (attributes == null)
				throw new IllegalArgumentException("no relation " + relation + " in the database");
			if (spanLift)
				q.setQueryResultTable(spanLiftTable(q, attributes, db.getRows(relation), aeros));
			else
				q.answer(attributes, db.getRows(relation));
			if (q.getPlotAttributes() != null)
				plot(q, db, runDir);
		}
	}

	/**
	 * One row per CAERO6ID, TRIMID, BCID and SUBCASE of the LPUS strips that meet the query's
	 * conditions: the row's flight condition, its SpanLift, the lift of the whole (symmetric) wing
	 * and its coefficient, the Trefftz-plane drag of the rigid and of the flexible loads, the
	 * empirical drag CL^2 / (pi AR e) q S with e the EFFICIENCY option (1 when absent), and ALPHAFLX.
	 */
	private static Table spanLiftTable(CADDBQuery q, String[] attributes, List<Object[]> rows, double[] aeros) {
		List<String> names = Arrays.asList(attributes);
		Map<List<Object>, List<Object[]>> groups = new LinkedHashMap<List<Object>, List<Object[]>>();
		for (Object[] row : q.select(attributes, rows, true)) {
			List<Object> key = new ArrayList<Object>();
			for (String a : SPAN_LIFT_COLUMNS.subList(0, 4))
				key.add(row[names.indexOf(a)]);
			groups.computeIfAbsent(key, k -> new ArrayList<Object[]>()).add(row);
		}
		String efficiency = q.getConditionValue("EFFICIENCY");
		double e = efficiency == null ? 1.0 : Double.parseDouble(efficiency);
		double span = aeros[0], area = aeros[1];
		Table table = new Table(SPAN_LIFT_COLUMNS);
		for (List<Object[]> strips : groups.values()) {
			Double[][] values = new Double[4][strips.size()];
			String[] columns = { "YI", "APPLPUS", "RIGLPUS", "FLEXLPUS" };
			for (int i = 0; i < strips.size(); i++)
				for (int c = 0; c < 4; c++)
					values[c][i] = (Double) strips.get(i)[names.indexOf(columns[c])];
			SpanLift spanLift = new SpanLift(values[0], values[1], values[2], values[3]);
			InducedDrag trefftz = new InducedDrag("Trefftz", values[0]);
			List<Object> row = new ArrayList<Object>();
			for (String a : SPAN_LIFT_COLUMNS.subList(0, 8))
				row.add(strips.get(0)[names.indexOf(a)]);
			double qdp = (Double) row.get(7);
			double lift = 2.0 * spanLift.getAppliedTotalLift();
			double cl = lift / (qdp * area);
			row.add(spanLift);
			row.add(lift);
			row.add(cl);
			row.add(trefftz.evaluateIDrag(values[2], qdp));
			row.add(trefftz.evaluateIDrag(values[3], qdp));
			row.add(cl * cl / (Math.PI * (span * span / area) * e) * qdp * area);
			row.add(row.get(6));
			table.addRow(row.toArray());
		}
		return table;
	}

	/**
	 * Writes the plotted attribute of the answer on the GRID points into a VTK file beside the
	 * database and names it in the query's plot URLs.
	 */
	private static void plot(CADDBQuery q, Database db, File runDir) throws IOException {
		String attribute = q.getPlotAttributes()[0];
		String name = q.getPlotQuery() == null ? attribute : q.getPlotQuery().getDataName();
		Table answer = q.getQueryResultTable();
		Map<Object, Object> byGrid = new HashMap<Object, Object>();
		for (int r = 0; r < answer.getRowCount(); r++)
			byGrid.put(answer.getValue(r, "GRIDID"), answer.getValue(r, attribute));
		List<Object[]> grids = db.getRows("GRID");
		File vtk = new File(runDir, q.getEntityName().trim() + "_" + attribute + ".vtk");
		try (PrintWriter out = new PrintWriter(vtk)) {
			out.println("# vtk DataFile Version 3.0\n" + q.getEntityName().trim() + " " + attribute
					+ "\nASCII\nDATASET POLYDATA\nPOINTS " + grids.size() + " double");
			for (Object[] g : grids)
				out.println(g[1] + " " + g[2] + " " + g[3]);
			out.println("POINT_DATA " + grids.size() + "\nVECTORS " + name + " double");
			for (Object[] g : grids)
				out.println(vector(byGrid.get(g[0])));
		}
		q.getPlotURLs().add(vtk.toURI().toURL().toString());
	}

	private static String vector(Object value) {
		Double[] v = value == null ? new Double[] { 0.0, 0.0, 0.0 } : (Double[]) value;
		return v[0] + " " + v[1] + " " + v[2];
	}

	/**
	 * Writes the table's vector column (its Double[] cells, row i at point i) as a VECTORS block of
	 * point data into a legacy ASCII VTK model: replacing the point data when append is false,
	 * adding a block when it is true.
	 */
	public static void writeVectorNodeDataOnStructure(File vtk, Table table, boolean append, String dataName)
			throws IOException {
		List<String> lines = new ArrayList<String>(Files.readAllLines(vtk.toPath()));
		int points = 0, pointData = -1;
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).startsWith("POINTS "))
				points = Integer.parseInt(lines.get(i).split("\\s+")[1]);
			if (lines.get(i).startsWith("POINT_DATA") && pointData < 0)
				pointData = i;
		}
		if (pointData >= 0 && !append)
			lines = lines.subList(0, pointData);
		if (pointData < 0 || !append)
			lines.add("POINT_DATA " + points);
		lines.add("VECTORS " + dataName + " double");
		int column = 0;
		while (table.getRowCount() > 0 && !(table.getValueAt(0, column) instanceof Double[]))
			column++;
		for (int r = 0; r < points; r++)
			lines.add(vector(r < table.getRowCount() ? table.getValueAt(r, column) : null));
		Files.write(vtk.toPath(), lines);
	}

	/**
	 * Adds a zero row for every grid of the BGPDT answer that the table (grid ids in column 0,
	 * vectors in column 1) lacks, and orders the rows as the BGPDT EXTIDs, so row i is point i.
	 */
	public static void fillMissingGridData(Table table, Table bgpdt) {
		Map<Object, Object> byGrid = new HashMap<Object, Object>();
		for (int r = 0; r < table.getRowCount(); r++)
			byGrid.put(table.getValueAt(r, 0), table.getValueAt(r, 1));
		table.setRowCount(0);
		for (int r = 0; r < bgpdt.getRowCount(); r++) {
			Object grid = bgpdt.getValue(r, "EXTID");
			Object value = byGrid.get(grid);
			table.addRow(new Object[] { grid, value == null ? new Double[] { 0.0, 0.0, 0.0 } : value });
		}
	}
}
