package com.evdalin.smartbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Titles of the intro slides shown, in order. */
    private final List<String> slides = new ArrayList<>();

    /**
     * Starts the app and walks the intro it opens for its result: Next through its slides, or Back
     * on the first one; then hands the intro's own result back.
     */
    private SplashScreen startAndWalkIntro(boolean toTheEnd) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        IntentForResult intro = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(SplashScreen.REQUEST_CODE_INTRO, intro.requestCode);
        // Robolectric also lists that start among the plain started activities: take it off there.
        assertSame(intro.intent, shadowOf(splash).getNextStartedActivity());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intro.intent).setup().get();
        while (!welcome.isFinishing()) {
            slides.add(((TextView) welcome.findViewById(android.R.id.title)).getText().toString());
            if (toTheEnd) welcome.findViewById(android.R.id.button1).performClick();
            else welcome.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(splash).receiveResult(intro.intent, shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
        return splash;
    }

    @Test
    public void firstStartOpensIntroAndOnlyFinishingItStoresFlagAndOpensDeviceSearch() {
        // Intro left with Back: the app closes, and the next start shows the intro again.
        SplashScreen splash = startAndWalkIntro(false);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(defaults().getBoolean(SplashScreen.PREF_KEY_FIRST_START, true));

        // Intro finished with Next through its five slides: the flag is stored and deviceSearch opens.
        slides.clear();
        splash = startAndWalkIntro(true);
        assertEquals(5, slides.size());
        assertEquals(splash.getString(R.string.welcome_slide1), slides.get(0));
        assertEquals(splash.getString(R.string.welcome_slide5), slides.get(4));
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
