/*
 * The drag and Saero requestors run through SampleEnvironment.start with their properties file and
 * case "1". The tests then check the response tables, trim decks and plots those requestors write
 * under the sample data folders. A third test starts SorcerRequestor in a separate JVM without a
 * properties file and expects it to fail.
 */
package engineering.requestor.astros.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engineering.SampleEnvironment;

import java.util.List;
import java.nio.file.Files;

import org.junit.Test;

import sorcer.core.requestor.SorcerRequestor;

/**
 * Jobs 12 and 13: the drag and Saero parametric analyses, started from the launcher on the sample
 * environment.
 */
public class ParametricRequestorsTest extends SampleEnvironment {

	@Test
	public void dragModelWritesOneResponseRowPerPoint() throws Exception {
		start("dragModel.properties", AstrosDragModelRequestor.class.getName(), "1");
		List<String> out = Files.readAllLines(file("data/drag/OutPutdragParams.txt").toPath());
		assertEquals("mach, q, nz, DI, DI_RIGID, DI_EMPERICAL, alphaFree, LT, CLT, DI_POLAR", out.get(0));
		// The table holds a header plus one row per point, so two points give 3 lines.
		assertEquals(3, out.size());
		String[] last = out.get(2).split(", ");
		assertEquals("0.85 12.5 2.5", last[0] + " " + last[1] + " " + last[2]);
		// the LPUS answer of subcase 1: applied 50 sqrt(1 - (y/120)^2), rigid 1.1 times, QDP 10
		double lift = Double.parseDouble(last[7]);
		// LT is twice the 4714.4283 applied-load total of subcase 1, that is 9428.8566.
		assertEquals(2 * 4714.4283, lift, 1e-6);
		// CLT is LT / (10 × 9600), or about 0.0982 for this LT.
		assertEquals(lift / (10.0 * 9600.0), Double.parseDouble(last[8]), 1e-12);
		// DI_RIGID is 1.21 times DI, the square of the 1.1 rigid factor, because drag follows the
		// load squared.
		assertEquals(1.21 * Double.parseDouble(last[3]), Double.parseDouble(last[4]), 1e-4);
		// DI_EMPERICAL is LT² / (π · 10 · 240²), which gives about 49.13.
		assertEquals(lift * lift / (Math.PI * 10.0 * 240 * 240), Double.parseDouble(last[5]), 1e-6);
		assertEquals("2.5", last[6]);
		// DI_POLAR holds a table's text, beginning with its column names.
		assertTrue(last[9].startsWith("CAERO6ID | TRIMID"));
		// the deck's TRIM card holds the last point, written %8.3f
		List<String> deck = Files.readAllLines(file("data/drag/dragwing.dat").toPath());
		// %8.3f pads each value to eight characters, so 0.85 is written as "   0.850" and 12.5 as
		// "  12.500".
		assertEquals("TRIM, 100,   0.850,  12.500, SYM", deck.get(226));
		assertEquals("+TR1, ALPHA,   2.500, NZ,   2.500", deck.get(227));
	}

	@Test
	public void saeroModelWritesCmxResponsesAndTwoPlots() throws Exception {
		start("saero.properties", AstrosSaeroParametricModelRequestor.class.getName(), "1");
		List<String> out = Files.readAllLines(file("data/saero/OutPutsaeroParams.txt").toPath());
		assertEquals("mach, q, CS1Rigid, CS1Flex, CS2Rigid, CS2Flex", out.get(0));
		// STABFLX TRIMID 70: CMX of row 7 is 0.24 (1, 1.1, 1.2), of row 9 0.3 (1, 1.1, 1.2)
		assertEquals("0.95, 20.0, 0.24, 0.288, 0.3, 0.36", out.get(3));
		assertEquals("TRIM, 70,   0.950,  20.000, SYM", Files.readAllLines(file("data/saero/saero.dat").toPath()).get(28));
		// Each control surface gets its own plot, and the test only requires both PNG files to be
		// non-empty.
		assertTrue(Files.size(file("data/scratch/CmxVersusMachCs1.png").toPath()) > 0);
		assertTrue(Files.size(file("data/scratch/CmxVersusMachCs2.png").toPath()) > 0);
	}

	@Test
	public void aRequestorStartedWithoutPropertiesFails() throws Exception {
		// Unlike the other tests, no properties file is given: only the requestor class and the
		// case are passed. stderr is merged so the exception text can be matched.
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				SorcerRequestor.class.getName(), AstrosDragModelRequestor.class.getName(), "1")
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(out, out.contains("RuntimeException: No properties file available!"));
	}
}
