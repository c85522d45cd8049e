/*
 * Stand-in for the material-intro library (com.heinrichreimersoftware:material-intro, not served
 * here): one intro page with a title, a description, an image and background colours, made by its
 * Builder; IntroActivity shows it.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;

public class SimpleSlide {

    private final int titleRes;
    private final CharSequence description;
    private final int descriptionRes;
    private final int imageRes;
    private final int backgroundRes;
    private final int backgroundDarkRes;
    private final boolean scrollable;

    private SimpleSlide(Builder builder) {
        titleRes = builder.titleRes;
        description = builder.description;
        descriptionRes = builder.descriptionRes;
        imageRes = builder.imageRes;
        backgroundRes = builder.backgroundRes;
        backgroundDarkRes = builder.backgroundDarkRes;
        scrollable = builder.scrollable;
    }

    public CharSequence getTitle(Context context) {
        return titleRes != 0 ? context.getText(titleRes) : null;
    }

    // A CharSequence description is returned as it is, spans included.
    public CharSequence getDescription(Context context) {
        if (description != null) {
            return description;
        }
        return descriptionRes != 0 ? context.getText(descriptionRes) : null;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getBackgroundDarkRes() {
        return backgroundDarkRes;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public static class Builder {

        private int titleRes;
        private CharSequence description;
        private int descriptionRes;
        private int imageRes;
        private int backgroundRes;
        private int backgroundDarkRes;
        private boolean scrollable;

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder description(int descriptionRes) {
            this.description = null;
            this.descriptionRes = descriptionRes;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            this.descriptionRes = 0;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder background(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkRes) {
            this.backgroundDarkRes = backgroundDarkRes;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public SimpleSlide build() {
            // This stub's build() accepts a slide with no background, which IntroActivity then
            // shows on white, unlike material-intro, where a background is required and build()
            // throws when none was set.
            return new SimpleSlide(this);
        }
    }
}
