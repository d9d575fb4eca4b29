// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp.presenter;

/** LOCAL: the presenter belongs to one host (kept across its re-creation, by the host's delegate tag). */
public enum PresenterType {
    /**
     * Only LOCAL exists here, but Moxy also has WEAK and GLOBAL.
     */
    LOCAL
}
