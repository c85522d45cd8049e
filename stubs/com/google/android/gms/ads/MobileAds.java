/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads, an ad service
 * that can't be had here): initialize(Context, String) and getRewardedVideoAdInstance(Context).
 * There is no ad network to set up, and no ad is ever served: a rewarded video ad is never loaded
 * (isLoaded() is false, show() shows nothing) and each loadAd() reports
 * onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) to its listener, posted on the main
 * looper after NO_FILL_DELAY_MS, the time the ad service takes to answer. The delay matters: the
 * app asks again from that very callback, so its retries come once a second (idling the main
 * looper to its last task never ends while a non-premium mainControls is alive). A load asked for
 * while one is still waiting for its answer is dropped; destroy() drops the listener and any answer
 * still to come.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    /** How long the ad service takes to answer "no fill", in milliseconds. */
    public static final long NO_FILL_DELAY_MS = 1000;

    private static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "No ad service here: ads for " + applicationCode + " will not be served.");
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loading;
        private boolean destroyed;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            if (destroyed || loading) {
                return;
            }
            loading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            }, NO_FILL_DELAY_MS);
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
            Log.w(TAG, "The rewarded video ad is not loaded, so it is not shown.");
        }

        @Override
        public void pause(Context context) {
            // Nothing plays, so there is nothing to pause.
        }

        @Override
        public void resume(Context context) {
            // Nothing plays, so there is nothing to resume.
        }

        @Override
        public void destroy(Context context) {
            destroyed = true;
            listener = null;
            loading = false;
            handler.removeCallbacksAndMessages(null);
        }
    }
}
