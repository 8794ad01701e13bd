package util;

import java.util.ArrayList;
import java.util.List;

public class TextUtil {

    /** Splits on the char, keeping empty parts: "1..2." gives "1", "", "2", "". */
    public static String[] split(String text, char separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }
}
