/*
 * RecyclerView adapter that loads a log file in the background and shows each entry as a coloured
 * TextView. Attaching it to a RecyclerView starts a FileReaderThread for path. The thread's
 * callback reports start and finish to the subclass, then replaces items with the result and
 * passes the crash flag to setIsCrash. Detaching cancels the running thread. Subclasses supply the
 * three hooks for crash state and progress.
 */
package com.torbelia.rmlogger.logsAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbelia.rmlogger.WorkThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class RMLogsAdapter extends RecyclerView.Adapter<RMLogsAdapter.LogViewHolder> {
    /**
     * In onResult this list is cleared and refilled, then notifyDataSetChanged redraws every row,
     * so each load replaces the previous one rather than adding to it.
     */
    private final List<RMLogMessage> items = new ArrayList<>();
    private final String path;
    private final int amountOfLogs;

    public RMLogsAdapter(String path, int amountOfLogs) {
        this.path = path;
        this.amountOfLogs = amountOfLogs;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        startUpdate();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        stopUpdate();
    }

    /**
     * Holds the most recently started reader so that stopUpdate can cancel it.
     */
    private FileReaderThread fileThread;

    private void startUpdate() {
        FileReaderThread thread = new FileReaderThread(new WorkThread.Callback<FileReaderThread.Result>() {

            @Override
            public void onStart() {
                onStartUpdate();
            }

            @Override
            public void onStop() {
                onFinishUpdate();
            }

            @Override
            public void onResult(FileReaderThread.Result result) {
                items.clear();
                setIsCrash(result.isCrashLog);
                items.addAll(result.messages);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                // Both error branches are empty, so after a failure items keep their last loaded
                // contents.
                if (t instanceof IOException) {
                }
                else if (t instanceof InterruptedException) {
                }
            }

        }, path, amountOfLogs);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        fileThread = thread;
    }

    private void stopUpdate() {
        if (fileThread != null) {
            fileThread.cancel();
            fileThread = null;
        }
    }

    public void update() {
        // Reloads the file from scratch; the new thread takes the place of fileThread.
        startUpdate();
    }

    protected abstract void setIsCrash(boolean isCrash);

    protected abstract void onStartUpdate();

    protected abstract void onFinishUpdate();

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // Each row is a plain TextView created in code, with no layout inflation.
        TextView logItem = new TextView(context);
        return new LogViewHolder(logItem);
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onFailedToRecycleView(LogViewHolder holder) {
        // Returning true lets RecyclerView recycle the view even when it reports transient state.
        return true;
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row colours by level; the header part is drawn white over these.
         */
        private static final int COLOR_INFO = Color.parseColor("#9da5b4");
        private static final int COLOR_ERROR = Color.parseColor("#bc547d");
        private static final int COLOR_DEBUG = Color.parseColor("#2c8fff");
        private static final int COLOR_WTF = Color.parseColor("#d19a59");

        private TextView textView;
        private RMLogMessage message;

        LogViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
            textView.setTextSize(12);
            this.textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the holder has no adapter
                    // position.
                    if (position == -1) return false;
                    RMLogMessage message = LogViewHolder.this.message;
                    if (message == null) return false;
                    String msg = message.text;
                    if (msg == null) return false;
                    final Context context = v.getContext();
                    try {
                        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("log", msg));
                        Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    catch (Throwable e) {
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            });
        }

        void bind(RMLogMessage message) {
            this.message = message;
            // Unknown level codes fall back to the INFO colour.
            switch (message.level) {
                case RMLogMessage.LEVEL_INFO:
                    textView.setTextColor(COLOR_INFO);
                    break;
                case RMLogMessage.LEVEL_ERROR:
                    textView.setTextColor(COLOR_ERROR);
                    break;
                case RMLogMessage.LEVEL_DEBUG:
                    textView.setTextColor(COLOR_DEBUG);
                    break;
                case RMLogMessage.LEVEL_WTF:
                    textView.setTextColor(COLOR_WTF);
                    break;
                default:
                    textView.setTextColor(COLOR_INFO);
                    break;
            }

            // Example: prefixLength 16 colours characters 0 to 15 white while the rest keeps the
            // level colour; 0 means no header was found, so the text is set plain.
            if (message.prefixLength > 0) {
                Spannable spannable = new SpannableString(message.text);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, message.prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable, TextView.BufferType.SPANNABLE);
            }
            else {
                textView.setText(message.text);
            }
        }

    }
}
