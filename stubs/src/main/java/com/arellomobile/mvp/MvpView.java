// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp;

/** A view that a presenter drives; its calls go through the presenter's view state. */
public interface MvpView {
}
