/*
 * Checks that AvusOutput reads a strip file of "y lift" pairs and totals the lifts, and that a
 * missing file fails. The header starting with "#" and the blank line yield no strip, so three
 * values remain.
 */
package engineering.provider.avus;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sorcer.vfe.filter.ObjectFieldFilter;

public class AvusOutputTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsStripLiftsAndTotalsThemOverTheirWidths() throws Exception {
		File file = folder.newFile("strips.pp");
		Files.writeString(file.toPath(), "# y lpus\n1.0 10.0\n3.0 20.0\n\n5.0 30.0\n");
		AvusOutput out = new AvusOutput(file);
		// The field windAxisLpus keeps the second column of each data row, in file order.
		assertEquals(Arrays.asList(10.0, 20.0, 30.0), new ObjectFieldFilter("windAxisLpus").filter(out));
		// strips 2 wide: (10 + 20 + 30) * 2
		assertEquals(120.0, out.getWindAxisLift(), 1e-12);
	}

	@Test(expected = NoSuchFileException.class)
	public void refusesAMissingFile() throws Exception {
		// The constructor reads the file at once, so the missing-file error surfaces from new
		// rather than later.
		new AvusOutput(new File(folder.getRoot(), "none.pp"));
	}
}
