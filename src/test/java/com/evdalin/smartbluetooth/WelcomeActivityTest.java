package com.evdalin.smartbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1, first part: the intro shows its five slides in order and Next on the last one ends it with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void nextThroughFiveSlidesFinishesWithResultOk() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(android.R.id.title);
        assertEquals(activity.getString(R.string.welcome_slide1), title.getText().toString());

        for (int i = 0; i < 4; i++) {
            activity.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.welcome_slide5), title.getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
