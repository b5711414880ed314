// Stand-in for the third-party javabase64 library, not that library: Base64 through java.util.Base64.
package it.sauronsoftware.base64;

public class Base64 {

    public static byte[] decode(byte[] bytes) {
        return java.util.Base64.getMimeDecoder().decode(bytes);
    }
}
