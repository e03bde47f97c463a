/*
 * Stand-in for the service framework's collection operators (see README.md).
 */
package sorcer.co;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class operator {

	/**
	 * A loop variable running from..to; "$var$" in a template stands for its value.
	 */
	public static class Loop implements Serializable {
		private final String var;
		private final int from;
		private final int to;

		Loop(String var, int from, int to) {
			this.var = var;
			this.from = from;
			this.to = to;
		}

		public int getFrom() {
			return from;
		}

		public int getTo() {
			return to;
		}

		public String expand(String template, int i) {
			return template == null ? null : template.replace("$" + var + "$", String.valueOf(i));
		}
	}

	public static Loop loop(String var, int from, int to) {
		return new Loop(var, from, to);
	}

	public static List<String> names(Loop loop, String template) {
		List<String> names = new ArrayList<String>();
		for (int i = loop.from; i <= loop.to; i++)
			names.add(loop.expand(template, i));
		return names;
	}

	@SafeVarargs
	public static <T> List<T> list(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	@SafeVarargs
	public static <T> T[] array(T... items) {
		return items;
	}

	public static <K, V> Map<K, V> map() {
		return new LinkedHashMap<K, V>();
	}
}
