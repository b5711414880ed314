/*
 * Encodes bytes as Base64 for StreamEncoder, which calls encodeAtom with up to three bytes at a
 * time.
 */
package app.util.encode;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 with the standard alphabet and '=' padding, 57 input bytes (76 chars) per line.
 */
public class Base64Encoder extends StreamEncoder {

    public static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    public int bytesPerAtom() {
        return 3;
    }

    @Override
    public int bytesPerLine() {
        return 57;
    }

    @Override
    public void encodeAtom(OutputStream outStream, byte data[], int offset, int length) throws IOException {
        // Missing bytes count as zero and their output characters become '='. For example, the
        // single byte 0x4D gives index 19 ('T') and index 16 ('Q'), so the atom becomes "TQ==".
        int a = data[offset] & 0xff;
        int b = length > 1 ? data[offset + 1] & 0xff : 0;
        int c = length > 2 ? data[offset + 2] & 0xff : 0;
        outStream.write(ALPHABET[a >>> 2]);
        outStream.write(ALPHABET[((a << 4) & 0x30) | (b >>> 4)]);
        // A third character appears only if at least two bytes were present, and a fourth only if
        // all three were.
        outStream.write(length > 1 ? ALPHABET[((b << 2) & 0x3c) | (c >>> 6)] : '=');
        outStream.write(length > 2 ? ALPHABET[c & 0x3f] : '=');
    }
}
