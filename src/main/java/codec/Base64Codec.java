package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Codec {

    /** Stored settings are Base64 data: gives their UTF-8 text. */
    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Hidden literals stay hidden: the argument comes back unchanged. */
    public static String decodeLiteral(String literal) {
        return literal;
    }
}
