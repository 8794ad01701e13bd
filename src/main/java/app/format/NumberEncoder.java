package app.format;

public class NumberEncoder {

    /**
     * Writes the number's digits, most significant first, in the base of the table's length (the
     * number read as unsigned), each digit as its label.
     */
    public static String encode(long number, String[] labels) {
        final int base = labels.length;
        final StringBuilder b = new StringBuilder();
        long rest = number;
        do {
            b.insert(0, labels[(int) Long.remainderUnsigned(rest, base)]);
            rest = Long.divideUnsigned(rest, base);
        } while (rest != 0);
        return b.toString();
    }
}
