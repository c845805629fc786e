package library;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * An input stream that skips a leading byte order mark and reports the encoding that mark
 * names. Without a mark the default encoding is reported and no byte is skipped.
 */
public class UnicodeInputStream extends InputStream {

    private final PushbackInputStream stream;

    private final String encoding;

    public UnicodeInputStream(final InputStream in, final String defaultEncoding) {
        this.stream = new PushbackInputStream(in, 4);
        byte[] head = new byte[4];
        int read = 0;
        try {
            int n;
            while (read < head.length && (n = this.stream.read(head, read, head.length - read)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            // A stream that cannot be read here reports the default; reading it fails later.
        }
        String found = defaultEncoding;
        int markLength = 0;
        if (read >= 4 && (head[0] & 0xFF) == 0x00 && (head[1] & 0xFF) == 0x00
                && (head[2] & 0xFF) == 0xFE && (head[3] & 0xFF) == 0xFF) {
            found = "UTF-32BE";
            markLength = 4;
        } else if (read >= 4 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE
                && head[2] == 0 && head[3] == 0) {
            found = "UTF-32LE";
            markLength = 4;
        } else if (read >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB
                && (head[2] & 0xFF) == 0xBF) {
            found = "UTF-8";
            markLength = 3;
        } else if (read >= 2 && (head[0] & 0xFF) == 0xFE && (head[1] & 0xFF) == 0xFF) {
            found = "UTF-16BE";
            markLength = 2;
        } else if (read >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE) {
            found = "UTF-16LE";
            markLength = 2;
        }
        this.encoding = found;
        try {
            if (read > markLength) {
                this.stream.unread(head, markLength, read - markLength);
            }
        } catch (IOException e) {
            // The pushback buffer holds four bytes, so unreading at most four cannot fail.
        }
    }

    /**
     * The encoding named by the byte order mark, or the default one.
     */
    public String getEncoding() {
        return this.encoding;
    }

    @Override
    public int read() throws IOException {
        return this.stream.read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return this.stream.read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }
}
