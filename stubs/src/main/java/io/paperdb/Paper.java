// Stand-in for Paper (io.paperdb), a library the registry does not serve, written from the project's
// callers: a small key-value store kept in the app's files folder (one folder a book, one file a key).
package io.paperdb;

import android.content.Context;

import java.io.File;

public final class Paper {

    private static File root;

    private Paper() {
    }

    /** Places the books under the app's files folder; must run before {@link #book(String)}. */
    public static synchronized void init(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "io.paperdb");
    }

    /** The book of this name; every Book of one name reads and writes the same stored keys. */
    public static synchronized Book book(String name) {
        if (root == null) {
            // Paper throws PaperDbException here; this stub throws IllegalStateException.
            throw new IllegalStateException("Paper.init(context) was not called");
        }
        return new Book(new File(root, name));
    }
}
