package com.evdalin.smartbluetooth;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity that keeps a dark and a light copy of each tab layout (LED, sliders, gamepad, custom)
 * and also handles rewarded video and billing callbacks. The load methods depend on each other:
 * loadToolbar must run before loadLayouts, which sets a click listener on myToolbar, and settings
 * plus the info text views must be assigned before loadSavedValues.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    Toolbar myToolbar;

    PopupWindow changeStatusPopUp;

    LinearLayout ledLight;
    LinearLayout slidersLight;
    RelativeLayout gamepadLight;
    LinearLayout customLight;

    LinearLayout slidersL1;
    LinearLayout slidersL2;
    LinearLayout slidersL3;

    LinearLayout ledDark;
    LinearLayout slidersDark;
    RelativeLayout gamepadDark;
    LinearLayout customDark;

    LinearLayout slidersD1;
    LinearLayout slidersD2;
    LinearLayout slidersD3;

    LinearLayout parent;
    LinearLayout tabLin;
    LinearLayout terminal;

    Button bLed;
    Button bSliders;
    Button bGamepad;
    Button bCustom;

    TransitionDrawable darkTrans;
    TransitionDrawable lightTrans;

    View viewDark;
    View viewLight;

    SeekBar seekBarRedDark;
    SeekBar seekBarGreenDark;
    SeekBar seekBarBlueDark;
    SeekBar seekBarRedLight;
    SeekBar seekBarGreenLight;
    SeekBar seekBarBlueLight;

    boolean ledVal;

    int toolbarTransitionDuration;
    int tab;
    int tabAnim;
    int bckg;
    /**
     * Popup state: the click handlers only act when this is 1 and reset it to 0 after closing the
     * popup.
     */
    int shown;

    String address;
    String name;
    String ledOn;
    String ledOff;
    String edit1on;
    String edit2on;
    String edit3on;
    String edit4on;
    String edit5on;
    String edit6on;
    String edit7on;
    String edit8on;
    String edit9on;
    String edit1off;
    String edit2off;
    String edit3off;
    String edit4off;
    String edit5off;
    String edit6off;
    String edit7off;
    String edit8off;
    String edit9off;
    String edit1name;
    String edit2name;
    String edit3name;
    String edit4name;
    String edit5name;
    String edit6name;
    String edit7name;
    String edit8name;
    String edit9name;
    String terminal_name;

    String editUpS;
    String editDownS;
    String editLeftS;
    String editRightS;
    String editL1S;
    String editL2S;
    String editR1S;
    String editR2S;
    String editSelectS;
    String editStartS;
    String editXS;
    String editYS;
    String editAS;
    String editBS;
    String editMiddleS;

    ImageView imgLed;
    ImageView imgLedLight;
    ImageView ledEditDark;
    ImageView ledEditLight;

    boolean edit1bool;
    boolean edit2bool;
    boolean edit3bool;
    boolean edit4bool;
    boolean edit5bool;
    boolean edit6bool;
    boolean edit7bool;
    boolean edit8bool;
    boolean edit9bool;

    boolean editUp;
    boolean editDown;
    boolean editLeft;
    boolean editRight;
    boolean editL1;
    boolean editL2;
    boolean editR1;
    boolean editR2;
    boolean editSelect;
    boolean editStart;
    boolean editA;
    boolean editB;
    boolean editX;
    boolean editY;
    boolean editMiddle;

    boolean dark;

    SharedPreferences settings;

    private boolean isPremium;
    private int reward_count;
    private String DEBUG = "DEBUGGING";

    private View icon1;

    TextView progressDark;
    TextView progressLight;
    TextView hexDark;
    TextView hexLight;
    TextView infoDark1;
    TextView infoLight1;
    TextView infoDark2;
    TextView infoLight2;
    TextView infoDark3;
    TextView infoLight3;
    TextView infoDark4;
    TextView infoLight4;
    TextView infoDark5;
    TextView infoLight5;
    TextView infoDark6;
    TextView infoLight6;
    TextView infoDark7;
    TextView infoLight7;
    TextView infoDark8;
    TextView infoLight8;
    TextView infoDark9;
    TextView infoLight9;

    /**
     * Intent for deviceSearch, built in loadIntentValues but not started there.
     */
    Intent i;

    /**
     * Evaluated once, when the activity object is built, with integer division, so later changes
     * to iconAnimDur are not picked up. For example, 1000 gives 250.
     */
    int reverseIconAnimDur = iconAnimDur/4;

    /**
     * Every getString and getInt here passes the field's current value as the default, so a
     * missing key leaves the field unchanged instead of clearing it.
     */
    public void loadSavedValues() {

        // Gamepad mappings are restored only for premium users. Otherwise the mapping strings and
        // their flags keep whatever values they already had.
        if (isPremium) {
            // Restore saved controls
            editUpS = settings.getString("editUpS", editUpS);
            editDownS = settings.getString("editDownS", editDownS);
            editLeftS = settings.getString("editLeftS", editLeftS);
            editRightS = settings.getString("editRightS", editRightS);
            editL1S = settings.getString("editL1S", editL1S);
            editL2S = settings.getString("editL2S", editL2S);
            editR1S = settings.getString("editR1S", editR1S);
            editR2S = settings.getString("editR2S", editR2S);
            editSelectS = settings.getString("editSelectS", editSelectS);
            editStartS = settings.getString("editStartS", editStartS);
            editXS = settings.getString("editXS", editXS);
            editYS = settings.getString("editYS", editYS);
            editAS = settings.getString("editAS", editAS);
            editBS = settings.getString("editBS", editBS);
            editMiddleS = settings.getString("editMiddleS", editMiddleS);

            // A mapping counts as set whenever its string is non-null, and an empty string also
            // counts as set.
            if (editUpS != null) { editUp = true; } else { editUp = false; }
            if (editDownS != null) { editDown = true; } else { editDown = false; }
            if (editLeftS != null) { editLeft = true; } else { editLeft = false; }
            if (editRightS != null) { editRight = true; } else { editRight = false; }
            if (editSelectS != null) { editSelect = true; } else { editSelect = false; }
            if (editStartS != null) { editStart = true; } else { editStart = false; }
            if (editXS != null) { editX = true; } else { editX = false; }
            if (editYS != null) { editY = true; } else { editY = false; }
            if (editAS != null) { editA = true; } else { editA = false; }
            if (editBS != null) { editB = true; } else { editB = false; }
            if (editL1S != null) { editL1 = true; } else { editL1 = false; }
            if (editL2S != null) { editL2 = true; } else { editL2 = false; }
            if (editR1S != null) { editR1 = true; } else { editR1 = false; }
            if (editR2S != null) { editR2 = true; } else { editR2 = false; }
            if (editMiddleS != null) { editMiddle = true; } else { editMiddle = false; }
        }

        // With no saved key this keeps the in-memory count, which is 0 on the first load.
        reward_count = settings.getInt("reward_count", reward_count);

        ledOn = settings.getString("ledOn", ledOn);
        ledOff = settings.getString("ledOff", ledOff);
        edit1on = settings.getString("edit1on", edit1on);
        edit1off = settings.getString("edit1off", edit1off);
        edit1name = settings.getString("edit1name", edit1name);
        edit2on = settings.getString("edit2on", edit2on);
        edit2off = settings.getString("edit2off", edit2off);
        edit2name = settings.getString("edit2name", edit2name);
        edit3on = settings.getString("edit3on", edit3on);
        edit3off = settings.getString("edit3off", edit3off);
        edit3name = settings.getString("edit3name", edit3name);
        edit4on = settings.getString("edit4on", edit4on);
        edit4off = settings.getString("edit4off", edit4off);
        edit4name = settings.getString("edit4name", edit4name);
        edit5on = settings.getString("edit5on", edit5on);
        edit5off = settings.getString("edit5off", edit5off);
        edit5name = settings.getString("edit5name", edit5name);
        edit6on = settings.getString("edit6on", edit6on);
        edit6off = settings.getString("edit6off", edit6off);
        edit6name = settings.getString("edit6name", edit6name);
        edit7on = settings.getString("edit7on", edit7on);
        edit7off = settings.getString("edit7off", edit7off);
        edit7name = settings.getString("edit7name", edit7name);
        edit8on = settings.getString("edit8on", edit8on);
        edit8off = settings.getString("edit8off", edit8off);
        edit8name = settings.getString("edit8name", edit8name);
        edit9on = settings.getString("edit9on", edit9on);
        edit9off = settings.getString("edit9off", edit9off);
        edit9name = settings.getString("edit9name", edit9name);

        // A custom slot is usable only when its on, off and name strings are all present. If any
        // one is missing, the label falls back to the generic name plus the slot number and the
        // flag is cleared.
        if (edit1on != null && edit1off != null && edit1name != null) {
            infoDark1.setText(edit1name);
            infoLight1.setText(edit1name);
            edit1bool = true;
        } else {
            infoDark1.setText(getResources().getString(R.string.name_) + " 1");
            infoLight1.setText(getResources().getString(R.string.name_) + " 1");
            edit1bool = false;
        }

        if (edit2on != null && edit2off != null && edit2name != null) {
            infoDark2.setText(edit2name);
            infoLight2.setText(edit2name);
            edit2bool = true;
        } else {
            infoDark2.setText(getResources().getString(R.string.name_) + " 2");
            infoLight2.setText(getResources().getString(R.string.name_) + " 2");
            edit2bool = false;
        }

        if (edit3on != null && edit3off != null && edit3name != null) {
            infoDark3.setText(edit3name);
            infoLight3.setText(edit3name);
            edit3bool = true;
        } else {
            infoDark3.setText(getResources().getString(R.string.name_) + " 3");
            infoLight3.setText(getResources().getString(R.string.name_) + " 3");
            edit3bool = false;
        }

        if (edit4on != null && edit4off != null && edit4name != null) {
            infoDark4.setText(edit4name);
            infoLight4.setText(edit4name);
            edit4bool = true;
        } else {
            infoDark4.setText(getResources().getString(R.string.name_) + " 4");
            infoLight4.setText(getResources().getString(R.string.name_) + " 4");
            edit4bool = false;
        }

        if (edit5on != null && edit5off != null && edit5name != null) {
            infoDark5.setText(edit5name);
            infoLight5.setText(edit5name);
            edit5bool = true;
        } else {
            infoDark5.setText(getResources().getString(R.string.name_) + " 5");
            infoLight5.setText(getResources().getString(R.string.name_) + " 5");
            edit5bool = false;
        }

        if (edit6on != null && edit6off != null && edit6name != null) {
            infoDark6.setText(edit6name);
            infoLight6.setText(edit6name);
            edit6bool = true;
        } else {
            infoDark6.setText(getResources().getString(R.string.name_) + " 6");
            infoLight6.setText(getResources().getString(R.string.name_) + " 6");
            edit6bool = false;
        }

        if (edit7on != null && edit7off != null && edit7name != null) {
            infoDark7.setText(edit7name);
            infoLight7.setText(edit7name);
            edit7bool = true;
        } else {
            infoDark7.setText(getResources().getString(R.string.name_) + " 7");
            infoLight7.setText(getResources().getString(R.string.name_) + " 7");
            edit7bool = false;
        }

        if (edit8on != null && edit8off != null && edit8name != null) {
            infoDark8.setText(edit8name);
            infoLight8.setText(edit8name);
            edit8bool = true;
        } else {
            infoDark8.setText(getResources().getString(R.string.name_) + " 8");
            infoLight8.setText(getResources().getString(R.string.name_) + " 8");
            edit8bool = false;
        }

        if (edit9on != null && edit9off != null && edit9name != null) {
            infoDark9.setText(edit9name);
            infoLight9.setText(edit9name);
            edit9bool = true;
        } else {
            infoDark9.setText(getResources().getString(R.string.name_) + " 9");
            infoLight9.setText(getResources().getString(R.string.name_) + " 9");
            edit9bool = false;
        }

        // Both LED commands must be present. Otherwise both are replaced with placeholder commands
        // and ledVal is cleared. Because the placeholders are now non-null and become the defaults
        // on the next read, calling this method again without saved keys sets ledVal to true.
        if (ledOn != null && ledOff != null) {
            ledVal = true;
        } else {
            ledOn = "a";
            ledOff = "b";
            ledVal = false;

        }

    }

    public void loadIntentValues() {

        /* Load values from intent */
        i = new Intent(this, deviceSearch.class);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so address, name and terminal_name
        // may be null.
        address = intent.getStringExtra("address");
        name = intent.getStringExtra("name");
        // An absent extra keeps the current bckg value.
        bckg = intent.getIntExtra("bckg", bckg);
        terminal_name = intent.getStringExtra("terminal_name");

        // Always starts in the dark variant, whatever the intent carries.
        dark = true;

    }

    public void loadToolbar() {

        myToolbar = (Toolbar) findViewById(R.id.toolbar);

        // no drop shadow under the toolbar
        myToolbar.setElevation(0f);
        // getSupportActionBar is only non-null after the toolbar has been installed here.
        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTransitionDuration = 175;

    }

    public void loadToolbarButtons() {

        // The starting tab is 1.
        tab = 1;

        bLed = (Button) findViewById(R.id.bLed);
        bSliders = (Button) findViewById(R.id.bSliders);
        bGamepad = (Button) findViewById(R.id.bGamepad);
        bCustom = (Button) findViewById(R.id.bCustom);

        tabAnim = 500;

    }

    public void loadLayouts() {

        parent = (LinearLayout)findViewById(R.id.parent);
        tabLin = (LinearLayout)findViewById(R.id.tabLin);

        ledLight = (LinearLayout)findViewById(R.id.ledLight);
        ledDark = (LinearLayout)findViewById(R.id.ledDark);

        slidersLight = (LinearLayout)findViewById(R.id.slidersLight);
        slidersDark = (LinearLayout)findViewById(R.id.slidersDark);

        gamepadLight = (RelativeLayout)findViewById(R.id.gamepadLight);
        gamepadDark = (RelativeLayout)findViewById(R.id.gamepadDark);

        customLight = (LinearLayout)findViewById(R.id.customLight);
        customDark = (LinearLayout)findViewById(R.id.customDark);

        terminal = (LinearLayout)findViewById(R.id.terminal);
        // Requires myToolbar, so loadToolbar must have run first, or the listener below fails on a
        // null toolbar.
        slideToBottom(terminal);

        // clicking on the view while the popup is shown closes the popup
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The same close logic is repeated for the parent, toolbar and tab strip, so
                // tapping any of them closes the popup.
                if(shown == 1) {

                    // Move focus to the tapped view so it leaves the popup.
                    parent.setFocusable(true);
                    parent.requestFocus();

                    // Dismiss only while the activity is alive and a popup exists. Dismissing a
                    // window whose activity is finishing can fail.
                    if (!isFinishing() && changeStatusPopUp != null) {
                        changeStatusPopUp.dismiss();
                        // Restore the popup icon: the rotation resets at 1/20 of the reverse
                        // duration, for example 250 / 20 = 12, and the scale resets over the full
                        // reverse duration.
                        icon1.animate().setDuration(reverseIconAnimDur / 20).rotation(0f);
                        icon1.animate().setDuration(reverseIconAnimDur).scaleX(1).scaleY(1);
                    } else {
                        Log.v(DEBUG, "NOT Dismissing dialog");
                    }

                    // Full screen is restored and the state reset even when the popup was not
                    // dismissed, so shown never stays at 1 after a tap.
                    FullScreen();
                    shown = 0;
                }
            }
        });

        myToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(shown == 1) {

                    // move the focus to the toolbar
                    myToolbar.setFocusable(true);
                    myToolbar.requestFocus();

                    if (!isFinishing() && changeStatusPopUp != null) {
                        changeStatusPopUp.dismiss();
                        Log.v(DEBUG, "Closing Dialog");
                        icon1.animate().setDuration(reverseIconAnimDur / 20).rotation(0f);
                        icon1.animate().setDuration(reverseIconAnimDur).scaleX(1).scaleY(1);
                    } else {
                        Log.v(DEBUG, "NOT Dismissing dialog");
                    }

                    FullScreen();
                    shown = 0;
                }

            }
        });

        tabLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(shown == 1) {

                    tabLin.setFocusable(true);
                    tabLin.requestFocus();

                    if (!isFinishing() && changeStatusPopUp != null) {
                        changeStatusPopUp.dismiss();
                        Log.v(DEBUG, "Closing Dialog");
                        icon1.animate().setDuration(reverseIconAnimDur / 20).rotation(0f);
                        icon1.animate().setDuration(reverseIconAnimDur).scaleX(1).scaleY(1);
                    } else {
                        Log.v(DEBUG, "NOT Dismissing dialog");
                    }

                    FullScreen();
                    shown = 0;
                }

            }
        });

    }

    public void loadFirstLayout() {

        imgLed = (ImageView)findViewById(R.id.imgLed);
        // The layout must give imgLed a TransitionDrawable background, or this cast throws
        // ClassCastException. The same applies to imgLedLight.
        darkTrans = (TransitionDrawable) imgLed.getBackground();

        imgLedLight = (ImageView)findViewById(R.id.imgLedLight);
        lightTrans = (TransitionDrawable) imgLedLight.getBackground();

        ledEditDark = (ImageView) findViewById(R.id.ledEditDark);
        ledEditLight = (ImageView) findViewById(R.id.ledEditLight);

        // 16% of the screen height, in integer arithmetic
        int tabLinHeightInteger = (int) getScreenHeight() / 100 * 16;
        Log.v(DEBUG, "tabLinHeight: " + tabLinHeightInteger);

        ViewGroup.LayoutParams params = tabLin.getLayoutParams();
        params.height = tabLinHeightInteger;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Reassigning the params requests a new layout so the new height takes effect.
        tabLin.setLayoutParams(params);
        Log.v(DEBUG, "tabLin height: " + tabLin.getLayoutParams().height);

    }

    public void loadSecondLayout() {

        seekBarRedDark = (SeekBar) findViewById(R.id.seekBarRedDark);
        seekBarGreenDark = (SeekBar) findViewById(R.id.seekBarGreenDark);
        seekBarBlueDark = (SeekBar) findViewById(R.id.seekBarBlueDark);
        progressDark = (TextView) findViewById(R.id.progressDark);
        hexDark = (TextView) findViewById(R.id.hexDark);
        viewDark = findViewById(R.id.viewDark);

        seekBarRedLight = (SeekBar) findViewById(R.id.seekBarRedLight);
        seekBarGreenLight = (SeekBar) findViewById(R.id.seekBarGreenLight);
        seekBarBlueLight = (SeekBar) findViewById(R.id.seekBarBlueLight);
        progressLight = (TextView) findViewById(R.id.progressLight);
        hexLight = (TextView) findViewById(R.id.hexLight);
        viewLight = findViewById(R.id.viewLight);

        slidersD1 = (LinearLayout)findViewById(R.id.slidersD1);
        slidersD2 = (LinearLayout)findViewById(R.id.slidersD2);
        slidersD3 = (LinearLayout)findViewById(R.id.slidersD3);

        slidersL1 = (LinearLayout)findViewById(R.id.slidersL1);
        slidersL2 = (LinearLayout)findViewById(R.id.slidersL2);
        slidersL3 = (LinearLayout)findViewById(R.id.slidersL3);

        // Only the dark seek bars are set non-focusable.
        seekBarRedDark.setFocusable(false);
        seekBarGreenDark.setFocusable(false);
        seekBarBlueDark.setFocusable(false);

        getResources().getDimension(R.dimen.sliders_colorview_size);

        // get the width of the screen
        int width = (int) getScreenWidth();

        // set the height and width of all the views
        int colorViewFractionSize = 4;

        // colorViewParams is the same object returned by viewDark.getLayoutParams(), so the height
        // and width lines both write to the same params.
        ViewGroup.LayoutParams colorViewParams = viewDark.getLayoutParams();
        // The colour preview is a square one quarter of the screen width. For example, a width of
        // 1080 gives 270 by 270.
        colorViewParams.height = ((width / colorViewFractionSize));
        viewDark.getLayoutParams().width = (width / colorViewFractionSize);

        viewLight.getLayoutParams().height = (width / colorViewFractionSize);
        viewLight.getLayoutParams().width = (width / colorViewFractionSize);

        getResources().getDimension(R.dimen.sliders_third_margintop);

        // set the alignment of the views
        progressDark.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        hexDark.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

        progressLight.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        hexLight.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

        // set the margins of the seekbars
        ViewGroup.MarginLayoutParams marginParamsRedDark = (ViewGroup.MarginLayoutParams) seekBarRedDark.getLayoutParams();
        marginParamsRedDark.leftMargin = 4;
        marginParamsRedDark.rightMargin = 4;
        marginParamsRedDark.bottomMargin = 4;
        ViewGroup.MarginLayoutParams marginParamsGreenDark = (ViewGroup.MarginLayoutParams) seekBarGreenDark.getLayoutParams();
        marginParamsGreenDark.leftMargin = 4;
        marginParamsGreenDark.rightMargin = 4;
        marginParamsGreenDark.bottomMargin = 4;
        ViewGroup.MarginLayoutParams marginParamsBlueDark = (ViewGroup.MarginLayoutParams) seekBarBlueDark.getLayoutParams();
        marginParamsBlueDark.leftMargin = 4;
        marginParamsBlueDark.rightMargin = 4;
        marginParamsBlueDark.bottomMargin = 4;

        ViewGroup.MarginLayoutParams marginParamsRedLight = (ViewGroup.MarginLayoutParams) seekBarRedLight.getLayoutParams();
        marginParamsRedLight.leftMargin = 4;
        marginParamsRedLight.rightMargin = 4;
        marginParamsRedLight.bottomMargin = 4;
        ViewGroup.MarginLayoutParams marginParamsGreenLight = (ViewGroup.MarginLayoutParams) seekBarGreenLight.getLayoutParams();
        marginParamsGreenLight.leftMargin = 4;
        marginParamsGreenLight.rightMargin = 4;
        marginParamsGreenLight.bottomMargin = 4;
        ViewGroup.MarginLayoutParams marginParamsBlueLight = (ViewGroup.MarginLayoutParams) seekBarBlueLight.getLayoutParams();
        marginParamsBlueLight.leftMargin = 4;
        marginParamsBlueLight.rightMargin = 4;
        marginParamsBlueLight.bottomMargin = 4;

        // Thumb offset is also in pixels, so it does not scale with screen density.
        seekBarRedDark.setThumbOffset(8);
        seekBarGreenDark.setThumbOffset(8);
        seekBarBlueDark.setThumbOffset(8);

        seekBarRedLight.setThumbOffset(8);
        seekBarGreenLight.setThumbOffset(8);
        seekBarBlueLight.setThumbOffset(8);

    }

}
