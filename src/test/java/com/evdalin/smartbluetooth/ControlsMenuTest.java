/*
 * Checks the terminal, the settings popup and disconnect of a connected mainControls, using
 * helpers that read terminal lines, their span colours and the dialogs that are shown. Each test
 * opens its screen through Board, with the Choreographer paused, so idles of fixed length stand in
 * for animation and layout time. popup always goes through the options menu and the popup window's
 * content view before it reads the latest dialog. Stored state is read from the app's preferences
 * file through storedTheme and direct preference reads.
 */
package com.evdalin.smartbluetooth;

import static com.evdalin.smartbluetooth.Board.idle;
import static com.evdalin.smartbluetooth.Board.received;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14-J16: terminal, settings popup and disconnect of mainControls, connected to the board, in the free tier. */
@RunWith(RobolectricTestRunner.class)
public class ControlsMenuTest {

    /**
     * Regular expression for the time prefix of a terminal line: three capital letters, a comma
     * and a space, then hours, minutes, seconds and milliseconds, then two spaces.
     */
    private static final String STAMP = "[A-Z]{3}, \\d\\d:\\d\\d:\\d\\d\\.\\d{3}  ";
    @Rule
    public final Board board = new Board();

    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    private static TextView line(mainControls app, int i) {
        return (TextView) app.addView.getChildAt(i);
    }

