/*
 * Bottom popup activity that shows a message passed in its launch intent and offers one button.
 * After a delay, the background TransitionDrawable fades in. Tapping either the background or the
 * button reverses that fade and then finishes. When the IS_UKNOWN extra is true, the button is
 * relabelled to open Bluetooth settings, and the two close paths store opposite values in the
 * shared IS_UKNOWN preference: false for the background and true for the button. onCreate's setup
 * calls depend on their order, because later steps read views and extras that earlier ones assign.
 */
package com.evdalin.smartbluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Pop extends Activity {
    private TextView text;
    private Button close;

    public LinearLayout view;
    public LinearLayout backView;

    String EXTRA_MESSAGE;
    boolean IS_UKNOWN;

    private TransitionDrawable transition;
    /**
     * Fade length in ms. Closing reverses it over half this time (75 ms) and finishes after
     * transDur - 50 = 100 ms, so the fade-out has ended before the window leaves.
     */
    private final int transDur = 150;
    /**
     * loadAlpha starts the fade-in after animDur + 100 = 700 ms.
     */
    private final int animDur = 600;

    Intent intent;

    /**
     * The same file name SplashScreen uses, so both activities share one preference store.
     */
    String PREFS_NAME = "SmartBluetooth1607";
    String DEBUG = "DEBUGGING";

    SharedPreferences.Editor editor = null;
    SharedPreferences settings;

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the slide pair; it has to come right after
        // super.finish() to apply to this transition.
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so the views inflated here use its configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow);

        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();


        // loadViews fills the view fields every later step uses. getIntentExtras must run before
        // updateViews, which reads EXTRA_MESSAGE and IS_UKNOWN. loadAlpha assigns transition,
        // which the click listeners read only once a tap arrives.
        loadViews();
        setSize();
        getIntentExtras();
        closeMethods();
        updateViews();
        loadAlpha();
    }

    private void closeMethods() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transition.reverseTransition(transDur / 2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closing through the background stores false, but only when the popup was
                        // opened in IS_UKNOWN mode; otherwise the preference is left as it is.
                        if (IS_UKNOWN) settings.edit().putBoolean("IS_UKNOWN", false).apply();
                        finish();
                    }
                }, transDur - 50);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transition.reverseTransition(transDur / 2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In IS_UKNOWN mode the button opens the system Bluetooth settings before
                        // closing and stores true, the opposite of the background path.
                        if (IS_UKNOWN) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivity(intent);
                            settings.edit().putBoolean("IS_UKNOWN", true).apply();
                        }
                        finish();
                    }
                }, transDur - 50);
            }
        });
    }

    private void loadAlpha() {
        // The cast requires the backView layout background to be a TransitionDrawable. onCreate
        // assigns it before any tap can be handled on the UI thread.
        transition = (TransitionDrawable) backView.getBackground();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                transition.startTransition(transDur);
            }
        }, animDur + 100);
    }

    private void setSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();
        display.getMetrics(size);
        int width = size.widthPixels;
        int height = size.heightPixels;

        // One quarter of the screen height; for example, a 1920 px tall display gives a 480 px
        // popup.
        view.getLayoutParams().height = (int) (height * 1.00f / 4);

        // Full screen width in pixels.
        view.getLayoutParams().width = width * 1;

    }

    private void loadViews() {
        backView = (LinearLayout) findViewById(R.id.backView);
        view = (LinearLayout) findViewById(R.id.view);
        text = (TextView) findViewById(R.id.textView);
        close = (Button) findViewById(R.id.btnClose);
    }

    private void getIntentExtras() {
        intent = getIntent();
        // getExtras() has to return a bundle, so the launcher must pass extras. A missing
        // EXTRA_MESSAGE reads as null and a missing IS_UKNOWN as false.
        EXTRA_MESSAGE = intent.getExtras().getString("EXTRA_MESSAGE");
        IS_UKNOWN = intent.getExtras().getBoolean("IS_UKNOWN");

        Log.v(DEBUG, "Data received: " + EXTRA_MESSAGE + " and " + IS_UKNOWN);
    }

    private void updateViews() {
        // Anchors the popup at the bottom centre.
        backView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        text.setText(EXTRA_MESSAGE);
        text.setTextColor(getResources().getColor(R.color.unselected));
        // Outside IS_UKNOWN mode the button keeps the label from the layout.
        if (IS_UKNOWN) {
            close.setText(getResources().getString(R.string.open_btsettings));
        }
    }
}
