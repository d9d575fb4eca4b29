/*
 * Reads a file's lines from last to first by memory-mapping it backwards in windows of up to
 * BUFFER_SIZE bytes. readLine walks each window from its end and pushes bytes into baos in
 * reverse, and bufToString flips them back and decodes them. A run of CR/LF bytes counts as one
 * break, so blank lines are skipped. filePos and bufPos carry the position between calls, and baos
 * is set to null once the file's first line has been returned, so the next call yields null.
 */
package com.torbelia.rmlogger.logsAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class CrunchifyReverseLineReader {

    private static final int BUFFER_SIZE = 8192;

    private final FileChannel channel;
    private final String encoding;

    private ByteArrayOutputStream baos = new ByteArrayOutputStream();

    private byte lastLineBreak = 10;

    private RandomAccessFile raf;

    private ByteBuffer buf;

    private int bufPos;

    private long filePos;

    public CrunchifyReverseLineReader(File file, String encoding) throws IOException {
        this.raf = new RandomAccessFile(file, "r");
        this.channel = raf.getChannel();
        // Reading starts at the end of the file; filePos is the lowest offset mapped so far.
        this.filePos = raf.length();
        this.encoding = encoding;
    }

    public CrunchifyReverseLineReader(File file) throws IOException {
        this(file, null);
    }

    public void close() throws IOException {
        raf.close();
    }

    public String readLine() throws IOException {

        for (;;) {
            // On the first call bufPos is 0, so the inner loop exits at once and leaves it at -1;
            // the next pass then maps the last window.
            if (bufPos < 0) {

                if (filePos == 0) {
                    if (baos == null) {
                        return null;
                    }
                    String line = bufToString();
                    baos = null;
                    return line;
                }

                // Example: with filePos 20000 the window is offsets 11808 to 19999 (len 8192);
                // with filePos 5000 it is 0 to 4999.
                long start = Math.max(filePos - BUFFER_SIZE, 0);
                long end = filePos;
                long len = end - start;

                buf = channel.map(FileChannel.MapMode.READ_ONLY, start, len);
                bufPos = (int) len;
                filePos = start;
                bufPos = bufPos -1;
                byte currentChar = buf.get(bufPos);

                // CR/LF bytes at the end of each mapped window are skipped; they end any line
                // collected so far.
                boolean lineEnded = currentChar == 13 || currentChar == 10;
                if(lineEnded) {
                    while (bufPos > 0) {
                        --bufPos;
                        currentChar = buf.get(bufPos);
                        if(currentChar != 13 && currentChar != 10) {
                            break;
                        }
                    }
                }

                // bufPos is moved up by one so that the inner loop's decrement reads this
                // non-break byte first.
                if(currentChar != 13 && currentChar != 10) {
                    bufPos = bufPos + 1;
                }

                if (lineEnded && baos.size() > 0) {
                    return bufToString();
                }
            }

            // Reads from the byte just below bufPos down to index 0; a line that spans two windows
            // keeps collecting in baos across the remap.
            while (bufPos-- > 0) {

                byte c = buf.get(bufPos);

                if (c == 13 || c == 10) {

                    while (bufPos > 0) {
                        --bufPos;
                        c = buf.get(bufPos);
                        if(c != 13 && c != 10) {
                            break;
                        }
                    }

                    if(c != 13 && c != 10) {
                        bufPos = bufPos + 1;
                    }

                    return bufToString();
                } else {
                    baos.write(c);
                }
            }

        }
    }

    private String bufToString() throws UnsupportedEncodingException {
        if (baos.size() == 0) {
            return "";
        }

        byte[] bytes = baos.toByteArray();
        // Bytes were collected last-first, so they are reversed in place before decoding; a null
        // encoding uses the platform default charset.
        for (int i = 0; i < bytes.length / 2; i++) {
            byte t = bytes[i];
            bytes[i] = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = t;
        }

        baos.reset();

        if (encoding != null) {
            return new String(bytes, encoding);
        } else {
            return new String(bytes);
        }
    }

}
