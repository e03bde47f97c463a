/*
 * Stand-in for the service framework's file filter (see README.md): reads and writes the field
 * that its pattern addresses in a text file at a file: URL. Lines and fields count from 1; fields
 * are split on the delimiter, a blank delimiter meaning runs of blanks; a value is written with the
 * pattern's format specifier.
 */
package sorcer.vfe.filter;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;

import sorcer.service.ContextException;

public class BasicFileFilter extends PatternFilter {

	private final URL url;
	private final FormattedPattern pattern;

	public BasicFileFilter(String name, URL url, Pattern pattern) {
		super(name);
		this.url = url;
		this.pattern = (FormattedPattern) pattern;
	}

	public BasicFileFilter(URL url, Pattern pattern) {
		this(pattern.name, url, pattern);
	}

	public Object filter(Object ignored) throws ContextException {
		String line = lines().get(pattern.line - 1);
		if (pattern.delimiter.trim().isEmpty())
			return Double.valueOf(line.trim().split("\\s+")[pattern.field - 1]);
		return Double.valueOf(line.split(java.util.regex.Pattern.quote(pattern.delimiter), -1)[pattern.field - 1].trim());
	}

	/**
	 * Replaces the addressed field with the formatted value.
	 */
	public void write(Object value) throws ContextException {
		List<String> lines = lines();
		String line = lines.get(pattern.line - 1);
		String text = String.format(pattern.formatSpecifier, value);
		if (pattern.delimiter.trim().isEmpty()) {
			// the field with the blanks before it gives way to the formatted value
			Matcher m = java.util.regex.Pattern.compile("\\s*\\S+").matcher(line);
			for (int i = 0; i < pattern.field; i++)
				if (!m.find())
					throw new ContextException("no field " + pattern.field + " in line " + pattern.line + " of " + url);
			if (m.start() > 0 && !text.startsWith(" "))
				text = " " + text;
			line = line.substring(0, m.start()) + text + line.substring(m.end());
		} else {
			String[] fields = line.split(java.util.regex.Pattern.quote(pattern.delimiter), -1);
			fields[pattern.field - 1] = text;
			line = String.join(pattern.delimiter, fields);
		}
		lines.set(pattern.line - 1, line);
		try {
			Files.write(file().toPath(), lines);
		} catch (java.io.IOException e) {
			throw new ContextException(e);
		}
	}

	private List<String> lines() throws ContextException {
		try {
			return Files.readAllLines(file().toPath());
		} catch (java.io.IOException e) {
			throw new ContextException(e);
		}
	}

	private File file() throws ContextException {
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new ContextException(e);
		}
	}

	public String toString() {
		return getName() + " " + url + " line " + pattern.line + " field " + pattern.field;
	}

	public static class BasicPattern extends FormattedPattern {

		public BasicPattern(String name, String source, String type, int line, int field, String delimiter) {
			this.name = name;
			this.line = line;
			this.field = field;
			this.delimiter = delimiter;
		}
	}
}
