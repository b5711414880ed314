/*
 * Provides the skeleton of a line-oriented byte-to-text encoder. Subclasses define the atom and
 * line sizes and how one atom is written, and encodeStream drives them. Input is read in
 * line-sized chunks, each chunk is split into atoms where the last one may be short, and a suffix
 * follows each full line. encode runs the same loop over a byte array and returns the output
 * decoded as ISO-8859-1.
 */
package app.util.encode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class StreamEncoder {

    // Stream for encoding, set by encodeStart
    public PrintStream out;

    /** Stream encoding the given input stream */
    public void encodeStream(InputStream in, OutputStream out) throws IOException {
        int j;
        int numBytes;
        // Holds exactly one line of input.
        byte tmpbuffer[] = new byte[bytesPerLine()];

        // Must run first, because it creates the PrintStream that encodeLineSuffix writes to.
        encodeStart(out);

        for (;;) {
            numBytes = readFully(in, tmpbuffer);
            if (numBytes == 0)
                break;
            encodeLinePrefix(out, numBytes);
            for (j = 0; j < numBytes; j += bytesPerAtom()) {
                if ((j + bytesPerAtom()) <= numBytes)
                    encodeAtom(out, tmpbuffer, j, bytesPerAtom());
                else
                    encodeAtom(out, tmpbuffer, j, (numBytes) - j);
            }
            // A short line marks the end of input and gets no suffix. With 10-byte lines, 25 bytes
            // give lines of 10, 10 and 5 with suffixes after the first two; 20 bytes give two
            // suffixes, then a read returns 0.
            if (numBytes < bytesPerLine())
                break;
            else
                encodeLineSuffix(out);
        }
        encodeEnd(out);
    }

    public String encode(byte[] aBuffer) {
        ByteArrayOutputStream inStream = new ByteArrayOutputStream();
        ByteArrayInputStream outStream = new ByteArrayInputStream(aBuffer);
        try {
            encodeStream(outStream, inStream);
            return inStream.toString("8859_1");
        } catch (Exception ex) {
            // Any failure, including one thrown by a subclass, is rethrown as an Error.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public abstract int bytesPerAtom();

    public abstract int bytesPerLine();

    public abstract void encodeAtom(OutputStream outStream, byte data[], int offset,
                                       int length) throws IOException;

    public void encodeLineSuffix(OutputStream outStream) {
        // Writes through the PrintStream field, not the argument, so it depends on encodeStart
        // having run.
        out.println();
    }

    public void encodeEnd(OutputStream outStream) {
    }

    public void encodeStart(OutputStream outStream) {
        this.out = new PrintStream(outStream);
    }

    public void encodeLinePrefix(OutputStream outStream, int length) {
    }

    public int readFully(InputStream in, byte buffer[]) throws IOException {
        // Reads one byte at a time until the buffer is full or the stream ends, and returns the
        // count; 0 means no input remains.
        for (int i = 0; i < buffer.length; i++) {
            int q = in.read();
            if (q == -1)
                return i;
            buffer[i] = (byte) q;
        }
        return buffer.length;
    }
}
