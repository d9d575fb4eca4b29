/*
 * Serves a file's bytes one line at a time, from the last line to the first, with each line's
 * bytes in forward order, so an ordinary line reader yields the lines in reverse. currentLineStart
 * and currentLineEnd bound the line being served, and currentPos walks through it. findPrevLine
 * scans backward from the line's start to the previous '\n'. When the file does not end in CR or
 * LF, a '\n' is added after its last line.
 */
package com.torbelia.rmlogger.logsAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class ReverseLineInputStream extends InputStream {

    RandomAccessFile in;

    long currentLineStart = -1;
    long currentLineEnd = -1;
    long currentPos = -1;
    long lastPosInFile = -1;

    int lastChar = -1;

    public ReverseLineInputStream(File file) throws FileNotFoundException {
        in = new RandomAccessFile(file, "r");
        // Both bounds start at the file length, an empty line at the end, so the first read calls
        // findPrevLine.
        currentLineStart = file.length();
        currentLineEnd = file.length();
        lastPosInFile = file.length() - 1;
        currentPos = currentLineEnd;
    }

    private void findPrevLine() throws IOException {

        if (lastChar == -1 && lastPosInFile >= 0) {
            in.seek(lastPosInFile);
            lastChar = in.readByte();
        }

        currentLineEnd = currentLineStart;


        if (currentLineEnd == 0) {
            currentLineEnd = -1;
            currentLineStart = -1;
            currentPos = -1;
            return;
        }

        // Scanning starts two bytes below the line start: the byte just below is the '\n' that
        // ends the previous line and stays part of it (on the first call it is the file's last
        // byte).
        long filePointer = currentLineStart-1;

        while ( true ) {
            filePointer--;

            if (filePointer < 0) {
                break;
            }
            in.seek(filePointer);
            if (in.readByte() == '\n') {
                if (filePointer == lastPosInFile) {
                    continue;
                } else {
                    break;
                }
            }
        }

        // Example: for "ab\ncd\n" the first call gives offsets 3 to 5, "cd\n", the next gives 0 to
        // 2, "ab\n", and then currentLineEnd 0 sets every position to -1 so read returns -1.
        currentLineStart = filePointer + 1;
        currentPos = currentLineStart;
    }

    @Override
    public int read() throws IOException {

        if (currentPos < currentLineEnd) {
            in.seek(currentPos++);
            int readByte = in.readByte();
            return readByte;

        } else if (currentPos > lastPosInFile && currentLineStart < currentLineEnd) {
            findPrevLine();
            if (lastChar == 10 || lastChar == 13) {
                return read();
            } else {
                return 10;
            }

        } else {
            if (currentPos < 0) {
                return -1;
            }
            findPrevLine();
            return read();
        }

    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }
}
