/*
 * Drives the deviceSearch activity through Robolectric's shadowed Bluetooth adapter, broadcasts
 * and dialogs, using the statically imported Board helpers found, idle and started. Each test
 * opens fresh activities with open() and triggers a click or a broadcast. It then advances time
 * with idle and reads the dialogs, list rows, toasts and Pop intents the activity produced.
 * Database values and AppRater preferences are written before an activity opens, because
 * deviceSearch reads them while starting.
 */
package com.evdalin.smartbluetooth;

import static com.evdalin.smartbluetooth.Board.found;
import static com.evdalin.smartbluetooth.Board.idle;
import static com.evdalin.smartbluetooth.Board.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3, J4, J5, J7, J20: deviceSearch's own jobs, on Robolectric's Bluetooth and the database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchTest {

    /**
     * The default adapter is Robolectric's shadowed one; tests switch it off, or read whether it
     * is enabled and discovering, through this field rather than through the activity.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * A new rule instance for each test; the found, idle and started helpers come from the same
     * class.
     */
    @Rule
    public final Board board = new Board();

    @Before
    public void setUp() {
        // With Choreographer paused, view frames do not run on their own, so the idle calls in
        // each test decide when frames happen.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // j3 turns Bluetooth support off; setting it back means a later test's deviceSearch finds
        // an adapter again.
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
    }

    /**
     * Sends the broadcast the system sends on a bond change, so deviceSearch's registered receiver
     * sees the device and its new state; the short idle gives that receiver time to run before the
     * caller checks the spinner or the Pop.
     */
    private static void bondState(Activity activity, BluetoothDevice device, int state) {
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        idle(50);
    }

    /**
     * Needs a toast whose view holds an R.id.text TextView to have been shown; otherwise a null is
     * dereferenced and this throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Robolectric records which resource a drawable was created from, so the icon checks compare
     * resource ids instead of images.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void tapRow(deviceSearch search, int pos) {
        // getChildAt counts only rows laid out on screen, so pos must be a visible row; pos also
        // serves as the item id.
        search.devices.performItemClick(search.devices.getChildAt(pos), pos, pos);
        idle(900);
    }

    private static String popMessage(Activity from) {
        return started(from, Pop.class).getStringExtra("EXTRA_MESSAGE");
    }

    private static deviceSearch open() {
        return Robolectric.buildActivity(deviceSearch.class).setup().get();
    }

    @Test
    public void j3_bluetoothOffIsTurnedOnWithPop_noAdapterShowsQuitDialog() {
        // With the adapter disabled before launch, deviceSearch has to switch it on itself and
        // report that through a Pop.
        shadowOf(adapter).setEnabled(false);
        deviceSearch search = open();
        idle(600);
        assertTrue(adapter.isEnabled());
        assertEquals(search.getString(R.string.turned_on_success),
                started(search, Pop.class).getStringExtra("EXTRA_MESSAGE"));

        // Without Bluetooth support the next launch shows a dialog identified by its btnQuit
        // button.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        open();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertNotNull(quit.findViewById(R.id.btnQuit));
    }

    /** On a phone screen three rows show; the fourth device is found but off screen. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test
    public void j4_searchListsFoundDevicesWithIconsAndCountsThem() {
        deviceSearch search = open();
        // The dark dialog shows as soon as search is clicked, before any time passes; discovery is
        // checked only after idle(600).
        search.findViewById(R.id.search).performClick();
        assertTrue(search.dialogDark.isShowing());
        idle(600);
        assertTrue(adapter.isDiscovering());
        // The four devices cover the icon cases. Bonded at -30 gives the strongest-signal and
        // bonded icons, and -50 gives the middle signal with the no-bond icon. -80 gives the weak
        // signal, and a null name is shown as the uknown string.
        found(search, "00:11:22:33:44:01", "HC-05", BluetoothDevice.BOND_BONDED, -30);
        found(search, "00:11:22:33:44:02", "HC-06", BluetoothDevice.BOND_NONE, -50);
        found(search, "00:11:22:33:44:03", null, BluetoothDevice.BOND_NONE, -80);
        found(search, "00:11:22:33:44:04", "Speaker", BluetoothDevice.BOND_NONE, -90);
        // After 600 plus 5300 of idle the search has ended: the dark dialog is gone and the result
        // toast is up.
        idle(5300);

        assertFalse(search.dialogDark.isShowing());
        ListView list = search.devices;
        // Each item is the name, a newline, then the address, in the order the devices were found.
        assertEquals("HC-05\n00:11:22:33:44:01", list.getAdapter().getItem(0));
        assertEquals(search.getString(R.string.uknown) + "\n00:11:22:33:44:03", list.getAdapter().getItem(2));
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the signal icon and
        // index 2 the bond icon.
        Drawable[] strongBonded = ((TextView) list.getChildAt(0)).getCompoundDrawables();
        assertEquals(R.drawable.ic_signal_strongest, resId(strongBonded[0]));
        assertEquals(R.drawable.ic_bond_bonded, resId(strongBonded[2]));
        Drawable[] middleNone = ((TextView) list.getChildAt(1)).getCompoundDrawables();
        assertEquals(R.drawable.ic_signal_middle, resId(middleNone[0]));
        assertEquals(R.drawable.ic_bond_none, resId(middleNone[2]));
        assertEquals(R.drawable.ic_signal_weak, resId(((TextView) list.getChildAt(2)).getCompoundDrawables()[0]));
        // The toast says 4 although this screen shows three rows, so it counts found devices, not
        // visible rows.
        assertEquals(search.getString(R.string.search_finish) + " 4", toast());

        // A second search with no devices reported ends in the no_devices toast instead of a
        // count.
        search.findViewById(R.id.search).performClick();
        idle(5800);
        assertEquals(search.getString(R.string.no_devices), toast());
    }

    @Test
    public void j5_tappingUnpairedDeviceBondsWithSpinnersAndPops() {
        ActivityController<deviceSearch> controller = Robolectric.buildActivity(deviceSearch.class).setup();
        deviceSearch search = controller.get();
        search.findViewById(R.id.search).performClick();
        idle(600);
        BluetoothDevice board = found(search, "00:11:22:33:44:01", "HC-05", BluetoothDevice.BOND_NONE, -50);
        // Makes the shadow's createBond succeed, so tapping the row moves the device to
        // BOND_BONDED.
        shadowOf(board).setCreatedBond(true);
        idle(5300);

        tapRow(search, 0);
        assertTrue(search.pairD.isShowing());
        assertEquals(BluetoothDevice.BOND_BONDED, board.getBondState());
        // The bonding broadcast brings up the wait spinner; the bonded one closes it and leads to
        // the pair_success Pop.
        bondState(search, board, BluetoothDevice.BOND_BONDING);
        assertTrue(search.wait.isShowing());
        bondState(search, board, BluetoothDevice.BOND_BONDED);
        assertFalse(search.wait.isShowing());
        assertEquals(search.getString(R.string.pair_success), popMessage(search));
        // The dark dialog is showing again after the pairing, so a new search has begun.
        idle(600);
        assertTrue(search.dialogDark.isShowing());

        idle(500);
        // The unnamed device found in that search makes deviceSearch start a Pop with
        // uknown_device_pop once the search ends.
        BluetoothDevice unnamed = found(search, "00:11:22:33:44:03", null, BluetoothDevice.BOND_NONE, -80);
        idle(5300);
        Intent unknown = started(search, Pop.class);
        assertEquals(search.getString(R.string.uknown_device_pop), unknown.getStringExtra("EXTRA_MESSAGE"));
        // Built from that same intent, the Pop shows the message, and its close button opens the
        // system Bluetooth settings.
        Pop pop = Robolectric.buildActivity(Pop.class, unknown).setup().get();
        assertEquals(unknown.getStringExtra("EXTRA_MESSAGE"), ((TextView) pop.findViewById(R.id.textView)).getText().toString());
        pop.findViewById(R.id.btnClose).performClick();
        idle(200);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(pop).getNextStartedActivity().getAction());

        // Row 0 is now the unnamed device; when its bond falls back to BOND_NONE, the spinner
        // hides and pair_not_success is reported.
        tapRow(search, 0);
        bondState(search, unnamed, BluetoothDevice.BOND_BONDING);
        assertTrue(search.wait.isShowing());
        bondState(search, unnamed, BluetoothDevice.BOND_NONE);
        assertFalse(search.wait.isShowing());
        assertEquals(search.getString(R.string.pair_not_success), popMessage(search));
        // Drains the remaining started activities; none of them may be a second Pop.
        for (Intent next; (next = shadowOf(search).getNextStartedActivity()) != null; ) {
            assertFalse("one Pop, however many taps", next.getComponent() != null
                    && next.getComponent().getClassName().equals(Pop.class.getName()));
        }

        // Destroying the activity must unregister its bond-state receiver, leaving none for that
        // action.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)).isEmpty());
    }

    @Test
    public void j7_newerVersionShowsUpdateDialog_menuCloseShowsExitDialog() {
        FirebaseAuth.getInstance().signInAnonymously();
        idle(50);
        DatabaseReference versionCode = FirebaseDatabase.getInstance().getReference("versionCode");
        DatabaseReference whatIsNew = FirebaseDatabase.getInstance().getReference("whatIsNew");
        // deviceSearch reads this value on launch; 43 is the case the test name calls a newer
        // version, which shows the update dialog.
        versionCode.setValue(43);
        try {
            deviceSearch search = open();
            idle(1100);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            TextView text = update.findViewById(R.id.whatIsNew);
            // The stored text separates its entries with '@' (see the finally block); the dialog
            // shows one entry per line.
            assertEquals("Faster device search\nCustom switches keep their names\nBug fixes", text.getText().toString());
            // Emptying whatIsNew changes the open dialog to nothing_new, so the dialog tracks the
            // value while it is shown.
            whatIsNew.setValue("");
            idle(50);
            assertEquals(search.getString(R.string.nothing_new), text.getText().toString());
            update.findViewById(R.id.btnUpdate).performClick();
            assertEquals(Uri.parse("market://details?id=com.evdalin.smartbluetooth"),
                    shadowOf(search).getNextStartedActivity().getData());

            // Under the sk locale the dialog shows the Slovak list, even though the stored text is
            // empty at this point.
            RuntimeEnvironment.setQualifiers("+sk");
            open();
            idle(1100);
            assertEquals("Rýchlejšie hľadanie zariadení\nVlastné prepínače si pamätajú mená\nOpravy chýb",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.whatIsNew)).getText().toString());
        } finally {
            // Restores the stored values even when an assertion fails, so the rest of this test
            // sees version 42 again.
            versionCode.setValue(42);
            whatIsNew.setValue("Faster device search@Custom switches keep their names@Bug fixes");
        }

        // With version 42, a new launch adds no dialog, so the latest dialog is still the earlier
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        deviceSearch search = open();
        idle(1100);
        assertEquals(before, ShadowDialog.getLatestDialog());
        shadowOf(search).clickMenuItem(R.id.close);
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close.isShowing());
        assertNotNull(close.findViewById(R.id.btnExit));
    }

    /** deviceSearch opened once more, after launches earlier ones (null: as counted) and days since the first. */
    private static Dialog ratePrompt(Long launches, int days) {
        // Writes the AppRater preferences that deviceSearch reads on start; commit stores them
        // before open() runs.
        SharedPreferences.Editor rater = RuntimeEnvironment.getApplication().getSharedPreferences("AppRater", 0).edit();
        if (launches != null) rater.putLong("launchCount", launches);
        // 24L keeps the product in long arithmetic; for days 3, firstLaunch is set 259,200,000 ms
        // before now.
        rater.putLong("firstLaunch", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
        open();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Only a showing dialog with a btnRate button counts as the prompt; any other dialog gives
        // null.
        return shown != null && shown.isShowing() && shown.findViewById(R.id.btnRate) != null ? shown : null;
    }

    @Test
    public void j20_ratePromptAfterSevenLaunchesAndThreeDays_laterCountsAgain_rateAndNoThanksStop() {
        // Six earlier launches plus this one make seven, but two days is too early, so there is no
        // prompt.
        assertNull(ratePrompt(6L, 2));
        // Keeping the count left by the previous launch, with three days passed, brings up the
        // prompt.
        Dialog prompt = ratePrompt(null, 3);
        prompt.findViewById(R.id.btnLater).performClick();
        assertFalse(prompt.isShowing());
        // After Later the count starts over, so the very next launch shows no prompt.
        assertNull(ratePrompt(null, 3));

        ratePrompt(6L, 3).findViewById(R.id.btnRate).performClick();
        Intent store;
        // Skips started activities that carry no data until it reaches the store intent, so one
        // must have been started.
        do store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (store.getData() == null);
        assertEquals(Uri.parse("market://details?id=com.evdalin.smartbluetooth"), store.getData());
        // After Rate, seven launches over three days no longer bring the prompt.
        assertNull(ratePrompt(6L, 3));

        // Clearing the preferences brings the prompt back, so No thanks can be checked the same
        // way.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppRater", 0).edit().clear().commit();
        ratePrompt(6L, 3).findViewById(R.id.btnNoThanks).performClick();
        assertNull(ratePrompt(6L, 3));
    }
}
