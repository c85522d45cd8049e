package com.evdalin.smartbluetooth;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Locks an activity's screen orientation; the activities call it before they lay out their views.
 */
public class OrientationUtils {

    private OrientationUtils() {
    }

    public static void lockOrientationPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void lockOrientationLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
