/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads, an ad service
 * that can't be had here): the callbacks the app overrides for its banners. Here only
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) is ever called, since no ad is served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
