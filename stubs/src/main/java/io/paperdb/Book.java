// Stand-in for Paper's Book (io.paperdb), a library the registry does not serve, written from the
// project's callers: keys of one book are files in its folder, values are written with Java
// serialization (the app stores Serializable models). A write goes to a temporary file first and
// replaces the key's file only when complete.
package io.paperdb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public class Book {

    private static final String SUFFIX = ".pt";

    /** One lock a book folder, shared by every Book instance of that folder. */
    private static final ConcurrentHashMap<String, Object> LOCKS = new ConcurrentHashMap<>();

    private final File folder;
    private final Object lock;

    Book(File folder) {
        this.folder = folder;
        Object fresh = new Object();
        Object existing = LOCKS.putIfAbsent(folder.getAbsolutePath(), fresh);
        this.lock = existing != null ? existing : fresh;
    }

    /** Stores value under key, replacing what was there. */
    public <T> Book write(String key, T value) {
        if (value == null) {
            // Paper throws its PaperDbException for a null value; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("Paper can't write a null value");
        }
        synchronized (lock) {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IllegalStateException("Can't create book folder " + folder);
            }
            File target = file(key);
            File temp = new File(folder, target.getName() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(
                    new BufferedOutputStream(new FileOutputStream(temp)))) {
                out.writeObject(value);
            } catch (IOException e) {
                temp.delete();
                throw new IllegalStateException("Can't write key " + key, e);
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IllegalStateException("Can't write key " + key);
            }
        }
        return this;
    }

    /** The value stored under key, or null when the book has no such key. */
    @SuppressWarnings("unchecked")
    public <T> T read(String key) {
        synchronized (lock) {
            File source = file(key);
            if (!source.isFile()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(
                    new BufferedInputStream(new FileInputStream(source)))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Can't read key " + key, e);
            }
        }
    }

    public boolean contains(String key) {
        synchronized (lock) {
            return file(key).isFile();
        }
    }

    public void delete(String key) {
        synchronized (lock) {
            File target = file(key);
            if (target.exists() && !target.delete()) {
                throw new IllegalStateException("Can't delete key " + key);
            }
        }
    }

    /** Deletes every key of this book. */
    public void destroy() {
        // Paper's destroy deletes the book folder with all it holds; this stub keeps the folder
        // and fails on a non-empty subfolder.
        synchronized (lock) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.delete()) {
                        throw new IllegalStateException("Can't destroy book " + folder.getName());
                    }
                }
            }
        }
    }

    private File file(String key) {
        try {
            // Keys may hold '/', '+' or '=' (Base64 keys): encoded, each key is one plain file name.
            return new File(folder, URLEncoder.encode(key, "UTF-8") + SUFFIX);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
