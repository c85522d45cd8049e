package com.evdalin.smartbluetooth;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity that hosts the four control tabs (LED, sliders, gamepad, custom) and the action-bar
 * menu. It also registers as the rewarded-video and billing callback handler.
 */
public class mainControls extends AppCompatActivity implements  RewardedVideoAdListener,
        BillingProcessor.IBillingHandler{

    /**
     * Length of the highlight transition on the newly selected tab. The tab being left always
     * reverses in a fixed 250 ms, so the two animations can run for different lengths.
     */
    int toolbarTransitionDuration;

    Button bLed;
    Button bSliders;
    Button bGamepad;
    Button bCustom;

    Button selectDark;
    Button selectLight;

    /**
     * Selected tab: 1 = LED, 2 = sliders, 3 = gamepad, 4 = custom. At 0 or any other value, no
     * tab's highlight is reversed on the next selection.
     */
    int tab;
    MenuItem close;
    MenuItem options;

    TransitionDrawable ledTrans;
    TransitionDrawable slidersTrans;
    TransitionDrawable gamepadTrans;
    TransitionDrawable customTrans;

    /**
     * Only ever incremented, in the settings branch of onOptionsItemSelected.
     */
    int settingsClickCount = 0;

    private String DEBUG = "DEBUGGING";

    /**
     * Moves the dark-theme selection to v. v is matched by reference against the four tab buttons.
     * With null, every tab is shown unselected and no tab stays highlighted. A button that is none
     * of the four only triggers FullScreen and the log line.
     */
    public void selectDark(Button v){

        FullScreen();
        if(v == bLed){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                // Reverses the tab being left before the new tab's transition starts. If the same
                // tab is chosen again, its drawable is reversed and then started over from its
                // first layer.
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            // startTransition plays from the drawable's first layer to its second. This is the
            // "selected" direction; reverseTransition above undoes it.
            ledTrans.startTransition(toolbarTransitionDuration);

            // In the dark theme the selected tab uses R.color.unselected and a *_light icon.
            // Unselected tabs use darkerMain and the plain icons.
            v.setTextColor(getResources().getColor(R.color.unselected));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkerMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkerMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkerMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            // Orientation lock depends on the tab. Only the gamepad tab locks landscape; all
            // others lock portrait.
            OrientationUtils.lockOrientationPortrait(mainControls.this);

            tab = 1;

        }else if(v == bSliders){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            slidersTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.unselected));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon_light, 0,0,0);

            bLed.setTextColor(getResources().getColor(R.color.darkerMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkerMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkerMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

            tab = 2;

        }else if(v == bGamepad){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            gamepadTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.unselected));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad_light, 0,0,0);

            bLed.setTextColor(getResources().getColor(R.color.darkerMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkerMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkerMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            // Gamepad is the one tab that forces landscape.
            OrientationUtils.lockOrientationLandscape(mainControls.this);

            tab = 3;

        }else if(v == bCustom){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            customTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.unselected));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp_light, 0,0,0);

            bLed.setTextColor(getResources().getColor(R.color.darkerMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkerMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkerMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

            tab = 4;

        }else if(v == null){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                // Null selection: the current tab's highlight is reversed and none is started. tab
                // is not changed, so it still holds the last selected tab.
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }

            // Every button gets its unselected look, and the orientation is forced back to
            // portrait.
            bLed.setTextColor(getResources().getColor(R.color.darkerMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkerMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkerMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkerMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

        }

        // Logged for every call, including null and non-tab buttons, after tab may have been
        // updated.
        Log.v(DEBUG,"Tab = "+tab);

    }

    /**
     * Light-theme counterpart of selectDark with the same tab numbering, transitions and
     * orientation locks. Text uses darkMain for every button, selected or not. Only the icons
     * differ, and they mostly use the non-light variants. Nothing is logged here.
     */
    public void selectLight(Button v){

        FullScreen();
        if(v == bLed){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            ledTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.darkMain));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

            tab = 1;

        }else if(v == bSliders){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            slidersTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.darkMain));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bLed.setTextColor(getResources().getColor(R.color.darkMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

            tab = 2;

        }else if(v == bGamepad){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            gamepadTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.darkMain));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bLed.setTextColor(getResources().getColor(R.color.darkMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            // As in the dark theme, the gamepad tab is the only one locked to landscape.
            OrientationUtils.lockOrientationLandscape(mainControls.this);

            tab = 3;

        }else if(v == bCustom){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }
            customTrans.startTransition(toolbarTransitionDuration);

            v.setTextColor(getResources().getColor(R.color.darkMain));
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            bLed.setTextColor(getResources().getColor(R.color.darkMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

            tab = 4;

        }else if(v == null){

            // Determine the current selected tab and change transition direction accordingly
            switch(tab){
                // Same null handling as the dark theme: the current highlight is reversed and tab
                // keeps its old value.
                case 1:
                    ledTrans.reverseTransition(250);
                    break;
                case 2:
                    slidersTrans.reverseTransition(250);
                    break;
                case 3:
                    gamepadTrans.reverseTransition(250);
                    break;
                case 4:
                    customTrans.reverseTransition(250);
                    break;
            }

            bLed.setTextColor(getResources().getColor(R.color.darkMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0,0,0);

            bSliders.setTextColor(getResources().getColor(R.color.darkMain));
            bSliders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sliders_icon, 0,0,0);

            bGamepad.setTextColor(getResources().getColor(R.color.darkMain));
            bGamepad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gamepad, 0,0,0);

            bCustom.setTextColor(getResources().getColor(R.color.darkMain));
            bCustom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_build_black_24dp, 0,0,0);

            OrientationUtils.lockOrientationPortrait(mainControls.this);

        }

    }

    /**
     * Stores the close and settings items so changeIcon can use them. changeIcon must run after
     * both lookups, or it would see the values from before this call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Menu.findItem returns null if main_menu has no item with this id.
        close = menu.findItem(R.id.close);
        options = menu.findItem(R.id.settings);
        changeIcon();
        return true;
    }

    /**
     * Both handled items animate their action-bar view. That view is looked up by the item id on
     * each click rather than cached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        switch (item.getItemId()) {

            // Disconnect runs before the icon animation, so the animation plays even after the
            // connection is closed.
            case R.id.close:
                Disconnect();
                icon2 = findViewById(R.id.close);
                // ViewPropertyAnimator starts on its own, without a start() call. The view grows
                // to 125 % over iconAnimDur (1000 ms) and is not scaled back here.
                icon2.animate().setDuration(iconAnimDur).scaleX(1.25f).scaleY(1.25f)
                        .setInterpolator(new DecelerateInterpolator());
                return true;

            case R.id.settings:
                // Counted before the popup is shown, so the count includes the click that opened
                // it.
                settingsClickCount++;

                icon1 = findViewById(R.id.settings);
                showStatusPopup(this);
                // Full-screen mode is re-applied after the popup is shown.
                FullScreen();

                // The settings icon turns 360 degrees and scales from 1.0 to 1.25.
                animateIcon(icon1,360,1.0f,1.25f);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Icon animation length in milliseconds, shared by the close and settings animations.
     */
    int iconAnimDur = 1000;

    /**
     * Action-bar views of the settings (icon1) and close (icon2) items. They are set only when
     * those items are clicked, so they stay null until then.
     */
    private View icon1, icon2;

}
