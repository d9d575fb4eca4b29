// Stand-in for AppIntro (com.github.paolorotolo.appintro), a library the registry does not serve,
// written from the project's callers: a slide whose background colour the intro blends into its
// neighbour's while the user swipes (with colour transitions on).
package com.github.paolorotolo.appintro;

public interface ISlideBackgroundColorHolder {
    int getDefaultBackgroundColor();

    void setBackgroundColor(int backgroundColor);
}
