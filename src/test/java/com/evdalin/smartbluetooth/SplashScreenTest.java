package com.evdalin.smartbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Checks a first start opened the intro for its result. */
    private IntentForResult openedIntro(SplashScreen splash) {
        IntentForResult intro = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(SplashScreen.REQUEST_CODE_INTRO, intro.requestCode);
        // Robolectric also lists that start among the plain started activities: take it off there.
        assertSame(intro.intent, shadowOf(splash).getNextStartedActivity());
        return intro;
    }

    @Test
    public void firstStartOpensIntroAndOnlyResultOkStoresFlagAndOpensDeviceSearch() {
        // Intro left without finishing it: the app closes, and the next start shows the intro again.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(splash).receiveResult(openedIntro(splash).intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(defaults().getBoolean(SplashScreen.PREF_KEY_FIRST_START, true));

        // Intro finished: the flag is stored and deviceSearch opens.
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(splash).receiveResult(openedIntro(splash).intent, Activity.RESULT_OK, null);
        assertFalse(defaults().getBoolean(SplashScreen.PREF_KEY_FIRST_START, true));
        assertEquals(deviceSearch.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartSignsInPlaysPlainSplashAndOpensDeviceSearchAfterSixSeconds() throws Exception {
        defaults().edit().putBoolean(SplashScreen.PREF_KEY_FIRST_START, false).commit();
        long start = System.nanoTime();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.splashTread.join(10_000);
        assertFalse(splash.splashTread.isAlive());
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 6000);
        shadowOf(Looper.getMainLooper()).idle();

        // The stand-in's user lives for the whole run, so the sign-in is read from SplashScreen's own callback.
        assertTrue(ShadowLog.getLogsForTag("DEBUGGING").stream()
                .anyMatch(log -> log.msg.equals("Anonymous Sign-In Successful")));
        SharedPreferences settings = splash.getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE);
        assertFalse(settings.getBoolean("isPremium", true));
        assertNull(((ImageView) splash.findViewById(R.id.premium)).getDrawable());
        assertEquals(deviceSearch.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
