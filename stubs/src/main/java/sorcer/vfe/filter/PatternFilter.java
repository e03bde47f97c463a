/*
 * Stand-in for the service framework's pattern filter (see README.md): a pattern addresses one
 * field of one line of a text source.
 */
package sorcer.vfe.filter;

import java.io.Serializable;

import sorcer.vfe.Filter;

public abstract class PatternFilter extends Filter {

	protected PatternFilter(String name) {
		super(name);
	}

	public static class Pattern implements Serializable {
		protected String name;
		protected int line;
		protected int field;
		protected String delimiter;
	}

	public static class FormattedPattern extends Pattern {
		protected String formatSpecifier = "%s";

		public void setFormatSpecifier(String formatSpecifier) {
			this.formatSpecifier = formatSpecifier;
		}
	}
}
