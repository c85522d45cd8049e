package com.evdalin.smartbluetooth;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's Bluetooth as the board, and the steps the tests share. As a rule it puts the board
 * in reach before each test and stops reading it after.
 */
final class Board extends ExternalResource {

    private final List<ActivityController<mainControls>> opened = new ArrayList<>();

    /** Bluetooth on, and AsyncTasks (mainControls connects in one) run at once on the calling thread. */
    @Override
    protected void before() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Stops the threads in which the opened screens read the board: they poll until disconnect. */
    @Override
    protected void after() {
        for (ActivityController<mainControls> controls : opened) controls.get().stopWorker = true;
    }

    /** An Intent to screen with the extras deviceSearch hands backgroundSelection and it hands mainControls, for HC-05. */
    static Intent extras(Class<?> screen, String address, int bckg) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("address", address)
                .putExtra("name", "HC-05\n" + address).putExtra("bckg", bckg).putExtra("terminal_name", "HC-05");
    }

    /** mainControls started from that Intent, connected to the board 100 ms later. */
    ActivityController<mainControls> open(Intent intent) {
        ActivityController<mainControls> controls = Robolectric.buildActivity(mainControls.class, intent).setup();
        opened.add(controls);
        idle(100);
        return controls;
    }

    /** mainControls as backgroundSelection's long press opens it for HC-05 at 00:11:22:33:44:55, in theme bckg. */
    ActivityController<mainControls> open(int bckg) {
        return open(extras(mainControls.class, "00:11:22:33:44:55", bckg));
    }

    /**
     * Idles in 10 ms steps: a view traversal leaves a sync barrier in the main queue that only the
     * next frame lifts, and with the Choreographer paused frames come only as the clock advances.
     */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
    }

    /** What the board has received since the last call. */
    static String received(mainControls app) throws IOException {
        InputStream sink = shadowOf(app.btSocket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, US_ASCII);
    }

    /** The Intent of the next activity of class to that from has started, skipping the others it started. */
    static Intent started(Activity from, Class<?> to) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(to.getName())) return next;
        }
        throw new AssertionError(to.getSimpleName() + " was not started");
    }

    /** A device that discovery finds and announces to activity, with the name, bond state and signal given. */
    static BluetoothDevice found(Activity activity, String mac, String name, int bondState, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        idle(50);
        return device;
    }
}
