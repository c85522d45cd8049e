/*
 * Drives the real screens under Robolectric with Board as the Bluetooth peer, from discovery
 * through the theme screen to a connected mainControls. The Choreographer is paused before each
 * test, so frames, animations and delayed starts move only when Board.idle advances the clock,
 * which is why each user step is followed by an idle. openControls chains backgroundSelection's
 * long press into board.open and stores the result in controls, which terminalText and the j9
 * assertions then read.
 */
package com.evdalin.smartbluetooth;

import static com.evdalin.smartbluetooth.Board.found;
import static com.evdalin.smartbluetooth.Board.idle;
import static com.evdalin.smartbluetooth.Board.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J6, J8, J9: from a found paired device through the theme choice to the RFCOMM connection. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * The same address goes into the extras and into the device discovery reports, so the tests
     * can check that it reaches the connected socket unchanged.
     */
    private static final String MAC = "00:11:22:33:AA:BB";
    /**
     * The shadowed default adapter. The failed-connect test switches it off and on to make the
     * connection fail and then succeed.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    @Rule
    public final Board board = new Board();
    /**
     * Set only by openControls. terminalText reads this field, so it must be called after
     * openControls.
     */
    private mainControls controls;

    @Before
    public void setUp() {
        // Without the pause, frames would not wait for the clock, and the fixed idle times below
        // would no longer decide when delayed steps run.
        ShadowChoreographer.setPaused(true);
    }

    /** The extras deviceSearch gives for the paired device HC-05 in the dark theme. */
    private static Intent fromDeviceSearch() {
        return Board.extras(backgroundSelection.class, MAC, 0);
    }

    /** mainControls, started from the Intent backgroundSelection gives on a long press of dark. */
    private mainControls openControls() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the long press.
        backgroundSelection selection = Robolectric.buildActivity(backgroundSelection.class, fromDeviceSearch()).setup().get();
        selection.dark.performLongClick();
        // Lets the delayed start of mainControls run before started looks for its Intent.
        idle(500);
        // started skips any other activities the selection screen launched. board.open also
        // registers the screen so that the rule stops its read thread after the test.
        return controls = board.open(started(selection, mainControls.class)).get();
    }

    private String terminalText() {
        // Joins the terminal's lines with newlines, so a contains check can match any one line.
        // The cast expects every child of addView to be a TextView.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < controls.addView.getChildCount(); i++) {
            all.append(((TextView) controls.addView.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }

    private String latestToast() {
        // Reads the toast's custom view through the id text, so it fails if the latest toast has
        // no such view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void j6_tappingPairedDeviceOpensBackgroundSelectionWithItsExtras() {
        deviceSearch search = Robolectric.buildActivity(deviceSearch.class).setup().get();
        search.findViewById(R.id.search).performClick();
        // Gives the search click's scheduled work time to run before devices are reported.
        idle(600);
        found(search, MAC, "HC-05", BluetoothDevice.BOND_BONDED, -50);
        // A device that is not bonded is added after the paired one, so the list must hold both
        // and put the first device found at position 0.
        found(search, "00:11:22:33:CC:DD", "Kitchen speaker", BluetoothDevice.BOND_NONE, -50);
        // Advances the clock six seconds so that whatever the screen schedules after discovery has
        // run before the list is read.
        idle(6000);

        ListView list = search.findViewById(R.id.devices);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the row at position 0, which the assertions below expect to be HC-05.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The next screen starts after a delay, so the clock is moved on before started looks for
        // it.
        idle(1500);

        Intent next = started(search, backgroundSelection.class);
        assertEquals(MAC, next.getStringExtra("address"));
        assertEquals("HC-05\n" + MAC, next.getStringExtra("name"));
        assertEquals("HC-05", next.getStringExtra("terminal_name"));
        assertEquals(0, next.getIntExtra("bckg", -1));
    }

    @Test
    public void j8_tapPicksThemeLongPressOpensControlsCloseReturnsToSearch() {
        backgroundSelection selection = Robolectric.buildActivity(backgroundSelection.class, fromDeviceSearch()).setup().get();
        // A tap only selects the theme. The resulting text colour is checked after the animation
        // time has passed.
        selection.light.performClick();
        idle(1000);
        assertEquals(selection.getResources().getColor(R.color.darkMain), selection.text.getCurrentTextColor());
        // A long press on the chosen option opens the controls, and it passes 1 as bckg for light.
        selection.light.performLongClick();
        idle(500);
        Intent next = started(selection, mainControls.class);
        assertEquals(1, next.getIntExtra("bckg", -1));
        assertEquals(MAC, next.getStringExtra("address"));
        assertEquals("HC-05\n" + MAC, next.getStringExtra("name"));
        assertEquals("HC-05", next.getStringExtra("terminal_name"));

        backgroundSelection again = Robolectric.buildActivity(backgroundSelection.class, fromDeviceSearch()).setup().get();
        again.light.performClick();
        idle(1000);
        // Tapping light and then dark shows that the dark choice sets the text colour back to
        // unselected.
        again.dark.performClick();
        idle(1000);
        assertEquals(again.getResources().getColor(R.color.unselected), again.text.getCurrentTextColor());
        // Close returns to deviceSearch with 0 under the key BCKG and finishes this screen.
        shadowOf(again).clickMenuItem(R.id.close);
        assertEquals(0, started(again, deviceSearch.class).getIntExtra("BCKG", -1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void j9_connectsOverSppAndShowsReceivedLines() throws Exception {
        openControls();
        // The UUID is read reflectively from the socket's mUuid field and upper-cased, so the
        // comparison ignores the case the library uses.
        assertEquals("00001101-0000-1000-8000-00805F9B34FB",
                ReflectionHelpers.getField(controls.btSocket, "mUuid").toString().toUpperCase());
        // Board runs AsyncTasks at once on the calling thread, so the connection is already open
        // by the time open returns.
        assertTrue(controls.btSocket.isConnected());
        assertEquals(MAC, controls.btSocket.getRemoteDevice().getAddress());
        assertEquals(controls.getString(R.string.connect_success), latestToast());
        String terminal = terminalText();
        assertTrue(terminal, terminal.contains(controls.getString(R.string.terminal_connecting) + " HC-05 ..."));
        assertTrue(terminal, terminal.contains(controls.getString(R.string.terminal_connected)));

        // Bytes written here appear on the socket's input, which mainControls reads on its own
        // thread, not on the main looper.
        shadowOf(controls.btSocket).getInputStreamFeeder().write("TEMP 21\n".getBytes());
        // Each round sleeps for real so the reader thread can run, then idles so that what it
        // posts to the main thread is applied. It gives up after 200 rounds, and the assert below
        // then prints the terminal.
        for (int i = 0; i < 200 && !terminalText().contains("TEMP 21"); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(terminalText(), terminalText().contains("TEMP 21"));
    }

    @Test
    public void j9_failedConnectOffersReconnect() {
        // With the adapter off, the connect attempt made while opening fails, and the screen
        // offers a reconnect dialog instead.
        shadowOf(adapter).setEnabled(false);
        openControls();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controls.getString(R.string.try_again),
                ((TextView) dialog.findViewById(R.id.try_again)).getText().toString());

        shadowOf(adapter).setEnabled(true);
        // Turning the adapter back on before the click lets the second attempt succeed. The dialog
        // must close and the success toast must follow.
        dialog.findViewById(R.id.btnReconnect).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertTrue(controls.btSocket.isConnected());
        assertEquals(controls.getString(R.string.connect_success), latestToast());
    }
}
