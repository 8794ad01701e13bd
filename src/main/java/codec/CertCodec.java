package codec;

public class CertCodec {

    /** The stored certificate is Base64 data, like the other stored settings. */
    public static String decode(String data) {
        return Base64Codec.decode(data);
    }
}
