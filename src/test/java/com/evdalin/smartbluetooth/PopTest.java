/*
 * Checks that tapping the Pop screen's backView stores false under IS_UKNOWN in the
 * SmartBluetooth1607 preferences and finishes the activity.
 */
package com.evdalin.smartbluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J17's other way out: its "unknown device" button is tapped in DeviceSearchTest. */
@RunWith(RobolectricTestRunner.class)
public class PopTest {

    @Test
    public void tapOutsideStoresFalse() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores true first, so a false read later can only come from the tap.
        app.getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_UKNOWN", true).commit();
        Intent intent = new Intent(app, Pop.class).putExtra("EXTRA_MESSAGE", "Paired with HC-05")
                .putExtra("IS_UKNOWN", true);
        Pop pop = Robolectric.buildActivity(Pop.class, intent).setup().get();

        pop.findViewById(R.id.backView).performClick();
        // Lets work posted by the click run before the preference is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Reading with default true means a missing key also fails, so only an explicit false
        // passes.
        assertFalse(app.getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE)
                .getBoolean("IS_UKNOWN", true));
        assertTrue(pop.isFinishing());
    }
}
