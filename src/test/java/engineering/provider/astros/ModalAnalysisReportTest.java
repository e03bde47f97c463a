/*
 * Each test runs ModalAnalysisReport.main in its own JVM, in a fresh temporary directory holding a
 * generated modalReport.inp, then judges the run by its exit code and its merged output. The
 * helper start writes the input and launches the process. Each test reads all output before
 * waitFor, so the child cannot stall on a full pipe, and that output becomes the failure message.
 */
package engineering.provider.astros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 17: ModalAnalysisReport.main reads modalReport.inp from its working directory.
 */
public class ModalAnalysisReportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Process start(String bcidAndNiter, String modes) throws Exception {
		File dir = folder.newFolder();
		// The input has three lines: the fixed "wing,pw", then the bcid/niter line, then the mode
		// line, each ending in a newline.
		Files.writeString(new File(dir, "modalReport.inp").toPath(), "wing,pw\n" + bcidAndNiter + "\n" + modes + "\n");
		// The child gets this JVM's class path so it can load the class, and it runs in dir
		// because main reads the file from its working directory. Merging stderr lets a thrown
		// exception's text reach the output read below.
		return new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				ModalAnalysisReport.class.getName()).directory(dir).redirectErrorStream(true).start();
	}

	@Test
	public void readsEachModeForm() throws Exception {
		// These are the three accepted mode forms: a THRU range, ALL, and a list with blanks after
		// the commas.
		for (String modes : new String[] { "1,THRU,4", "ALL", "1, 3, 7" }) {
			Process p = start("1,-1", modes);
			String out = new String(p.getInputStream().readAllBytes());
			assertEquals(modes + ": " + out, 0, p.waitFor());
		}
	}

	@Test
	public void readsNumbersWithABlankAfterTheComma() throws Exception {
		Process p = start("1, -1", "1, THRU, 4");
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
	}

	@Test
	public void refusesAModeThatIsNotANumber() throws Exception {
		// "x" sits between valid numbers, so only the bad entry can cause the failure.
		Process p = start("1,-1", "1, x, 7");
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		// The exception text shows up only because stderr is merged into the output.
		assertTrue(out, out.contains("NumberFormatException: For input string: \"x\""));
	}
}
