package com.evdalin.smartbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PopTest {

    private Pop start(boolean unknown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pop.class);
        intent.putExtra("EXTRA_MESSAGE", "Paired with HC-05");
        intent.putExtra("IS_UKNOWN", unknown);
        return Robolectric.buildActivity(Pop.class, intent).setup().get();
    }

    private boolean storedUnknown() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE)
                .getBoolean("IS_UKNOWN", false);
    }

    @Test
    public void showsMessageAndUnknownButtonOpensBluetoothSettings() {
        Pop pop = start(true);
        assertEquals("Paired with HC-05", ((TextView) pop.findViewById(R.id.textView)).getText().toString());

        pop.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(pop).getNextStartedActivity().getAction());
        assertTrue(storedUnknown());
        assertTrue(pop.isFinishing());
    }

    @Test
    public void tapOutsideStoresFalse() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_UKNOWN", true).commit();
        Pop pop = start(true);

        pop.findViewById(R.id.backView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertFalse(storedUnknown());
        assertTrue(pop.isFinishing());
    }
}
