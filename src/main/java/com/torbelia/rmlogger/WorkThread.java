/*
 * Runs a task's get() on its own background thread and relays its lifecycle to a Callback on the
 * main thread: onStart, then onResult and onStop on success, or onError if anything throws. Each
 * relay checks cancellation on the worker before posting and again on the main thread before
 * calling back, so once cancel() is called any callback not yet started is skipped. Subclasses
 * implement get() and may use ui() and checkIsCanceled() inside it.
 */
package com.torbelia.rmlogger;

import android.os.Handler;
import android.os.Looper;

public abstract class WorkThread<Result> extends Thread {
    /**
     * Bound to the main looper, so it can be created on any thread and always posts to the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean isCanceled = false;

    private final Callback<Result> callback;

    public interface Callback<Result> {

        void onStart();

        void onResult(Result result);

        void onError(Throwable e);

        void onStop();

    }

    /**
     * Rejecting null here means the relays never need a null check.
     */
    public WorkThread(Callback<Result> callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        this.callback = callback;
    }

    @Override
    public final void run() {
        super.run();
        try {
            onStart();
            Result result = get();
            onResult(result);
            onStop();
        } catch (Throwable e) {
            try {
                onError(e);
            } catch (InterruptedException ignored) {
                // canceled: the error is not delivered
            }
        }
    }

    protected abstract Result get() throws Exception;

    private void onStart() throws InterruptedException {
        checkIsCanceled();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    callback.onStart();
                }
            }
        });
    }

    private void onStop() throws InterruptedException {
        checkIsCanceled();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    callback.onStop();
                }
            }
        });
    }

    private void onResult(final Result result) throws InterruptedException {
        checkIsCanceled();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    callback.onResult(result);
                }
            }
        });
    }

    private void onError(final Throwable throwable) throws InterruptedException {
        checkIsCanceled();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    callback.onError(throwable);
                }
            }
        });
    }

    /**
     * <br/>Важно! Не убивает рабочий поток, а только просит </br>
     *
     */
    public void cancel() {
        isCanceled = true;
        interrupt();
    }

    public void checkIsCanceled() throws InterruptedException {
        if (isCanceled()) {
            throw new InterruptedException();
        }
    }

    /**
     * Posts work from get() to the main thread, skipped if the task is canceled by the time it
     * runs.
     */
    public void ui(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    runnable.run();
                }
            }
        });
    }

    public boolean isCanceled() {
        // The separate flag matters because a blocking call that throws InterruptedException
        // clears the interrupt status; either signal counts.
        return isCanceled || isInterrupted();
    }

}
