/*
 * Before each test, every file under stubs/igrid is copied into a fresh temporary igrid folder,
 * IGRID_HOME is set to that copy, and a handler is attached to the test log; after each test the
 * handler is removed. The handler appends each logged message to a per-instance buffer. Subclasses
 * run a requestor with start, resolve paths inside the copy with file, and read numbers back from
 * the buffer with logged.
 */
package engineering;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import sorcer.core.requestor.SorcerRequestor;
import sorcer.util.Log;

/**
 * Runs requestors from the launcher on a temporary copy of the sample environment, keeping what
 * they log.
 */
public abstract class SampleEnvironment {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected File home;
	protected final StringBuilder log = new StringBuilder();

	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.append(record.getMessage()).append('\n');
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@Before
	public void copySampleEnvironment() throws IOException {
		home = folder.newFolder("igrid");
		Path from = new File("stubs/igrid").toPath();
		try (Stream<Path> paths = Files.walk(from)) {
			// The stream is cast to an Iterable so Files.copy can throw IOException inside the
			// loop, which a lambda could not do; try-with-resources closes the walk.
			for (Path p : (Iterable<Path>) paths::iterator)
				if (!Files.isDirectory(p)) {
					Path to = home.toPath().resolve(from.relativize(p).toString());
					// Only files are visited, so their parent folders must be created before the
					// copy.
					Files.createDirectories(to.getParent());
					Files.copy(p, to, StandardCopyOption.COPY_ATTRIBUTES);
				}
		}
		System.setProperty("IGRID_HOME", home.getPath());
		Log.getTestLog().addHandler(handler);
	}

	@After
	public void removeHandler() {
		// The test log is shared, so without this, handlers from earlier test instances would stay
		// attached and keep collecting messages.
		Log.getTestLog().removeHandler(handler);
	}

	protected void start(String properties, String requestor, String testCase) throws Exception {
		System.setProperty("requestor.properties", new File(home, "config/" + properties).getPath());
		SorcerRequestor.main(requestor, testCase);
	}

	/**
	 * The number logged after the label and " = ".
	 */
	protected double logged(String label) {
		int at = log.indexOf(label + " = ");
		if (at < 0)
			throw new AssertionError(label + " not logged in:\n" + log);
		// Only the first occurrence counts. For example, if "mx = 12.5 lb" is logged, the text
		// after "mx = " starts with "12.5 lb", and splitting on whitespace gives 12.5.
		return Double.parseDouble(log.substring(at + label.length() + 3).split("\\s")[0]);
	}

	protected File file(String path) {
		return new File(home, path);
	}
}
