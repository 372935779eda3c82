/*
 * Reads a whole InputStream into a String with a named charset, in chunks of 4096 chars. The
 * static block builds a separator and a line-ending string and discards both.
 */
package file.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class StreamUtils {
    static {
        char separatorChar = File.separatorChar;
        StringWriter lineBuffer = new StringWriter(4);
        PrintWriter writer = new PrintWriter(lineBuffer);
        writer.println();
        lineBuffer.toString();
        writer.close();
    }

    public static String readToString(InputStream inputStream, String encoding) throws IOException {
        // Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException for a
        // name it does not recognise.
        Charset charset = Charset.forName(encoding);
        StringWriter out = new StringWriter();
        Reader in = new InputStreamReader(inputStream, charset == null ? Charset.defaultCharset() : charset);
        char[] buffer = new char[4096];
        while (true) {
            int count = in.read(buffer);
            // read returns -1 only at end of stream. The reader is not closed, so closing the
            // stream is left to the caller.
            if (-1 == count) {
                return out.toString();
            }
            out.write(buffer, 0, count);
        }
    }
}
