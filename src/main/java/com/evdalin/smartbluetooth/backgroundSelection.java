/*
 * Lets the user choose between a dark and a light look and then opens mainControls, passing on the
 * device address, name, terminal name and the choice. The choice is kept in bckg, which is 0 after
 * the dark button and 1 after the light button. A second field, trans, records whether four
 * TransitionDrawables and the text-colour animator currently sit at their end state. A short click
 * only fades the screen to the chosen look. A long click fades it and also starts the anim timer,
 * which opens mainControls once the fade has had time to finish. A separate four-second timer
 * pulses both buttons unless a click cancels it first.
 */
package com.evdalin.smartbluetooth;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class backgroundSelection extends AppCompatActivity {

    LinearLayout Bckg;
    /**
     * bckg starts as the incoming "bckg" extra and leaves under the same key. Every fade below
     * lasts transDuration, 300 ms.
     */
    int bckg = 0, transDuration = 300;
    ConstraintLayout darkLay;
    TransitionDrawable toDarkBckg, toDarkBtn, toDarkBtn1, toDarkInst;
    /**
     * trans is true while the views show the light-button state. Each start or reverse is guarded
     * by it, so a repeated click on the same button does not replay or flip the fade.
     */
    boolean trans;
    /**
     * Both timers are created later in onCreate, before any listener can fire. toReact is the idle
     * prompt, and anim delays the switch to mainControls.
     */
    CountDownTimer anim, toReact;
    TextView text;
    TextView instruction;
    public Button dark, light;
    /**
     * Name of the SharedPreferences file; here it is read only for the "isPremium" flag.
     */
    String PREFS_NAME = "SmartBluetooth1607";
    SharedPreferences settings;
    SharedPreferences.Editor editor = null;
    String address, name, terminal;
    BluetoothAdapter myBluetooth;
    private View icon1;
    /**
     * reverseIconAnimDur is fixed at construction to 1000 / 4 = 250 ms. Changing iconAnimDur
     * afterwards does not change it.
     */
    int iconAnimDur = 1000, reverseIconAnimDur = iconAnimDur / 4;
    int clicks = 0, premiumBckg;
    final int NUMBER_OF_CLICKS = 2;
    private boolean isPremium = false;
    final String DEBUG = "DEBUGGING";
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts as views are inflated. It
        // has to happen here, before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);

        Log.v(DEBUG, "########## backgroundSelection.java ##########\n");
        //Start up shared preferences and check if app is premium
        FullScreen();
        OrientationUtils.lockOrientationPortrait(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();
        // If the key is missing, the field's initial false is kept as the default.
        isPremium = settings.getBoolean("isPremium", isPremium);
        Log.v(DEBUG, "IsPremium = " + String.valueOf(isPremium));
        //assign bluetooth adapter
        myBluetooth = BluetoothAdapter.getDefaultAdapter();
        //get intent from previous intent
        Intent newint = getIntent();
        address = newint.getStringExtra("address"); //receive the address of the bluetooth device
        name = newint.getStringExtra("name"); //receive the name of the bluetooth device
        // The current field value 0 is the default, so a missing extra means the dark look.
        // address, name and terminal stay null when their extras are absent and are forwarded
        // unchanged.
        bckg = newint.getIntExtra("bckg", bckg);
        terminal = newint.getStringExtra("terminal_name");

        FullScreen();

        dark = (Button) findViewById(R.id.darkButton);
        light = (Button) findViewById(R.id.lightButton);
        text = (TextView) findViewById(R.id.text);
        instruction = (TextView) findViewById(R.id.instruction);
        darkLay = (ConstraintLayout) findViewById(R.id.dark);
        Bckg = (LinearLayout) findViewById(R.id.bckg);
        // Each cast requires the view's background in the layout to be a TransitionDrawable,
        // otherwise startup fails with ClassCastException. startTransition fades from its first
        // layer to its second, and reverseTransition fades back.
        toDarkBckg = (TransitionDrawable) Bckg.getBackground();
        toDarkBtn = (TransitionDrawable) dark.getBackground();
        toDarkBtn1 = (TransitionDrawable) light.getBackground();
        toDarkInst = (TransitionDrawable) instruction.getBackground();

        //color animation for texts based on the transition of the backgrounds

        Integer from = getResources().getColor(R.color.unselected);
        Integer to = getResources().getColor(R.color.darkMain);

        // ArgbEvaluator interpolates each colour channel separately. Without it, plain integer
        // interpolation would pass through unrelated colours between the two endpoints.
        final ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnim.setDuration(transDuration);
        // Every frame pushes the same colour to all four text views, keeping the text in step with
        // the background fades of the same duration.
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                text.setTextColor((int) animator.getAnimatedValue());
                dark.setTextColor((int) animator.getAnimatedValue());
                light.setTextColor((int) animator.getAnimatedValue());
                instruction.setTextColor((int) animator.getAnimatedValue());
            }

        });

        //sets the toolbar on top
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //hide current title

        //Defining the clicks to dark background
        dark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bckg = 0;
                // Any click cancels the idle prompt, so the pulse only plays for a user who has
                // not clicked within four seconds.
                toReact.cancel();
                if (trans) {
                    // The duration is restored because the start-up block at 418 sets it to 1 ms.
                    // Without this, the first click after opening in the light state would jump
                    // instead of fading.
                    colorAnim.setDuration(transDuration);
                    colorAnim.reverse();
                    toDarkBckg.reverseTransition(transDuration);
                    toDarkBtn.reverseTransition(transDuration);
                    toDarkBtn1.reverseTransition(transDuration);
                    toDarkInst.reverseTransition(transDuration);
                    trans = false;
                }
            }

        });
        //clicking the light button.
        light.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                bckg = 1;
                toReact.cancel();
                if (!trans) {
                    colorAnim.setDuration(transDuration);
                    colorAnim.start();
                    toDarkBckg.startTransition(transDuration);
                    toDarkBtn.startTransition(transDuration);
                    toDarkBtn1.startTransition(transDuration);
                    toDarkInst.startTransition(transDuration);
                    trans = true;
                    bckg = 1;
                }
            }

        });
        dark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // anim fires transDuration + 50 = 350 ms after the long press, just after the 300
                // ms fade ends. Returning false does not consume the press, so the click listener
                // may also run on release; the trans guards keep that call from fading again.
                anim.start();
                if (trans) {
                    colorAnim.setDuration(transDuration);
                    colorAnim.reverse();
                    toDarkBckg.reverseTransition(transDuration);
                    toDarkBtn.reverseTransition(transDuration);
                    toDarkBtn1.reverseTransition(transDuration);
                    toDarkInst.reverseTransition(transDuration);
                    trans = false;
                }
                bckg = 0;
                return false;
            }
        });

        light.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                anim.start();
                if (!trans) {
                    colorAnim.setDuration(transDuration);
                    colorAnim.start();
                    toDarkBckg.startTransition(transDuration);
                    toDarkBtn.startTransition(transDuration);
                    toDarkBtn1.startTransition(transDuration);
                    toDarkInst.startTransition(transDuration);
                    trans = true;
                }
                bckg = 1;
                return false;
            }
        });

        //prompts the user when no button has been clicked
        toReact = new CountDownTimer(4000, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                //will react if the user doesn't make any
                //choice in the first four seconds of
                //opening the app
                if (bckg == 0) {
                    YoYo.with(Techniques.Pulse)
                            .duration(1500)
                            .playOn(findViewById(R.id.darkButton));
                    YoYo.with(Techniques.Pulse)
                            .duration(1500)
                            .playOn(findViewById(R.id.lightButton));
                }
            }
        };
        // The timer is started before the start-up block below, but its callbacks run on the main
        // thread and cannot fire until onCreate returns.
        toReact.start();

        anim = new CountDownTimer(transDuration + 50, 100) {
            public void onTick(long millisUntilFinished) {
            }

            // Runs only if a long click started anim. It forwards the four values under the same
            // keys this activity read them with.
            public void onFinish() {
                //goes to next activity once the transitions are over
                Intent ph = new Intent(backgroundSelection.this, mainControls.class);
                ph.putExtra("address", address);
                ph.putExtra("name", name);
                ph.putExtra("bckg", bckg);
                ph.putExtra("terminal_name", terminal);
                startActivity(ph);
                // finish removes this screen so Back from mainControls does not return here, and
                // toReact is cancelled so it cannot pulse buttons after leaving.
                finish();
                toReact.cancel();
            }
        };

        // Restores the look matching the incoming choice. 0 keeps the layout's initial state. Any
        // other value, not only 1, is normalised to 1, and all fades jump to their end in 1 ms so
        // the screen opens already switched.
        if (bckg == 0) {
            bckg = 0;
            trans = false;
        } else {
            colorAnim.setDuration(1);
            colorAnim.start();
            toDarkBckg.startTransition(1);
            toDarkBtn.startTransition(1);
            toDarkBtn1.startTransition(1);
            toDarkInst.startTransition(1);
            bckg = 1;
            trans = true;
        }

        // Ads and Firebase are initialised only after the UI is set up.
        MobileAds.initialize(this, getString(R.string.APP_ID));
        FirebaseApp.initializeApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FullScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreen();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.first_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.close) {
            // icon1 is assigned only here, and close() relies on it to scale the icon back from
            // 1.25 to 1 over iconAnimDur ms.
            icon1 = findViewById(R.id.close);
            icon1.animate().setDuration(iconAnimDur).scaleX(1.25f).scaleY(1.25f).setInterpolator(new DecelerateInterpolator());
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void FullScreen() {
        // On API 12 to 18 the navigation bar is hidden until the next touch. From API 19 on, sticky
        // immersive mode hides the navigation bar and lets it return after a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void close() {
        // onBackPressed runs first and finishes this screen with the slide animation, and then
        // deviceSearch is started. The choice is sent under the upper-case key "BCKG": 0 and 1
        // pass through, and any other value is sent as 5.
        onBackPressed();
        Intent intent = new Intent(this, deviceSearch.class);
        if (bckg == 0) {
            intent.putExtra("BCKG", 0);
        } else if (bckg == 1) {
            intent.putExtra("BCKG", 1);
        } else {
            intent.putExtra("BCKG", 5);
        }
        Log.v(DEBUG, "close(), bckg " + bckg);
        startActivity(intent);
        icon1.animate().setDuration(iconAnimDur).scaleX(1f).scaleY(1f).setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.v(DEBUG, "onBackPressed()");
        // overridePendingTransition replaces the default exit animation with a slide in from the
        // left and out to the right. It takes effect because it follows the finish done by
        // super.onBackPressed.
        overridePendingTransition(R.anim._slide_in_left, R.anim._slide_out_right);
    }

    private void msg(String s) {
        FullScreen();
        // The toast layout follows the current look: toast_dark when bckg is 0, and toast_light
        // for any other value.
        if (bckg == 0) {
            // Create layout inflater object to inflate toast.xml file
            LayoutInflater inflater = getLayoutInflater();
            // Call toast.xml file for toast layout
            View toastRoot = inflater.inflate(R.layout.toast_dark, (ViewGroup) findViewById(R.id.custom_toast_dark));
            TextView toastText = (TextView) toastRoot.findViewById(R.id.text);
            toastText.setText(s);

            Toast toast = new Toast(getApplicationContext());
            // Anchors the toast at the bottom centre, raised 10 pixels from the bottom edge.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastRoot);
            toast.show();
            FullScreen();
        } else {
            // Create layout inflater object to inflate toast.xml file
            LayoutInflater inflater = getLayoutInflater();
            // Call toast.xml file for toast layout
            View toastRoot = inflater.inflate(R.layout.toast_light, (ViewGroup) findViewById(R.id.custom_toast_dark));
            TextView toastText = (TextView) toastRoot.findViewById(R.id.text);
            toastText.setText(s);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastRoot);
            toast.show();
            FullScreen();
        }
    }

    private void msgShort(String s) {
        FullScreen();
        if (bckg == 0) {
            // Create layout inflater object to inflate toast.xml file
            LayoutInflater inflater = getLayoutInflater();
            // Call toast.xml file for toast layout
            View toastRoot = inflater.inflate(R.layout.toast_dark, (ViewGroup) findViewById(R.id.custom_toast_dark));
            TextView toastText = (TextView) toastRoot.findViewById(R.id.text);
            toastText.setText(s);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
            // Same as msg except for LENGTH_SHORT, so the toast stays up for the shorter system
            // duration.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
            FullScreen();
        } else {
            // Create layout inflater object to inflate toast.xml file
            LayoutInflater inflater = getLayoutInflater();
            // Call toast.xml file for toast layout
            View toastRoot = inflater.inflate(R.layout.toast_light, (ViewGroup) findViewById(R.id.custom_toast_dark));
            TextView toastText = (TextView) toastRoot.findViewById(R.id.text);
            toastText.setText(s);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
            FullScreen();
        }
    }

    private void activityAnimations() {
        //Checking if user's device have the API high enough for newer activity animation (transition) styles
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.v(DEBUG, "Applying animations!");
            //only if API is 21 and up (lollipop) apply activity transition animations
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Explode());
        } else {
            Log.v(DEBUG, "Not applying animations!");
        }
    }

    /**
     * Rotates the view to the given angle and scales it to scaleTo over iconAnimDur ms, then the
     * end action returns it to rotation 0 and scaleFrom. A view whose resource name is the
     * settings id is only logged and not animated.
     */
    public void animateIcon(final View view, final int rotation, final float scaleFrom, float scaleTo) {
        if (view.getId() != View.NO_ID) {
            Log.v(DEBUG, "Animating view called = " + this.getResources().getResourceName(view.getId()));
        }

        if (this.getResources().getResourceName(view.getId()).equals("com.evdalin.smartbluetooth:id/settings")) {
            Log.v(DEBUG, "Animating settings!");
        } else {
            view.animate().setDuration(iconAnimDur).rotation(rotation).scaleX(scaleTo).scaleY(scaleTo).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Animating from 360 back to 0 would spin the icon a full turn backwards.
                    // Since both angles look the same, the rotation is snapped to 0 in 250 / 20 =
                    // 12 ms (integer division), while the scale returns over 250 ms.
                    if (rotation == 360) {
                        ObjectAnimator.ofFloat(view, View.ROTATION, 0).setDuration(reverseIconAnimDur / 20).start();
                        view.animate().setDuration(reverseIconAnimDur).scaleX(scaleFrom).scaleY(scaleFrom);
                    } else {
                        // Any other angle rotates back to 0 over 250 ms at the same time as the
                        // scale returns to scaleFrom.
                        view.animate().setDuration(reverseIconAnimDur).rotation(0).scaleX(scaleFrom).scaleY(scaleFrom);
                    }
                }

            });
        }
    }

}
