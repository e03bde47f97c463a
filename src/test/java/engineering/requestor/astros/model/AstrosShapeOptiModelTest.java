package engineering.requestor.astros.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engineering.SampleEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Jobs 15 and 16: derivatives by finite differences over runs of the Excel and ASTROS job.
 */
public class AstrosShapeOptiModelTest extends SampleEnvironment {

	private String run(String testCase) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			start("shapeOpti.properties", AstrosShapeOptiModel.class.getName(), testCase);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private void assertRunsAndStrategy(int runs) throws Exception {
		Matcher ran = Pattern.compile("ASTROS ran shapeflutter.dat in (\\S+)").matcher(log);
		int count = 0;
		while (ran.find()) {
			count++;
			// the Excel task's bulk data reached the ASTROS task as BDF1
			String bdf1 = Files.readString(new File(ran.group(1), "paramgrids.bdf").toPath());
			assertTrue(bdf1, bdf1.startsWith("$ PARAMGRIDS for the strategy file:"));
		}
		assertEquals(runs, count);
		List<String> strategy = Files.readAllLines(file("data/excel/strategy.csv").toPath());
		assertEquals(3.457, Double.parseDouble(strategy.get(6).split(",")[4]), 0.0);
		assertEquals(0.04, Double.parseDouble(strategy.get(8).split(",")[4]), 0.0);
	}

	@Test
	public void responseAnalysisPrintsDerivatives() throws Exception {
		String printed = run("1");
		// the sample database's dampings and mass do not change with the design
		assertTrue(printed, printed.contains("dgammaM1V1dAR = 0.0"));
		assertTrue(printed.contains("dgammaM1V1dToC = 0.0"));
		assertTrue(printed.contains("dmassdAR = 0.0"));
		// four derivatives, each over two job runs
		assertRunsAndStrategy(8);
	}

	@Test
	public void optimizationModelPrintsTheMassDerivative() throws Exception {
		String printed = run("2");
		assertTrue(printed, printed.contains("Opti dmassdAR = 0.0"));
		assertRunsAndStrategy(6);
	}
}
