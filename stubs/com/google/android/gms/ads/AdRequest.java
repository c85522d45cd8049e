/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads, an ad service
 * that can't be had here; the versions served do not fit this app): a request made with
 * new AdRequest.Builder().build(), as the app does. ERROR_CODE_NO_FILL is the code that every load
 * reports to its listener, since no ad is ever served here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The ad service answered, but had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
