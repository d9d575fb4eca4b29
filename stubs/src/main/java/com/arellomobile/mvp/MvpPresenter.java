// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A presenter outlives its views: views attach and detach (configuration changes, back stack),
 * the presenter talks to them only through getViewState(), and onFirstViewAttach runs once. The
 * view state comes from the presenter's `<Presenter>$$ViewStateProvider`, found by class name.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private boolean mFirstLaunch = true;
    private final Set<View> mViews = new LinkedHashSet<>();
    private final MvpViewState<View> mViewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        ViewStateProvider provider = findViewStateProvider(getClass());
        mViewState = provider == null ? null : (MvpViewState<View>) provider.getViewState();
    }

    private static ViewStateProvider findViewStateProvider(Class<?> presenterClass) {
        for (Class<?> c = presenterClass; c != null && c != MvpPresenter.class; c = c.getSuperclass()) {
            Class<?> providerClass;
            try {
                providerClass = Class.forName(c.getName() + "$$ViewStateProvider", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (ViewStateProvider) providerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create " + providerClass.getName(), e);
            }
        }
        return null;
    }

    public void attachView(View view) {
        if (mViewState != null) mViewState.attachView(view);
        mViews.add(view);
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        if (mViewState != null) mViewState.detachView(view);
        mViews.remove(view);
    }

    public void destroyView(View view) {
        if (mViewState != null) mViewState.destroyView(view);
    }

    public Set<View> getAttachedViews() {
        return Collections.unmodifiableSet(mViews);
    }

    /** The view the presenter calls: the view state, which forwards to the attached views and keeps the calls. */
    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }

    public boolean isInRestoreState(View view) {
        return mViewState != null && mViewState.isInRestoreState(view);
    }

    /** Runs once, when the first view attaches. */
    protected void onFirstViewAttach() {
    }

    /** Runs when the presenter leaves for good (its host is finished or removed). */
    public void onDestroy() {
    }
}
