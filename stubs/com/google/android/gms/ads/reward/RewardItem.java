/*
 * Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads, an ad service
 * that can't be had here): what RewardedVideoAdListener.onRewarded gets. No ad is served here, so
 * the stand-in never hands one out, and the app reads nothing from it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
