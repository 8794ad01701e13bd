package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddressUtil {

    /** URL-encodes (UTF-8) a user or password for the session config. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
