package com.torbelia.rmlogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The file operations RMLogManager needs: create a file in a folder, write text to a file and
 * empty a folder.
 */
final class FileUtils {
    private FileUtils() {
    }

    /**
     * Creates dir if needed and an empty file named name in it (an existing one is kept).
     */
    static File createFile(String name, File dir) throws IOException {
        if (dir == null) throw new IOException("dir null!");
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) throw new IOException("Cannot create " + dir);
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile() && !file.exists()) throw new IOException("Cannot create " + file);
        return file;
    }

    static void write(File file, String text) throws IOException {
        if (file == null) throw new IOException("file null!");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(text);
        }
    }

    /**
     * Deletes everything in dir, keeping dir itself.
     */
    static void cleanDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) throw new IOException("Cannot list " + dir);
        for (File file : files) {
            if (file.isDirectory()) cleanDirectory(file);
            if (!file.delete() && file.exists()) throw new IOException("Cannot delete " + file);
        }
    }
}
