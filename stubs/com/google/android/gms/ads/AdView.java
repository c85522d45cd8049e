/*
 * Stand-in for Google Mobile Ads' banner AdView (com.google.android.gms:play-services-ads, an ad
 * service that can't be had here): an empty FrameLayout that layouts can inflate and that shows
 * nothing. No ad is ever served: each loadAd() reports onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
 * to the listener set at that time (the app sets it after loading), posted on the main looper after
 * MobileAds.NO_FILL_DELAY_MS, as an answer from the ad service would come.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        }, MobileAds.NO_FILL_DELAY_MS);
    }
}
