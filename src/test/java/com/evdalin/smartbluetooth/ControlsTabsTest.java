/*
 * Exercises the LED, slider, gamepad and custom tabs of a connected mainControls in the free tier,
 * and the gamepad editor after a simulated purchase. Each test checks what the tab buttons send
 * through Board.received, which returns only the bytes written since its previous call, so every
 * assertion covers just the clicks made since the last one. Dialogs are reached through
 * ShadowDialog.getLatestDialog right after the click that opens them. The rename helper and the
 * last test show that switch settings are kept across a destroyed screen.
 */
package com.evdalin.smartbluetooth;

import static com.evdalin.smartbluetooth.Board.idle;
import static com.evdalin.smartbluetooth.Board.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

/** J10-J13: the LED, sliders, gamepad and custom tabs of mainControls, connected to the board, in the free tier. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTabsTest {

    @Rule
    public final Board board = new Board();

    /**
     * The cast requires the view with that id in the dialog to be a TextView.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * A dialog counts as the purchase offer when it is showing and contains a buy button.
     */
    private static boolean isPurchaseDialog(Dialog d) {
        return d.isShowing() && d.findViewById(R.id.buy) != null;
    }

    /**
     * Fills in the first switch's editor and clicks save. The dialog may stay open if the input is
     * refused, which the caller checks through the latest dialog.
     */
    private static void rename(mainControls app, String name, String on, String off) {
        app.findViewById(R.id.editNameDark1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etName)).setText(name);
        ((EditText) d.findViewById(R.id.etSendOn)).setText(on);
        ((EditText) d.findViewById(R.id.etSendOff)).setText(off);
        d.findViewById(R.id.btnSave).performClick();
        // Leaves time for the editor to close and the switch label to update.
        idle(600);
    }

    /** A finger put down on the bar at x and lifted there. */
    private static void touch(SeekBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        // The finger goes to the vertical middle, so only x decides the new position.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger is lifted 50 ms after it went down, at the same point, which makes a plain
        // tap that sets the bar to x.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void ledSendsOnThenOffAndFreeEditorShowsCommandsAndLeadsToPurchase() throws IOException {
        mainControls app = board.open(0).get();

        app.findViewById(R.id.imgLed).performClick();
        app.findViewById(R.id.imgLed).performClick();
        // Each LED tap sends its command followed by a newline. The first tap sends the on command
        // and the second the off command.
        assertEquals("a\nb\n", received(app));

        app.findViewById(R.id.ledEditDark).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        // In the free tier the editor shows the commands as labels such as ON: 'a' and offers
        // premium instead of editing.
        assertEquals("ON: 'a'", text(editor, R.id.SendOn));
        assertEquals("OFF: 'b'", text(editor, R.id.SendOff));
        editor.findViewById(R.id.premium).performClick();
        assertFalse(editor.isShowing());
        assertTrue(isPurchaseDialog(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void slidersSendRgbAndShowTheColour() throws IOException {
        mainControls app = board.open(0).get();
        app.findViewById(R.id.bSliders).performClick();
        idle(600);

        SeekBar red = app.findViewById(R.id.seekBarRedDark);
        SeekBar blue = app.findViewById(R.id.seekBarBlueDark);
        // A width of 0 would mean no layout has happened yet, so touching the bar's end would set
        // it to the start instead.
        assertTrue(red.getWidth() > 0);
        // Touching the right end of a bar sets it to its maximum. Each touch sends the current R,
        // G and B values, so red gives 255, 0, 0 and then blue gives 255, 0, 255.
        touch(red, red.getWidth());
        touch(blue, blue.getWidth());

        assertEquals("255, 0, 0\n255, 0, 255\n", received(app));
        assertEquals("rgb(255, 0, 255)", ((TextView) app.findViewById(R.id.progressDark)).getText().toString());
        assertEquals("#FF00FF", ((TextView) app.findViewById(R.id.hexDark)).getText().toString());
        // 255 red plus 255 blue is #FF00FF, which is Color.MAGENTA.
        assertEquals(Color.MAGENTA, ((ColorDrawable) app.findViewById(R.id.viewDark).getBackground()).getColor());
    }

    @Test
    public void gamepadButtonsSendTheirCodesAndFreeEditorShowsThem() throws IOException {
        ActivityController<mainControls> controls = board.open(0);
        mainControls app = controls.get();
        app.findViewById(R.id.bGamepad).performClick();
        idle(600);
        // The tab asks for landscape; the system turns the screen, and the same connected screen stays.
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange applies the landscape qualifiers. assertSame checks that the
        // controller kept the same instance rather than creating a new one, so the open socket is
        // still used.
        controls.configurationChange();
        assertSame(app, controls.get());

        int[] buttons = {R.id.up_dark, R.id.down_dark, R.id.left_dark, R.id.right_dark, R.id.middle_dark,
                R.id.xDark, R.id.yDark, R.id.aDark, R.id.bDark, R.id.selectDark, R.id.startDark,
                R.id.l1Dark, R.id.l2Dark, R.id.r1Dark, R.id.r2Dark};
        for (int id : buttons) app.findViewById(id).performClick();
        // The fifteen buttons are clicked in the order listed, so the codes arrive in the same
        // order, each followed by a newline.
        assertEquals("1\n2\n3\n4\n5\nx\ny\na\nb\ns\nt\nf\ng\nh\nj\n", received(app));

        app.findViewById(R.id.gamepadEditDark).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.arrowUp, R.id.arrowDown, R.id.arrowLeft, R.id.arrowRight, R.id.middle,
                R.id.xG, R.id.yG, R.id.aG, R.id.bG, R.id.select, R.id.start, R.id.l1, R.id.l2, R.id.r1, R.id.r2};
        StringBuilder codes = new StringBuilder();
        // The free editor shows the same fifteen codes, in the order of the buttons.
        for (int id : fields) codes.append(text(shown, id)).append(' ');
        assertEquals("1 2 3 4 5 x y a b s t f g h j ", codes.toString());
    }

    /**
     * Google Play is absent, so the test makes the purchase itself: it records it where the billing
     * library keeps what Play reports, then calls onProductPurchased as the library does. The screen
     * reloads after 2 s and reads the purchase from the library.
     */
    @Test
    public void afterAPurchaseThePremiumGamepadEditorSavesCodesThatTheButtonsSend() throws IOException {
        mainControls free = board.open(0).get();
        String product = free.getString(R.string.product_id);
        PreferenceManager.getDefaultSharedPreferences(free).edit().putString(
                free.getPackageName() + "_preferences.products.cache.v2_6", product + ">>>>>{}").commit();
        // Called with null details, as the test gives nothing more than the product id.
        free.onProductPurchased(product, null);
        // The screen restarts itself two seconds after the purchase, and the test opens that new
        // screen through the board so that it connects.
        idle(2000);
        mainControls app = board.open(Board.started(free, mainControls.class)).get();
        app.findViewById(R.id.bGamepad).performClick();
        idle(600);

        app.findViewById(R.id.gamepadEditDark).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        int[] others = {R.id.arrowUp, R.id.arrowDown, R.id.arrowLeft, R.id.arrowRight, R.id.middle,
                R.id.xG, R.id.yG, R.id.aG, R.id.bG, R.id.l1, R.id.l2, R.id.r1, R.id.r2};
        // Every field is filled, since the later save with only select edited is refused.
        for (int id : others) ((EditText) editor.findViewById(id)).setText("k");
        ((EditText) editor.findViewById(R.id.select)).setText("SEL");
        ((EditText) editor.findViewById(R.id.start)).setText("GO");
        // The save is accepted, so the dialog closes and the new codes apply right away.
        editor.findViewById(R.id.btnSave).performClick();
        assertFalse(editor.isShowing());

        app.findViewById(R.id.selectDark).performClick();
        app.findViewById(R.id.startDark).performClick();
        assertEquals("SEL\nGO\n", received(app));

        app.findViewById(R.id.gamepadEditDark).performClick();
        Dialog unfinished = ShadowDialog.getLatestDialog();
        ((EditText) unfinished.findViewById(R.id.select)).setText("NEW");
        // This save is refused: the dialog stays open and select still sends SEL.
        unfinished.findViewById(R.id.btnSave).performClick();
        assertTrue(unfinished.isShowing());
        app.findViewById(R.id.selectDark).performClick();
        assertEquals("SEL\n", received(app));
    }

    @Test
    public void switchOneIsRenamedAndSendsItsCommandsOtherRowsOfferPremiumOrAnAd() throws IOException {
        mainControls app = board.open(0).get();
        app.findViewById(R.id.bCustom).performClick();
        idle(600);

        // The off command is left empty, so this first save is refused and the editor stays open
        // for the next step.
        rename(app, "Lamp", "L1", "");
        Dialog renaming = ShadowDialog.getLatestDialog();
        assertTrue(renaming.isShowing());
        ((EditText) renaming.findViewById(R.id.etSendOff)).setText("L0");
        renaming.findViewById(R.id.btnSave).performClick();
        assertFalse(renaming.isShowing());
        // The label shows the new name with a trailing space.
        assertEquals("Lamp ", ((TextView) app.findViewById(R.id.infoDark1)).getText().toString());

        app.findViewById(R.id.toggleDark1).performClick();
        app.findViewById(R.id.toggleDark1).performClick();
        assertEquals("L1\nL0\n", received(app));

        // The eight other rows are locked in the free tier. Clicking each one opens the purchase
        // offer, which is dismissed before the next click.
        int[] locked = {R.id.lay2, R.id.lay3, R.id.lay4, R.id.lay5, R.id.lay6, R.id.lay7, R.id.lay8, R.id.lay9};
        for (int id : locked) {
            app.findViewById(id).performClick();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(isPurchaseDialog(offer));
            offer.dismiss();
        }

        // The log is cleared so that only the two unlock clicks are counted. The pattern accepts
        // both "ad" and "ads".
        ShadowLog.clear();
        app.findViewById(R.id.unlockDark2).performClick();
        app.findViewById(R.id.unlockDark3).performClick();
        idle(1100);
        assertEquals(2, ShadowLog.getLogsForTag("DEBUGGING").stream()
                .filter(l -> l.msg.matches("unlock[23]Dark, clicked, loading ads?")).count());
        // A click on unlock alone does not enable the switch or send anything.
        assertFalse(app.findViewById(R.id.toggleDark2).isEnabled());
        assertEquals(View.VISIBLE, app.findViewById(R.id.unlockDark2).getVisibility());
        assertEquals("", received(app));

        // The counter is cleared first, so a reward handled by onRewarded must log a count of 1.
        FirebaseDatabase.getInstance().getReference("rewardAdsCount").setValue(null);
        app.onRewarded(null);
        idle(50);
        assertTrue(ShadowLog.getLogsForTag("DEBUGGING").stream().anyMatch(l -> l.msg.equals("Rewarded ADS count: 1")));
    }

    @Test
    public void renamedSwitchIsKeptWhenTheScreenOpensAgain() throws IOException {
        ActivityController<mainControls> first = board.open(0);
        rename(first.get(), "Lamp", "L1", "L0");
        // The first screen is destroyed fully before a second one opens, so the switch settings
        // can come only from what was stored.
        first.pause().stop().destroy();

        mainControls app = board.open(0).get();
        app.findViewById(R.id.bCustom).performClick();
        idle(600);
        // The new screen shows the saved name and sends the saved commands without the switch
        // being renamed again.
        assertEquals("Lamp ", ((TextView) app.findViewById(R.id.infoDark1)).getText().toString());
        app.findViewById(R.id.toggleDark1).performClick();
        app.findViewById(R.id.toggleDark1).performClick();
        assertEquals("L1\nL0\n", received(app));
    }
}
