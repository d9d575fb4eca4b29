// Stand-in for AppIntro (com.github.paolorotolo.appintro), a library the registry does not serve,
// written from the project's callers: a slide that must be satisfied before the user moves on.
package com.github.paolorotolo.appintro;

public interface ISlidePolicy {
    boolean isPolicyRespected();

    /** Called when the user asks for the next slide (or done) while the policy is not respected. */
    void onUserIllegallyRequestedNextPage();
}
