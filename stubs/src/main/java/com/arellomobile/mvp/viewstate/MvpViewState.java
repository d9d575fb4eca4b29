// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base of the generated `<View>$$State`: it stands between a presenter and its views, forwards
 * each call to the attached views and keeps it in mViewCommands as its strategy says. A view that
 * attaches gets the kept commands it has not had yet (a view that detached and comes back gets only
 * the newer ones; a destroyed view gets all of them again).
 */
public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    /** Attached views; a view may detach while a command is being forwarded to it. */
    protected Set<View> mViews = new CopyOnWriteArraySet<>();
    protected Set<View> mInRestoreState = new HashSet<>();
    /** For each detached (not destroyed) view, the commands it had when it left. */
    protected Map<View, Set<ViewCommand<View>>> mViewStates = new WeakHashMap<>();

    public void attachView(View view) {
        if (view == null) throw new IllegalArgumentException("Mvp view must be not null");
        if (!mViews.add(view)) return;
        Set<ViewCommand<View>> applied = mViewStates.remove(view);
        mInRestoreState.add(view);
        try {
            restoreState(view, applied == null ? Collections.<ViewCommand<View>>emptySet() : applied);
        } finally {
            mInRestoreState.remove(view);
        }
    }

    protected void restoreState(View view, Set<ViewCommand<View>> alreadyApplied) {
        mViewCommands.reapply(view, alreadyApplied);
    }

    public void detachView(View view) {
        if (mViews.remove(view)) {
            mInRestoreState.remove(view);
            // Each command kept now reached this view, live or on its attach.
            mViewStates.put(view, new HashSet<>(mViewCommands.getCurrentState()));
        }
    }

    public void destroyView(View view) {
        mViewStates.remove(view);
    }

    public boolean isInRestoreState(View view) {
        return mInRestoreState.contains(view);
    }
}
