/*
 * Lists the entries of one directory on a WorkThread and delivers them as RMLogFile objects, in
 * the reverse of the order listFiles returned them. get builds the list, calling checkIsCanceled
 * before each entry and around the reversal. A missing directory is logged and an empty listing
 * shows a toast, and in both cases an empty list is still returned.
 */
package com.torbelia.rmlogger.filesAdapter;

import android.content.Context;
import android.widget.Toast;

import com.torbelia.rmlogger.RMLog;
import com.torbelia.rmlogger.WorkThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirReaderThread extends WorkThread<List<RMLogFile>> {
    private final static String TAG = "DirReaderThread";
    private final Context context;
    private final File dir;

    public DirReaderThread(
            Callback<List<RMLogFile>> callback,
            Context context,
            File dir
    ) {
        super(callback);
        this.context = context;
        this.dir = dir;
    }

    @Override
    protected List<RMLogFile> get() throws Exception {
        List<RMLogFile> data = new ArrayList<>();
        if (dir != null && dir.exists()) {
            // listFiles returns null when dir is not a directory or cannot be read, so the null
            // branch and the zero-length branch show the same toast.
            File files[] = dir.listFiles();
            if (files == null) {
                showToast("Файлов нет!");
            }
            else {
                if (files.length == 0) {
                    showToast("Файлов нет!");
                }
                else {
                    for (int i = 0; i < files.length; i++) {
                        checkIsCanceled();
                        data.add(RMLogFile.of(files[i]));
                    }

                    checkIsCanceled();
                    // The File API does not promise any order for listFiles, so the result is the
                    // reverse of whatever order it returned.
                    Collections.reverse(data);
                    checkIsCanceled();
                }
            }
        }
        else {
            RMLog.e(TAG, "Папка с логками null!");
        }
        return data;
    }

    private void showToast(final String msg) {
        // Once the thread is interrupted, no toast is posted; otherwise the Toast is built inside
        // a Runnable handed to ui rather than on this worker thread.
        if (isInterrupted()) return;
        ui(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
