/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms:play-services-ads, an ad
 * service that can't be had here): the members mainControls calls. The one implementation,
 * from MobileAds.getRewardedVideoAdInstance, never has an ad (see MobileAds).
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