    /** Colour of the message part of a terminal line (it starts after the 18-character prefix). */
    private static int colour(TextView line) {
        // The cast requires the line's text to be a Spanned with colour spans. Plain text would
        // throw a ClassCastException here.
        Spanned s = (Spanned) line.getText();
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            // Only the span that starts at offset 18 counts. For example, "--HELP-MESSAGE--  " is
            // 18 characters long, so the help line's message span starts there, and spans over the
            // prefix are skipped.
            if (s.getSpanStart(span) == 18) return span.getForegroundColor();
        }
        throw new AssertionError("no message colour in " + s);
    }

    private static int res(int colour) {
        // Resolves a colour resource to its ARGB int, so that it can be compared with the int
        // stored in a span or drawable.
        return RuntimeEnvironment.getApplication().getColor(colour);
    }

    /** Opens the settings popup and clicks one of its buttons; returns the dialog it shows, if any. */
    private static Dialog popup(mainControls app, int button) {
        shadowOf(app).clickMenuItem(R.id.settings);
        // The button is looked up in the popup window's content view, not in the activity, since
        // the popup has its own view tree.
        app.changeStatusPopUp.getContentView().findViewById(button).performClick();
        idle(100);
        // getLatestDialog returns the last dialog shown in the test. If the button opens none, it
        // can be a dialog left over from an earlier step, which is why the console step ignores
        // the result.
        return ShadowDialog.getLatestDialog();
    }

    /** The views that YoYo's Shake moves sideways within half a second. */
    private static List<View> shaking(View... views) {
        List<View> moved = new ArrayList<>();
        // Ten samples 50 ms apart cover half a second. Each view that moves is added once, in the
        // order it first moved, so a view that never moves is left out.
        for (int i = 0; i < 10; i++) {
            idle(50);
            for (View v : views) if (v.getTranslationX() != 0f && !moved.contains(v)) moved.add(v);
        }
        return moved;
    }

    private static boolean shows(View v, String text) {
        // Walks the whole view tree depth first and needs an exact match of the full text, not a
        // substring.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean showsDialog(Dialog d, int text) {
        // Both conditions must hold: the dialog is showing and some TextView in its window shows
        // the resource string exactly.
        return d.isShowing() && shows(d.getWindow().getDecorView(), d.getContext().getString(text));
    }

    @Test
    public void terminalShowsSentReceivedHelpAndErrorLinesClearsAndCloses() throws Exception {
        mainControls app = board.open(0).get();
        // Right after connecting, the terminal holds exactly three lines: connecting, connected
        // and the help line.
        assertEquals(3, app.addView.getChildCount());
        assertTrue(line(app, 0).getText().toString().matches(STAMP + "Connecting to HC-05 \\.\\.\\.   "));
        assertEquals(res(R.color.colorMain), colour(line(app, 0)));
        assertTrue(line(app, 1).getText().toString().matches(STAMP + "Connected to the device\\.   "));
        assertEquals(res(R.color.green_slider), colour(line(app, 1)));
        // The help line has no time prefix, and like the other lines it ends in three spaces.
        assertEquals("--HELP-MESSAGE--  " + app.getString(R.string.terminal_first_command) + "   ",
                line(app, 2).getText().toString());
        assertEquals(res(R.color.terminal_default), colour(line(app, 2)));

        app.findViewById(R.id.bCustom).performClick();
        idle(300);
        // The terminal opens from the custom tab. Until it closes, it hides the custom panel and
        // disables the LED tab button.
        app.findViewById(R.id.openTerminalDark).performClick();
        idle(600);
        assertEquals(View.VISIBLE, app.terminal.getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.customDark).getVisibility());
        assertFalse(app.findViewById(R.id.bLed).isEnabled());

        app.terminalEdit.setText("PING");
        app.terminalSend.performClick();
        // The terminal sends exactly the typed text, with no newline added, unlike the tab
        // buttons.
        assertEquals("PING", received(app));
        assertTrue(line(app, 3).getText().toString().matches(STAMP + "PING   "));
        assertEquals(res(R.color.terminal_default), colour(line(app, 3)));

        // Two lines arrive in one write. The loop waits until six lines exist, one for each
        // received line.
        shadowOf(app.btSocket).getInputStreamFeeder().write("PONG\nOK\n".getBytes(US_ASCII));
        for (int i = 0; i < 200 && app.addView.getChildCount() < 6; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(line(app, 4).getText().toString().matches(STAMP + "PONG   "));
        assertEquals(res(R.color.tag_receive), colour(line(app, 4)));
        assertTrue(line(app, 5).getText().toString().matches(STAMP + "OK   "));

        // Closing the sink makes the next write on the socket's output fail, so the send below
        // reports its IOException as an error line in red.
        shadowOf(app.btSocket).getOutputStreamSink().close(); // the link to the board breaks
        app.terminalEdit.setText("PING");
        app.terminalSend.performClick();
        assertTrue(line(app, 6).getText().toString().startsWith("--ERROR-MESSAGE-  java.io.IOException"));
        assertEquals(res(R.color.red_slider), colour(line(app, 6)));

        app.findViewById(R.id.terminal_clear).performClick();
        idle(1000);
        // Clearing removes every added line but keeps the two fixed views, in their order.
        assertEquals(2, app.addView.getChildCount());
        assertEquals(R.id.first_terminal_view, app.addView.getChildAt(0).getId());
        assertEquals(R.id.second_terminal_view, app.addView.getChildAt(1).getId());

        app.findViewById(R.id.terminal_close).performClick();
        idle(600);
        // Closing reverses what opening did: the terminal is hidden, the custom panel is shown and
        // the LED button is enabled.
        assertEquals(View.GONE, app.terminal.getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.customDark).getVisibility());
        assertTrue(app.findViewById(R.id.bLed).isEnabled());
    }

    @Test
    public void settingsPopupOpensConsoleDevicePremiumAboutHelpAndDonate() {
        mainControls app = board.open(0).get();

        popup(app, R.id.console);
        assertEquals(View.VISIBLE, app.terminal.getVisibility());
        // The terminal is closed before the next popup step, so that each later dialog opens over
        // the normal screen.
        app.findViewById(R.id.terminal_close).performClick();
        idle(600);

        Dialog device = popup(app, R.id.aboutDevice);
        // The device dialog shows the name extra, which holds the name and the address on two
        // lines.
        assertEquals("HC-05\n00:11:22:33:44:55", ((TextView) device.findViewById(R.id.info)).getText().toString());

        Dialog premium = popup(app, R.id.premium);
        assertTrue(showsDialog(premium, R.string.controls_premium_title));
        premium.findViewById(R.id.buy).performClick();
        idle(100);
        // Without a store in the test, the buy click leaves isPremium unset in the app's
        // preferences file.
        assertFalse(app.getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE)
                .getBoolean("isPremium", false));

        assertTrue(showsDialog(popup(app, R.id.aboutMe), R.string.controls_about_me_title));
        assertTrue(showsDialog(popup(app, R.id.options), R.string.controls_help_title));

        Dialog donate = popup(app, R.id.donate);
        WebView web = donate.findViewById(R.id.webView);
        assertEquals("https://donate.example/supporter", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads no page, so the test calls the client's callbacks itself.
        // The start callback must show a loading dialog and the finish callback must hide it.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://donate.example/supporter", null);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertTrue(shows(spinner.getWindow().getDecorView(), app.getString(R.string.loading_website)));
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://donate.example/supporter");
        assertFalse(spinner.isShowing());
    }

    @Test
    public void contactSendsOnlyWithAllFieldsToTheDeveloperAddress() {
        mainControls app = board.open(0).get();
        Dialog contact = popup(app, R.id.contact);
        EditText first = contact.findViewById(R.id.firstName);
        EditText last = contact.findViewById(R.id.lastName);
        EditText message = contact.findViewById(R.id.message);

        first.setText("Ada");
        last.setText("Lovelace");
        // With the message field empty, Send shakes only that field and starts no activity.
        contact.findViewById(R.id.btnSend).performClick();
        assertEquals(Arrays.asList(message), shaking(first, last, message));
        assertNull(shadowOf(app).getNextStartedActivity());

        message.setText("Hello");
        // With all three fields filled, Send starts a chooser around an ACTION_SENDTO Intent with
        // the recipient in EXTRA_EMAIL, and the dialog closes.
        contact.findViewById(R.id.btnSend).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(contact.isShowing());
    }

    @Test
    public void themeSwitchReopensTheScreenInTheOtherTheme() {
        mainControls app = board.open(0).get();
        BluetoothSocket socket = app.btSocket;
        Dialog theme = popup(app, R.id.theme);
        assertTrue(((RadioButton) theme.findViewById(R.id.darkCheck)).isChecked());
        ((RadioButton) theme.findViewById(R.id.lightCheck)).setChecked(true);
        // Choosing light closes the old socket and starts mainControls again with bckg 1. That
        // screen only exists once board.open builds and connects it.
        theme.findViewById(R.id.btnSelect).performClick();

        assertFalse(socket.isConnected());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(mainControls.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bckg", 0));
        mainControls light = board.open(next).get();
        // The light screen's root background is the unselected colour, and the new screen makes a
        // connection of its own.
        assertEquals(res(R.color.unselected), ((ColorDrawable) light.parent.getBackground()).getColor());
        assertTrue(light.btSocket.isConnected());
    }

    /**
     * deviceSearch shows the theme handed back only to a premium user, and reads the Intent only while
     * it runs as the task's bottom activity (on a phone it does); otherwise it reads the stored theme.
     */
    @Test
    public void disconnectReturnsToDeviceSearchInTheSameThemeAndDestroyKeepsTheTheme() {
        mainControls app = board.open(1).get();
        BluetoothSocket socket = app.btSocket;

        // Close asks first. The socket is closed and the screen finishes only after the disconnect
        // button in that dialog is clicked.
        shadowOf(app).clickMenuItem(R.id.close);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(showsDialog(dialog, R.string.controls_disconnect_prompt));
        dialog.findViewById(R.id.btnDis).performClick();

        assertFalse(socket.isConnected());
        assertTrue(app.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(deviceSearch.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bckg", 0));
        // Disconnecting from the light screen also stores 1 as the theme in the preferences file.
        assertEquals(1, storedTheme());

        // commit() writes at once, so the premium flag is there before deviceSearch reads it
        // during setup.
        app.getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE).edit().putBoolean("isPremium", true).commit();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, deviceSearch.class);
        // A task whose base activity is deviceSearch makes that screen read the returned Intent
        // instead of the stored theme.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        deviceSearch search = Robolectric.buildActivity(deviceSearch.class, next).setup().get();
        // With premium on and bckg 1 in the Intent, deviceSearch shows only the light variant.
        assertEquals(View.VISIBLE, search.light.getVisibility());
        assertEquals(View.GONE, search.dark.getVisibility());

        board.open(0).destroy(); // closing a dark screen keeps dark
        assertEquals(0, storedTheme());
    }

    private static int storedTheme() {
        // Returns -1 when no theme has been stored.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("SmartBluetooth1607", Context.MODE_PRIVATE).getInt("bckg", -1);
    }
}
