/*
 * Replacement for ASTROS's database library CADDB (see README.md), in a plain text form: the IDX
 * file holds "PASSWORD pw" and one line per relation, its name followed by attribute:TYPE words;
 * the D01 file holds one line per row, the relation name followed by its values, arrays with their
 * elements joined by commas. TYPE is INT, RSP or RDP (reals), STR, or ARDP (an array of reals).
 */
package caddb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Database {

	private final Map<String, String[]> attributes = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> types = new LinkedHashMap<String, String[]>();
	private final Map<String, List<Object[]>> rows = new LinkedHashMap<String, List<Object[]>>();

	/**
	 * Opens the database; a password that differs from the one in the IDX file is refused.
	 */
	public Database(File idx, File d01, String password) throws IOException {
		String stored = null;
		for (String line : Files.readAllLines(idx.toPath())) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#"))
				continue;
			if (words[0].equals("PASSWORD")) {
				stored = words[1];
				continue;
			}
			String[] names = new String[words.length - 1];
			String[] kinds = new String[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				names[i - 1] = words[i].split(":")[0];
				kinds[i - 1] = words[i].split(":")[1];
			}
			attributes.put(words[0], names);
			types.put(words[0], kinds);
			rows.put(words[0], new ArrayList<Object[]>());
		}
		if (stored == null || !stored.equalsIgnoreCase(password))
			throw new IOException("CADDB: password refused for database " + idx.getName());
		for (String line : Files.readAllLines(d01.toPath())) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty())
				continue;
			String[] kinds = types.get(words[0]);
			Object[] row = new Object[kinds.length];
			for (int i = 0; i < kinds.length; i++)
				row[i] = value(words[i + 1], kinds[i]);
			rows.get(words[0]).add(row);
		}
	}

	/**
	 * The attribute names of the relation, in stored order; null when there is no such relation.
	 */
	public String[] getAttributes(String relation) {
		return attributes.get(relation);
	}

	/**
	 * The rows of the relation, each holding Integer, Double, String or Double[] values.
	 */
	public List<Object[]> getRows(String relation) {
		return rows.get(relation);
	}

	private static Object value(String word, String kind) {
		switch (kind) {
		case "INT":
			return Integer.valueOf(word);
		case "RSP":
		case "RDP":
			return Double.valueOf(word);
		case "ARDP":
			String[] parts = word.split(",");
			Double[] array = new Double[parts.length];
			for (int i = 0; i < parts.length; i++)
				array[i] = Double.valueOf(parts[i]);
			return array;
		default:
			return word;
		}
	}
}
