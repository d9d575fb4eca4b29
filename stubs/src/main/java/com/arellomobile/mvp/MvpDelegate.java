// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Binds a host (activity, fragment, dialog) to its presenters and passes the host's lifecycle on
 * to them. The host's fields come from `<Host>$$PresentersBinder` classes, found by class name
 * up the host's superclasses. The presenters are kept under the delegate's tag, which the host's
 * saved state carries, so a re-created host gets the same presenters back.
 */
public class MvpDelegate<Delegated> {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.KEY_TAG";

    private final Delegated mDelegated;
    private String mDelegateTag;
    private MvpDelegate<?> mParentDelegate;
    private String mChildId;
    private Bundle mBundle;
    private final List<MvpPresenter<?>> mPresenters = new ArrayList<>();
    private final List<MvpDelegate<?>> mChildDelegates = new ArrayList<>();

    public MvpDelegate(Delegated delegated) {
        mDelegated = delegated;
    }

    /** Makes this a child of the parent delegate: its tag follows the parent's. Call before onCreate. */
    public void setParentDelegate(MvpDelegate<?> delegate, String childId) {
        mParentDelegate = delegate;
        mChildId = childId;
        delegate.mChildDelegates.add(this);
    }

    public void onCreate() {
        onCreate(null);
    }

    public void onCreate(Bundle bundle) {
        mBundle = bundle != null ? bundle : new Bundle();
        if (mParentDelegate != null) {
            mDelegateTag = mParentDelegate.mDelegateTag + " " + mChildId;
        } else if (bundle != null && bundle.getString(KEY_TAG) != null) {
            mDelegateTag = bundle.getString(KEY_TAG);
        } else {
            mDelegateTag = mDelegated.getClass().getName() + "$" + UUID.randomUUID();
        }
        mPresenters.clear();
        for (PresenterBinder<? super Delegated> binder : findBinders()) {
            for (PresenterField<? super Delegated> field : binder.getPresenterFields()) {
                String tag = mDelegateTag + "$" + field.getTag();
                MvpPresenter<?> presenter = PresenterStore.get(tag);
                if (presenter == null) {
                    presenter = field.providePresenter(mDelegated);
                    PresenterStore.add(tag, presenter);
                }
                PresenterStore.hold(presenter, mDelegateTag);
                field.bind(mDelegated, presenter);
                mPresenters.add(presenter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<PresenterBinder<? super Delegated>> findBinders() {
        List<PresenterBinder<? super Delegated>> binders = new ArrayList<>();
        // This stub finds each class's `$$PresentersBinder` by name, walking up the superclasses,
        // while Moxy gets the binders from its generated MoxyReflector.
        for (Class<?> c = mDelegated.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> binderClass;
            try {
                binderClass = Class.forName(c.getName() + "$$PresentersBinder", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                binders.add((PresenterBinder<? super Delegated>) binderClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create " + binderClass.getName(), e);
            }
        }
        return binders;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        for (MvpPresenter presenter : mPresenters) {
            if (!presenter.getAttachedViews().contains(mDelegated)) presenter.attachView((MvpView) mDelegated);
        }
        for (MvpDelegate<?> child : mChildDelegates) child.onAttach();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        for (MvpPresenter presenter : mPresenters) {
            if (presenter.getAttachedViews().contains(mDelegated)) presenter.detachView((MvpView) mDelegated);
        }
        for (MvpDelegate<?> child : mChildDelegates) child.onDetach();
    }

    /** The host's view is gone: the presenters forget it, so its next view gets all kept commands. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDestroyView() {
        for (MvpPresenter presenter : mPresenters) {
            if (presenter.getAttachedViews().contains(mDelegated)) presenter.detachView((MvpView) mDelegated);
            presenter.destroyView((MvpView) mDelegated);
        }
        for (MvpDelegate<?> child : mChildDelegates) child.onDestroyView();
    }

    /** The host leaves for good: presenters that no other delegate holds are destroyed. */
    public void onDestroy() {
        for (MvpDelegate<?> child : mChildDelegates) child.onDestroy();
        for (MvpPresenter<?> presenter : mPresenters) {
            if (PresenterStore.release(presenter, mDelegateTag)) presenter.onDestroy();
        }
        mPresenters.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, mDelegateTag);
    }

    /** Saves into the bundle the delegate was created with. */
    public void onSaveInstanceState() {
        if (mBundle != null) onSaveInstanceState(mBundle);
    }
}
