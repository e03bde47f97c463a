package engineering.requestor.astros.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import engineering.SampleEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Job 14, the three parametric passes of the induced-drag model, and job 18, the model's own pass.
 */
public class AstrosIDragOptiModelRequestorTest extends SampleEnvironment {

	private List<String> lines(String path) throws Exception {
		return Files.readAllLines(file(path).toPath());
	}

	@Test
	public void threePassesWriteTheirTablesAndDesignFields() throws Exception {
		start("idragOpti.properties", AstrosIDragOptiModelRequestor.class.getName(), "1");
		List<String> out = lines("data/avus/OutPutidragParams.txt");
		assertEquals(3, out.size());
		assertEquals(44, out.get(0).split(", ").length);
		// default: the AVUS strip lifts, 45 sqrt(1 - (y/120)^2) in the post-processed file
		assertEquals("1.0, 0.8, 0.6, 6.0, 44.9965", out.get(2).substring(0, 27));
		// the ASTROS selection: SPANLIFT of subcase 2, 80 sqrt(1 - (y/120)^2) applied
		List<String> out2 = lines("data/avus/OutPut2idragParams.txt");
		assertEquals("1.0, 0.8, 0.6, 6.0, 79.9937", out2.get(2).substring(0, 27));
		List<String> deck = lines("data/idrag/idragwing.dat");
		assertEquals("+TR1, ALPHA,   5.000, SYM, 0, B1,   1.000, B2,   0.800", deck.get(234));
		assertEquals("+TR2, B3,   0.600, B4,   0.200, B5,   0.200, B6,   0.200", deck.get(235));
		// the AVUS selection on the second table: betas and their linked betal21.. in the bc file
		List<String> out3 = lines("data/avus/OutPut3idragParams.txt");
		assertEquals("-1.0, -0.8, -0.6, 2.0, 44.9965", out3.get(2).substring(0, 30));
		List<String> bc = lines("data/avus/wing.bc");
		assertEquals("  SURFACE  1  ROTATE  Y  BETA  -1.000", bc.get(191));
		assertEquals("  SURFACE  21  ROTATE  Y  BETA  -1.000", bc.get(511));
		assertEquals("  SURFACE  23  ROTATE  Y  BETA  -0.600", bc.get(527));
		assertEquals("  SURFACE  24  ROTATE  Y  BETA   0.200", bc.get(535));
		assertEquals("   0.750   2.000", lines("data/avus/wing.job").get(98));

		// job 18: the model's own pass writes the first table again
		File first = file("data/avus/OutPutidragParams.txt");
		first.delete();
		new AstrosIDragOptiModel().doParametricAnalysis();
		assertEquals(out.get(0), lines("data/avus/OutPutidragParams.txt").get(0));
		assertEquals("0.5, 0.4, 0.3, 4.0, 44.9965", lines("data/avus/OutPutidragParams.txt").get(1).substring(0, 27));
		assertFalse(lines("data/avus/OutPutidragParams.txt").get(1).contains("79.99"));
	}
}
