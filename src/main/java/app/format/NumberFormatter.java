package app.format;

public class NumberFormatter {
	private final static String[] labels = new String[2];
	static {
		labels[0] = "";
		labels[1] = "";
	}

	/** Formats the number with this class's label table. */
	public static String format(final long number) {
		return NumberEncoder.encode(number, labels);
	}
}
