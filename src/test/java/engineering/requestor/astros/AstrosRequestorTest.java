package engineering.requestor.astros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engineering.SampleEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * AstrosRequestor's cases, started from the launcher on the sample environment; the expected
 * values come from the sample database (stubs/igrid/data/caddb/WING.D01).
 */
public class AstrosRequestorTest extends SampleEnvironment {

	private void run(String testCase) throws Exception {
		start("astros.properties", AstrosRequestor.class.getName(), testCase);
	}

	@Test
	public void case1RunsTheCopiedDeckAndLogsDisplacements() throws Exception {
		run("1");
		assertTrue(file("data/scratch/trimdes.dat").exists());
		// the static OGRIDDSP rows (NITER 1 is the largest), grid 101 first
		assertTrue(log.toString(), log.toString().contains("ObjectTableFilter val = 101"));
		assertTrue(log.toString().contains("108 | [0.0, 0.0, 0.64]"));
	}

	@Test
	public void case2LogsSpanLiftTotalsAndSplineErrors() throws Exception {
		run("2");
		// subcase 2: applied 80 sqrt(1 - (y/120)^2) per unit span on 40 strips 3 wide, rigid 1.1 times
		assertEquals(7543.08, logged("Applied Laod Total"), 0.01);
		assertEquals(8297.39, logged("Rigid Load Total"), 0.01);
		// OGRIDLOD: 100 (1 + ... + 8) times 1.1, 1, 1 and -0.2
		assertEquals(3960.0, logged("OgridLoad Total rigid Force"), 1e-9);
		assertEquals(-720.0, logged("OgridLoad Total inertial Force"), 1e-9);
		// OAGRDLOD spreads the same totals on six aero grids, each 0.5 over
		assertEquals(3.0, logged("Rigid Load Spline Error"), 1e-3);
		assertEquals(3.0, logged("Applied Load Spline Error"), 1e-3);
	}

	@Test
	public void case3DescribesTheTwentyFiveDampings() throws Exception {
		run("3");
		Matcher m = Pattern.compile("mode (\\d) velocity (\\S+) damping (\\S+)").matcher(log);
		int count = 0;
		while (m.find()) {
			count++;
			double mode = Double.parseDouble(m.group(1)), velocity = Double.parseDouble(m.group(2));
			assertEquals(-0.05 + 0.000002 * velocity * mode, Double.parseDouble(m.group(3)), 1e-4);
		}
		assertEquals(25, count);
	}

	@Test
	public void case4LogsTheThreeInducedDrags() throws Exception {
		run("4");
		String row = log.substring(log.indexOf("\n101 | 200 | 1 | 2 |") + 1).split("\n")[0];
		String[] cells = row.split(" \\| ");
		double rigid = Double.parseDouble(cells[11]), flexible = Double.parseDouble(cells[12]);
		double empirical = Double.parseDouble(cells[13]);
		// rigid loads are 1.1 times the flexible ones, and drag goes with the load squared
		assertEquals(1.21 * flexible, rigid, 1e-6 * rigid);
		// an elliptic load: L^2 / (pi q b^2) with L = 2 * 7543.08, q 12 and b 240 from AEROS
		assertEquals(2 * 7543.0845 * 2 * 7543.0845 / (Math.PI * 12 * 240 * 240), empirical, 1e-6);
		assertEquals(empirical, flexible, 0.02 * empirical);
	}

	@Test
	public void case5LogsTheMomentsOfGrid100() throws Exception {
		run("5");
		assertTrue(log.toString(), log.toString().contains("Moments ACID\n1\n"));
	}

	@Test
	public void case6NamesHingeMomentRowsByLabel() throws Exception {
		run("6");
		assertTrue(log.toString(), log.toString().contains("CS10 | CS10 | 200 | 300.0 | 320.0 | 280.0"));
		assertTrue(log.toString().contains("CS20 | CS20 | 100 | 75.0 | 80.0 | 70.0"));
	}

	@Test
	public void case7LogsTrimResults() throws Exception {
		run("7");
		assertTrue(log.toString(), log.toString().contains("1 | 200 | SYM | 0.8 | 12.0 | ALPHA | 5.0 | 4.4 | FREE"));
		assertTrue(log.toString().contains("1 | 100 | SYM | 0.9 | 10.0 | CS10 | 1.5 | 1.3 | FREE"));
	}

	@Test
	public void case8WritesTheDisplacementPlot() throws Exception {
		run("8");
		Matcher url = Pattern.compile("plotURLs\\[(\\S+)\\]").matcher(log);
		assertTrue(log.toString(), url.find());
		String vtk = Files.readString(new File(URI.create(url.group(1))).toPath());
		assertTrue(vtk.contains("POINTS 8 double\n75.0 10.0 0.0\n"));
		// GRID 105 first in the sample: z displacement 0.01 * 5^2
		assertTrue(vtk, vtk.contains("VECTORS z-disp double\n0.0 0.0 0.25\n"));
	}

	@Test
	public void case11LogsSpanLiftAndInducedDrag() throws Exception {
		run("11");
		// subcase 1: applied 50 sqrt(1 - (y/120)^2)
		assertEquals(4714.43, logged("Applied Laod Total"), 0.01);
		assertTrue(log.toString().contains("Result IDrag CADDBQuery Table: CAERO6ID"));
		assertTrue(log.toString().contains("101 | 100 | 1 | 1 | 0.9 | 1.0 | 2.5 | 10.0 | SpanLift"));
	}

	@Test
	public void case9WritesOneBlockPerModeIntoTheStructuralModel() throws Exception {
		run("9");
		String vtk = Files.readString(file("data/caddb/structure.vtk").toPath());
		String[] blocks = vtk.split("VECTORS ");
		assertEquals(4, blocks.length);
		// mode 2 lacks grid 104, the fourth BGPDT grid in EXTID order; mode 3 lacks 107 and 108
		assertTrue(blocks[2], blocks[2].startsWith("modeNum_2 double\n0.002 0.0 0.6184\n0.002 0.0 0.9719\n"
				+ "0.002 0.0 0.9093\n0.0 0.0 0.0\n0.002 0.0 -0.1906\n"));
		assertTrue(blocks[3], blocks[3].endsWith("0.003 0.0 -0.2794\n0.0 0.0 0.0\n0.0 0.0 0.0\n"));
	}

	@Test
	public void case10WritesSplinedModesAndTheFlutterTable() throws Exception {
		run("10");
		String vtk = Files.readString(file("data/caddb/aero.vtk").toPath());
		assertTrue(vtk, vtk.contains("POINT_DATA 6\nVECTORS modeNum_1 double\n0.0 0.0 0.8776\n"));
		assertEquals(4, vtk.split("VECTORS ").length);
		List<String> csv = Files.readAllLines(file("data/caddb/flutterVGW.csv").toPath());
		assertEquals("Velocity,mode_1_dampVal,mode_1_freqVal,mode_2_dampVal,mode_2_freqVal,mode_3_dampVal,"
				+ "mode_3_freqVal", csv.get(0));
		assertEquals(6, csv.size());
		assertEquals("18000.0,-0.014,8.2,0.022,18.2,0.058,28.2", csv.get(3));
	}
}
