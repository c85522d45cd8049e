package com.evdalin.smartbluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {
    ImageButton aDark;
    ImageButton aLight;
    Button bCustom;
    ImageButton bDark;
    Button bGamepad;
    Button bLed;
    ImageButton bLight;
    Button bSliders;
    /**
     * 0 selects the dark theme; any other value selects the light one.
     */
    int bckg;
    LinearLayout customDark;
    LinearLayout customLight;
    RelativeLayout gamepadDark;
    RelativeLayout gamepadLight;
    Intent i;
    View lastview;
    LinearLayout lay1;
    LinearLayout lay2;
    LinearLayout lay3;
    LinearLayout lay4;
    LinearLayout lay5;
    LinearLayout lay6;
    LinearLayout lay7;
    LinearLayout lay8;
    LinearLayout lay9;
    LinearLayout ledDark;
    LinearLayout ledLight;
    LinearLayout leftDark;
    LinearLayout leftLight;
    RelativeLayout line_bckg;
    LinearLayout rightDark;
    LinearLayout rightLight;
    ScrollView scroll;
    Button selectDark;
    Button selectLight;
    LinearLayout slidersDark;
    LinearLayout slidersLight;
    /**
     * Tab index. Only 1 to 4 are handled by showViews.
     */
    int tab;
    LinearLayout terminal;
    EditText terminalEdit;
    ImageButton terminalSend;
    ImageView terminal_clear;
    ImageView terminal_close;
    LinearLayout terminal_title_bckg;
    TextView terminal_title_text;
    TextView title;
    ToggleButton toggleDark1;
    ToggleButton toggleDark2;
    ToggleButton toggleDark3;
    ToggleButton toggleDark4;
    ToggleButton toggleDark5;
    ToggleButton toggleDark6;
    ToggleButton toggleDark7;
    ToggleButton toggleDark8;
    ToggleButton toggleDark9;
    ImageButton xDark;
    ImageButton xLight;
    ImageButton yDark;
    ImageButton yLight;
    private String DEBUG = "DEBUGGING";
    BluetoothAdapter myBluetooth = null;
    /**
     * Duration in milliseconds of the terminal slide animations.
     */
    private int TERMINAL_ANIM_DUR = 500;
    /**
     * Used by getTime. It gives the day name, then the time down to milliseconds.
     */
    String dateFormat = "EEE, HH:mm:ss.SSS";

    private void showViews() {
        Log.v(DEBUG, "***** Showing TAB number " + tab);
        // tab 1 to 4 select the LED, sliders, gamepad and custom tabs. Any other value shows the
        // error. bckg 0 picks the dark views; any other value picks the light ones.
        switch (tab) {
            case 1: {
                if (bckg == 0) {
                    selectDark(bLed);
                    ledDark.setVisibility(View.VISIBLE);
                } else {
                    selectLight(bLed);
                    ledLight.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2: {
                if (bckg == 0) {
                    selectDark(bSliders);
                    slidersDark.setVisibility(View.VISIBLE);
                } else {
                    selectLight(bSliders);
                    slidersLight.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 3: {
                if (bckg == 0) {
                    selectDark(bGamepad);
                    gamepadDark.setVisibility(View.VISIBLE);
                } else {
                    selectLight(bGamepad);
                    gamepadLight.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 4: {

                if (bckg == 0) {
                    selectDark(bCustom);
                    customDark.setVisibility(View.VISIBLE);
                } else {
                    selectLight(bCustom);
                    customLight.setVisibility(View.VISIBLE);
                }
            }break;
            default: {
                showError();
            }
            break;
        }
    }

    private void disableTabs() {
        bLed.setEnabled(false);
        bSliders.setEnabled(false);
        bGamepad.setEnabled(false);
        bCustom.setEnabled(false);
    }

    private void enableTabs() {
        bLed.setEnabled(true);
        bSliders.setEnabled(true);
        bGamepad.setEnabled(true);
        bCustom.setEnabled(true);
    }

    public void slideToBottom(View v) {

        // The view moves from its own position down by its height, so it slides out below itself.
        // A view not laid out yet has height 0 and does not move.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                v.getHeight()
        );
        animate.setDuration(TERMINAL_ANIM_DUR);
        // With fill-after the view stays drawn at the end offset once the animation finishes.
        animate.setFillAfter(true);
        animate.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(animate);
        v.setVisibility(View.GONE);
        animate.reset();
    }

    public void slideToTop(View v) {
        /*
        parameters order: fromXDelta, toXDelta, fromYDelta and toYDelta
        These values are offsetted from target view’s current position (X, Y axis). That mean if you put:
            animate = new TranslateAnimation(500,500,500,0);

            In this case, you view will start animating from a position: target viewX+500, target viewY+500
            And ended at a position: target viewX+500, target viewY+0
         */
        TranslateAnimation animate = new TranslateAnimation(
            0,
            0,
            v.getHeight(),
            0
        );
        animate.setDuration(TERMINAL_ANIM_DUR);
        animate.setFillAfter(true);
        animate.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(animate);
        v.setVisibility(View.VISIBLE);
        animate.reset();
    }

    private void setColors(int theme) {

        // 0 is the dark theme
        if (theme == 0) {
            terminal.setBackgroundColor(getResources().getColor(R.color.darkMain));
            terminalSend.setBackground(getResources().getDrawable(R.drawable.alert_button));
            terminalSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_terminal_send_light));
            line_bckg.setBackground(getResources().getDrawable(R.drawable.terminal_bckg_dark));
            terminal_title_bckg.setBackground(getResources().getDrawable(R.drawable.terminal_title_dark));
            title.setTextColor(getResources().getColor(R.color.unselected));
            terminal_close.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_light));
            terminal_close.setBackground(getResources().getDrawable(R.drawable.terminal_title_button_dark));
            terminalEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.terminal_exit_light, 0);
            terminal_clear.setImageDrawable(getResources().getDrawable(R.drawable.ic_garbage_light));
            terminal_clear.setBackground(getResources().getDrawable(R.drawable.terminal_title_button_dark));
        } else {
            terminal.setBackgroundColor(getResources().getColor(R.color.unselected));
            terminalSend.setBackground(getResources().getDrawable(R.drawable.alert_button_light));
            terminalSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_terminal_send_dark));
            line_bckg.setBackground(getResources().getDrawable(R.drawable.terminal_bckg_light));
            terminal_title_bckg.setBackground(getResources().getDrawable(R.drawable.terminal_title_light));
            title.setTextColor(getResources().getColor(R.color.darkMain));
            terminal_close.setBackground(getResources().getDrawable(R.drawable.terminal_title_button_light));
            terminal_close.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back));
            terminalEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.terminal_exit_dark, 0);
            terminal_clear.setImageDrawable(getResources().getDrawable(R.drawable.ic_garbage_dark));
            terminal_clear.setBackground(getResources().getDrawable(R.drawable.terminal_title_button_light));
        }
    }


    protected String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        String time = sdf.format(calendar.getTime());
        // Only the letters of the day name change, so "Mon" becomes "MON". The day name follows
        // the default locale.
        time = time.toUpperCase();
        return time;
    }

    protected String getBluetoothState() {
        // myBluetooth starts as null and must be assigned before this is called, or this line
        // throws. Every state other than the two checked is reported as "Disconnected".
        int btState = myBluetooth.getState();
        if (btState == BluetoothAdapter.STATE_CONNECTED) {
            return "Connected";
        } else if (btState == BluetoothAdapter.STATE_CONNECTING) {
            return "Connecting";
        } else {
            return "Disconnected";
        }
    }

    //return true if string contains given substring
    private boolean contains(String str, String substr) {
        // The match ignores case on both sides. An empty substr always matches, and a null
        // argument throws.
        return str.toLowerCase().contains(substr.toLowerCase());
    }



    /**
     * Nothing happens when no view has focus, because there is no window token to pass.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Recursively walks the view tree from view. Every view except EditTexts gets a touch listener
     * that hides the soft keyboard and records lastview. The terminal, scroll, terminal_title_text
     * and terminalSend fields must already be bound, since each child's id is compared against
     * them.
     */
    public void setupUI(final View view) {

        final int id = view.getId();
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This fires for every non-EditText view reached by setupUI. Touching anywhere
                    // outside the excluded views hides the keyboard and takes focus off
                    // terminalEdit.
                    hideSoftKeyboard(mainControls.this);

                    // Focus is first pulled to terminalEdit in touch mode and then cleared, so it
                    // leaves the edit field before the touched view requests focus.
                    terminalEdit.requestFocusFromTouch();
                    terminalEdit.clearFocus();
                    view.requestFocus();
                    lastview = view;
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // touch handling still runs.
                    return false;
                }
            });
        }


        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);


                // These four views are skipped entirely: no touch listener and no recursion into
                // their subtrees. Tapping inside the terminal, the scroll view, the terminal title
                // or the send button does not hide the keyboard.
                if (innerView.getId() == terminal.getId() || innerView.getId() == scroll.getId()  || innerView.getId() == terminal_title_text.getId() || innerView.getId() == terminalSend.getId()) {
                    final int id2 = innerView.getId();
                    final int id3 = innerView.getId();
		        } else {
                    final int id2 = innerView.getId();
                    final int id3 = innerView.getId();
                    setupUI(innerView);
                }

            }
        }

    }

    private static String removeLastChar(String s) {
        // An empty string throws StringIndexOutOfBoundsException, since the end index becomes -1.
        return s.substring(0, s.length() - 1);
    }

    private void animateView(View v, Techniques techniques, int duration) {
        YoYo.with(techniques)
                .duration(duration)
                .playOn(v);
    }
    int iconAnimDur = 1000;
    /**
     * With iconAnimDur at 1000 the reverse step takes 250 ms.
     */
    int reverseIconAnimDur = iconAnimDur / 4;
    public void animateIcon(final View v, final int rotation, final float scaleFrom, final float scaleTo) {
        final int id = v.getId();
        // Views whose id resolves to the "settings" resource name are never animated here.
        // getResourceName throws Resources.NotFoundException for a view with no id, so v must
        // carry a resource id.
        if (!getResources().getResourceName(v.getId()).equals("com.evdalin.smartbluetooth:id/settings")) {
            v.animate().setDuration(iconAnimDur)
                    .rotation(rotation)
                    .scaleX(scaleTo)
                    .scaleY(scaleTo)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // A 360 turn ends where 0 starts, so rotation is sent back with
                            // reverseIconAnimDur / 20. With the defaults that is 1000 / 4 = 250,
                            // then 250 / 20 = 12 ms by integer division. Any other rotation
                            // reverses together with the scale over 250 ms.
                            if (rotation == 360) {
                                v.animate().setDuration(reverseIconAnimDur / 20).rotation(0);
                                v.animate().setDuration(reverseIconAnimDur).scaleX(scaleFrom).scaleY(scaleFrom);
                            } else {
                                v.animate().setDuration(reverseIconAnimDur).rotation(0).scaleX(scaleFrom).scaleY(scaleFrom);
                            }
                        }
                    });
        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins are only set when the view's params support them. Otherwise the call does
        // nothing. requestLayout is needed because the params object is edited in place.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public void setGamepadAlignment() {
        // set left sides layouts to left side of screen
        RelativeLayout.LayoutParams leftDarkParams = (RelativeLayout.LayoutParams) leftDark.getLayoutParams();
        // CENTER_VERTICAL is removed so it cannot compete with ALIGN_PARENT_BOTTOM.
        // ALIGN_PARENT_START is removed and added again, leaving it set. The cast requires
        // leftDark to sit in a RelativeLayout.
        leftDarkParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        leftDarkParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        leftDarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftDarkParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftDark.setLayoutParams(leftDarkParams);

        // set right sides layouts to right side of screen
        RelativeLayout.LayoutParams rightDarkParams = (RelativeLayout.LayoutParams) rightDark.getLayoutParams();
        rightDarkParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        rightDarkParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        rightDarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightDarkParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightDark.setLayoutParams(rightDarkParams);

        // light theme
        RelativeLayout.LayoutParams leftLightParams = (RelativeLayout.LayoutParams) leftLight.getLayoutParams();
        leftLightParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        leftLightParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        leftLightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftLightParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftLight.setLayoutParams(leftLightParams);

        RelativeLayout.LayoutParams rightLightParams = (RelativeLayout.LayoutParams) rightLight.getLayoutParams();
        rightLightParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        rightLightParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        rightLightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightLightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightLight.setLayoutParams(rightLightParams);
    }

    public void setGamepadScaleTypes() {
        // set type of scaling
        int pa = (int)getResources().getDimension(R.dimen.circle_button_padding);

        xDark.setAdjustViewBounds(true);
        yDark.setAdjustViewBounds(true);
        aDark.setAdjustViewBounds(true);
        bDark.setAdjustViewBounds(true);

        xLight.setAdjustViewBounds(true);
        yLight.setAdjustViewBounds(true);
        aLight.setAdjustViewBounds(true);
        bLight.setAdjustViewBounds(true);

        // FIT_XY stretches each image to fill the button inside the padding set below, ignoring
        // aspect ratio.
        xDark.setScaleType(ImageView.ScaleType.FIT_XY);
        yDark.setScaleType(ImageView.ScaleType.FIT_XY);
        aDark.setScaleType(ImageView.ScaleType.FIT_XY);
        bDark.setScaleType(ImageView.ScaleType.FIT_XY);

        xLight.setScaleType(ImageView.ScaleType.FIT_XY);
        yLight.setScaleType(ImageView.ScaleType.FIT_XY);
        aLight.setScaleType(ImageView.ScaleType.FIT_XY);
        bLight.setScaleType(ImageView.ScaleType.FIT_XY);

        xDark.setPadding(pa, pa, pa, pa);
        yDark.setPadding(pa, pa, pa, pa);
        aDark.setPadding(pa, pa, pa, pa);
        bDark.setPadding(pa, pa, pa, pa);

        xLight.setPadding(pa, pa, pa, pa);
        yLight.setPadding(pa, pa, pa, pa);
        aLight.setPadding(pa, pa, pa, pa);
        bLight.setPadding(pa, pa, pa, pa);
    }

    public float getScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;
        // The result is in dp, not pixels: 1080 px at density 3.0 gives 360.
        return outMetrics.widthPixels / density;
    }

    public float getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;
        // The result is in dp: 1920 px at density 3.0 gives 640.
        return outMetrics.heightPixels / density;
    }



    // load shadows in custom (control it yourself) tab
    private void loadShadowsCustomDark() {

        int shadows_lenght = (int)getResources().getDimension(R.dimen.shadows_lenght);
// These lookups return null before the content view holding these ids is set, and the casts below
// then throw.
lay1 = (LinearLayout) findViewById(R.id.THIS);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay4 = (LinearLayout) findViewById(R.id.lay4);
        lay5 = (LinearLayout) findViewById(R.id.lay5);
        lay6 = (LinearLayout) findViewById(R.id.lay6);
        lay7 = (LinearLayout) findViewById(R.id.lay7);
        lay8 = (LinearLayout) findViewById(R.id.lay8);
        lay9 = (LinearLayout) findViewById(R.id.lay9);

        LinearLayout.MarginLayoutParams layoutParams1 = (LinearLayout.MarginLayoutParams) lay1.getLayoutParams();
        // The bottom margin keeps the shadow clear of the next sibling. The params are edited in
        // place, so this takes effect on the next layout pass.
        layoutParams1.bottomMargin = shadows_lenght;
        // Equal top and bottom padding, with clipping to padding turned off, leaves room for the
        // elevation shadow to be drawn without being cut off.
        lay1.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay1.setClipToPadding(false);

        LinearLayout.MarginLayoutParams layoutParams2 = (LinearLayout.MarginLayoutParams) lay2.getLayoutParams();
        layoutParams2.bottomMargin = shadows_lenght;
        lay2.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay2.setClipToPadding(false);


        LinearLayout.MarginLayoutParams layoutParams3 = (LinearLayout.MarginLayoutParams) lay3.getLayoutParams();
        layoutParams3.bottomMargin = shadows_lenght;
        lay3.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay3.setClipToPadding(false);

        LinearLayout.MarginLayoutParams layoutParams4 = (LinearLayout.MarginLayoutParams) lay4.getLayoutParams();
        layoutParams4.bottomMargin = shadows_lenght;
        lay4.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay4.setClipToPadding(false);


        LinearLayout.MarginLayoutParams layoutParams5 = (LinearLayout.MarginLayoutParams) lay5.getLayoutParams();
        layoutParams5.bottomMargin = shadows_lenght;
        lay5.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay5.setClipToPadding(false);

        LinearLayout.MarginLayoutParams layoutParams6 = (LinearLayout.MarginLayoutParams) lay6.getLayoutParams();
        layoutParams6.bottomMargin = shadows_lenght;
        lay6.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay6.setClipToPadding(false);


        LinearLayout.MarginLayoutParams layoutParams7 = (LinearLayout.MarginLayoutParams) lay7.getLayoutParams();
        layoutParams7.bottomMargin = shadows_lenght;
        lay7.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay7.setClipToPadding(false);

        LinearLayout.MarginLayoutParams layoutParams8 = (LinearLayout.MarginLayoutParams) lay8.getLayoutParams();
        layoutParams8.bottomMargin = shadows_lenght;
        lay8.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay8.setClipToPadding(false);

        LinearLayout.MarginLayoutParams layoutParams9 = (LinearLayout.MarginLayoutParams) lay9.getLayoutParams();
        layoutParams9.bottomMargin = shadows_lenght;
        lay9.setPadding(0, shadows_lenght, 0, shadows_lenght);
        lay9.setClipToPadding(false);


        // adjust background color and shadows
        lay1.setBackgroundColor(getResources().getColor(R.color.darkMain));
        // Elevation is taken in pixels here, the same shadows_lenght value used for padding and
        // margin.
        lay1.setElevation(shadows_lenght);

        lay2.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay2.setElevation(shadows_lenght);

        lay3.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay3.setElevation(shadows_lenght);

        lay4.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay4.setElevation(shadows_lenght);

        lay5.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay5.setElevation(shadows_lenght);

        lay6.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay6.setElevation(shadows_lenght);

        lay7.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay7.setElevation(shadows_lenght);

        lay8.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay8.setElevation(shadows_lenght);

        lay9.setBackgroundColor(getResources().getColor(R.color.darkMain));
        lay9.setElevation(shadows_lenght);

        // remove margins from toggles
        LinearLayout.LayoutParams paramsToggle1 = (LinearLayout.LayoutParams) toggleDark1.getLayoutParams();
        // The cast requires each toggle's parent to be a LinearLayout.
        paramsToggle1.setMargins(0, 0, 0, 0);
        toggleDark1.setLayoutParams(paramsToggle1);

        LinearLayout.LayoutParams paramsToggle2 = (LinearLayout.LayoutParams) toggleDark2.getLayoutParams();
        paramsToggle2.setMargins(0, 0, 0, 0);
        toggleDark2.setLayoutParams(paramsToggle2);

        LinearLayout.LayoutParams paramsToggle3 = (LinearLayout.LayoutParams) toggleDark3.getLayoutParams();
        paramsToggle3.setMargins(0, 0, 0, 0);
        toggleDark3.setLayoutParams(paramsToggle3);

        LinearLayout.LayoutParams paramsToggle4 = (LinearLayout.LayoutParams) toggleDark4.getLayoutParams();
        paramsToggle4.setMargins(0, 0, 0, 0);
        toggleDark4.setLayoutParams(paramsToggle4);

        LinearLayout.LayoutParams paramsToggle5 = (LinearLayout.LayoutParams) toggleDark5.getLayoutParams();
        paramsToggle5.setMargins(0, 0, 0, 0);
        toggleDark5.setLayoutParams(paramsToggle5);

        LinearLayout.LayoutParams paramsToggle6 = (LinearLayout.LayoutParams) toggleDark6.getLayoutParams();
        paramsToggle6.setMargins(0, 0, 0, 0);
        toggleDark6.setLayoutParams(paramsToggle6);

        LinearLayout.LayoutParams paramsToggle7 = (LinearLayout.LayoutParams) toggleDark7.getLayoutParams();
        paramsToggle7.setMargins(0, 0, 0, 0);
        toggleDark7.setLayoutParams(paramsToggle7);

        LinearLayout.LayoutParams paramsToggle8 = (LinearLayout.LayoutParams) toggleDark8.getLayoutParams();
        paramsToggle8.setMargins(0, 0, 0, 0);
        toggleDark8.setLayoutParams(paramsToggle8);

        LinearLayout.LayoutParams paramsToggle9 = (LinearLayout.LayoutParams) toggleDark9.getLayoutParams();
        paramsToggle9.setMargins(0, 0, 0, 0);
        toggleDark9.setLayoutParams(paramsToggle9);
    }


}
