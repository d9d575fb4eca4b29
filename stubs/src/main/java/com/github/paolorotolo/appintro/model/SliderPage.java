// Stand-in for AppIntro (com.github.paolorotolo.appintro), a library the registry does not serve,
// written from the project's callers: what a plain slide shows.
package com.github.paolorotolo.appintro.model;

public class SliderPage {
    private CharSequence title;
    private String titleTypeface;
    private CharSequence description;
    private String descTypeface;
    private int bgColor;
    private int imageDrawable;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public String getTitleTypeface() {
        return titleTypeface;
    }

    /** Path of a font in the app's assets. */
    public void setTitleTypeface(String titleTypeface) {
        this.titleTypeface = titleTypeface;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public String getDescTypeface() {
        return descTypeface;
    }

    /** Path of a font in the app's assets. */
    public void setDescTypeface(String descTypeface) {
        this.descTypeface = descTypeface;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
