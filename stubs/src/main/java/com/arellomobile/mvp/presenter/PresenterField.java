// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

/** One presenter field of a host: how the presenter is made and how it is put into the field. */
public abstract class PresenterField<PresentersContainer> {
    protected final String tag;

    public PresenterField(String tag, PresenterType presenterType, String presenterId,
                          Class<? extends MvpPresenter<?>> presenterClass) {
        // Only the tag is kept here, whereas Moxy also keeps the presenter type, id and class.
        this.tag = tag;
    }

    public abstract void bind(PresentersContainer container, MvpPresenter<?> presenter);

    public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);

    public String getTag() {
        return tag;
    }
}
