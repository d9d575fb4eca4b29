// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/** Generated as `<Host>$$PresentersBinder`: lists the host's presenter fields. */
public abstract class PresenterBinder<PresentersContainer> {
    public abstract List<PresenterField<? super PresentersContainer>> getPresenterFields();
}
