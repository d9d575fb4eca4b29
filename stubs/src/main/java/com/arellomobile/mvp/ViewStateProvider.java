// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/** Generated as `<Presenter>$$ViewStateProvider`: creates the presenter's view state. */
public abstract class ViewStateProvider {
    public abstract MvpViewState<? extends MvpView> getViewState();
}
