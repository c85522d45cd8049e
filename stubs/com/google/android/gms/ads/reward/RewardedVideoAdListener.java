/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener (com.google.android.gms:play-services-ads,
 * an ad service that can't be had here): the callbacks mainControls implements. With no ad served,
 * only onRewardedVideoAdFailedToLoad is ever called (see MobileAds).
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
