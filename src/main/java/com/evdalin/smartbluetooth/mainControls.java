package com.evdalin.smartbluetooth;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.Explode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Control screen for a connected Bluetooth device: the four control tabs (LED, sliders, gamepad,
 * custom), each in a dark and a light layout set (bckg picks the theme), the action-bar menu with
 * its popup, and the in-app terminal that writes to and reads from btSocket. It also receives
 * rewarded-video and billing callbacks. The load methods depend on each other: loadToolbar must
 * run before loadLayouts, which sets a click listener on myToolbar, and settings plus the info
 * text views must be assigned before loadSavedValues.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    /**
     * Static, so the flag is shared by every instance of this activity and survives its recreation
     * within the process.
     */
    static boolean receivedData = false;
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public boolean isReceived;
    public String data;
    /**
     * Only ever incremented, in the settings branch of onOptionsItemSelected.
     */
    int settingsClickCount = 0;
    public String dataLine = "";
    /**
     * Name of the preferences file read in onCreate. Renaming it starts from empty settings.
     */
    String PREFS_NAME = "SmartBluetooth1607";
    //DEBUG IDENTIFIER
    //    Debug
    /**
     * Tag for every Log call in this class.
     */
    private String DEBUG = "DEBUGGING";
    private String TERMINAL = "TERMINAL";
    /**
     * Starts false. Every toggle flips it right after sending, so it records the last command
     * sent, not any state read back from the device.
     */
    public boolean ledState = false;

    //ANIMATION VALUES
    //VALUE FOR DISCONNECT DIALOG ICON ANIMATION (EXIT)
    //ANIMATION DURATION FOR APPEARING TAB
    /**
     * tabAnim: duration in ms of every tab's FadeInUp. iconAnimDur: length in ms of the icons'
     * opening spin and grow (edit, close and settings icons).
     */
    int tabAnim, iconAnimDur = 1000;
    /**
     * A quarter of the open duration, so the icon returns faster than it opened: 1000 / 4 = 250
     * ms. Computed once, when the activity object is built, so later changes to iconAnimDur are
     * not picked up.
     */
    int reverseIconAnimDur = iconAnimDur / 4;
    /**
     * Text shown in the info field of the device-info dialog.
     */
    String name, terminal_name;

    /**
     * Serial Port Profile UUID from the Bluetooth standard, used to open the RFCOMM socket. The
     * remote device must expose an SPP service under it for the socket to connect.
     */
    static final UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    String address = null;
    private boolean isUnlockedFirst, isUnlockedSecond;
    private boolean isAvailable;
    private boolean canPurchase;
    int counter;
    //TEST VIARABLE REPRESENTING IF DISCONNECT ALERT IS SHOWN OR NOT
    // 0 == false, 1 == true
    /**
     * Popup state for showStatusPopup: the click handlers only act when this is 1. Every menu
     * button resets it to 0 after dismissing the popup, so the next icon tap opens the popup again
     * instead of closing it.
     */
    int shown;
    //billing
    //IF USER HAS PURCHASED PREMIUM
    /**
     * Stays false until set elsewhere, so turnOnBtns hides slots 2 and 3 by default.
     * <p>
     * When true, the premium button only shows a message and leaves the popup open.
     * <p>
     * Gates both ad loading and the premium dialog.
     */
    private boolean isPremium;
    private boolean SHOW_ADS;

    private boolean switch1, switch2;

    Button aboutMe, aboutDevice, console;
    Button premium;
    //THEME USING BUTTONS
    Button bLed, bSliders, bGamepad, bCustom, startLight, selectLight;
    /**
     * Capital-O field holding the help button. It is separate from the MenuItem field options and
     * from the lower-case local inside the size check.
     */
    Button Options, btnPop, theme, donate, contact;
    //----------------- Pro Version Buttons -----------------------
    private Button unlockLight2, unlockLight3, unlockDark2, unlockDark3;

    /**
     * When a slot's flag is true, both of that slot's rename dialogs show the stored values as
     * hints instead of the generic prompts.
     * <p>
     * edit1bool selects last-saved hints in the rename dialogs.
     */
    boolean editUp, editDown, editLeft, editRight, editMiddle, editStart, editSelect, editA, editB, editX, editY, edit1bool, edit2bool, edit3bool, edit4bool, edit5bool, edit6bool, edit7bool, edit8bool, edit9bool, editL1, editR1, editL2, editR2;
    //Commands set by the user for each button
    //These will be used if isPremium is true
    /**
     * Per-slot display names, stored with a trailing space under the keys "edit1name" to
     * "edit9name".
     * <p>
     * For each slot N, editNon and editNoff are the strings passed to sendData when that slot's
     * toggle turns on or off. They are stored under "editNon" and "editNoff". Until a save or load
     * assigns them they hold Java's default null, and that null is what a toggle would pass.
     * <p>
     * Name, on command and off command of switch 1. They are persisted under the keys "edit1name",
     * "edit1on" and "edit1off".
     */
    String editUpS, editDownS, editLeftS, editRightS, editMiddleS, editStartS, editSelectS, editAS, editBS, editXS, editYS, edit1name, edit1on, edit1off, edit2name, edit2on, edit2off, edit3name, edit3on, edit3off, edit4name, edit4on, edit4off, edit5name, edit5on, edit5off, edit6name, edit6on, edit6off, edit7name, edit7on, edit7off, edit8name, edit8on, edit8off, edit9name, edit9on, edit9off, editL1S, editR1S, editL2S, editR2S;

    //---------------- GAMEPAD Black Controls ---------------------
    //---------------- GAMEPAD White Controls ---------------------
    //openTerminal Button in Main Screen
    //Buttons that send commands when clicked
    ImageButton down_light, down_dark, middle_light, middle_dark, xLight, aLight, yDark, yLight, bDark, bLight, xDark, aDark, left_dark, left_light, right_light, up_dark, up_light, right_dark, openTerminalDark, terminalSend, openTerminalLight;

    //LED VARIABLES
    //-----DARK----
    //-----LIGHT----
    //Image View is the icon that launches the editing suite
    ImageView terminal_clear, terminal_close, gamepadEditDark, gamepadEditLight, ledEditDark, ledEditLight, imgLed, imgLedLight;

    /**
     * Dark-set edit icons for slots 1 to 9. A tap swaps each icon for a transition drawable and
     * opens that slot's rename dialog.
     * <p>
     * Light-set edit icons for slots 1 to 9. They behave like the dark ones but use the _light
     * icon and dialog layout.
     */
    ImageView editNameDark1, editNameDark2, editNameDark3, editNameDark4, editNameDark5, editNameDark6, editNameDark7, editNameDark8, editNameDark9, editNameLight1, editNameLight2, editNameLight3, editNameLight4, editNameLight5, editNameLight6, editNameLight7, editNameLight8, editNameLight9;

    //---------------- UPPER Black Controls ---------------------
    //---------------- UPPER White Controls ---------------------
    // Layout 4 controls
    /**
     * Dark-set toggles. Each state change passes the slot's current on or off string to sendData.
     * <p>
     * Light-set toggles. They send the same per-slot strings as the dark toggle with the same
     * number.
     */
    ToggleButton toggleDark1, toggleLight1, toggleDark2, toggleLight2, toggleDark3, toggleLight3, toggleDark4, toggleLight4, toggleDark5, toggleLight5, toggleDark6, toggleLight6, toggleDark7, toggleLight7, toggleDark8, toggleLight8, toggleDark9, toggleLight9;

    EditText getSendDark, getSendLight, terminalEdit, getEditDark, getEditLight;

    SeekBar seekBarRedDark, seekBarRedLight, seekBarGreenDark, seekBarGreenLight, seekBarBlueDark, seekBarBlueLight;

    Button l2Light, l1Dark, l1Light, startDark, selectDark, l2Dark, r1Dark, r1Light, r2Dark, r2Light;
    //Default commands, used if isPremium is false
    String r1, r2, l1, l2, a, b, select, start, arrowUp, arrowDown, arrowLeft, arrowRight, middle, x, y;

    //----------------  Main Controls ---------------------
    //---------------- Background Variables ---------------------
    ////THEME USING LINEAR LAYOUTS
    /**
     * Receives focus when the popup is closed through the toggle path.
     */
    LinearLayout tabLin, customDark, customLight, leftLight, leftDark, rightDark, rightLight, slidersDark, slidersLight, darkTwo, LightTwo, slidersD1, slidersD2, slidersD3, slidersL1, slidersL2, slidersL3, ledDark, ledLight, terminal, terminal_edit, terminal_title_bckg;

    /**
     * lay2 to lay9 are the locked switch rows of the dark layout. lay2l to lay9l are the same rows
     * in the light layout.
     */
    LinearLayout lay1, lay1l, lay2, lay2l, lay3, lay3l, lay4, lay4l, lay5, lay5l, lay6, lay6l, lay7, lay7l, lay8, lay8l, lay9, lay9l;

    /**
     * Labels showing the picked colour as decimal components and as a '#' hex string.
     * <p>
     * Dark-set name labels. A dark-side save writes the slot's new name, trailing space included,
     * into the matching label.
     * <p>
     * Light-set name labels, written by a light-side save in the same way.
     * <p>
     * Dark-set state labels. The toggle listeners set them to the on or off text; the off colour
     * is unselected.
     * <p>
     * Light-set state labels. These use darkMain instead of unselected for the off colour.
     * <p>
     * Every switch from 1 to 9 has a Dark and a Light copy of its state text and info text, one
     * set per theme layout.
     */
    TextView infoDark1, textDark1, infoDark2, textDark2, infoDark3, textDark3, infoDark4, textDark4, infoDark5, textDark5, infoDark6, textDark6, infoDark7, textDark7, infoDark8, textDark8, infoDark9, textDark9, infoLight1, textLight1, infoLight2, textLight2, infoLight3, textLight3, infoLight4, textLight4, infoLight5, textLight5, infoLight6, textLight6, infoLight7, textLight7, infoLight8, textLight8, infoLight9, textLight9, progressLight, progressDark, hexDark, hexLight, terminal_title_text, title;

    //GAMEPAD RELATIVE LAYOUTS
    RelativeLayout gamepadDark, gamepadLight;
    RelativeLayout line_bckg;
    //TRANSITION FOR THE LED BACKGROUND
    TransitionDrawable lightTrans, darkTrans, customTrans, slidersTrans, ledTrans, gamepadTrans, transEdit1, transEdit2, transEdit3, transEdit4, transEdit5, transEdit6, transEdit7, transEdit8, transEdit9;

    String ledOn, ledOff;
    boolean ledVal;
    /**
     * Preview swatches whose background shows the colour picked by the dark and light seek bars.
     */
    View lastview, viewDark, viewLight;
    //POPUP WINDOW IMPLEMENTATION
    PopupWindow changeStatusPopUp;
    /**
     * Intent for deviceSearch, built in loadIntentValues but not started there.
     */
    Intent i;
    long currentTimeMillis;
    /**
     * Length of the highlight transition on the newly selected tab. The tab being left always
     * reverses in a fixed 250 ms, so the two animations can run for different lengths.
     */
    int toolbarTransitionDuration;

    /**
     * Used by both premium dialogs to start the purchase of R.string.product_id.
     */
    BillingProcessor bp;
    private RewardedVideoAd rewardedAd;
    //NUMBER OF REWARDED ADS WATCHED
    /**
     * Capped at 2 by onRewarded.
     * <p>
     * Only a fallback for the "reward_count" preference.
     */
    private int reward_count;
    private AdView mBannerAdLight, mBannerSliderDark, mBannerSliderLight;
    private FirebaseAuth.AuthStateListener authStateListener;
    private FirebaseDatabase database;
    private DatabaseReference rewardAdsCount;

    //SHARED PREFERENCES
    SharedPreferences settings;
    /**
     * Preferences editor shared by every Save in both sets; each save ends with apply(). It stays
     * null until onCreate assigns it, and the save handlers write to it without checking.
     */
    SharedPreferences.Editor editor = null;
    //VIEW IMPLEMENTATION
    /**
     * Action-bar views of the settings (icon1) and close (icon2) items. They are set only when
     * those items are clicked, so they stay null until then.
     */
    private View icon1, icon2;
    BluetoothAdapter myBluetooth = null;
    /**
     * Stays null until a connection is assigned. Every send first checks it for null, so sliders
     * keep updating the preview while disconnected.
     * <p>
     * Stays null until a connection exists, so the close calls check it first.
     */
    BluetoothSocket btSocket = null;
    private boolean isBtConnected = false;
    boolean isTerminalShown;

    /**
     * Duration in milliseconds of the terminal slide animations.
     */
    private int TERMINAL_ANIM_DUR = 500;
    /**
     * Used by getTime. It gives the day name, then the time down to milliseconds.
     */
    String dateFormat = "EEE, HH:mm:ss.SSS";

    String lineText = "";
    /**
     * Length of a timestamp formatted with dateFormat when EEE renders as three letters: "EEE, "
     * is 5 plus "HH:mm:ss.SSS" is 12, giving 17. Change it if dateFormat changes.
     */
    int format_lenght = 17;
    int newline_lenght = 2;
    /**
     * 17 timestamp characters plus 2 newline characters, so 19 characters are skipped per line.
     */
    int ignoreChars = format_lenght + newline_lenght;
    List<String> lines = new ArrayList<>();

    int terminal_exit_trans_dur = 250;
    int firstViewsCount = 0;

    private final String TAG_HELP = "TAG_HELP";
    private final String TAG_ERROR = "TAG_ERROR";
    private final String TAG_DEFAULT = "TAG_DEFAULT";
    private final String TAG_CONNECTION = "TAG_CONNECTION";
    private final String TAG_RECEIVED = "TAG_RECEIVED";
    /**
     * Both markers are 16 characters long.
     */
    private final String INFO_TEXT = "--HELP-MESSAGE--";
    private final String ERROR_TEXT = "--ERROR-MESSAGE-";

    //----ANIM----
    int ledAnimDur = 250;
    boolean isFinished = false;
    /**
     * Decides whether the premium dialog hints show the last saved commands or the not-assigned
     * text. It is set to true on a successful save and is also written to the preferences under
     * "edited".
     */
    boolean edited = false;
    private final String url = "https://payments.example/developer";
    /**
     * Single recipient placed in EXTRA_EMAIL by the contact dialogs.
     */
    String email = "developer@mail.example";
    /**
     * reconnectCount counts reconnect dialogs shown by this instance.
     */
    int reconnectCount;

    /**
     * Stores the current theme under "bckg" so the next launch opens in the same mode, then closes
     * the Bluetooth socket. Any value other than 0 is saved as 1. Requires editor, which is only
     * set in onCreate.
     */
    private void OnDestroyClose() {

        if (bckg == 0) {
            Log.v(DEBUG, "onDestroyClose(), bckg == 0");
            // Read before the put below, so this logs the previously saved value.
            Log.v(DEBUG, "settings bckg = " + String.valueOf(settings.getInt("bckg", bckg)));
            Log.v(DEBUG, "App closed, bckg saved = " + bckg);
            editor.putInt("bckg", 0);
            editor.apply();
            if (btSocket != null) {
                try {
                    // A failed close is only printed. Bluetooth itself stays enabled either way.
                    btSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.v(DEBUG, "onDestroy, btSocket closed, but bluetooth enabled.");
            }
        } else {
            Log.v(DEBUG, "onDestroyClose(), bckg == 1");
            Log.v(DEBUG, "settings bckg = " + String.valueOf(settings.getInt("bckg", bckg)));
            Log.v(DEBUG, "App closed, bckg saved = " + bckg);
            editor.putInt("bckg", 1);
            editor.apply();
            if (btSocket != null) {
                try {
                    btSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.v(DEBUG, "onDestroy, btSocket closed, but bluetooth enabled.");
            }
        }
    }

    //BOOLEAN FOR SELECTING DARK/LIGHT MODE
    /**
     * Drives the tab handlers. bckg carries the same choice for dialogs and saved settings: 0 is
     * dark, 1 is light.
     */
    boolean dark;

    Toolbar myToolbar;
    private Menu menu;
    MenuItem close, options;
    private AlertDialog loadingDark;
    private AlertDialog loadingLight;
    CountDownTimer received, toReceive, toReact;
    //OTHER REPRESENTATION FOR DARK/LIGHT MODE IMPLEMENTATION
    /**
     * bckg: the theme, read on every popup and dialog build and passed to openTerminal. 0 selects
     * the dark theme (the *_dark layouts with dots_dark_rounded); any other value the light one.
     * The reload methods set 0 or 1.
     * <p>
     * tab: the selected tab, 1 = LED, 2 = sliders, 3 = gamepad, 4 = custom. At 0 or any other
     * value, no tab's highlight is reversed on the next selection, and showViews shows an error.
     */
    int bckg, anim, tab;
    Point point;
    LinearLayout addView;
    LinearLayout parent;
    ScrollView scroll;
    BluetoothDevice btDevice = null;

    InputStream mmInputStream;
    int readBufferPosition;
    byte[] readBuffer;
    /**
     * Volatile because the worker thread reads it while disconnect() and the read loop set it.
     */
    volatile boolean stopWorker;
    Thread workerThread;
    String readMessage;


    /**
     * Wraps the base context before super so every view inflated by this activity goes through the
     * Calligraphy wrapper.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_controls);

        Log.v(DEBUG, "########## mainControls.java ##########\n");

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);




        // One editor is kept and reused for all later writes.
        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();
        // Premium state must be known before the ad and layout decisions below.
        loadPremiumState();
        getPremiumState();

        reward_count = 0;

        Log.v(DEBUG, "Reward count: " + String.valueOf(reward_count));

        if(SHOW_ADS) {
            Log.v(DEBUG, "Show ads is true: LOADING ADS!");
            loadAds();
        }

        if(!isPremium) {
            Log.v(DEBUG, "Premium is not active: LOADING ADS!");
            loadAds();
        }

        FullScreen();

        // Locked before any layout is loaded, so views are built for portrait only.
        OrientationUtils.lockOrientationPortrait(this);
        loadIntentValues();
        loadToolbar();
        loadToolbarButtons();
        loadLayouts();

        loadFirstLayout();
        loadSecondLayout();
        loadThirdLayout();


        // Premium picks which set-up of the fourth layout runs.
        if (isPremium) {
            loadFourthLayout();
        } else {
            loadFourthLayoutNoPremium();
        }

        // Falls back to the current false when the key is absent. Read before loadSavedValues.
        edited = settings.getBoolean("edited", edited);

        loadSavedValues();

        loadColors();

        loadToolbarTransitions();

        loadToolbarSelection();

        loadColorsA();

        firstLayout();
        secondLayout();
        thirdLayout();

        if (isPremium) {
            msg(getString(R.string.active_premium));
            fourthLayout();
            loadTerminal();
        } else {
            msg(getString(R.string.inactive_premium));
            fourthLayoutNoPremium();
            loadTerminal();
        }
        fourthTextViews();

        turnOnBtns();
        reconnectCount = 0;
        if (isPremium) {
            Log.v(DEBUG, "Premium active, not loading ads!");
        } else {
            reloadUnlockAd();
        }
        loadColorsOnThemeReload();

        // Started only after every layout and control is set up.
        new ConnectBT().execute(); //Call the class to connect

        FullScreen();

        // Runs 4 s in 100 ms ticks, and onTick does nothing. Only onFinish matters: it pulses the
        // LED image of the current theme for 1.5 s. It is created here but not started.
        toReact = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (bckg == 0) {
                    YoYo.with(Techniques.Pulse).duration(1500).playOn(findViewById(R.id.imgLed));
                } else {
                    YoYo.with(Techniques.Pulse).duration(1500).playOn(findViewById(R.id.imgLedLight));
                }
            }
        };

        // One-character codes for the gamepad fields, sent when isPremium is false.
        arrowUp = "1";
        arrowDown = "2";
        arrowLeft = "3";
        arrowRight = "4";
        middle = "5";
        x = "x";
        y = "y";
        a = "a";
        b = "b";
        select = "s";
        start = "t";
        l1 = "f";
        l2 = "g";
        r1 = "h";
        r2 = "j";

        // bckg 0 selects the dark resources, and any other value selects the light ones.
        if (bckg == 0) {
            parent.setBackgroundColor(getResources().getColor(R.color.darkMain));
        } else {
            parent.setBackgroundColor(getResources().getColor(R.color.unselected));
        }
        loadColorsOnThemeReload();

    }


    /**
     * Ad and billing resources are released before the theme is saved and the socket closed.
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        finish();
        Log.v(DEBUG, "onDestroy()");
        Log.v(DEBUG, "BCKG: " + bckg);
        // onResume, onPause and onDestroy share the same isPremium guard, so rewardedAd must be
        // non-null whenever isPremium is false.
        if(!isPremium) {
            rewardedAd.destroy(this);
        }
        if (bp != null) {
            bp.release();
        }
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        //Quickly check bckg if we are closing from dark or light mode:
        OnDestroyClose();
        super.onDestroy();

    }

    /**
     * Ad resumes before super.onResume. Full screen is reapplied after it, because the system can
     * restore bars on resume.
     */
    @Override
    protected void onResume() {
        if(!isPremium) {
            rewardedAd.resume(this);
        }
        super.onResume();
        FullScreen();



    }

    @Override
    protected void onPause() {
        if(!isPremium) {
            rewardedAd.pause(this);
        }
        super.onPause();
        FullScreen();


    }

    /**
     * Regaining focus, for example after a dialog or toast, can bring back the system bars, so
     * full screen is reapplied.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreen();
    }



    /**
     * Shows a long toast styled for the current theme, 10 px above the bottom edge and
     * horizontally centred. Full screen is applied before and after, since showing the toast can
     * disturb it.
     */
    private void msg(String s) {
        FullScreen();
        if (bckg == 0) {
            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.toast_dark,
                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = toastLayout.findViewById(R.id.text);
            text.setText(s);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
            FullScreen();
        } else {

            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.toast_light,
                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = toastLayout.findViewById(R.id.text);
            text.setText(s);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
            FullScreen();
        }
    }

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

        // get the width of the screen
        int width = (int) getScreenWidth();

        // set the height and width of all the views
        int colorViewFractionSize = 4;

        // colorViewParams is the same object returned by viewDark.getLayoutParams(), so the height
        // and width lines both write to the same params.
        ViewGroup.LayoutParams colorViewParams = viewDark.getLayoutParams();
        // The colour preview is a square one quarter of the screen width. For example, a width of
        // 1080 gives 270 by 270.
        colorViewParams.height = width / colorViewFractionSize;
        viewDark.getLayoutParams().width = (width / colorViewFractionSize);

        viewLight.getLayoutParams().height = (width / colorViewFractionSize);
        viewLight.getLayoutParams().width = (width / colorViewFractionSize);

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

    /**
     * Sizes each of the four gamepad pads to 48 percent of the width, gives them bottom and side
     * margins, and then looks up their buttons. The dark and light pads get identical geometry.
     */
    public void loadThirdLayout()
    {
        //--------- CALCULATE DIMENSIONS ---------
        int width = getWidth();
        // Integer division truncates, so every size below is a whole multiple of it. For example,
        // a width of 1080 gives 10, and each pad becomes 480 px square instead of 518. A width
        // under 100 gives 0 and collapses the pads.
        int _1percent = width/100;
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int _padding = (int) getResources().getDimension(R.dimen.padding_gamepad);

        //--------- SET GAMEPAD DIMENSIONS  -------

        rightDark = (LinearLayout)findViewById(R.id.rightDark);
        leftDark = (LinearLayout)findViewById(R.id.leftDark);
        leftLight = (LinearLayout)findViewById(R.id.leftLight);
        rightLight = (LinearLayout)findViewById(R.id.rightLight);

        View layoutLeftDark = findViewById(R.id.leftDark);
        ViewGroup.LayoutParams paramsLeftDark = layoutLeftDark.getLayoutParams();
        // Width and height use the same value, so each pad stays square.
        paramsLeftDark.width = 48*_1percent;
        paramsLeftDark.height = 48*_1percent;
        layoutLeftDark.setLayoutParams(paramsLeftDark);

        View layoutRightDark = findViewById(R.id.rightDark);
        ViewGroup.LayoutParams paramsRightDark = layoutRightDark.getLayoutParams();
        paramsRightDark.width = 48*_1percent;
        paramsRightDark.height = 48*_1percent;
        layoutRightDark.setLayoutParams(paramsRightDark);

        View layoutLeftLight = findViewById(R.id.leftLight);
        ViewGroup.LayoutParams paramsLeftLight = layoutLeftLight.getLayoutParams();
        paramsLeftLight.width = 48*_1percent;
        paramsLeftLight.height = 48*_1percent;
        layoutLeftLight.setLayoutParams(paramsLeftLight);

        View layoutRightLight = findViewById(R.id.rightLight);
        ViewGroup.LayoutParams paramsRightLight = layoutRightLight.getLayoutParams();
        paramsRightLight.width = 48*_1percent;
        paramsRightLight.height = 48*_1percent;
        layoutRightLight.setLayoutParams(paramsRightLight);



        // leftDark and layoutLeftDark are the same view, found twice by the same id, so this edits
        // the params already handed to setLayoutParams above. The cast requires the parent to
        // supply MarginLayoutParams, or it throws ClassCastException.
        ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) leftDark.getLayoutParams();
        p1.setMarginStart(_padding);
        // setMargins writes left, top, right and bottom, so left becomes 0. The side gap relies on
        // the relative start margin set just before, which this call does not overwrite.
        p1.setMargins(0,0,0,_padding);

        ViewGroup.MarginLayoutParams p2 = (ViewGroup.MarginLayoutParams) rightDark.getLayoutParams();
        p2.setMarginEnd(_padding);
        p2.setMargins(0,0,0,_padding);

        ViewGroup.MarginLayoutParams p3 = (ViewGroup.MarginLayoutParams) leftLight.getLayoutParams();
        p3.setMarginStart(_padding);
        p3.setMargins(0,0,0,_padding);

        ViewGroup.MarginLayoutParams p4 = (ViewGroup.MarginLayoutParams) rightLight.getLayoutParams();
        p4.setMarginEnd(_padding);
        p4.setMargins(0,0,0,_padding);

        //---------- Alignment ----------------
        setGamepadAlignment();

        //---------- Make Background Transparent --------
        leftDark.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));
        rightDark.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));
        leftLight.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));
        rightLight.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));

        //-------- Bring Darks and Lights to FRONT
        leftDark.bringToFront(); rightDark.bringToFront(); leftLight.bringToFront(); rightLight.bringToFront();

        //----------  Find Button referneces --------
        up_dark = (ImageButton) findViewById(R.id.up_dark);
        down_dark = (ImageButton) findViewById(R.id.down_dark);
        middle_dark = (ImageButton) findViewById(R.id.middle_dark);
        left_dark = (ImageButton) findViewById(R.id.left_dark);
        right_dark = (ImageButton) findViewById(R.id.right_dark);
        xDark = (ImageButton) findViewById(R.id.xDark);
        yDark = (ImageButton) findViewById(R.id.yDark);
        aDark = (ImageButton) findViewById(R.id.aDark);
        bDark = (ImageButton) findViewById(R.id.bDark);
        selectDark = (Button) findViewById(R.id.selectDark);
        startDark = (Button) findViewById(R.id.startDark);
        l1Dark = (Button) findViewById(R.id.l1Dark);
        l2Dark = (Button) findViewById(R.id.l2Dark);
        r1Dark = (Button) findViewById(R.id.r1Dark);
        r2Dark = (Button) findViewById(R.id.r2Dark);
        gamepadEditDark = (ImageView) findViewById(R.id.gamepadEditDark);

        up_light = (ImageButton) findViewById(R.id.up_light);
        down_light = (ImageButton) findViewById(R.id.down_light);
        middle_light = (ImageButton) findViewById(R.id.middle_light);
        left_light = (ImageButton) findViewById(R.id.left_light);
        right_light = (ImageButton) findViewById(R.id.right_light);
        xLight = (ImageButton) findViewById(R.id.xLight);
        yLight = (ImageButton) findViewById(R.id.yLight);
        aLight = (ImageButton) findViewById(R.id.aLight);
        bLight = (ImageButton) findViewById(R.id.bLight);
        selectLight = (Button) findViewById(R.id.selectLight);
        startLight = (Button) findViewById(R.id.startLight);
        l1Light = (Button) findViewById(R.id.l1Light);
        l2Light = (Button) findViewById(R.id.l2Light);
        r1Light = (Button) findViewById(R.id.r1Light);
        r2Light = (Button) findViewById(R.id.r2Light);
        gamepadEditLight = (ImageView) findViewById(R.id.gamepadEditLight);

        // Called last, once every gamepad field above has been assigned.
        setGamepadScaleTypes();
    }

    /**
     * Looks up the upper panel controls and the unlock buttons and wires the terminal buttons. It
     * must run before turnOnBtns.
     */
    public void loadFourthLayout()
    {
        //----------------- PRO VERSION Buttons --------------
        unlockDark2 = (Button)findViewById(R.id.unlockDark2); unlockDark3 = (Button)findViewById(R.id.unlockDark3); unlockLight2 = (Button)findViewById(R.id.unlockLight2); unlockLight3 = (Button)findViewById(R.id.unlockLight3);

        //-------- Hide Unlock Buttons -------

        unlockDark2.setVisibility(View.GONE); unlockDark2.setEnabled(false);
        unlockDark3.setVisibility(View.GONE); unlockDark3.setEnabled(false);
        unlockLight2.setVisibility(View.GONE); unlockLight2.setEnabled(false);
        unlockLight3.setVisibility(View.GONE); unlockLight3.setEnabled(false);

        //----------------- UPPER Black Controls --------------
        //--- TOGGle Buttons
        toggleDark1 = (ToggleButton)findViewById(R.id.toggleDark1); toggleDark2 = (ToggleButton)findViewById(R.id.toggleDark2); toggleDark3 = (ToggleButton)findViewById(R.id.toggleDark3);
        toggleDark4 = (ToggleButton)findViewById(R.id.toggleDark4); toggleDark5 = (ToggleButton)findViewById(R.id.toggleDark5); toggleDark6 = (ToggleButton)findViewById(R.id.toggleDark6);
        toggleDark7 = (ToggleButton)findViewById(R.id.toggleDark7); toggleDark8 = (ToggleButton)findViewById(R.id.toggleDark8); toggleDark9 = (ToggleButton)findViewById(R.id.toggleDark9);

        //--- TextViews
        textDark1 = (TextView)findViewById(R.id.textDark1); textDark2 = (TextView)findViewById(R.id.textDark2); textDark3 = (TextView)findViewById(R.id.textDark3);
        textDark4 = (TextView)findViewById(R.id.textDark4); textDark5 = (TextView)findViewById(R.id.textDark5); textDark6 = (TextView)findViewById(R.id.textDark6);
        textDark7 = (TextView)findViewById(R.id.textDark7); textDark8 = (TextView)findViewById(R.id.textDark8); textDark9 = (TextView)findViewById(R.id.textDark9);

        //--- Edit Text Icons
        editNameDark1 = (ImageView)findViewById(R.id.editNameDark1); editNameDark2 = (ImageView)findViewById(R.id.editNameDark2); editNameDark3 = (ImageView)findViewById(R.id.editNameDark3);
        editNameDark4 = (ImageView)findViewById(R.id.editNameDark4); editNameDark5 = (ImageView)findViewById(R.id.editNameDark5); editNameDark6 = (ImageView)findViewById(R.id.editNameDark6);
        editNameDark7 = (ImageView)findViewById(R.id.editNameDark7); editNameDark8 = (ImageView)findViewById(R.id.editNameDark8); editNameDark9 = (ImageView)findViewById(R.id.editNameDark9);

        //--- Info Texts
        infoDark1 = (TextView)findViewById(R.id.infoDark1); infoDark2 = (TextView)findViewById(R.id.infoDark2); infoDark3 = (TextView)findViewById(R.id.infoDark3);
        infoDark4 = (TextView)findViewById(R.id.infoDark4); infoDark5 = (TextView)findViewById(R.id.infoDark5); infoDark6 = (TextView)findViewById(R.id.infoDark6);
        infoDark7 = (TextView)findViewById(R.id.infoDark7); infoDark8 = (TextView)findViewById(R.id.infoDark8); infoDark9 = (TextView)findViewById(R.id.infoDark9);

        //----------------- UPPER White Controls --------------
        //--- Toggle Buttons
        toggleLight1 = (ToggleButton)findViewById(R.id.toggleLight1);  toggleLight2 = (ToggleButton)findViewById(R.id.toggleLight2); toggleLight3 = (ToggleButton)findViewById(R.id.toggleLight3);
        toggleLight4 = (ToggleButton)findViewById(R.id.toggleLight4);  toggleLight5 = (ToggleButton)findViewById(R.id.toggleLight5); toggleLight6 = (ToggleButton)findViewById(R.id.toggleLight6);
        toggleLight7 = (ToggleButton)findViewById(R.id.toggleLight7);  toggleLight8 = (ToggleButton)findViewById(R.id.toggleLight8); toggleLight9 = (ToggleButton)findViewById(R.id.toggleLight9);

        //--- Text
        textLight1 = (TextView)findViewById(R.id.textLight1); textLight2 = (TextView)findViewById(R.id.textLight2); textLight3 = (TextView)findViewById(R.id.textLight3);
        textLight4 = (TextView)findViewById(R.id.textLight4); textLight5 = (TextView)findViewById(R.id.textLight5); textLight6 = (TextView)findViewById(R.id.textLight6);
        textLight7 = (TextView)findViewById(R.id.textLight7); textLight8 = (TextView)findViewById(R.id.textLight8); textLight9 = (TextView)findViewById(R.id.textLight9);

        //--- Edit Text Icons
        editNameLight1 = (ImageView)findViewById(R.id.editNameLight1); editNameLight2 = (ImageView)findViewById(R.id.editNameLight2); editNameLight3 = (ImageView)findViewById(R.id.editNameLight3);
        editNameLight4 = (ImageView)findViewById(R.id.editNameLight4); editNameLight5 = (ImageView)findViewById(R.id.editNameLight5); editNameLight6 = (ImageView)findViewById(R.id.editNameLight6);
        editNameLight7 = (ImageView)findViewById(R.id.editNameLight7); editNameLight8 = (ImageView)findViewById(R.id.editNameLight8); editNameLight9 = (ImageView)findViewById(R.id.editNameLight9);

        //--- Info Texst
        infoLight1 = (TextView)findViewById(R.id.infoLight1); infoLight2 = (TextView)findViewById(R.id.infoLight2); infoLight3 = (TextView)findViewById(R.id.infoLight3);
        infoLight4 = (TextView)findViewById(R.id.infoLight4); infoLight5 = (TextView)findViewById(R.id.infoLight5); infoLight6 = (TextView)findViewById(R.id.infoLight6);
        infoLight7 = (TextView)findViewById(R.id.infoLight7); infoLight8 = (TextView)findViewById(R.id.infoLight8); infoLight9 = (TextView)findViewById(R.id.infoLight9);

        //----------------- EDIT ICON COLOR TRANSITIONS -------------

        transEdit1 = (TransitionDrawable) editNameDark1.getBackground(); transEdit2 = (TransitionDrawable) editNameDark2.getBackground(); transEdit3 = (TransitionDrawable) editNameDark3.getBackground();
        transEdit4 = (TransitionDrawable) editNameDark4.getBackground(); transEdit5 = (TransitionDrawable) editNameDark5.getBackground(); transEdit6 = (TransitionDrawable) editNameDark6.getBackground();
        transEdit7 = (TransitionDrawable) editNameDark7.getBackground(); transEdit8 = (TransitionDrawable) editNameDark8.getBackground(); transEdit9 = (TransitionDrawable) editNameDark9.getBackground();

        //--------- main Controls OPENTERMINAL BUTTONS  ------------

        openTerminalDark = (ImageButton)findViewById(R.id.openTerminalDark); openTerminalLight = (ImageButton)findViewById(R.id.openTerminalLight);
        // Both terminal buttons take the same action; only the log message differs.
        openTerminalDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(DEBUG,"openTerminalDark clicked!");
                // bckg is read when the button is clicked, not when the listener is attached, so
                // later changes to it take effect.
                openTerminal(bckg);
            }
        });
        openTerminalLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(DEBUG,"openTerminalLight clicked!");
                openTerminal(bckg);
            }
        });
    }

    /**
     * Must run after loadFourthLayout, or the toggle fields are still null and this throws
     * NullPointerException.
     */
    public void turnOnBtns()
    {
        // Only slots 2 and 3 depend on isPremium. GONE removes them from the layout instead of
        // leaving empty space.
        if (isPremium)
        {
            toggleDark2.setVisibility(View.VISIBLE); toggleDark3.setVisibility(View.VISIBLE);
            toggleLight2.setVisibility(View.VISIBLE); toggleLight3.setVisibility(View.VISIBLE);
        }
        else
        {
            toggleDark2.setVisibility(View.GONE); toggleDark3.setVisibility(View.GONE);
            toggleLight2.setVisibility(View.GONE); toggleLight3.setVisibility(View.GONE);
        }
    }

	// Looks up the fourth layout's views; without premium only the first row stays enabled.
	public void loadFourthLayoutNoPremium() {

		// Every lookup here expects the current content view to hold these ids. A missing id gives
		// null, and the setEnabled and getBackground calls then throw NullPointerException, so
		// call this only after the fourth layout is set.
		unlockDark2 = (Button) findViewById(R.id.unlockDark2);
		unlockDark3 = (Button) findViewById(R.id.unlockDark3);
		unlockLight2 = (Button) findViewById(R.id.unlockLight2);
		unlockLight3 = (Button) findViewById(R.id.unlockLight3);

		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		lay8 = (LinearLayout) findViewById(R.id.lay8);
		lay9 = (LinearLayout) findViewById(R.id.lay9);
		lay2l = (LinearLayout) findViewById(R.id.lay2l);
		lay3l = (LinearLayout) findViewById(R.id.lay3l);
		lay4l = (LinearLayout) findViewById(R.id.lay4l);
		lay5l = (LinearLayout) findViewById(R.id.lay5l);
		lay6l = (LinearLayout) findViewById(R.id.lay6l);
		lay7l = (LinearLayout) findViewById(R.id.lay7l);
		lay8l = (LinearLayout) findViewById(R.id.lay8l);
		lay9l = (LinearLayout) findViewById(R.id.lay9l);

		// Dark and light rows are looked up as two parallel sets of nine. Both sets get the same
		// enable rules, so a change to one set should be made to the other.
		toggleDark1 = (ToggleButton) findViewById(R.id.toggleDark1);
		toggleDark2 = (ToggleButton) findViewById(R.id.toggleDark2);
		toggleDark3 = (ToggleButton) findViewById(R.id.toggleDark3);
		toggleDark4 = (ToggleButton) findViewById(R.id.toggleDark4);
		toggleDark5 = (ToggleButton) findViewById(R.id.toggleDark5);
		toggleDark6 = (ToggleButton) findViewById(R.id.toggleDark6);
		toggleDark7 = (ToggleButton) findViewById(R.id.toggleDark7);
		toggleDark8 = (ToggleButton) findViewById(R.id.toggleDark8);
		toggleDark9 = (ToggleButton) findViewById(R.id.toggleDark9);




		// Row 1 is left as it is. Rows 2 to 9 are turned off, so their toggles ignore taps until
		// something enables them again.
		toggleDark2.setEnabled(false);toggleDark3.setEnabled(false);toggleDark4.setEnabled(false);
		toggleDark5.setEnabled(false);toggleDark6.setEnabled(false);toggleDark7.setEnabled(false);
		toggleDark8.setEnabled(false);toggleDark9.setEnabled(false);



		textDark1 = (TextView) findViewById(R.id.textDark1);
		textDark2 = (TextView) findViewById(R.id.textDark2);
		textDark3 = (TextView) findViewById(R.id.textDark3);
		textDark4 = (TextView) findViewById(R.id.textDark4);
		textDark5 = (TextView) findViewById(R.id.textDark5);
		textDark6 = (TextView) findViewById(R.id.textDark6);
		textDark7 = (TextView) findViewById(R.id.textDark7);
		textDark8 = (TextView) findViewById(R.id.textDark8);
		textDark9 = (TextView) findViewById(R.id.textDark9);


		editNameDark1 = (ImageView) findViewById(R.id.editNameDark1);
		editNameDark2 = (ImageView) findViewById(R.id.editNameDark2);
		editNameDark3 = (ImageView) findViewById(R.id.editNameDark3);
		editNameDark4 = (ImageView) findViewById(R.id.editNameDark4);
		editNameDark5 = (ImageView) findViewById(R.id.editNameDark5);
		editNameDark6 = (ImageView) findViewById(R.id.editNameDark6);
		editNameDark7 = (ImageView) findViewById(R.id.editNameDark7);
		editNameDark8 = (ImageView) findViewById(R.id.editNameDark8);
		editNameDark9 = (ImageView) findViewById(R.id.editNameDark9);

		// The edit-name icons follow the same rule as the toggles: only row 1 keeps its enabled
		// state.
		editNameDark2.setEnabled(false);editNameDark3.setEnabled(false);editNameDark4.setEnabled(false);
		editNameDark5.setEnabled(false);editNameDark6.setEnabled(false);editNameDark7.setEnabled(false);
		editNameDark8.setEnabled(false);editNameDark9.setEnabled(false);


		// The info labels are only looked up. Unlike the toggles and edit icons, none of them is
		// disabled here.
		infoDark1 = (TextView) findViewById(R.id.infoDark1);
		infoDark2 = (TextView) findViewById(R.id.infoDark2);
		infoDark3 = (TextView) findViewById(R.id.infoDark3);
		infoDark4 = (TextView) findViewById(R.id.infoDark4);
		infoDark5 = (TextView) findViewById(R.id.infoDark5);
		infoDark6 = (TextView) findViewById(R.id.infoDark6);
		infoDark7 = (TextView) findViewById(R.id.infoDark7);
		infoDark8 = (TextView) findViewById(R.id.infoDark8);
		infoDark9 = (TextView) findViewById(R.id.infoDark9);

		toggleLight1 = (ToggleButton) findViewById(R.id.toggleLight1);
		toggleLight2 = (ToggleButton) findViewById(R.id.toggleLight2);
		toggleLight3 = (ToggleButton) findViewById(R.id.toggleLight3);
		toggleLight4 = (ToggleButton) findViewById(R.id.toggleLight4);
		toggleLight5 = (ToggleButton) findViewById(R.id.toggleLight5);
		toggleLight6 = (ToggleButton) findViewById(R.id.toggleLight6);
		toggleLight7 = (ToggleButton) findViewById(R.id.toggleLight7);
		toggleLight8 = (ToggleButton) findViewById(R.id.toggleLight8);
		toggleLight9 = (ToggleButton) findViewById(R.id.toggleLight9);


		toggleLight2.setEnabled(false);toggleLight3.setEnabled(false);toggleLight4.setEnabled(false);
		toggleLight5.setEnabled(false);toggleLight6.setEnabled(false);toggleLight7.setEnabled(false);
		toggleLight8.setEnabled(false);toggleLight9.setEnabled(false);



		textLight1 = (TextView) findViewById(R.id.textLight1);
		textLight2 = (TextView) findViewById(R.id.textLight2);
		textLight3 = (TextView) findViewById(R.id.textLight3);
		textLight4 = (TextView) findViewById(R.id.textLight4);
		textLight5 = (TextView) findViewById(R.id.textLight5);
		textLight6 = (TextView) findViewById(R.id.textLight6);
		textLight7 = (TextView) findViewById(R.id.textLight7);
		textLight8 = (TextView) findViewById(R.id.textLight8);
		textLight9 = (TextView) findViewById(R.id.textLight9);


		editNameLight1 = (ImageView) findViewById(R.id.editNameLight1);
		editNameLight2 = (ImageView) findViewById(R.id.editNameLight2);
		editNameLight3 = (ImageView) findViewById(R.id.editNameLight3);
		editNameLight4 = (ImageView) findViewById(R.id.editNameLight4);
		editNameLight5 = (ImageView) findViewById(R.id.editNameLight5);
		editNameLight6 = (ImageView) findViewById(R.id.editNameLight6);
		editNameLight7 = (ImageView) findViewById(R.id.editNameLight7);
		editNameLight8 = (ImageView) findViewById(R.id.editNameLight8);
		editNameLight9 = (ImageView) findViewById(R.id.editNameLight9);
		editNameLight2.setEnabled(false);editNameLight3.setEnabled(false);editNameLight4.setEnabled(false);
		editNameLight5.setEnabled(false);editNameLight6.setEnabled(false);editNameLight7.setEnabled(false);
		editNameLight8.setEnabled(false);editNameLight9.setEnabled(false);

		infoLight1 = (TextView) findViewById(R.id.infoLight1);
		infoLight2 = (TextView) findViewById(R.id.infoLight2);
		infoLight3 = (TextView) findViewById(R.id.infoLight3);
		infoLight4 = (TextView) findViewById(R.id.infoLight4);
		infoLight5 = (TextView) findViewById(R.id.infoLight5);
		infoLight6 = (TextView) findViewById(R.id.infoLight6);
		infoLight7 = (TextView) findViewById(R.id.infoLight7);
		infoLight8 = (TextView) findViewById(R.id.infoLight8);
		infoLight9 = (TextView) findViewById(R.id.infoLight9);

		//these are the backgrounds of the edit image buttons:


		transEdit1 = (TransitionDrawable) editNameDark1.getBackground();
		// Each cast needs the view's background to be a TransitionDrawable, or it throws
		// ClassCastException. Only the dark edit icons are read; the light ones get no
		// TransitionDrawable here.
		transEdit2 = (TransitionDrawable) editNameDark2.getBackground();
		transEdit3 = (TransitionDrawable)  editNameDark3.getBackground();
		transEdit4 = (TransitionDrawable)  editNameDark4.getBackground();
		transEdit5 = (TransitionDrawable)  editNameDark5.getBackground();
		transEdit6 = (TransitionDrawable)  editNameDark6.getBackground();
		transEdit7 = (TransitionDrawable)  editNameDark7.getBackground();
		transEdit8 = (TransitionDrawable)  editNameDark8.getBackground();
		transEdit9 = (TransitionDrawable)  editNameDark9.getBackground();

		openTerminalDark = (ImageButton) findViewById(R.id.openTerminalDark);
		openTerminalLight = (ImageButton) findViewById(R.id.openTerminalLight);

		// Both terminal buttons do the same thing: they log which one was pressed and pass the
		// current bckg to openTerminal.
		openTerminalDark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(DEBUG,"openTerminalDark clicked!");
				openTerminal(bckg);
			}
		});


		// Same action as the dark button. Only the log message tells the two apart.
		openTerminalLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(DEBUG,"openTerminalLight clicked!");
				openTerminal(bckg);
			}
		});


	}


    /**
     * Attaches all LED click handlers. The images, transitions, edit icons and editor must all be
     * assigned before this runs.
     */
    public void firstLayout(){

        imgLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toReact must already be assigned when this listener fires, otherwise the tap
                // throws before any data is sent.
                toReact.cancel();
                // ledState is shared with the light-theme toggle, so a tap on either image flips
                // the same flag and sends the matching command.
                if (ledState) {

                    sendData(ledOff);
                    // reverseTransition runs the drawable back from its current state over
                    // ledAnimDur milliseconds, so the visual and ledState stay paired only if
                    // every toggle goes through this handler.
                    darkTrans.reverseTransition(ledAnimDur);
                    ledState = false;

                    imgLed.bringToFront();


                } else {
                    sendData(ledOn);
                    darkTrans.startTransition(ledAnimDur);
                    ledState = true;

                    //Bring Buttons to Front
                    imgLed.bringToFront();
                }
            }
        });


        // Light-theme twin of the dark toggle. It uses lightTrans but the same ledState and the
        // same command strings.
        imgLedLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                toReact.cancel();
                if (ledState) {

                    sendData(ledOff);
                    lightTrans.reverseTransition(ledAnimDur);
                    ledState = false;

                    //Bring Buttons to Front
                    imgLedLight.bringToFront();


                } else {
                    sendData(ledOn);
                    lightTrans.startTransition(ledAnimDur);
                    ledState = true;

                    //Bring Buttons to Front
                    imgLedLight.bringToFront();
                }
            }
        });


        // Dark-theme editor. Premium users get editable fields, and everyone else gets a read-only
        // view with a link to premium.
        ledEditDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Enlarges the edit icon to 1.2x and spins it 360 degrees over iconAnimDur ms
                // while the dialog is open. Each closing button scales it back to 1.0 and rotation
                // 0.
                ledEditDark.
                        animate().
                        setDuration(iconAnimDur).
                        scaleX(1.2f).
                        scaleY(1.2f).
                        rotation(360).
                        setInterpolator(new DecelerateInterpolator());

                if(isPremium){
                    AlertDialog.Builder ledDialog = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                    final View view = getLayoutInflater().inflate(R.layout.led_edit_dark, null);

                    final EditText mSendOn = (EditText) view.findViewById(R.id.etSendOn);
                    final EditText mSendOff = (EditText) view.findViewById(R.id.etSendOff);
                    final RadioButton noNewline = (RadioButton) view.findViewById(R.id.darkCheck);
                    final RadioButton newline = (RadioButton) view.findViewById(R.id.lightCheck);
                    final Button btnSave = (Button) view.findViewById(R.id.btnSave);

                    ledDialog.setView(view);
                    // Not cancelable, so Save is the only way out of this dialog, and it closes it
                    // only when both fields are filled.
                    ledDialog.setCancelable(false);

                    final AlertDialog dialog = ledDialog.create();


                    //Check if values are already set
                    if(ledVal){
                        // Only ledOn is tested for "@". Save always gives both strings the same
                        // suffix choice, so the result for ledOn is applied to ledOff as well.
                        if(ledOn.contains("@")){
                            mSendOn.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOn) +"'");
                            mSendOff.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOff) +"'");
                        }else{
                            mSendOn.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOn +"'");
                            mSendOff.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOff +"'");
                        }
                    }else{
                        mSendOn.setHint(getResources().getString(R.string.sendOn));
                        mSendOff.setHint(getResources().getString(R.string.sendOff));
                    }

                    view.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                    // The transparent window background lets the rounded corners of the dots
                    // drawable show instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Shown before the Save listener is attached. This is fine because the
                    // listener is only read on a click.
                    dialog.show();


                    //Save button will save data to shared pref and variables
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {



                            // Validation works on the raw text. A field holding only spaces counts
                            // as filled and is saved as is.
                            if(!mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()){
                                ledOn = mSendOn.getText().toString();
                                ledOff = mSendOff.getText().toString();

                                // Hides the keyboard only after both values are accepted. On a
                                // failed save it stays up so the user can keep typing.
                                hideKeyboard(mainControls.this);


                                // If neither radio button is checked, ledOn and ledOff still
                                // change in memory for this session but nothing is written to
                                // preferences.
                                if(newline.isChecked()){
                                    //saveingData
                                    editor.putString("ledOn", ledOn);
                                    editor.putString("ledOff", ledOff);
                                    // apply() writes the preferences asynchronously, so the
                                    // in-memory ledOn and ledOff fields are what later sends use.
                                    editor.apply();
                                }

                                if(noNewline.isChecked()){
                                    // Ticking the first radio button appends "@" to both strings
                                    // before saving. For example, "on1" and "off1" are stored and
                                    // later sent as "on1@" and "off1@". The "@" stays on the value
                                    // passed to sendData.
                                    ledOn = ledOn + "@";
                                    ledOff = ledOff + "@";
                                    //saveingData
                                    editor.putString("ledOn", ledOn);
                                    editor.putString("ledOff", ledOff);
                                    editor.apply();
                                }


                                // Dismissing a dialog while the activity is finishing can fail
                                // because its window is being torn down, so that case only logs.
                                if (!isFinishing() && dialog != null) {
                                    dialog.dismiss();
                                    Log.v(DEBUG ,"Closing Dialog");
                                }else{
                                    Log.v(DEBUG ,"NOT Dismissing dialog");
                                }




                            }else if(mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                // Both fields are empty, so both shake for 500 ms. The branches
                                // below handle one missing field at a time.
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOn);
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOff);
                            }else if(mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOn);
                            }else if(mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOff);
                            }else{
                                msg("Please fill out every blanks.");
                            }


                            // The icon is restored on every Save press, including presses that
                            // fail validation and leave the dialog open.
                            ledEditDark.
                                    animate().
                                    setDuration(iconAnimDur).
                                    scaleX(1.0f).
                                    scaleY(1.0f).
                                    rotation(0).setInterpolator(new DecelerateInterpolator());

                        }
                    });



                }else{

                    //EDIT LED NO  PREMIUM

                    AlertDialog.Builder ledDialog = new AlertDialog.Builder(mainControls.this , R.style.MyDialogAnimationTheme);
                    final View view = getLayoutInflater().inflate(R.layout.led_edit_dark_no_premium, null);

                    final TextView ledOnText = (TextView) view.findViewById(R.id.SendOn);
                    final TextView ledOffText = (TextView) view.findViewById(R.id.SendOff);
                    final TextView becomePremium = (TextView) view.findViewById(R.id.premium);
                    final Button ok = (Button)view.findViewById(R.id.btnOk);

                    ledDialog.setView(view);
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view);
                    // The no-premium dialog can be dismissed by back or an outside tap. Only the
                    // OK and premium buttons below reset the icon animation.
                    ledDialog.setCancelable(true);

                    final AlertDialog dialog = ledDialog.create();



                    //Check if values are already set
                    if(ledVal){
                        // Same "@" rule as the premium dialog. The hint shows the saved values
                        // after passing them through removeLastChar.
                        if(ledOn.contains("@")){
                            ledOnText.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOn) +"'");
                            ledOffText.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOff) +"'");


                        }else{
                            ledOnText.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOn +"'");
                            ledOffText.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOff +"'");
                        }
                    }else{
                        // When ledVal is false, the current in-memory strings are shown as plain
                        // text rather than as hints.
                        ledOnText.setText("ON: '"+ ledOn +"'");
                        ledOffText.setText("OFF: '"+ ledOff +"'");

                    }

                    view.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();



                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!isFinishing() && dialog != null) {
                                dialog.dismiss();
                                Log.v(DEBUG ,"Closing Dialog");
                            }else{
                                Log.v(DEBUG ,"NOT Dismissing dialog");
                            }


                            ledEditDark.
                                    animate().
                                    setDuration(iconAnimDur).
                                    scaleX(1.0f).
                                    scaleY(1.0f).
                                    rotation(0).setInterpolator(new DecelerateInterpolator());
                        }
                    });

                    becomePremium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens the premium flow with the current bckg value before closing
                            // this dialog.
                            openPremium(bckg);

                            if (!isFinishing() && dialog != null) {
                                dialog.dismiss();
                                Log.v(DEBUG ,"Closing Dialog");
                            }else{
                                Log.v(DEBUG ,"NOT Dismissing dialog");
                            }


                            ledEditDark.
                                    animate().
                                    setDuration(iconAnimDur).
                                    scaleX(1.0f).
                                    scaleY(1.0f).
                                    rotation(0).setInterpolator(new DecelerateInterpolator());
                        }
                    });



                }



            }

        });



        // Light-theme editor with the same flow and the same "@" rule as the dark one, using the
        // light layouts and background.
        ledEditLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                ledEditLight.
                        animate().
                        setDuration(iconAnimDur).
                        scaleX(1.2f).
                        scaleY(1.2f).
                        rotation(360).
                        setInterpolator(new DecelerateInterpolator());

                if(isPremium){

                    AlertDialog.Builder ledDialog = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                    final View view = getLayoutInflater().inflate(R.layout.led_edit_light, null);

                    final EditText mSendOn = (EditText) view.findViewById(R.id.etSendOn);
                    final EditText mSendOff = (EditText) view.findViewById(R.id.etSendOff);
                    final RadioButton noNewline = (RadioButton) view.findViewById(R.id.darkCheck);
                    final RadioButton newline = (RadioButton) view.findViewById(R.id.lightCheck);
                    final Button btnSave = (Button) view.findViewById(R.id.btnSave);

                    ledDialog.setView(view);
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view);
                    ledDialog.setCancelable(false);

                    final AlertDialog dialog = ledDialog.create();


                    //Check if values are already set
                    if(ledVal){
                        // Same hint rules as the dark-theme editor. Only the layout and the
                        // background drawable differ.
                        if(ledOn.contains("@")){
                            mSendOn.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOn) +"'");
                            mSendOff.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOff) +"'");
                        }else{
                            mSendOn.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOn +"'");
                            mSendOff.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOff +"'");
                        }

                    }else{
                        mSendOn.setHint(getResources().getString(R.string.sendOn));
                        mSendOff.setHint(getResources().getString(R.string.sendOff));
                    }

                    // Uses the light drawable so the dialog matches the light-theme controls.
                    view.setBackground(getDrawable(R.drawable.dots_light_rounded));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();


                    //Save button will save data to shared pref and variables
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {



                            if(!mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()){
                                ledOn = mSendOn.getText().toString();
                                ledOff = mSendOff.getText().toString();

                                hideKeyboard(mainControls.this);


                                // Same save rules as the dark editor. Values are stored under the
                                // same "ledOn" and "ledOff" keys, so both themes share one pair of
                                // commands.
                                if(newline.isChecked()){
                                    //saveingData
                                    editor.putString("ledOn", ledOn);
                                    editor.putString("ledOff", ledOff);
                                    editor.apply();
                                }

                                if(noNewline.isChecked()){
                                    // The "@" is appended before saving. For example, "on1"
                                    // becomes "on1@", and that is both what is stored and what is
                                    // sent.
                                    ledOn = ledOn + "@";
                                    ledOff = ledOff + "@";
                                    //saveingData
                                    editor.putString("ledOn", ledOn);
                                    editor.putString("ledOff", ledOff);
                                    editor.apply();
                                }


                                if (!isFinishing() && dialog != null) {
                                    dialog.dismiss();
                                    Log.v(DEBUG ,"Closing Dialog");
                                }else{
                                    Log.v(DEBUG ,"NOT Dismissing dialog");
                                }




                            }else if(mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOn);
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOff);
                            }else if(mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOn);
                            }else if(mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .playOn(mSendOff);
                            }else{
                                msg("Please fill out every blanks.");
                            }


                            ledEditLight.
                                    animate().
                                    setDuration(iconAnimDur).
                                    scaleX(1.0f).
                                    scaleY(1.0f).
                                    rotation(0).setInterpolator(new DecelerateInterpolator());

                        }
                    });



                }else{

                    //EDIT LED NO  PREMIUM

                    AlertDialog.Builder ledDialog = new AlertDialog.Builder(mainControls.this , R.style.MyDialogAnimationTheme);
                    final View view = getLayoutInflater().inflate(R.layout.led_edit_light_no_premium, null);

                    final TextView ledOnText = (TextView) view.findViewById(R.id.SendOn);
                    final TextView ledOffText = (TextView) view.findViewById(R.id.SendOff);
                    final TextView becomePremium = (TextView) view.findViewById(R.id.premium);
                    final Button ok = (Button)view.findViewById(R.id.btnOk);

                    ledDialog.setView(view);
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(view);
                    ledDialog.setCancelable(true);

                    final AlertDialog dialog = ledDialog.create();

                    //Check if values are already set
                    if(ledVal){
                        if(ledOn.contains("@")){
                            ledOnText.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOn) +"'");
                            ledOffText.setHint( getResources().getString(R.string.last_edit)+" '" + removeLastChar(ledOff) +"'");
                        }else{
                            ledOnText.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOn +"'");
                            ledOffText.setHint(getResources().getString(R.string.last_edit) + " '"+ ledOff +"'");
                        }

                    }else{
                        ledOnText.setText("ON: '"+ ledOn +"'");
                        ledOffText.setText("OFF: '"+ ledOff +"'");
                    }

                    view.setBackground(getDrawable(R.drawable.dots_light_rounded));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();



                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!isFinishing() && dialog != null) {
                                dialog.dismiss();
                                Log.v(DEBUG ,"Closing Dialog");
                            }else{
                                Log.v(DEBUG ,"NOT Dismissing dialog");
                            }


                            ledEditLight.
                                    animate().
                                    setDuration(iconAnimDur).
                                    scaleX(1.0f).
                                    scaleY(1.0f).
                                    rotation(0).setInterpolator(new DecelerateInterpolator());
                        }
                    });

                    becomePremium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            openPremium(bckg);

                            if (!isFinishing() && dialog != null) {
                                dialog.dismiss();
                                Log.v(DEBUG ,"Closing Dialog");
                            }else{
                                Log.v(DEBUG ,"NOT Dismissing dialog");
                            }


                            ledEditLight.
                                    animate().
                                    setDuration(iconAnimDur).
                                    scaleX(1.0f).
                                    scaleY(1.0f).
                                    rotation(0).setInterpolator(new DecelerateInterpolator());
                        }
                    });


                }
            }
        });


    }






    /**
     * Attaches a listener to each of the six seek bars. Every view field must already be bound
     * before this runs, or the first setOnSeekBarChangeListener call throws a
     * NullPointerException.
     */
    public void secondLayout(){

        /******* Dark colour_rgb and preview updater ********/


        seekBarRedDark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags refresh the labels and send a line. Programmatic setProgress
                // calls pass fromUser false and change nothing here.
                if(fromUser){
                    // Reads all three bars rather than the progress argument, so any one bar
                    // moving shows the full colour, e.g. "rgb(255, 128, 0)".
                    progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                    // The hex label is '#' followed by convertToHex of red, green and blue in that
                    // order.
                    hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                    // Color.rgb takes each component in 0..255 and builds an opaque colour.
                    viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));

                    // A null socket means no write is attempted. The user gets showError instead.
                    if (btSocket != null) {
                        try {
                            // Wire format is "R, G, B" in decimal, comma plus space separated,
                            // ending in a newline. For example 255, 128, 0 gives "255, 128, 0\n".
                            // The dark and light sets send this same format on the same socket.
                            String s = String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + "\n";




                            // Debug trace of the outgoing line before it is written.
                            Log.v(DEBUG, "s: " + s);
                            Log.v(DEBUG, "s (bytes): " + s .getBytes());




                            // Only digits, comma, space and newline are sent, so getBytes yields
                            // the same ASCII bytes under any ASCII-compatible default charset. One
                            // line is written per progress step while dragging, on the thread that
                            // delivers the callback.
                            btSocket.getOutputStream().write(s.getBytes());

                            // The terminal view gets the sent line passed through removeLastChar,
                            // tagged TAG_DEFAULT.
                            reloadTerminal(removeLastChar(s),TAG_DEFAULT);
                        } catch (IOException e) {
                            // A failed write is echoed to the terminal under TAG_ERROR and also
                            // raises showError. The socket is kept, so the next slider move tries
                            // again.
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                            showError();
                        }
                    } else {
                        // Reached on every user drag step while no socket is set.
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start and stop only refresh the preview and never send. A tap with no
                // movement therefore writes nothing to the socket.
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }
        });

        // Same behaviour as the red dark listener. Here showError runs before the error is echoed
        // to the terminal.
        seekBarGreenDark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                    hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                    viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
                    if(btSocket != null) {
                        try {
                            // Same line format as the red listener. The message always carries all
                            // three dark components, not just green.
                            String s = String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),TAG_DEFAULT);
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }
        });

        // Blue dark listener, identical to the green one apart from the bar it is attached to.
        seekBarBlueDark.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                    hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                    viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
                    if(btSocket != null) {
                        try {
                            String s = String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),TAG_DEFAULT);
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(),seekBarGreenDark.getProgress(),seekBarBlueDark.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressDark.setText("rgb("+ String.valueOf(seekBarRedDark.getProgress()) + ", " + String.valueOf(seekBarGreenDark.getProgress()) + ", " + String.valueOf(seekBarBlueDark.getProgress()) + ")");
                hexDark.setText("#" + convertToHex(seekBarRedDark.getProgress()) + convertToHex(seekBarGreenDark.getProgress()) + convertToHex(seekBarBlueDark.getProgress()));
                viewDark.setBackgroundColor(Color.rgb(seekBarRedDark.getProgress(), seekBarGreenDark.getProgress(), seekBarBlueDark.getProgress()));
            }
        });



        /************************** Light Colour_RGB and preview updater ****************************************************************/

        seekBarRedLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Light set: same structure as the dark listeners, but reading the light bars and
            // updating viewLight, progressLight and hexLight.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // The light label shows bare "R, G, B" without the "rgb(...)" wrapper used by
                    // the dark label.
                    progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                    hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                    viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));


                    if (btSocket != null) {
                        try {
                            // Built exactly like the dark message, so nothing in the bytes tells
                            // the receiver which set the values came from.
                            String s = String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),TAG_DEFAULT);
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }
        });

        // Green light listener, matching the red light one.
        seekBarGreenLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                    hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                    viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
                    if(btSocket != null) {
                        try {
                            String s = String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),TAG_DEFAULT);
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }
        });

        // Blue light listener, matching the red light one.
        seekBarBlueLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                    hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                    viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
                    if(btSocket != null) {
                        try {
                            String s = String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()) + "\n";

                            btSocket.getOutputStream().write(s.getBytes());
                            reloadTerminal(removeLastChar(s),TAG_DEFAULT);
                        } catch (IOException e) {
                            showError();
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                        }
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(),seekBarGreenLight.getProgress(),seekBarBlueLight.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressLight.setText(String.valueOf(seekBarRedLight.getProgress()) + ", " + String.valueOf(seekBarGreenLight.getProgress()) + ", " + String.valueOf(seekBarBlueLight.getProgress()));
                hexLight.setText("#" + convertToHex(seekBarRedLight.getProgress()) + convertToHex(seekBarGreenLight.getProgress()) + convertToHex(seekBarBlueLight.getProgress()));
                viewLight.setBackgroundColor(Color.rgb(seekBarRedLight.getProgress(), seekBarGreenLight.getProgress(), seekBarBlueLight.getProgress()));
            }
        });

    }


    /**
     * Wires every dark and light control according to isPremium at the moment this runs. If
     * isPremium changes later, this must be called again, or the buttons keep sending the old
     * command set and the icons keep opening the old dialog. Each listener reads its field when
     * clicked, not when wired. So after a premium save, new values are sent at once without
     * rewiring.
     */
    public void thirdLayout(){
        //not premium: use of arrow, middle etc
        //premium: use of editX
        if(!isPremium) {
            // Free branch: each dark button sends the matching default command. A null field at
            // click time is passed to sendData as null.
            up_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowUp);
                }
            });
            down_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowDown);
                }
            });
            middle_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(middle);
                }
            });
            left_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowLeft);
                }
            });
            right_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowRight);
                }
            });
            xDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(x);
                }
            });
            yDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(y);
                }
            });
            aDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(a);
                }
            });
            bDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(b);
                }
            });
            selectDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(select);
                }
            });
            startDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(start);
                }
            });
            l1Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(l1);
                }
            });
            l2Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(l2);
                }
            });
            r1Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(r1);
                }
            });
            r2Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(r2);
                }
            });
        } else {

            //premium: use edited gamepads
            up_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Premium branch: the same buttons send the user-edited commands. These stay
                    // null until the fields are loaded or a save fills them.
                    sendData(editUpS);
                }
            });
            down_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editDownS);
                }
            });
            middle_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editMiddleS);
                }
            });
            left_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editLeftS);
                }
            });
            right_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editRightS);
                }
            });
            xDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editXS);
                }
            });
            yDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editYS);
                }
            });
            aDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editAS);
                }
            });
            bDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editBS);
                }
            });
            selectDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editSelectS);
                }
            });
            startDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editStartS);
                }
            });
            l1Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editL1S);
                }
            });
            l2Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editL2S);
                }
            });
            r1Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editR1S);
                }
            });
            r2Dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editR2S);
                }
            });
        }

        //Opens edit dialog
        if(isPremium){
            // Premium edit dialog for the dark theme. A fresh dialog and view are inflated on
            // every icon click, so text typed in an earlier dialog is never carried over.
            gamepadEditDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spin to 1.2x and 360 degrees is undone only inside the save handler. The
                    // icon stays enlarged while this dialog is open. The reset must run for the
                    // next click to spin again, because the rotation would otherwise already be at
                    // 360.
                    gamepadEditDark.animate()
                            .setDuration(iconAnimDur)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .rotation(360)
                            .setInterpolator(new DecelerateInterpolator());
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                    final View mView = getLayoutInflater().inflate(R.layout.gamepad_edit_dark_premium, null);
                    final EditText mArrowUp = (EditText) mView.findViewById(R.id.arrowUp);
                    final EditText mArrowDown = (EditText) mView.findViewById(R.id.arrowDown);
                    final EditText mArrowLeft = (EditText) mView.findViewById(R.id.arrowLeft);
                    final EditText mArrowRight = (EditText) mView.findViewById(R.id.arrowRight);
                    final EditText mMiddle = (EditText) mView.findViewById(R.id.middle);
                    final EditText mA = (EditText) mView.findViewById(R.id.aG);
                    final EditText mB = (EditText) mView.findViewById(R.id.bG);
                    final EditText mX = (EditText) mView.findViewById(R.id.xG);
                    final EditText mY = (EditText) mView.findViewById(R.id.yG);
                    final EditText mSelect = (EditText) mView.findViewById(R.id.select);
                    final EditText mStart = (EditText) mView.findViewById(R.id.start);
                    final EditText mL1 = (EditText) mView.findViewById(R.id.l1);
                    final EditText mL2 = (EditText) mView.findViewById(R.id.l2);
                    final EditText mR1 = (EditText) mView.findViewById(R.id.r1);
                    final EditText mR2 = (EditText) mView.findViewById(R.id.r2);
                    Button save = (Button) mView.findViewById(R.id.btnSave);
                    mBuilder.setView(mView);

                    // Fades the content in over 500 ms. This is started on the inflated view
                    // before the dialog is shown.
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(mView);

                    // Not cancelable. Back and outside touches do nothing, so the only way out is
                    // a save where every checked field is filled.
                    mBuilder.setCancelable(false);



                    final AlertDialog dialog = mBuilder.create();

                    // Hints show "last" followed by the saved value. The text boxes themselves
                    // start empty, so every save needs all fields typed again, even ones the user
                    // wants to keep.
                    if (edited) {
                        mArrowUp.setHint(getString(R.string.last) + editUpS);
                        mArrowDown.setHint(getString(R.string.last) + editDownS);
                        mArrowLeft.setHint(getString(R.string.last) + editLeftS);
                        mArrowRight.setHint(getString(R.string.last) + editRightS);
                        mMiddle.setHint(getString(R.string.last) + editMiddleS);
                        mX.setHint(getString(R.string.last) + editXS);
                        mY.setHint(getString(R.string.last) + editYS);
                        mA.setHint(getString(R.string.last) + editAS);
                        mB.setHint(getString(R.string.last) + editBS);
                        mSelect.setHint(getString(R.string.last) + editSelectS);
                        mStart.setHint(getString(R.string.last) + editStartS);
                        mL1.setHint(getString(R.string.last) + editL1S);
                        mL2.setHint(getString(R.string.last) + editL2S);
                        mR1.setHint(getString(R.string.last) + editR1S);
                        mR2.setHint(getString(R.string.last) + editR2S);
                        edited = true;
                    } else {
                        // Before any successful save, each box hints that nothing is assigned.
                        mArrowUp.setHint(getString(R.string.not_assigned));
                        mArrowDown.setHint(getString(R.string.not_assigned));
                        mArrowLeft.setHint(getString(R.string.not_assigned));
                        mArrowRight.setHint(getString(R.string.not_assigned));
                        mMiddle.setHint(getString(R.string.not_assigned));
                        mX.setHint(getString(R.string.not_assigned));
                        mY.setHint(getString(R.string.not_assigned));
                        mA.setHint(getString(R.string.not_assigned));
                        mB.setHint(getString(R.string.not_assigned));
                        mSelect.setHint(getString(R.string.not_assigned));
                        mStart.setHint(getString(R.string.not_assigned));
                        mL1.setHint(getString(R.string.not_assigned));
                        mL2.setHint(getString(R.string.not_assigned));
                        mR1.setHint(getString(R.string.not_assigned));
                        mR2.setHint(getString(R.string.not_assigned));
                        edited = false;
                    }
                    // The rounded dotted drawable is the visible dialog shape. The window
                    // background is made transparent next, so the default dialog frame does not
                    // show around its rounded corners.
                    mView.setBackground(getDrawable(R.drawable.dots_dark_rounded));


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    // The handler is attached after show(), which works because it is set on a
                    // button inside the view, not on the dialog builder.
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // All boxes except the middle one must be non-empty. An empty middle
                            // entry passes this check and is saved and sent as an empty string.
                            // The commands are taken from the boxes only once the check passes,
                            // so a failed save leaves the buttons sending the previous ones.
                            if (!mArrowUp.getText().toString().isEmpty() && !mArrowDown.getText().toString().isEmpty() && !mArrowLeft.getText().toString().isEmpty() && !mArrowRight.getText().toString().isEmpty() && !mX.getText().toString().isEmpty() && !mY.getText().toString().isEmpty() && !mA.getText().toString().isEmpty() && !mB.getText().toString().isEmpty() && !mSelect.getText().toString().isEmpty() && !mStart.getText().toString().isEmpty() && !mL1.getText().toString().isEmpty() && !mL2.getText().toString().isEmpty() && !mR1.getText().toString().isEmpty() && !mR2.getText().toString().isEmpty()) {
                                editUpS = mArrowUp.getText().toString();
                                editDownS = mArrowDown.getText().toString();
                                editLeftS = mArrowLeft.getText().toString();
                                editRightS = mArrowRight.getText().toString();
                                editMiddleS = mMiddle.getText().toString();
                                editXS = mX.getText().toString();
                                editYS = mY.getText().toString();
                                editAS = mA.getText().toString();
                                editBS = mB.getText().toString();
                                editSelectS = mSelect.getText().toString();
                                editStartS = mStart.getText().toString();
                                editL1S = mL1.getText().toString();
                                editL2S = mL2.getText().toString();
                                editR1S = mR1.getText().toString();
                                editR2S = mR2.getText().toString();
                                // Preference keys are the field names exactly. Whatever loads
                                // these values must use the same keys, including "edited".
                                editor.putString("editUpS", editUpS);
                                editor.putString("editDownS", editDownS);
                                editor.putString("editRightS", editRightS);
                                editor.putString("editLeftS", editLeftS);
                                editor.putString("editMiddleS", editMiddleS);
                                editor.putString("editXS", editXS);
                                editor.putString("editYS", editYS);
                                editor.putString("editAS", editAS);
                                editor.putString("editBS", editBS);
                                editor.putString("editSelectS", editSelectS);
                                editor.putString("editStartS", editStartS);
                                editor.putString("editL1S", editL1S);
                                editor.putString("editL2S", editL2S);
                                editor.putString("editR1S", editR1S);
                                editor.putString("editR2S", editR2S);
                                edited = true;
                                editor.putBoolean("edited", edited);
                                // apply() writes in the background and does not report failure.
                                // The in-memory fields are already updated, so the buttons use the
                                // new values right away.
                                editor.apply();

                                // Dismissal is skipped while the activity is finishing, so the
                                // dialog is not dismissed from a window that is being torn down.
                                // The null check on the final local never fails here.
                                if(!isFinishing() && dialog != null) {
                                    dialog.dismiss();
                                    Log.v(DEBUG, "Closing Dialog");
                                } else {
                                    Log.v(DEBUG, "NOT Dismissing dialog");
                                }

                                // The saved message is shown even when the dismissal above was
                                // skipped.
                                msg(getString(R.string.saved));

                            } else {
                                // On failure the dialog stays open and shakes for 500 ms. The
                                // edited flag and the stored values are untouched.
                                msg(getString(R.string.fill_out_all));
                                YoYo.with(Techniques.Shake).duration(500).playOn(mView);
                            }
                           // Runs on every save click, including failed ones. After a failed save
                           // the icon returns to normal size while the dialog is still open, and a
                           // second spin only happens on the next icon click.
                           gamepadEditDark.animate()
                                    .setDuration(iconAnimDur)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .rotation(0)
                                    .setInterpolator(new DecelerateInterpolator());
                        }
                    });
                }
            });
        } else {

            // Free edit dialog for the dark theme. It only displays the default commands as text
            // and offers no save.
            gamepadEditDark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gamepadEditDark.animate()
                            .setDuration(iconAnimDur)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .rotation(360)
                            .setInterpolator(new DecelerateInterpolator());
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                    final View mView = getLayoutInflater().inflate(R.layout.gamepad_edit_dark, null);
                    final TextView mArrowUp = (TextView) mView.findViewById(R.id.arrowUp);
                    final TextView mArrowDown = (TextView) mView.findViewById(R.id.arrowDown);
                    final TextView mArrowLeft = (TextView) mView.findViewById(R.id.arrowLeft);
                    final TextView mArrowRight = (TextView) mView.findViewById(R.id.arrowRight);
                    final TextView mMiddle = (TextView) mView.findViewById(R.id.middle);
                    final TextView mA = (TextView) mView.findViewById(R.id.aG);
                    final TextView mB = (TextView) mView.findViewById(R.id.bG);
                    final TextView mX = (TextView) mView.findViewById(R.id.xG);
                    final TextView mY = (TextView) mView.findViewById(R.id.yG);
                    final TextView mStart = (TextView) mView.findViewById(R.id.start);
                    final TextView mSelect = (TextView) mView.findViewById(R.id.select);
                    final TextView mL1 = (TextView) mView.findViewById(R.id.l1);
                    final TextView mL2 = (TextView) mView.findViewById(R.id.l2);
                    final TextView mR1 = (TextView) mView.findViewById(R.id.r1);
                    final TextView mR2 = (TextView) mView.findViewById(R.id.r2);
                    mArrowUp.setText(arrowUp);
                    mArrowDown.setText(arrowDown);
                    mArrowLeft.setText(arrowLeft);
                    mArrowRight.setText(arrowRight);
                    mMiddle.setText(middle);
                    mA.setText(a);
                    mB.setText(b);
                    mX.setText(x);
                    mY.setText(y);
                    mStart.setText(start);
                    mSelect.setText(select);
                    mL1.setText(l1);
                    mL2.setText(l2);
                    mR1.setText(r1);
                    mR2.setText(r2);
                    mBuilder.setView(mView);

                    YoYo.with(Techniques.FadeIn).duration(500).playOn(mView);

                    // Cancelable, so back or an outside touch closes it and fires the cancel
                    // listener below.
                    mBuilder.setCancelable(true);

                    // This listener is the only place the icon's spin is undone for the free
                    // dialog. A dismissal that is not a cancel would leave the icon enlarged at
                    // 360 degrees.
                    mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            gamepadEditDark.animate()
                                    .setDuration(iconAnimDur)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .rotation(0)
                                    .setInterpolator(new DecelerateInterpolator());
                        }
                    });

                    final AlertDialog dialog = mBuilder.create();
                    // Same transparent window and rounded background as the premium dialog, so the
                    // two look alike.
                    mView.setBackground(getDrawable(R.drawable.dots_dark_rounded));


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });

        }
        // Light buttons are wired with the same rule as the dark ones. Both sets always send the
        // same command for the same control.
        if(!isPremium) {
            up_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowUp);
                }
            });
            down_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowDown);
                }
            });
            middle_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(middle);
                }
            });
            left_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowLeft);
                }
            });
            right_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(arrowRight);
                }
            });
            xLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(x);
                }
            });
            yLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(y);
                }
            });
            aLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(a);
                }
            });
            bLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(b);
                }
            });
            selectLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(select);
                }
            });
            startLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(start);
                }
            });
            l1Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(l1);
                }
            });
            l2Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(l2);
                }
            });
            r1Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(r1);
                }
            });
            r2Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(r2);
                }
            });
        } else {

            //premium: use edited gamepads
            up_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editUpS);
                }
            });
            down_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editDownS);
                }
            });
            middle_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editMiddleS);
                }
            });
            left_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editLeftS);
                }
            });
            right_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editRightS);
                }
            });
            xLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editXS);
                }
            });
            yLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editYS);
                }
            });
            aLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editAS);
                }
            });
            bLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editBS);
                }
            });
            selectLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editSelectS);
                }
            });
            startLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editStartS);
                }
            });
            l1Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editL1S);
                }
            });
            l2Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editL2S);
                }
            });
            r1Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editR1S);
                }
            });
            r2Light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData(editR2S);
                }
            });
        }
        if(isPremium){
            // Premium edit dialog for the light theme. It matches the dark one except for the
            // layout, the background drawable and the icon it animates.
            gamepadEditLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gamepadEditLight.animate()
                            .setDuration(iconAnimDur)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .rotation(360)
                            .setInterpolator(new DecelerateInterpolator());
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                    final View mView = getLayoutInflater().inflate(R.layout.gamepad_edit_light_premium, null);
                    final EditText mArrowUp = (EditText) mView.findViewById(R.id.arrowUp);
                    final EditText mArrowDown = (EditText) mView.findViewById(R.id.arrowDown);
                    final EditText mArrowLeft = (EditText) mView.findViewById(R.id.arrowLeft);
                    final EditText mArrowRight = (EditText) mView.findViewById(R.id.arrowRight);
                    final EditText mMiddle = (EditText) mView.findViewById(R.id.middle);
                    final EditText mA = (EditText) mView.findViewById(R.id.aG);
                    final EditText mB = (EditText) mView.findViewById(R.id.bG);
                    final EditText mX = (EditText) mView.findViewById(R.id.xG);
                    final EditText mY = (EditText) mView.findViewById(R.id.yG);
                    final EditText mSelect = (EditText) mView.findViewById(R.id.select);
                    final EditText mStart = (EditText) mView.findViewById(R.id.start);
                    final EditText mL1 = (EditText) mView.findViewById(R.id.l1);
                    final EditText mL2 = (EditText) mView.findViewById(R.id.l2);
                    final EditText mR1 = (EditText) mView.findViewById(R.id.r1);
                    final EditText mR2 = (EditText) mView.findViewById(R.id.r2);
                    Button save = (Button) mView.findViewById(R.id.btnSave);
                    mBuilder.setView(mView);

                    YoYo.with(Techniques.FadeIn).duration(500).playOn(mView);

                    mBuilder.setCancelable(false);



                    final AlertDialog dialog = mBuilder.create();

                    // Hints depend on the shared edited flag. A save from either theme's dialog
                    // shows up as "last" values in the other.
                    if (edited) {
                        mArrowUp.setHint(getString(R.string.last) + editUpS);
                        mArrowDown.setHint(getString(R.string.last) + editDownS);
                        mArrowLeft.setHint(getString(R.string.last) + editLeftS);
                        mArrowRight.setHint(getString(R.string.last) + editRightS);
                        mMiddle.setHint(getString(R.string.last) + editMiddleS);
                        mX.setHint(getString(R.string.last) + editXS);
                        mY.setHint(getString(R.string.last) + editYS);
                        mA.setHint(getString(R.string.last) + editAS);
                        mB.setHint(getString(R.string.last) + editBS);
                        mSelect.setHint(getString(R.string.last) + editSelectS);
                        mStart.setHint(getString(R.string.last) + editStartS);
                        mL1.setHint(getString(R.string.last) + editL1S);
                        mL2.setHint(getString(R.string.last) + editL2S);
                        mR1.setHint(getString(R.string.last) + editR1S);
                        mR2.setHint(getString(R.string.last) + editR2S);
                        edited = true;
                    } else {
                        mArrowUp.setHint(getString(R.string.not_assigned));
                        mArrowDown.setHint(getString(R.string.not_assigned));
                        mArrowLeft.setHint(getString(R.string.not_assigned));
                        mArrowRight.setHint(getString(R.string.not_assigned));
                        mMiddle.setHint(getString(R.string.not_assigned));
                        mX.setHint(getString(R.string.not_assigned));
                        mY.setHint(getString(R.string.not_assigned));
                        mA.setHint(getString(R.string.not_assigned));
                        mB.setHint(getString(R.string.not_assigned));
                        mSelect.setHint(getString(R.string.not_assigned));
                        mStart.setHint(getString(R.string.not_assigned));
                        mL1.setHint(getString(R.string.not_assigned));
                        mL2.setHint(getString(R.string.not_assigned));
                        mR1.setHint(getString(R.string.not_assigned));
                        mR2.setHint(getString(R.string.not_assigned));
                        edited = false;
                    }
                    // The light rounded drawable is the visible shape, and the window background
                    // below is made transparent around it.
                    mView.setBackground(getDrawable(R.drawable.dots_light_rounded));


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    save.setOnClickListener(new View.OnClickListener() {
                        // Writes the same fields and preference keys as the dark save handler.
                        // Whichever dialog saves last decides the commands for both button sets.
                        @Override
                        public void onClick(View view) {
                            // The same check as in the dark dialog. The middle entry is not
                            // required.
                            if (!mArrowUp.getText().toString().isEmpty() && !mArrowDown.getText().toString().isEmpty() && !mArrowLeft.getText().toString().isEmpty() && !mArrowRight.getText().toString().isEmpty() && !mX.getText().toString().isEmpty() && !mY.getText().toString().isEmpty() && !mA.getText().toString().isEmpty() && !mB.getText().toString().isEmpty() && !mSelect.getText().toString().isEmpty() && !mStart.getText().toString().isEmpty() && !mL1.getText().toString().isEmpty() && !mL2.getText().toString().isEmpty() && !mR1.getText().toString().isEmpty() && !mR2.getText().toString().isEmpty()) {
                                editUpS = mArrowUp.getText().toString();
                                editDownS = mArrowDown.getText().toString();
                                editLeftS = mArrowLeft.getText().toString();
                                editRightS = mArrowRight.getText().toString();
                                editMiddleS = mMiddle.getText().toString();
                                editXS = mX.getText().toString();
                                editYS = mY.getText().toString();
                                editAS = mA.getText().toString();
                                editBS = mB.getText().toString();
                                editSelectS = mSelect.getText().toString();
                                editStartS = mStart.getText().toString();
                                editL1S = mL1.getText().toString();
                                editL2S = mL2.getText().toString();
                                editR1S = mR1.getText().toString();
                                editR2S = mR2.getText().toString();
                                editor.putString("editUpS", editUpS);
                                editor.putString("editDownS", editDownS);
                                editor.putString("editRightS", editRightS);
                                editor.putString("editLeftS", editLeftS);
                                editor.putString("editMiddleS", editMiddleS);
                                editor.putString("editXS", editXS);
                                editor.putString("editYS", editYS);
                                editor.putString("editAS", editAS);
                                editor.putString("editBS", editBS);
                                editor.putString("editSelectS", editSelectS);
                                editor.putString("editStartS", editStartS);
                                editor.putString("editL1S", editL1S);
                                editor.putString("editL2S", editL2S);
                                editor.putString("editR1S", editR1S);
                                editor.putString("editR2S", editR2S);
                                edited = true;
                                editor.putBoolean("edited", edited);
                                editor.apply();

                                // The same guard as in the dark handler: no dismissal while the
                                // activity is finishing.
                                if(!isFinishing() && dialog != null) {
                                    dialog.dismiss();
                                    Log.v(DEBUG, "Closing Dialog");
                                } else {
                                    Log.v(DEBUG, "NOT Dismissing dialog");
                                }

                                msg(getString(R.string.saved));

                            } else {
                                msg(getString(R.string.fill_out_all));
                                YoYo.with(Techniques.Shake).duration(500).playOn(mView);
                            }
                            // Resets the light icon on every save click, whether or not the save
                            // passed.
                            gamepadEditLight.animate()
                                    .setDuration(iconAnimDur)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .rotation(0)
                                    .setInterpolator(new DecelerateInterpolator());
                        }
                    });
                }
            });


        } else {
            // Free edit dialog for the light theme. It is read-only and shows the default
            // commands.
            gamepadEditLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gamepadEditLight.animate()
                            .setDuration(iconAnimDur)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .rotation(360)
                            .setInterpolator(new DecelerateInterpolator());
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                    final View mView = getLayoutInflater().inflate(R.layout.gamepad_edit_light, null);
                    final TextView mArrowUp = (TextView) mView.findViewById(R.id.arrowUp);
                    final TextView mArrowDown = (TextView) mView.findViewById(R.id.arrowDown);
                    final TextView mArrowLeft = (TextView) mView.findViewById(R.id.arrowLeft);
                    final TextView mArrowRight = (TextView) mView.findViewById(R.id.arrowRight);
                    final TextView mMiddle = (TextView) mView.findViewById(R.id.middle);
                    final TextView mA = (TextView) mView.findViewById(R.id.aG);
                    final TextView mB = (TextView) mView.findViewById(R.id.bG);
                    final TextView mX = (TextView) mView.findViewById(R.id.xG);
                    final TextView mY = (TextView) mView.findViewById(R.id.yG);
                    final TextView mStart = (TextView) mView.findViewById(R.id.start);
                    final TextView mSelect = (TextView) mView.findViewById(R.id.select);
                    final TextView mL1 = (TextView) mView.findViewById(R.id.l1);
                    final TextView mL2 = (TextView) mView.findViewById(R.id.l2);
                    final TextView mR1 = (TextView) mView.findViewById(R.id.r1);
                    final TextView mR2 = (TextView) mView.findViewById(R.id.r2);
                    mArrowUp.setText(arrowUp);
                    mArrowDown.setText(arrowDown);
                    mArrowLeft.setText(arrowLeft);
                    mArrowRight.setText(arrowRight);
                    mMiddle.setText(middle);
                    mA.setText(a);
                    mB.setText(b);
                    mX.setText(x);
                    mY.setText(y);
                    mStart.setText(start);
                    mSelect.setText(select);
                    mL1.setText(l1);
                    mL2.setText(l2);
                    mR1.setText(r1);
                    mR2.setText(r2);
                    mBuilder.setView(mView);

                    YoYo.with(Techniques.FadeIn).duration(500).playOn(mView);

                    mBuilder.setCancelable(true);

                    // Cancel is the only path that resets the light icon's spin for this dialog.
                    mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            gamepadEditLight.animate()
                                    .setDuration(iconAnimDur)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .rotation(0)
                                    .setInterpolator(new DecelerateInterpolator());
                        }
                    });


                    final AlertDialog dialog = mBuilder.create();
                    mView.setBackground(getDrawable(R.drawable.dots_light_rounded));


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });

        }

    }

    // Wires the rename dialogs and the on/off toggles of the dark and light controls.
    public void fourthLayout(){

        // Each tap builds a new builder, layout and dialog. The Save listener captures that tap's
        // fields, dialog and transition, so repeated opens never share state.
        editNameDark1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark1.setImageResource(R.drawable.ic_edit_trans_off);
                // The cast needs ic_edit_trans_off to load as a TransitionDrawable. Any other
                // drawable type throws ClassCastException on the first tap.
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark1.getDrawable();
                // Runs the icon transition forward over 500 ms. A Save that passes validation runs
                // it back. While validation fails the dialog stays open, and the icon stays in its
                // forward state.
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent, so layout_* attributes on the layout's root are not
                // applied.
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                // The fade lasts 500 ms, the same length as the icon transition.
                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                // This must come before create(), because the builder applies its settings when
                // the dialog is built. With it off, back and outside taps leave the dialog open.
                // In this code only a Save that passes validation dismisses it.
                alert.setCancelable(false);
                // The dialog is final so the Save listener below can capture it.
                final AlertDialog dialog = alert.create();

                // edit1bool picks the hints. When true, each field shows the last_edit text, a
                // space and the value last held for slot 1; the name includes its trailing space.
                // When false, the generic name, sendOn and sendOff hints show. The fields start
                // empty either way, so Save still needs all three typed again.
                if (edit1bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit1name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit1on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit1off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }

                // Context.getDrawable(int) needs API level 21 or higher.
                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                // Color.TRANSPARENT (ARGB all zero) leaves out the window's own frame
                // disappears and only the rounded background set on the layout shows. getWindow()
                // is read from the created dialog, so this must follow create().
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                // Attached after show(). This listener is the only path that closes the dialog and
                // reverses the icon.
                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Save needs all three fields non-empty. The test is on length only, so a
                        // field holding just spaces passes and is stored exactly as typed.
                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name is saved with one space appended, so typing "Lamp" stores
                            // and shows "Lamp ". The last-edit hint then reads the last_edit text,
                            // a space, and "Lamp ". Any comparison against this value has to allow
                            // for that trailing space.
                            edit1name = mName.getText() + " ";
                            edit1on = mSendOn.getText().toString();
                            edit1off = mSendOff.getText().toString();

                            // This save sets infoDark1; infoLight1 is not touched here, even
                            // though the stored name is shared.
                            infoDark1.setText(edit1name);

                            hideKeyboard(mainControls.this);
                            // Slot 1's dark and light dialogs write the same fields and the same
                            // keys "edit1on", "edit1off" and "edit1name". The last save from
                            // either side wins, and toggleDark1 and toggleLight1 both send these
                            // same strings.
                            editor.putString("edit1on", edit1on);
                            editor.putString("edit1off", edit1off);
                            editor.putString("edit1name", edit1name);
                            // apply() updates the in-memory preferences at once and writes to
                            // storage in the background. The fields above already hold the new
                            // values, so the toggles use them straight away.
                            editor.apply();
                            // If the activity is finishing, dismiss() is skipped and only a log
                            // line is written.
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            // This reverses the same TransitionDrawable started when the dialog
                            // opened, over the same 500 ms.
                            mRevealDark.reverseTransition(500);
                        }else{
                            // If all three fields are empty, all three shake. Otherwise only the
                            // first empty field, in the order name, on, off, shakes, even if a
                            // later one is also empty.
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });


        // Slot 2 follows slot 1's flow using edit2name, edit2on and edit2off. editNameLight2
        // shares these fields and their keys.
        editNameDark2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark2.setImageResource(R.drawable.ic_edit_trans_off);
                // ic_edit_trans_off must still load as a TransitionDrawable for this cast.
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark2.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                // edit2bool switches between last-edit hints and generic hints, as for slot 1.
                if (edit2bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit2name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit2on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit2off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The trailing space is appended here as well, so "Fan" is stored as
                            // "Fan ".
                            edit2name = mName.getText() + " ";
                            edit2on = mSendOn.getText().toString();
                            edit2off = mSendOff.getText().toString();

                            infoDark2.setText(edit2name);

                            hideKeyboard(mainControls.this);
                            // Same keys that editNameLight2's save writes, so whichever side saves
                            // last wins.
                            editor.putString("edit2on", edit2on);
                            editor.putString("edit2off", edit2off);
                            editor.putString("edit2name", edit2name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            // Shake rule as for slot 1: all three shake when all are empty,
                            // otherwise only the first empty field.
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });


        // Slot 3 uses edit3name, edit3on and edit3off, shared with editNameLight3.
        editNameDark3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark3.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark3.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                // Must stay before create() so the dialog cannot be dismissed by back or outside
                // taps.
                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit3bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit3name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit3on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit3off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space; the on and off strings are stored
                            // unchanged.
                            edit3name = mName.getText() + " ";
                            edit3on = mSendOn.getText().toString();
                            edit3off = mSendOff.getText().toString();

                            infoDark3.setText(edit3name);

                            hideKeyboard(mainControls.this);
                            // The "edit3*" keys are also written by the light slot 3 dialog.
                            editor.putString("edit3on", edit3on);
                            editor.putString("edit3off", edit3off);
                            editor.putString("edit3name", edit3name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        // Slot 4 uses edit4name, edit4on and edit4off, shared with editNameLight4.
        editNameDark4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark4.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark4.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                // When edit4bool is true, the hints show the stored slot 4 values after the
                // last_edit text.
                if (edit4bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit4name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit4on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit4off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as for every slot.
                            edit4name = mName.getText() + " ";
                            edit4on = mSendOn.getText().toString();
                            edit4off = mSendOff.getText().toString();

                            infoDark4.setText(edit4name);

                            hideKeyboard(mainControls.this);
                            // The "edit4*" keys are also written by the light slot 4 dialog.
                            editor.putString("edit4on", edit4on);
                            editor.putString("edit4off", edit4off);
                            editor.putString("edit4name", edit4name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        // Slot 5 uses edit5name, edit5on and edit5off, shared with editNameLight5.
        editNameDark5.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark5.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark5.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit5bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit5name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit5on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit5off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                // The transparent window background leaves only the rounded dots_dark_rounded
                // shape visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as for every slot.
                            edit5name = mName.getText() + " ";
                            edit5on = mSendOn.getText().toString();
                            edit5off = mSendOff.getText().toString();

                            infoDark5.setText(edit5name);

                            hideKeyboard(mainControls.this);
                            // The "edit5*" keys are also written by the light slot 5 dialog.
                            editor.putString("edit5on", edit5on);
                            editor.putString("edit5off", edit5off);
                            editor.putString("edit5name", edit5name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        // Slot 6 uses edit6name, edit6on and edit6off, shared with editNameLight6.
        editNameDark6.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark6.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark6.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit6bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit6name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit6on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit6off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as for every slot.
                            edit6name = mName.getText() + " ";
                            edit6on = mSendOn.getText().toString();
                            edit6off = mSendOff.getText().toString();

                            infoDark6.setText(edit6name);

                            hideKeyboard(mainControls.this);
                            // The "edit6*" keys are also written by the light slot 6 dialog.
                            editor.putString("edit6on", edit6on);
                            editor.putString("edit6off", edit6off);
                            editor.putString("edit6name", edit6name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        // Slot 7 uses edit7name, edit7on and edit7off, shared with editNameLight7.
        editNameDark7.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark7.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark7.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit7bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit7name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit7on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit7off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as for every slot.
                            edit7name = mName.getText() + " ";
                            edit7on = mSendOn.getText().toString();
                            edit7off = mSendOff.getText().toString();

                            infoDark7.setText(edit7name);

                            hideKeyboard(mainControls.this);
                            // The "edit7*" keys are also written by the light slot 7 dialog.
                            editor.putString("edit7on", edit7on);
                            editor.putString("edit7off", edit7off);
                            editor.putString("edit7name", edit7name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        // Slot 8 uses edit8name, edit8on and edit8off, shared with editNameLight8.
        editNameDark8.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark8.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark8.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit8bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit8name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit8on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit8off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as for every slot.
                            edit8name = mName.getText() + " ";
                            edit8on = mSendOn.getText().toString();
                            edit8off = mSendOff.getText().toString();

                            infoDark8.setText(edit8name);

                            hideKeyboard(mainControls.this);
                            // The "edit8*" keys are also written by the light slot 8 dialog.
                            editor.putString("edit8on", edit8on);
                            editor.putString("edit8off", edit8off);
                            editor.putString("edit8name", edit8name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        // Slot 9 uses edit9name, edit9on and edit9off, shared with editNameLight9.
        editNameDark9.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameDark9.setImageResource(R.drawable.ic_edit_trans_off);
                final TransitionDrawable mRevealDark = (TransitionDrawable) editNameDark9.getDrawable();
                mRevealDark.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_dark, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit9bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit9name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit9on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit9off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as for every slot.
                            edit9name = mName.getText() + " ";
                            edit9on = mSendOn.getText().toString();
                            edit9off = mSendOff.getText().toString();

                            infoDark9.setText(edit9name);

                            hideKeyboard(mainControls.this);
                            // The "edit9*" keys are also written by the light slot 9 dialog.
                            editor.putString("edit9on", edit9on);
                            editor.putString("edit9off", edit9off);
                            editor.putString("edit9name", edit9name);
                            editor.apply();
                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealDark.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        toggleDark1.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked() here always equals the isChecked parameter. The listener fires on
                // every state change, including a setChecked call from code, so setting toggle
                // states after this wiring also calls sendData.
                if (toggleDark1.isChecked()) {
                    // Reads edit1on at the moment the toggle changes, so a rename takes effect on
                    // the next toggle without re-wiring this listener.
                    sendData(edit1on);
                    textDark1.setText(getResources().getString(R.string.on));
                    textDark1.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit1off);
                    textDark1.setText(getResources().getString(R.string.off));
                    // The dark set's off colour is unselected; the light set uses darkMain here.
                    textDark1.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit2on or edit2off, the same strings that toggleLight2 sends.
        toggleDark2.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (toggleDark2.isChecked()) {
                    sendData(edit2on);
                    textDark2.setText(getResources().getString(R.string.on));
                    textDark2.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit2off);
                    textDark2.setText(getResources().getString(R.string.off));
                    textDark2.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit3on or edit3off, the same strings that toggleLight3 sends.
        toggleDark3.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark3.isChecked()) {
                    sendData(edit3on);
                    textDark3.setText(getResources().getString(R.string.on));
                    textDark3.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit3off);
                    textDark3.setText(getResources().getString(R.string.off));
                    textDark3.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit4on or edit4off, the same strings that toggleLight4 sends.
        toggleDark4.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark4.isChecked()) {
                    sendData(edit4on);
                    textDark4.setText(getResources().getString(R.string.on));
                    textDark4.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit4off);
                    textDark4.setText(getResources().getString(R.string.off));
                    textDark4.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit5on or edit5off, the same strings that toggleLight5 sends.
        toggleDark5.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark5.isChecked()) {
                    sendData(edit5on);
                    textDark5.setText(getResources().getString(R.string.on));
                    textDark5.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit5off);
                    textDark5.setText(getResources().getString(R.string.off));
                    textDark5.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit6on or edit6off, the same strings that toggleLight6 sends.
        toggleDark6.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark6.isChecked()) {
                    sendData(edit6on);
                    textDark6.setText(getResources().getString(R.string.on));
                    textDark6.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit6off);
                    textDark6.setText(getResources().getString(R.string.off));
                    textDark6.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit7on or edit7off, the same strings that toggleLight7 sends.
        toggleDark7.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark7.isChecked()) {
                    sendData(edit7on);
                    textDark7.setText(getResources().getString(R.string.on));
                    textDark7.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit7off);
                    textDark7.setText(getResources().getString(R.string.off));
                    textDark7.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit8on or edit8off, the same strings that toggleLight8 sends.
        toggleDark8.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark8.isChecked()) {
                    sendData(edit8on);
                    textDark8.setText(getResources().getString(R.string.on));
                    textDark8.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit8off);
                    textDark8.setText(getResources().getString(R.string.off));
                    textDark8.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        // Sends edit9on or edit9off, the same strings that toggleLight9 sends.
        toggleDark9.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleDark9.isChecked()) {
                    sendData(edit9on);
                    textDark9.setText(getResources().getString(R.string.on));
                    textDark9.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit9off);
                    textDark9.setText(getResources().getString(R.string.off));
                    textDark9.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });


        //RENAME STUFF FOR LIGHT BUTTONS

        editNameLight1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The light side uses the _light transition icon and the rename_alert_light
                // layout. It looks up the same ids etName, etSendOn, etSendOff and btnSave, so
                // both layouts must define all four, or findViewById gives null and the next call
                // on it throws.
                editNameLight1.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight1.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                // This reads the same edit1bool and stored values as the dark slot 1 dialog, so
                // both sides show the same hints.
                if (edit1bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit1name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit1on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit1off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }

                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit1name = mName.getText() + " ";
                            edit1on = mSendOn.getText().toString();
                            edit1off = mSendOff.getText().toString();

                            // This save sets infoLight1; infoDark1 is not touched here.
                            infoLight1.setText(edit1name);

                            hideKeyboard(mainControls.this);
                            // The "edit1*" keys overwrite whatever the dark slot 1 dialog stored
                            // last.
                            editor.putString("edit1on", edit1on);
                            editor.putString("edit1off", edit1off);
                            editor.putString("edit1name", edit1name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            // Reverses the light icon's transition over the same 500 ms it used to
                            // start.
                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight2.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight2.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                // In this dialog the hints are set before create(). They act on the same view
                // objects either way, so their order relative to create() has no effect.
                if (edit2bool ){

                    mName.setHint(getString(R.string.last_edit) + " " + edit2name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit2on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit2off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }

                // setCancelable still comes before create(), which is the order that matters.
                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();
                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit2name = mName.getText() + " ";
                            edit2on = mSendOn.getText().toString();
                            edit2off = mSendOff.getText().toString();

                            infoLight2.setText(edit2name);

                            hideKeyboard(mainControls.this);
                            // The "edit2*" keys are shared with the dark slot 2 dialog.
                            editor.putString("edit2on", edit2on);
                            editor.putString("edit2off", edit2off);
                            editor.putString("edit2name", edit2name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight3.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight3.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                // The hints come from the values shared with the dark slot 3 dialog.
                if (edit3bool ){

                    mName.setHint(getString(R.string.last_edit) + " " + edit3name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit3on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit3off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }

                // create() follows the hints here too; setCancelable still comes first.
                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();
                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit3name = mName.getText() + " ";
                            edit3on = mSendOn.getText().toString();
                            edit3off = mSendOff.getText().toString();

                            infoLight3.setText(edit3name);

                            hideKeyboard(mainControls.this);
                            // The "edit3*" keys are shared with the dark slot 3 dialog.
                            editor.putString("edit3on", edit3on);
                            editor.putString("edit3off", edit3off);
                            editor.putString("edit3name", edit3name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight4.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight4.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                if (edit4bool ){

                    mName.setHint(getString(R.string.last_edit) + " " + edit4name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit4on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit4off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }

                // setCancelable comes before create(), so the builder applies it to this dialog.
                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit4name = mName.getText() + " ";
                            edit4on = mSendOn.getText().toString();
                            edit4off = mSendOff.getText().toString();

                            infoLight4.setText(edit4name);

                            hideKeyboard(mainControls.this);
                            // The "edit4*" keys are shared with the dark slot 4 dialog.
                            editor.putString("edit4on", edit4on);
                            editor.putString("edit4off", edit4off);
                            editor.putString("edit4name", edit4name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight5.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight5.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight5.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                // The hints come from the values shared with the dark slot 5 dialog.
                if (edit5bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit5name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit5on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit5off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit5name = mName.getText() + " ";
                            edit5on = mSendOn.getText().toString();
                            edit5off = mSendOff.getText().toString();

                            infoLight5.setText(edit5name);

                            hideKeyboard(mainControls.this);
                            // The "edit5*" keys are shared with the dark slot 5 dialog.
                            editor.putString("edit5on", edit5on);
                            editor.putString("edit5off", edit5off);
                            editor.putString("edit5name", edit5name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight6.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight6.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight6.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit6bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit6name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit6on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit6off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                // dots_light_rounded gives the dialog its light background; the window behind it
                // is transparent.
                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit6name = mName.getText() + " ";
                            edit6on = mSendOn.getText().toString();
                            edit6off = mSendOff.getText().toString();

                            infoLight6.setText(edit6name);

                            hideKeyboard(mainControls.this);
                            // The "edit6*" keys are shared with the dark slot 6 dialog.
                            editor.putString("edit6on", edit6on);
                            editor.putString("edit6off", edit6off);
                            editor.putString("edit6name", edit6name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight7.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight7.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight7.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit7bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit7name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit7on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit7off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit7name = mName.getText() + " ";
                            edit7on = mSendOn.getText().toString();
                            edit7off = mSendOff.getText().toString();

                            infoLight7.setText(edit7name);

                            hideKeyboard(mainControls.this);
                            // The "edit7*" keys are shared with the dark slot 7 dialog.
                            editor.putString("edit7on", edit7on);
                            editor.putString("edit7off", edit7off);
                            editor.putString("edit7name", edit7name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight8.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight8.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight8.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit8bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit8name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit8on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit8off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit8name = mName.getText() + " ";
                            edit8on = mSendOn.getText().toString();
                            edit8off = mSendOff.getText().toString();

                            infoLight8.setText(edit8name);

                            hideKeyboard(mainControls.this);
                            // The "edit8*" keys are shared with the dark slot 8 dialog.
                            editor.putString("edit8on", edit8on);
                            editor.putString("edit8off", edit8off);
                            editor.putString("edit8name", edit8name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });

        editNameLight9.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editNameLight9.setImageResource(R.drawable.ic_edit_trans_off_light);
                final TransitionDrawable mRevealLight = (TransitionDrawable) editNameLight9.getDrawable();
                mRevealLight.startTransition(500);

                AlertDialog.Builder alert = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.rename_alert_light, null);
                final EditText mName = (EditText) dialogLayout.findViewById(R.id.etName);
                final EditText mSendOn = (EditText) dialogLayout.findViewById(R.id.etSendOn);
                final EditText mSendOff = (EditText) dialogLayout.findViewById(R.id.etSendOff);
                Button saveNames = (Button) dialogLayout.findViewById(R.id.btnSave);
                alert.setView(dialogLayout);

                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogLayout);

                alert.setCancelable(false);
                final AlertDialog dialog = alert.create();

                if (edit9bool ){
                    mName.setHint(getString(R.string.last_edit) + " " + edit9name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit9on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit9off);
                }else{
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }


                dialogLayout.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                saveNames.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // The name gets a trailing space, as on the dark side.
                            edit9name = mName.getText() + " ";
                            edit9on = mSendOn.getText().toString();
                            edit9off = mSendOff.getText().toString();

                            infoLight9.setText(edit9name);

                            hideKeyboard(mainControls.this);
                            // The "edit9*" keys are shared with the dark slot 9 dialog.
                            editor.putString("edit9on", edit9on);
                            editor.putString("edit9off", edit9off);
                            editor.putString("edit9name", edit9name);
                            editor.apply();

                            if (isFinishing() || dialog == null){
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }else{
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            }

                            mRevealLight.reverseTransition(500);
                        }else{
                            if(mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else if (mName.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            }else if (mSendOn.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            }else if (mSendOff.getText().toString().isEmpty()){
                                YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                            }else{
                                msg(getResources().getString(R.string.fill_out_all));
                            }
                        }


                    }
                });
            }
        });


        // Light toggle 1 sends the same edit1on and edit1off strings as toggleDark1. It also fires
        // on any setChecked call that changes its state.
        toggleLight1.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight1.isChecked()) {
                    sendData(edit1on);
                    textLight1.setText(getResources().getString(R.string.on));
                    textLight1.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit1off);
                    textLight1.setText(getResources().getString(R.string.off));
                    // The light set's off colour is darkMain, not unselected; the on colour is
                    // colorMain on both sides.
                    textLight1.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit2on or edit2off, shared with toggleDark2.
        toggleLight2.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight2.isChecked()) {
                    sendData(edit2on);
                    textLight2.setText(getResources().getString(R.string.on));
                    textLight2.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit2off);
                    textLight2.setText(getResources().getString(R.string.off));
                    textLight2.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit3on or edit3off, shared with toggleDark3.
        toggleLight3.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight3.isChecked()) {
                    sendData(edit3on);
                    textLight3.setText(getResources().getString(R.string.on));
                    textLight3.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit3off);
                    textLight3.setText(getResources().getString(R.string.off));
                    textLight3.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit4on or edit4off, shared with toggleDark4.
        toggleLight4.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight4.isChecked()) {
                    sendData(edit4on);
                    textLight4.setText(getResources().getString(R.string.on));
                    textLight4.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit4off);
                    textLight4.setText(getResources().getString(R.string.off));
                    textLight4.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit5on or edit5off, shared with toggleDark5.
        toggleLight5.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight5.isChecked()) {
                    sendData(edit5on);
                    textLight5.setText(getResources().getString(R.string.on));
                    textLight5.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit5off);
                    textLight5.setText(getResources().getString(R.string.off));
                    textLight5.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit6on or edit6off, shared with toggleDark6.
        toggleLight6.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight6.isChecked()) {
                    sendData(edit6on);
                    textLight6.setText(getResources().getString(R.string.on));
                    textLight6.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit6off);
                    textLight6.setText(getResources().getString(R.string.off));
                    textLight6.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit7on or edit7off, shared with toggleDark7.
        toggleLight7.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight7.isChecked()) {
                    sendData(edit7on);
                    textLight7.setText(getResources().getString(R.string.on));
                    textLight7.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit7off);
                    textLight7.setText(getResources().getString(R.string.off));
                    textLight7.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit8on or edit8off, shared with toggleDark8.
        toggleLight8.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight8.isChecked()) {
                    sendData(edit8on);
                    textLight8.setText(getResources().getString(R.string.on));
                    textLight8.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit8off);
                    textLight8.setText(getResources().getString(R.string.off));
                    textLight8.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

        // Sends edit9on or edit9off, shared with toggleDark9.
        toggleLight9.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight9.isChecked()) {
                    sendData(edit9on);
                    textLight9.setText(getResources().getString(R.string.on));
                    textLight9.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit9off);
                    textLight9.setText(getResources().getString(R.string.off));
                    textLight9.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });

    }

    //switches 2-9 are locked without premium; first switch is renamable
    public void fourthLayoutNoPremium() {
        // Both theme layouts get the same locked text, so switching themes shows the same lock
        // state.
        infoDark2.setText(R.string.premium_switch);
        infoDark3.setText(R.string.premium_switch);
        infoDark4.setText(R.string.premium_switch);
        infoDark5.setText(R.string.premium_switch);
        infoDark6.setText(R.string.premium_switch);
        infoDark7.setText(R.string.premium_switch);
        infoDark8.setText(R.string.premium_switch);
        infoDark9.setText(R.string.premium_switch);
        infoLight2.setText(R.string.premium_switch);
        infoLight3.setText(R.string.premium_switch);
        infoLight4.setText(R.string.premium_switch);
        infoLight5.setText(R.string.premium_switch);
        infoLight6.setText(R.string.premium_switch);
        infoLight7.setText(R.string.premium_switch);
        infoLight8.setText(R.string.premium_switch);
        infoLight9.setText(R.string.premium_switch);
        //unlock2Dark has been clicked
        unlockDark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click on an unloaded ad only starts loading it. The ad is shown on a
                // later click, once isLoaded() is true. All four unlock buttons share the one
                // rewarded ad object and the same ad unit string.
                if (rewardedAd.isLoaded()) {
                    Log.v(DEBUG, "unlock2Dark, clicked, showing ad");
                    rewardedAd.show();
                } else {
                    Log.v(DEBUG, "unlock2Dark, clicked, loading ads");
                    // The ad unit id is read from the reward_ad_test string resource.
                    rewardedAd.loadAd(getString(R.string.reward_ad_test), new AdRequest.Builder().build());
                }
            }
        });
        //unlock3Dark has been clicked
        unlockDark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedAd.isLoaded()) {
                    Log.v(DEBUG, "unlock3Dark, clicked, showing ad");
                    rewardedAd.show();
                } else {
                    Log.v(DEBUG, "unlock3Dark, clicked, loading ad");
                    rewardedAd.loadAd(getString(R.string.reward_ad_test), new AdRequest.Builder().build());
                }
            }
        });
        // unlock2Light has been clicked
        unlockLight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    rewardedAd.loadAd(getString(R.string.reward_ad_test), new AdRequest.Builder().build());
                }
            }
        });
        //unlock3Light has been clicked
        unlockLight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                } else {
                    rewardedAd.loadAd(getString(R.string.reward_ad_test), new AdRequest.Builder().build());
                }
            }
        });
        //locked switches open the premium screen
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current bckg is passed on so the premium screen opens with the same theme
                // value.
                openPremium(bckg);
            }
        });
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay2l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay3l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay4l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay5l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay6l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay7l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay8l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        lay9l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremium(bckg);
            }
        });
        //editNameDark1 has been clicked
        editNameDark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable is swapped first so the cast on the next line gets a
                // TransitionDrawable. It forwards over 500 ms and is only reversed after a valid
                // save.
                editNameDark1.setImageResource(R.drawable.ic_edit_trans_off);
                TransitionDrawable click = (TransitionDrawable) editNameDark1.getDrawable();
                click.startTransition(500);
                //Custom Dialog
                final AlertDialog.Builder myDialog = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                View myView = getLayoutInflater().inflate(R.layout.rename_alert_dark, null);
                final EditText mName = myView.findViewById(R.id.etName);
                final EditText mSendOn = myView.findViewById(R.id.etSendOn);
                final EditText mSendOff = myView.findViewById(R.id.etSendOff);
                Button mSave = myView.findViewById(R.id.btnSave);
                myDialog.setView(myView);
                // The fade is started on the content view before the dialog is created and shown.
                YoYo.with(Techniques.FadeIn).duration(500).playOn(myView);
                // With cancel disabled, back and outside taps do not close the dialog. A
                // successful save is the only exit, and it is also the only place the icon
                // transition is reversed.
                myDialog.setCancelable(false);
                final AlertDialog dialog = myDialog.create();
                // When edit1bool is set, the hints show the last saved name and commands.
                // Otherwise they show the generic field labels.
                if (edit1bool) {
                    mName.setHint(getString(R.string.last_edit) + " " + edit1name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit1on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit1off);
                } else {
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }
                myView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                // A transparent window background lets the rounded dots drawable set on the view
                // show its corners.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                mSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three fields must be non-empty. The text is not trimmed, so input
                        // made only of spaces is accepted and saved.
                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            // A trailing space is added to the name. The stored value and the
                            // later "last edit" hint both carry it.
                            edit1name = mName.getText() + " ";
                            edit1on = mSendOn.getText().toString();
                            edit1off = mSendOff.getText().toString();
                            infoDark1.setText(edit1name);
                            hideKeyboard(mainControls.this);
                            // Both rename dialogs write the same three keys, so switch 1 keeps one
                            // name and command pair whichever theme saved it. apply() writes
                            // asynchronously.
                            editor.putString("edit1on", edit1on);
                            editor.putString("edit1off", edit1off);
                            editor.putString("edit1name", edit1name);
                            editor.apply();
                            // Dismiss is skipped while the activity is finishing, and the dialog
                            // stays attached. The icon transition is still reversed below.
                            if (!isFinishing() && dialog != null) {
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            } else Log.v(DEBUG, "NOT Dismissing dialog");
                            TransitionDrawable click = (TransitionDrawable) editNameDark1.getDrawable();
                            click.reverseTransition(500);
                        } else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                        } else if (mName.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                        } else if (mSendOn.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                        } else if (mSendOff.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                        } else msg(getResources().getString(R.string.fill_out_all));
                    }
                });
            }
        });
        //toggle1Dark is checked
        toggleDark1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle's own state decides the command sent: edit1on when checked, edit1off
                // otherwise. These are the values last saved through the rename dialog.
                if (toggleDark1.isChecked()) {
                    sendData(edit1on);
                    textDark1.setText(getResources().getString(R.string.on));
                    textDark1.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    // In the dark layout the "off" label uses the unselected color, which is the
                    // light theme's background. The light toggle below uses darkMain instead.
                    sendData(edit1off);
                    textDark1.setText(getResources().getString(R.string.off));
                    textDark1.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });
        //editNameLight1 has been clicked
        editNameLight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameLight1.setImageResource(R.drawable.ic_edit_trans_off_light);
                TransitionDrawable click = (TransitionDrawable) editNameLight1.getDrawable();
                click.startTransition(500);
                //Custom Dialog
                final AlertDialog.Builder myDialog = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                View myView = getLayoutInflater().inflate(R.layout.rename_alert_light, null);
                final EditText mName = myView.findViewById(R.id.etName);
                final EditText mSendOn = myView.findViewById(R.id.etSendOn);
                final EditText mSendOff = myView.findViewById(R.id.etSendOff);
                Button mSave = myView.findViewById(R.id.btnSave);
                myDialog.setView(myView);
                YoYo.with(Techniques.FadeIn).duration(500).playOn(myView);
                myDialog.setCancelable(false);
                final AlertDialog dialog = myDialog.create();
                // This mirrors the dark rename dialog. Only the layout, background drawable and
                // icon resource differ.
                if (edit1bool) {
                    mName.setHint(getString(R.string.last_edit) + " " + edit1name);
                    mSendOn.setHint(getString(R.string.last_edit) + " " + edit1on);
                    mSendOff.setHint(getString(R.string.last_edit) + " " + edit1off);
                } else {
                    mName.setHint(getResources().getString(R.string.name));
                    mSendOn.setHint(getResources().getString(R.string.sendOn));
                    mSendOff.setHint(getResources().getString(R.string.sendOff));
                }
                myView.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                mSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {
                            edit1name = mName.getText() + " ";
                            edit1on = mSendOn.getText().toString();
                            edit1off = mSendOff.getText().toString();
                            infoLight1.setText(edit1name);
                            hideKeyboard(mainControls.this);
                            editor.putString("edit1on", edit1on);
                            editor.putString("edit1off", edit1off);
                            editor.putString("edit1name", edit1name);
                            editor.apply();
                            if (!isFinishing() && dialog != null) {
                                dialog.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            } else Log.v(DEBUG, "NOT Dismissing dialog");
                            TransitionDrawable click = (TransitionDrawable) editNameLight1.getDrawable();
                            click.reverseTransition(500);
                        } else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                        } else if (mName.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mName);
                        } else if (mSendOn.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
                        } else if (mSendOff.getText().toString().isEmpty()) {
                            YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);
                        } else msg(getResources().getString(R.string.fill_out_all));
                    }
                });
            }
        });
        //toggleLight1 Checked
        toggleLight1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleLight1.isChecked()) {
                    sendData(edit1on);
                    textLight1.setText(getResources().getString(R.string.on));
                    textLight1.setTextColor(getResources().getColor(R.color.colorMain));
                } else {
                    sendData(edit1off);
                    textLight1.setText(getResources().getString(R.string.off));
                    textLight1.setTextColor(getResources().getColor(R.color.darkMain));
                }
            }
        });
    }

    /**
     * All eighteen state labels, nine per theme, start as "off". Toggle listeners change them
     * later.
     */
    public void fourthTextViews() {
        textDark1.setText(R.string.off);
        textDark2.setText(R.string.off);
        textDark3.setText(R.string.off);
        textDark4.setText(R.string.off);
        textDark5.setText(R.string.off);
        textDark6.setText(R.string.off);
        textDark7.setText(R.string.off);
        textDark8.setText(R.string.off);
        textDark9.setText(R.string.off);
        textLight1.setText(R.string.off);
        textLight2.setText(R.string.off);
        textLight3.setText(R.string.off);
        textLight4.setText(R.string.off);
        textLight5.setText(R.string.off);
        textLight6.setText(R.string.off);
        textLight7.setText(R.string.off);
        textLight8.setText(R.string.off);
        textLight9.setText(R.string.off);
    }

    /**
     * Call this after loadColors. loadColors replaces each toolbar background through
     * setBackgroundResource, so transitions cached before that call would not be the drawables on
     * screen. Each background must be a TransitionDrawable, or the cast throws.
     */
    public void loadToolbarTransitions() {
        ledTrans = (TransitionDrawable) bLed.getBackground();
        slidersTrans = (TransitionDrawable) bSliders.getBackground();
        gamepadTrans = (TransitionDrawable) bGamepad.getBackground();
        customTrans = (TransitionDrawable) bCustom.getBackground();
    }

    //bckg 0 is the dark theme, anything else the light one; the led layout is shown first
    public void loadColors() {
        if (bckg == 0) {
            dark = true;
            parent.setBackgroundResource(R.color.darkMain);
            ledLight.setVisibility(View.GONE);
            ledDark.setVisibility(View.VISIBLE);
            slidersLight.setVisibility(View.GONE);
            slidersDark.setVisibility(View.GONE);
            gamepadLight.setVisibility(View.GONE);
            gamepadDark.setVisibility(View.GONE);
            customLight.setVisibility(View.GONE);
            customDark.setVisibility(View.GONE);
            // Only 0 or 1 is stored in the intent, so any non-zero bckg is passed on as 1. The
            // intent i must already exist before this runs.
            i.putExtra("bckg", 0);
            bLed.setBackgroundResource(R.drawable.trans_toolbar_btn_on);
            bSliders.setBackgroundResource(R.drawable.trans_toolbar_btn_on);
            bGamepad.setBackgroundResource(R.drawable.trans_toolbar_btn_on);
            bCustom.setBackgroundResource(R.drawable.trans_toolbar_btn_on);
            // A 1 ms FadeInUp puts the led layout into its final animated state at once, with no
            // visible animation.
            YoYo.with(Techniques.FadeInUp).duration(1).playOn(findViewById(R.id.ledDark));
        } else {
            dark = false;
            // The light theme uses the unselected color as its page background.
            parent.setBackgroundResource(R.color.unselected);
            ledLight.setVisibility(View.VISIBLE);
            ledDark.setVisibility(View.GONE);
            slidersLight.setVisibility(View.GONE);
            slidersDark.setVisibility(View.GONE);
            gamepadLight.setVisibility(View.GONE);
            gamepadDark.setVisibility(View.GONE);
            customLight.setVisibility(View.GONE);
            customDark.setVisibility(View.GONE);
            i.putExtra("bckg", 1);
            bLed.setBackgroundResource(R.drawable.trans_toolbar_btn_on_light);
            bSliders.setBackgroundResource(R.drawable.trans_toolbar_btn_on_light);
            bGamepad.setBackgroundResource(R.drawable.trans_toolbar_btn_on_light);
            bCustom.setBackgroundResource(R.drawable.trans_toolbar_btn_on_light);
            YoYo.with(Techniques.FadeInUp).duration(1).playOn(findViewById(R.id.ledLight));
        }
    }


    /**
     * TEST COLORS
     */
    public void loadColorsA() {
        // A duration of 1 ms makes both the fade and the background transition effectively
        // instant.
        if (dark) { //TEST IF IS DARK
            YoYo.with(Techniques.FadeInUp).duration(1).playOn(findViewById(R.id.ledDark));
            ledTrans.startTransition(1); //START LED BACKGROUND TRANSITION

            bLed.setTextColor(getResources().getColor(R.color.unselected));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar, 0, 0, 0);

        } else {

            YoYo.with(Techniques.FadeInUp).duration(1).playOn(findViewById(R.id.ledLight));
            ledTrans.startTransition(1); //START LED BACKGROUND TRANSITION
            bLed.setTextColor(getResources().getColor(R.color.darkMain));
            bLed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_led_toolbar_dark, 0, 0, 0);

        }

    }

    /**
     * TEST COLORS END
     */


    /**
     *
     *
     *
     * MAKING FUNCTIONAL TOOLBAR
     */
    public void loadToolbarSelection() {
        // Each tab button shows its panel in the current theme and hides the other three, so one
        // panel per theme is visible. The other theme's panels are not touched.
        bLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dark) {

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.ledDark));

                    ledDark.setVisibility(View.VISIBLE);

                    slidersDark.setVisibility(View.GONE);
                    gamepadDark.setVisibility(View.GONE);
                    customDark.setVisibility(View.GONE);

                    selectDark(bLed);

                } else {

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.ledLight));

                    ledLight.setVisibility(View.VISIBLE);

                    slidersLight.setVisibility(View.GONE);
                    gamepadLight.setVisibility(View.GONE);
                    customLight.setVisibility(View.GONE);

                    selectLight(bLed);

                }
            }
        });

        bSliders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dark) {

                    slidersDark.setVisibility(View.VISIBLE);
                    ledDark.setVisibility(View.GONE);
                    gamepadDark.setVisibility(View.GONE);
                    customDark.setVisibility(View.GONE);

                    selectDark(bSliders);

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.slidersDark));

                } else {

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.slidersLight));
                    ledLight.setVisibility(View.GONE);
                    slidersLight.setVisibility(View.VISIBLE);
                    gamepadLight.setVisibility(View.GONE);
                    customLight.setVisibility(View.GONE);

                    selectLight(bSliders);
                }
            }
        });

        bGamepad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dark) {

                    gamepadDark.setVisibility(View.VISIBLE);
                    ledDark.setVisibility(View.GONE);
                    slidersDark.setVisibility(View.GONE);
                    customDark.setVisibility(View.GONE);

                    selectDark(bGamepad);

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.gamepadDark));

                } else {

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.gamepadLight));
                    ledLight.setVisibility(View.GONE);
                    slidersLight.setVisibility(View.GONE);
                    gamepadLight.setVisibility(View.VISIBLE);
                    customLight.setVisibility(View.GONE);

                    selectLight(bGamepad);
                }
            }
        });


        bCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dark) {
                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.customDark));
                    customDark.setVisibility(View.VISIBLE);
                    ledDark.setVisibility(View.GONE);
                    slidersDark.setVisibility(View.GONE);
                    gamepadDark.setVisibility(View.GONE);

                    selectDark(bCustom);

                    // The custom tab hides the soft keyboard and moves focus back to bCustom so no
                    // text field keeps it.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    v.requestFocusFromTouch();
                    v.clearFocus();
                    bCustom.requestFocus();

                } else {

                    YoYo.with(Techniques.FadeInUp).duration(tabAnim).playOn(findViewById(R.id.customLight));
                    ledLight.setVisibility(View.GONE);
                    slidersLight.setVisibility(View.GONE);
                    gamepadLight.setVisibility(View.GONE);
                    customLight.setVisibility(View.VISIBLE);

                    selectLight(bCustom);

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    v.requestFocusFromTouch();
                    v.clearFocus();
                    bCustom.requestFocus();
                }
            }
        });

    }

    /**
     * MAKING FUNCTIONAL TOOLBAR END
     */


    /**
     *
     *
     * ON THEME RELOAD CHANGE PROCEDURE
     * RE-IMPLEMENTING COLORS AND ASSOCIATED ATRIBUTES
     *
     */
    private void loadColorsOnThemeReload() {
        // The dimension comes back in pixels and is truncated to int. The same value serves as
        // margin, padding and elevation, so each shadow has room to show.
        int shadowsLenght = (int) getResources().getDimension(R.dimen.shadows_lenght);


        // bckg 0 is dark mode.
        if (bckg == 0) { //DARK MODE DETERMINATION

            ((ViewGroup.MarginLayoutParams) slidersD1.getLayoutParams()).bottomMargin = shadowsLenght;
            slidersD1.setPadding(0, shadowsLenght, 0, shadowsLenght);
            // With clipping off, the shadow can draw into the padding.
            slidersD1.setClipToPadding(false);
            slidersD1.setBackgroundColor(getResources().getColor(R.color.darkMain));
            slidersD1.setElevation(shadowsLenght);

            ((ViewGroup.MarginLayoutParams) slidersD2.getLayoutParams()).bottomMargin = shadowsLenght;
            slidersD2.setPadding(0, shadowsLenght, 0, shadowsLenght);
            slidersD2.setClipToPadding(false);
            slidersD2.setBackgroundColor(getResources().getColor(R.color.darkMain));
            slidersD2.setElevation(shadowsLenght);

            ((ViewGroup.MarginLayoutParams) slidersD3.getLayoutParams()).bottomMargin = shadowsLenght;
            slidersD3.setBackgroundColor(getResources().getColor(R.color.darkMain));
            slidersD3.setElevation(shadowsLenght);


            //CALL IMPLEMENTATION OF SHADOWS
            loadShadowsCustomDark();

        } else {

            ((ViewGroup.MarginLayoutParams) slidersL1.getLayoutParams()).bottomMargin = shadowsLenght;
            slidersL1.setPadding(0, shadowsLenght, 0, shadowsLenght);
            slidersL1.setClipToPadding(false);
            slidersL1.setBackgroundColor(getResources().getColor(R.color.unselected));
            slidersL1.setElevation(shadowsLenght);

            ((ViewGroup.MarginLayoutParams) slidersL2.getLayoutParams()).bottomMargin = shadowsLenght;
            slidersL2.setPadding(0, shadowsLenght, 0, shadowsLenght);
            slidersL2.setClipToPadding(false);
            slidersL2.setBackgroundColor(getResources().getColor(R.color.unselected));
            slidersL2.setElevation(shadowsLenght);

            ((ViewGroup.MarginLayoutParams) slidersL3.getLayoutParams()).bottomMargin = shadowsLenght;
            slidersL3.setClipToPadding(false);
            slidersL3.setBackgroundColor(getResources().getColor(R.color.unselected));
            slidersL3.setElevation(shadowsLenght);

            //CALL IMPLEMENTATION OF SHADOWS
            loadShadowsCustomLight();
        }
    }

    /**
     * ON THEME RELOAD CHANGE PROCEDURE END
     **/


    /**
     *
     * SENDING DATA TO BLUETOOTH DEVICE
     *
     * **/
    protected void sendData(String message) {
        // Reapplied on every send so the full-screen mode stays in place.
        FullScreen();
        if (isPremium) {
            if (message != null) {
                // With premium, a message containing "@" is written as-is with no newline
                // appended, and the terminal shows it without its last character. Without premium
                // the "@" has no effect and a newline is always added.
                if (message.contains("@")) {
                    if (btSocket != null) {
                        try {
                            btSocket.getOutputStream().write(message.getBytes());
                            reloadTerminal(removeLastChar(message), TAG_DEFAULT);
                        } catch (IOException e) {
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                            showError();
                        }
                    } else {
                        showError();
                    }
                } else {
                    if (btSocket != null) {
                        try {
                            // The message and the newline go out as two separate writes on the
                            // same output stream, message first.
                            btSocket.getOutputStream().write(message.getBytes());
                            btSocket.getOutputStream().write("\n".getBytes());
                            // The terminal shows a literal backslash and "n" (two characters), not
                            // a line break, to mark that a newline was sent.
                            reloadTerminal(message + "\\n", TAG_DEFAULT);
                        } catch (IOException e) {
                            reloadTerminal(String.valueOf(e), TAG_ERROR);
                            showError();
                        }
                    } else {
                        showError();
                    }
                }
            } else {
                Log.v(DEBUG, "Empty String.");
            }
        } else {
            if (message != null) {
                if (btSocket != null) {
                    try {
                        btSocket.getOutputStream().write(message.getBytes());
                        btSocket.getOutputStream().write("\n".getBytes());
                        reloadTerminal(message + "\\n", TAG_DEFAULT);
                    } catch (IOException e) {
                        reloadTerminal(String.valueOf(e), TAG_ERROR);
                        showError();
                    }
                } else {
                    showError();
                }
            } else {
                Log.v(DEBUG, "Empty String.");
            }


        }
        // This log line checks only for "@" and ignores isPremium, so for non-premium users it can
        // say "No Newline" when a newline was sent.
        if (message != null) {
            if (message.contains("@")) {
                Log.v(DEBUG, "Sending: " + removeLastChar(message) + " (No Newline)");
            } else {
                Log.v(DEBUG, "Sending: " + message + " (Newline)");
            }
        }
    }


    /**
     * Starts a background thread that splits incoming bytes into lines on the newline byte and
     * posts each line to the terminal. The Handler binds to the calling thread's Looper, so this
     * must be called from the UI thread for the posted Runnables to touch views.
     */
    protected void startReceivingData() {
        Log.v(DEBUG, "Started receiving data!");
        final Handler handler = new Handler();
        final byte delimiter = 10; //This is the ASCII code for a newline character
        stopWorker = false;
        readBufferPosition = 0;
        // A line holds at most 1024 bytes. Bytes past that are dropped until the next newline, and
        // the kept first 1024 are delivered then.
        readBuffer = new byte[1024];
        workerThread = new Thread(new Runnable() {
            public void run() {
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {
                        // Checking available() first means read() is only reached when bytes are
                        // waiting. The loop keeps polling while nothing arrives.
                        int bytesAvailable = mmInputStream.available();
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInputStream.read(packetBytes);
                            for (int i = 0; i < bytesAvailable; i++) {
                                byte b = packetBytes[i];
                                if (b == delimiter) {

                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                    // The bytes are decoded as US-ASCII, so bytes above 127 do not
                                    // come through as their original characters. Two newlines in a
                                    // row deliver an empty string.
                                    final String data = new String(encodedBytes, "US-ASCII");
                                    // Resetting before the next byte starts a fresh line. The copy
                                    // above was taken first, so the posted string is not affected.
                                    readBufferPosition = 0;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            if (data != null) {
                                                Log.v(DEBUG, "Received data -->" + data + "<--");
                                                reloadTerminal(data, TAG_RECEIVED);
                                            } else {
                                                Log.v(DEBUG, "Received NULL string!");
                                            }
                                        }
                                    });
                                } else if (readBufferPosition >= 0 && readBufferPosition < readBuffer.length) {
                                    readBuffer[readBufferPosition++] = b;
                                } else {
                                    Log.v(DEBUG, "AAAAAAAAAAAAAAAAAAAAAAAA!");
                                }
                            }
                        }
                    } catch (IOException ex) {
                        // Any read error ends the loop for good; only another call to
                        // startReceivingData reads again.
                        stopWorker = true;
                    }
                }
            }
        });
        workerThread.start();
    }


    protected void disconnect() {
        // Set before closing so the worker loop exits. If it is blocked, the close below makes its
        // read throw, which also stops it.
        stopWorker = true;
        try { mmInputStream.close();}
        catch (IOException e) {
            // A failure to close the input stream shows the error dialog; a failure to close the
            // socket below is only printed.
            showError();
            e.printStackTrace();
        }
        try {
            btSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v(DEBUG, "BLUETOOTH SOCKET CLOSED!");
    }

    protected void showError() {
        // bckg 0 picks the dark layout and background; anything else gets the light one.
        if (bckg == 0) {
            //INITIALIZE DIALOG
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
            //INFLATE VIEW THEME = DARK
            View view = getLayoutInflater().inflate(R.layout.alert_error_dark, null);
            //FIND BUTTON
            Button ok = (Button) view.findViewById(R.id.btnCancel);
            //SET VIEW
            dialogBuilder.setView(view);
            //ANIMATE
            YoYo.with(Techniques.FadeIn).duration(500).playOn(view);
            //SET CANCELABLE - FALSE
            dialogBuilder.setCancelable(false);

            //CREATE
            final AlertDialog dialog = dialogBuilder.create();
            view.setBackground(mainControls.this.getDrawable(R.drawable.dots_dark_rounded));

            //SET BACKGROUND TRASPARENT
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            //SHOW
            dialog.show();

            //SETUP OK BUTTON
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent i = new Intent(mainControls.this, deviceSearch.class);
                    // Passing bckg lets deviceSearch open in the same theme.
                    i.putExtra("bckg", bckg);
                    finish();
                    startActivity(i);
                }
            });

        } else {

            //INITIALIZE DIALOG
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);


            //INFLATE VIEW
            View view = mainControls.this.getLayoutInflater().inflate(R.layout.alert_error_light, null);
            //FIND BUTTON
            Button ok = (Button) view.findViewById(R.id.btnCancel);
            //SET VIEW
            dialogBuilder.setView(view);
            //ANIMATE
            YoYo.with(Techniques.FadeIn).duration(500).playOn(view);
            //SET CANCELABLE - FALSE
            dialogBuilder.setCancelable(false);

            //CREATE
            final AlertDialog dialog = dialogBuilder.create();


            //SET ROUNDED BACKGROUND
            view.setBackground(mainControls.this.getDrawable(R.drawable.dots_light_rounded));


            //SET BACKGROUND TRASPARENT
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


            //SHOW
            dialog.show();

            //SETUP OK BUTTON
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent i = new Intent(mainControls.this, deviceSearch.class);
                    i.putExtra("bckg", bckg);
                    finish();
                    startActivity(i);
                }
            });
        }

    }

    /**
     * HANDLING "SHOW ERROR" DISCONNECT
     **/


    public void Disconnect() {
        //INITIALIZE DIALOG
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
        //INFLATE VIEW
        View view = getLayoutInflater().inflate(R.layout.disconnect_alert, null);
        Button disconnect = (Button) view.findViewById(R.id.btnDis);
        Button cancel = (Button) view.findViewById(R.id.btnCancel);
        LinearLayout l = (LinearLayout) view.findViewById(R.id.l);
        TextView prompt = (TextView) view.findViewById(R.id.dis_prompt);


        if (bckg == 0) {
            disconnect.setBackgroundResource(R.drawable.alert_button);
            disconnect.setTextColor(getResources().getColor(R.color.unselected));

            cancel.setBackgroundResource(R.drawable.alert_button);
            cancel.setTextColor(getResources().getColor(R.color.unselected));

            l.setBackgroundResource(R.color.darkMain);

            prompt.setTextColor(getResources().getColor(R.color.unselected));


            //SET ROUNDED BACKGROUND
            view.setBackground(getDrawable(R.drawable.dots_dark_rounded));

        } else {
            disconnect.setBackgroundResource(R.drawable.alert_button_light);
            disconnect.setTextColor(getResources().getColor(R.color.darkMain));

            cancel.setBackgroundResource(R.drawable.alert_button_light);
            cancel.setTextColor(getResources().getColor(R.color.darkMain));

            l.setBackgroundResource(R.color.unselected);

            prompt.setTextColor(getResources().getColor(R.color.darkMain));


            //SET ROUNDED BACKGROUND
            view.setBackground(getDrawable(R.drawable.dots_light_rounded));
        }

        //SET VIEW
        dialogBuilder.setView(view);
        //ANIMATE
        YoYo.with(Techniques.FadeIn).duration(500).playOn(view);

        //CREATE
        final AlertDialog dialog = dialogBuilder.create();


        //SET BACKGROUND TRASPARENT
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //SHOW
        dialog.show();

        //SET CANCELABLE - FALSE
        dialog.setCancelable(false);
        //SETUP DISCONNECT BUTTON
        disconnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                final Intent i = new Intent(mainControls.this, deviceSearch.class);
                i.putExtra("bckg", bckg);

                // Saves the theme as 0 for dark or 1 for light so it survives the finish() below.
                if (bckg == 0) {
                    editor.putInt("bckg", 0);//DARKMODE = 0
                    editor.apply();
                } else {
                    editor.putInt("bckg", 1);//LIGHTMODE = 1
                    editor.apply();
                }


                // Closes the stream and socket before leaving so the worker thread stops.
                disconnect();

                showPopup("DEBUG MODE!");

                Log.v(DEBUG, "btSocket close.");
                // Both dialogs are dismissed before finish() so no window outlives the activity.
                if (isFinishing() || dialog == null) {
                    Log.v(DEBUG, "NOT Dismissing Disconnect dialog");
                } else {
                    dialog.dismiss();
                    Log.v(DEBUG, "Closing Disconnect Dialog");
                }
                Log.v(DEBUG, "shown: " + String.valueOf(shown));
                // Marks the disconnect alert as no longer shown.
                shown = 0;
                //AFTER OK CLICK, IF DIALOG TO CHANGE ON-SCREEN ICON IS STILL SHOWING, CLOSE
                tabLin.setFocusable(true);
                tabLin.requestFocus();
                if (isFinishing() || changeStatusPopUp == null) {
                    Log.v(DEBUG, "NOT Dismissing dialog");
                } else {
                    changeStatusPopUp.dismiss();
                    Log.v(DEBUG, "Closing Dialog");
                }

                // Reapplied before finishing so the full-screen mode holds until the next screen
                // appears.
                FullScreen();

                finish();
                startActivity(i);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isFinishing() || dialog == null) {
                    Log.v(DEBUG, "NOT Dismissing dialog");
                } else {
                    dialog.dismiss();
                    Log.v(DEBUG, "Closing Dialog");
                }

                // Returns icon2 to normal 1.0 scale over iconAnimDur ms (1000 by default). The
                // animator starts on its own.
                icon2.animate().setDuration(iconAnimDur).scaleX(1.0F).scaleY(1.0F).setInterpolator(new DecelerateInterpolator());
            }
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.v(DEBUG, "onRewardedVideoAdLoaded()");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.v(DEBUG, "onRewardedVideoAdOpened()");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.v(DEBUG, "onRewardedVideoStarted()");
        // A new rewarded ad is requested on start, close, completion, failure and leaving the app,
        // so one is always loading.
        loadRewardedVideoAds();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.v(DEBUG, "onRewardedVideoStarted()");
        loadRewardedVideoAds();

        // Refreshes the unlock state after the ad closes, whether or not a reward was granted.
        reloadUnlockAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.v(DEBUG, "onRewarded");
        // The limit reads the stored count, with the field as default, but the increment uses the
        // field. At most 2 rewards count: stored 0 or 1 passes, stored 2 does not.
        if( settings.getInt("reward_count", reward_count) < 2) {

            addRewardedAdd();

            reward_count++;
            // Stored so the limit holds across restarts of the activity.
            editor.putInt("reward_count", reward_count);
            editor.apply();

            Log.v(DEBUG, "Reward count after unlocking AD: " + String.valueOf(reward_count));

            reloadUnlockAd();
        }else{
            Log.v(DEBUG, "Already unlocked all ADS  --> "+String.valueOf(reward_count));
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.v(DEBUG, "onRewardedVideoAdLeftApplication()");
        loadRewardedVideoAds();
        reloadUnlockAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardedVideoAds();
        Log.v(DEBUG, "onRewardedVideoAdFailedToLoad: " + String.valueOf(i));
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.v(DEBUG, "onRewardedVideoCompleted()");
        loadRewardedVideoAds();
    }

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

            // In the dark theme the selected tab uses R.color.unselected, the unselected tabs
            // darkerMain.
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
     * orientation locks. Text uses darkMain and each button keeps its plain icon, selected or not;
     * only the transition marks the selected tab. Nothing is logged here.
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

            // Disconnect only opens the confirmation dialog; the icon grows while it is shown.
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

                // animateIcon leaves the settings icon alone; showStatusPopup animates it.
                animateIcon(icon1,360,1.0f,1.25f);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the status popup with an animation, or hides it when it is already shown.
     *
     * @param context activity that hosts the popup
     */
    private void showStatusPopup(final Activity context) {

        // A tap while shown is 0 builds and shows the popup. Any other value takes the closing
        // path at the bottom of this method.
        if (shown == 0) {

            //Icon click animation //
            icon1.animate().setDuration(iconAnimDur)
                    .rotation(360f)
                    .scaleX(1.25f)
                    .scaleY(1.25f)
                    .setInterpolator(new DecelerateInterpolator());

            // Set before building, so a second tap arriving mid-build goes to the closing path.
            shown = 1;
            // Runs before getWidth/getHeight are read below, so the sizes are taken after the
            // full-screen switch.
            this.FullScreen();
            // Get the width of application//
            int windowwidth = this.getWidth();
            // Integer division runs first, so the width is rounded down to whole hundredths before
            // scaling. For example, 1080 gives 10 * 45 = 450, and 1099 also gives 450. Any width
            // under 100 gives 0.
            int popupwidth = (windowwidth / 100) * 45;
            // Get the Height of application//
            int windowheight = this.getHeight();

            //Get actionbar size//
            TypedArray styledAttributes = this.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.actionBarSize});
            // The dimension comes back already converted to pixels. The 0 default applies when the
            // theme does not define actionBarSize.
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
            // The TypedArray must be recycled only after the last read from it. Moving this above
            // getDimension would read from a recycled array.
            styledAttributes.recycle();
            // The popup starts one and a half action-bar heights from the top. For example, a 168
            // px bar gives 168 + 84 = 252.
            int posY = mActionBarSize + (mActionBarSize / 2);

            // When this lookup finds a view, inflate below attaches the popup layout into it. The
            // returned root then becomes the popup content.
            LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.llSortChangePopup);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);

            // With bckg 0, the popup uses pop_up_window with the *_light_small icons. The else
            // branch uses pop_up_window_light with the *_dark_small icons.
            if (bckg == 0) {

                // With a non-null root, inflate returns that root rather than the newly inflated
                // view. Everything below uses this return value as the popup content.
                View layout = layoutInflater.inflate(R.layout.pop_up_window, viewGroup);

                // Creating the PopupWindow//
                changeStatusPopUp = new PopupWindow(context);
                // Set before showAtLocation, so the enter animation applies to this showing.
                changeStatusPopUp.setAnimationStyle(R.style.ShowStatusPopupAnim);
                changeStatusPopUp.setContentView(layout);
                // Adjusting the PopUp window size with respect to Application //
                changeStatusPopUp.setWidth(popupwidth);
                // Only the width is fixed to the 45% figure. The height follows the content.
                changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background makes the popup wrap its content in a decor view. On older
                // platform versions, that wrapper is what handles back presses and outside
                // touches.
                changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
                // Applies the size and background set above before the window is shown.
                changeStatusPopUp.update();
                // TOP | RIGHT with x = 0 pins the popup against the right edge, posY pixels down
                // from the top.
                changeStatusPopUp.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT, 0, posY);

                // handle dismiss event for popupwindow//
                changeStatusPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Runs on every dismissal, including those made by the menu buttons, and
                    // reverses the opening spin and grow. It does not reset shown.
                    @Override
                    public void onDismiss() {
                        //Icon dismiss animation //
                        icon1.animate().setDuration(reverseIconAnimDur / 20).rotation(0f);
                        icon1.animate().setDuration(reverseIconAnimDur)
                                .scaleX(1.0f)
                                .scaleY(1.0f);
                    }
                });

                /* --------------POPUP MENU BUTTONS-------------- */
                // Every button of the popup window ------------- //
                // smaller icons on mid-size screens //
                if (windowwidth >= 420 && windowwidth <= 640 && windowheight >= 720 && windowheight <= 960) {

                    // These locals shadow the fields of the same names within this block only.
                    // They find the same views the fields pick up below, so the icon change
                    // carries over.
                    Button theme = (Button) layout.findViewById(R.id.theme);
                    Button premium = (Button) layout.findViewById(R.id.premium);
                    Button aboutDevice = (Button) layout.findViewById(R.id.aboutDevice);
                    Button options = (Button) layout.findViewById(R.id.options);
                    Button contact = (Button) layout.findViewById(R.id.contact);
                    Button aboutMe = (Button) layout.findViewById(R.id.aboutMe);
                    Button donate = (Button) layout.findViewById(R.id.donate);

                    // The small drawable goes in the start slot. Passing 0 for the other three
                    // clears any top, end or bottom drawable.
                    theme.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_theme_light_small,
                            0, 0, 0);
                    premium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium_light_small,
                            0, 0, 0);
                    aboutDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_device_light_small,
                            0, 0, 0);
                    options.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_help_light_small,
                            0, 0, 0);
                    contact.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_contact_light_small,
                            0, 0, 0);
                    aboutMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_me_light_small,
                            0, 0, 0);
                    donate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_donate_light_small,
                            0, 0, 0);

                }

                // Fields are assigned after the icon swap and point at the same views. The
                // listeners set below therefore attach to the buttons that may already show small
                // icons.
                aboutDevice = (Button) layout.findViewById(R.id.aboutDevice);
                theme = (Button) layout.findViewById(R.id.theme);
                premium = (Button) layout.findViewById(R.id.premium);
                Options = (Button) layout.findViewById(R.id.options);
                contact = (Button) layout.findViewById(R.id.contact);
                aboutMe = (Button) layout.findViewById(R.id.aboutMe);
                donate = (Button) layout.findViewById(R.id.donate);

                // Found separately because the size check above does not touch the console button.
                console = (Button) layout.findViewById(R.id.console);
                // The popup is closed and shown reset before openTerminal runs, so the popup is
                // gone whatever the terminal does. The current bckg is passed along.
                console.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;
                        openTerminal(bckg);

                    }

                });
                /* - - - - - -Device Info Button- - - - - - -*/
                aboutDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The pulse plays on the pressed button even though the popup holding it
                        // is dismissed on the next lines.
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;

                        // bckg is read at click time, not when the popup was built. A change made
                        // in between picks the other layout.
                        if (bckg == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            // A null root leaves the inflated view unattached, ready to be handed
                            // to the builder as the dialog content.
                            View inflated = getLayoutInflater().inflate(R.layout.device_info_dark, null);
                            final Button btnCancel = (Button) inflated.findViewById(R.id.btnCancel);
                            final TextView deviceInfo = (TextView) inflated.findViewById(R.id.info);
                            // A null name leaves the info field empty.
                            deviceInfo.setText(name);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            // create() builds the dialog window, so getWindow() on the next lines
                            // is non-null even before show().
                            final AlertDialog dialog = builder.create();
                            // The rounded background sits on the content view. The window
                            // background is made transparent below so that only this shape is
                            // visible.
                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            // The cancel button is wired after show(). That is harmless because a
                            // click can only arrive once the dialog is on screen.
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                        Log.v(DEBUG, "Closing Dialog");
                                    } else {
                                        Log.v(DEBUG, "NOT Dismissing dialog");
                                    }
                                }
                            });


                        } else {
                            // Same as the dark device-info dialog, with the light layout and the
                            // light rounded background.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.device_info_light, null);
                            final Button btnCancel = (Button) inflated.findViewById(R.id.btnCancel);
                            final TextView deviceInfo = (TextView) inflated.findViewById(R.id.info);
                            deviceInfo.setText(name);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                        Log.v(DEBUG, "Closing Dialog");
                                    } else {
                                        Log.v(DEBUG, "NOT Dismissing dialog");
                                    }
                                }
                            });

                        }

                    }

                });

                /* - - - - - -Theme Button- - - - - - -*/
                theme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;

                        // Theme dialog. Choosing the theme already in use only closes it. Choosing
                        // the other one calls the reload method and then closes it.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.theme_dark, null);
                            // thermeGroup is looked up but not read. Checked state is taken from
                            // the two radio buttons directly.
                            final Button btnSelect = (Button) inflated.findViewById(R.id.btnSelect);
                            final RadioGroup thermeGroup = (RadioGroup) inflated.findViewById(R.id.themeGroup);
                            final RadioButton darkCheck = (RadioButton) inflated.findViewById(R.id.darkCheck);
                            final RadioButton lightCheck = (RadioButton) inflated.findViewById(R.id.lightCheck);
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            // Inside this branch bckg is always 0, so the dark option always
                            // starts checked.
                            if (bckg == 0) {
                                darkCheck.setChecked(true);
                                lightCheck.setChecked(false);
                            } else {
                                darkCheck.setChecked(false);
                                lightCheck.setChecked(true);
                            }

                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                            // The choice is read only when Select is pressed. Closing the dialog
                            // any other way leaves the theme unchanged.
                            btnSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dark chosen while already dark: the only effect is closing
                                    // the dialog.
                                    if (darkCheck.isChecked()) {
                                        if (!isFinishing() && dialog != null) {
                                            dialog.dismiss();
                                            Log.v(DEBUG, "Closing Dialog");
                                        } else {
                                            Log.v(DEBUG, "NOT Dismissing dialog");
                                        }
                                    }
                                    // Light chosen: reloadToLight runs before the dialog is
                                    // dismissed below.
                                    if (lightCheck.isChecked()) {
                                        reloadToLight();
                                    }
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                        Log.v(DEBUG, "Closing Dialog");
                                    } else {
                                        Log.v(DEBUG, "NOT Dismissing dialog");
                                    }
                                }
                            });

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.theme_light, null);
                            final Button btnSelect = (Button) inflated.findViewById(R.id.btnSelect);
                            final RadioGroup thermeGroup = (RadioGroup) inflated.findViewById(R.id.themeGroup);
                            final RadioButton darkCheck = (RadioButton) inflated.findViewById(R.id.darkCheck);
                            final RadioButton lightCheck = (RadioButton) inflated.findViewById(R.id.lightCheck);
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            // Inside this branch bckg is never 0, so the light option always
                            // starts checked.
                            if (bckg == 0) {
                                darkCheck.setChecked(true);
                                lightCheck.setChecked(false);
                            } else {
                                darkCheck.setChecked(false);
                                lightCheck.setChecked(true);
                            }

                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                            btnSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dark chosen from the light theme: reloadToDark runs before
                                    // the dismissal below.
                                    if (darkCheck.isChecked()) {
                                        reloadToDark();
                                    }
                                    // Light chosen while already light: the only effect is closing
                                    // the dialog.
                                    if (lightCheck.isChecked()) {
                                        if (!isFinishing() && dialog != null) {
                                            dialog.dismiss();
                                            Log.v(DEBUG, "Closing Dialog");
                                        } else {
                                            Log.v(DEBUG, "NOT Dismissing dialog");
                                        }
                                    }
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                        Log.v(DEBUG, "Closing Dialog");
                                    } else {
                                        Log.v(DEBUG, "NOT Dismissing dialog");
                                    }
                                }
                            });

                        }

                    }
                });

                /* - - - - - -Premium Button- - - - - - -*/
                premium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An existing premium user gets only a message. The popup stays open,
                        // shown stays 1 and no pulse plays.
                        if (isPremium) {
                            msg(getString(R.string.already_premium));
                        } else {
                            // dismiss the popup window
                            if (!isFinishing() && changeStatusPopUp != null) {
                                changeStatusPopUp.dismiss();
                                Log.v(DEBUG, "Closing Dialog");
                            } else {
                                Log.v(DEBUG, "NOT Dismissing dialog");
                            }
                            shown = 0;
                            // The pulse starts after the popup has been dismissed.
                            YoYo.with(Techniques.Pulse)
                                    .duration(250)
                                    .playOn(v);

                            if (bckg == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                        R.style.MyDialogAnimationTheme);
                                View inflated = getLayoutInflater().inflate(R.layout.premium_dark, null);
                                final Button btnPremium = (Button) inflated.findViewById(R.id.buy);

                                builder.setView(inflated);

                                YoYo.with(Techniques.FadeIn)
                                        .duration(500)
                                        .playOn(inflated);

                                // No cancel button is wired. The dialog closes by back press or
                                // outside touch, allowed by setCancelable(true).
                                builder.setCancelable(true);
                                final AlertDialog dialog = builder.create();

                                inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();


                                btnPremium.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The purchase dialog stays open after this call. The
                                        // outcome comes back through this activity's
                                        // BillingProcessor.IBillingHandler callbacks, and each
                                        // press starts a new purchase request.
                                        bp.purchase(mainControls.this, getString(R.string.product_id));
                                    }
                                });


                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                        R.style.MyDialogAnimationTheme);
                                View inflated = getLayoutInflater().inflate(R.layout.premium_light, null);
                                final Button btnPremium = (Button) inflated.findViewById(R.id.buy);

                                builder.setView(inflated);

                                YoYo.with(Techniques.FadeIn)
                                        .duration(500)
                                        .playOn(inflated);

                                builder.setCancelable(true);
                                final AlertDialog dialog = builder.create();

                                inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();


                                btnPremium.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same purchase request as the dark premium dialog.
                                        bp.purchase(mainControls.this, getString(R.string.product_id));
                                    }
                                });

                            }

                        }
                    }
                });

                /* - - - - - -About Me Button- - - - - - -*/
                aboutMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;

                        // The about dialog has no buttons of its own and closes only by back press
                        // or outside touch.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.about_me_dark, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.about_me_light, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        }

                    }

                });

                /* - - - - - -Help Button- - - - - - -*/
                Options.setOnClickListener(new View.OnClickListener() {
                    // The help button is reached through the capital-O field assigned from
                    // R.id.options.
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // The help dialog uses the *_bottom layouts and, like the about dialog,
                        // has no close button.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.help_dark_bottom, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.help_light_bottom, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        }

                    }

                });

                /* - - - - - -Contact Me Button- - - - - - -*/

                contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;
                        // Contact dialog. The send button validates the three fields and, only
                        // when all are filled, hands a mailto intent to a chooser.
                        if (bckg == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.contact_dark, null);
                            // The three fields are final so the send listener below can read their
                            // text at click time.
                            final EditText firstName = (EditText) inflated.findViewById(R.id.firstName);
                            final EditText lastName = (EditText) inflated.findViewById(R.id.lastName);
                            final EditText message = (EditText) inflated.findViewById(R.id.message);
                            final Button btnSend = (Button) inflated.findViewById(R.id.btnSend);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            btnSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Sending requires all three fields to be non-empty. A single
                                    // space counts as filled because the text is not trimmed.
                                    if (!firstName.getText().toString().isEmpty() && !lastName.getText()
                                            .toString().isEmpty() &&
                                            !message.getText().toString().isEmpty()) {

                                        // ACTION_SENDTO with a bare mailto: URI limits the chooser
                                        // to apps that handle mailto. The recipient travels in
                                        // EXTRA_EMAIL instead of the URI.
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setType("message/rfc822");
                                        intent.setData(Uri.parse("mailto:"));
                                        // EXTRA_EMAIL takes an array, which here holds exactly one
                                        // address. If email is null, the array holds a single null
                                        // entry.
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Email sent from Smart " +
                                                "Bluetooth");
                                        // The body joins the fields as "Sender: <first> <last>
                                        // Message: <message> (dark theme)". For example, a, b and
                                        // c give "Sender: a b Message: c (dark theme)".
                                        intent.putExtra(Intent.EXTRA_TEXT, "Sender: " + firstName.getText().toString()
                                                + " " + lastName.getText().toString() + " Message: " +
                                                message.getText().toString() + " (dark theme)");
                                        // When nothing can take the intent, an error and a message
                                        // are shown. Execution continues, so the keyboard is still
                                        // hidden and the dialog still closed.
                                        try {
                                            startActivity(Intent.createChooser(intent, "Select a Email Client..."));
                                        } catch (ActivityNotFoundException ex) {
                                            showError();
                                            msg("No email clients installed");
                                        }

                                        // Hides the keyboard before dismissing, while the dialog's
                                        // fields still exist.
                                        hideKeyboard(mainControls.this);

                                        // dismiss the dialog
                                        if (!isFinishing() && dialog != null) {
                                            dialog.dismiss();
                                            Log.v(DEBUG, "Closing Dialog");
                                        } else {
                                            Log.v(DEBUG, "NOT Dismissing dialog");
                                        }
                                    } else if (firstName.getText().toString().isEmpty() &&
                                            lastName.getText().toString().isEmpty() &&
                                            message.getText().toString().isEmpty()) {

                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else if (firstName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);

                                    } else if (lastName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);

                                    } else if (message.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else {
                                        msg("Please fill out every blanks.");
                                    }
                                }


                            });
                            // Runs right after show(), not on send, so the keyboard is also asked
                            // to hide when the dialog first opens.
                            hideKeyboard(mainControls.this);

                        } else {
                            // Same as the dark contact dialog, with the light layout and the light
                            // rounded background.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.contact_light, null);
                            final EditText firstName = (EditText) inflated.findViewById(R.id.firstName);
                            final EditText lastName = (EditText) inflated.findViewById(R.id.lastName);
                            final EditText message = (EditText) inflated.findViewById(R.id.message);
                            final Button btnSend = (Button) inflated.findViewById(R.id.btnSend);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                            btnSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same three-field rule as the dark contact dialog.
                                    if (!firstName.getText().toString().isEmpty() && !lastName.getText()
                                            .toString().isEmpty() &&
                                            !message.getText().toString().isEmpty()) {

                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setType("message/rfc822");
                                        intent.setData(Uri.parse("mailto:"));
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Email sent from Smart " +
                                                "Bluetooth");
                                        // The body text is built as in the dark dialog, with
                                        // the light theme named.
                                        intent.putExtra(Intent.EXTRA_TEXT, "Sender: " + firstName.getText().toString()
                                                + " " + lastName.getText().toString() + " Message: " +
                                                message.getText().toString() + " (light theme)");
                                        try {
                                            startActivity(Intent.createChooser(intent, "Select a Email Client..."));
                                        } catch (ActivityNotFoundException ex) {
                                            showError();
                                            msg("No email clients installed");
                                        }

                                        hideKeyboard(mainControls.this);

                                        // dismiss the dialog
                                        if (!isFinishing() && dialog != null) {
                                            dialog.dismiss();
                                            Log.v(DEBUG, "Closing Dialog");
                                        } else {
                                            Log.v(DEBUG, "NOT Dismissing dialog");
                                        }
                                    } else if (firstName.getText().toString().isEmpty() &&
                                            lastName.getText().toString().isEmpty() &&
                                            message.getText().toString().isEmpty()) {

                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else if (firstName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);

                                    } else if (lastName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);

                                    } else if (message.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else {
                                        msg("Please fill out every blanks.");
                                    }
                                }
                            });
                            // As in the dark dialog, this runs once as soon as the dialog opens.
                            hideKeyboard(mainControls.this);

                        }

                    }

                });

                /* - - - - - -Donate Button- - - - - - -*/
                donate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                            Log.v(DEBUG, "Closing Dialog");
                        } else {
                            Log.v(DEBUG, "NOT Dismissing dialog");
                        }
                        shown = 0;
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // Donate dialog. An EditText and a WebView are shown together, and the
                        // WebView loads the donation page as soon as the dialog is built.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.donate_dark, null);
                            WebView mywebview;
                            mywebview = (WebView) inflated.findViewById(R.id.webView);

                            EditText editText = (EditText) inflated.findViewById(R.id.edit);

                            // The EditText asks for focus first. The WebView touch listener below
                            // pulls focus to the page only once it is touched.
                            editText.setFocusable(true);
                            editText.requestFocus();

                            // A WebViewClient keeps page navigation inside this WebView instead of
                            // handing links to another app.
                            mywebview.setWebViewClient(new MyWebViewClient());
                            mywebview.getSettings().setJavaScriptEnabled(true);
                            mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            // With the wide viewport enabled, an initial scale of 1 makes the page
                            // open zoomed fully out to fit the view's width.
                            mywebview.getSettings().setUseWideViewPort(true);
                            mywebview.setInitialScale(1);
                            // Built-in zoom lets the user pinch back in from that zoomed-out
                            // start.
                            mywebview.getSettings().setBuiltInZoomControls(true);
                            mywebview.loadUrl("https://donate.example/supporter");

                            // On press and release the WebView takes focus if it lacks it, so text
                            // fields inside the page can receive keyboard input while in the
                            // dialog.
                            mywebview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                        case MotionEvent.ACTION_UP:
                                            if (!v.hasFocus()) {
                                                v.requestFocus();

                                            }
                                            break;
                                    }
                                    // Returning false leaves the touch to the WebView's own
                                    // handling. Scrolling, zooming and clicks in the page still
                                    // work.
                                    return false;
                                }
                            });
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // As with the other dialogs, closing is by back press or outside touch
                            // only.
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                        } else {
                            // Same as the dark donate dialog, with the light layout and the light
                            // rounded background.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.donate_light, null);
                            WebView mywebview;
                            mywebview = (WebView) inflated.findViewById(R.id.webView);

                            EditText editText = (EditText) inflated.findViewById(R.id.edit);

                            editText.setFocusable(true);
                            editText.requestFocus();

                            mywebview.setWebViewClient(new MyWebViewClient());
                            mywebview.getSettings().setJavaScriptEnabled(true);
                            mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            mywebview.getSettings().setUseWideViewPort(true);
                            mywebview.setInitialScale(1);
                            mywebview.getSettings().setBuiltInZoomControls(true);
                            mywebview.loadUrl("https://donate.example/supporter");

                            mywebview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                        case MotionEvent.ACTION_UP:
                                            if (!v.hasFocus()) {
                                                v.requestFocus();
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        }

                    }

                });
            } else {
                // The light-flag branch mirrors the dark one: pop_up_window_light, the
                // *_dark_small icons and the *_light dialog layouts.
                View layout = layoutInflater.inflate(R.layout.pop_up_window_light, viewGroup);

                // Creating the PopupWindow//
                changeStatusPopUp = new PopupWindow(context);
                changeStatusPopUp.setAnimationStyle(R.style.ShowStatusPopupAnim);
                changeStatusPopUp.setContentView(layout);
                // Adjusting the PopUp window size with respect to Application //
                changeStatusPopUp.setWidth(popupwidth);
                changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
                changeStatusPopUp.update();
                // Same placement as the dark branch: right edge, posY down from the top.
                changeStatusPopUp.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT, 0, posY);

                // handle dismiss event for popupwindow//
                changeStatusPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //Icon dismiss animation //
                        icon1.animate().setDuration(reverseIconAnimDur / 20).rotation(0f);
                        icon1.animate().setDuration(reverseIconAnimDur)
                                .scaleX(1.0f)
                                .scaleY(1.0f);

                    }
                });

                /* --------------POPUP MENU BUTTONS-------------- */
                // Every button of the popup window ------------- //
                // smaller icons on mid-size screens //
                if (windowwidth >= 420 && windowwidth <= 640 && windowheight >= 720 && windowheight <= 960) {

                    // These locals again shadow the fields only inside this block. The fields are
                    // reassigned from the same views below.
                    Button theme = (Button) layout.findViewById(R.id.theme);
                    Button premium = (Button) layout.findViewById(R.id.premium);
                    Button aboutDevice = (Button) layout.findViewById(R.id.aboutDevice);
                    Button options = (Button) layout.findViewById(R.id.options);
                    Button contact = (Button) layout.findViewById(R.id.contact);
                    Button aboutMe = (Button) layout.findViewById(R.id.aboutMe);
                    Button donate = (Button) layout.findViewById(R.id.donate);

                    theme.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_theme_dark_small,
                            0, 0, 0);
                    premium.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium_dark_small,
                            0, 0, 0);
                    aboutDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_device_dark_small,
                            0, 0, 0);
                    options.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_help_dark_small,
                            0, 0, 0);
                    contact.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_contact_dark_small,
                            0, 0, 0);
                    aboutMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_me_dark_small,
                            0, 0, 0);
                    donate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_donate_dark_small,
                            0, 0, 0);

                }

                // Assigned after the icon swap so the listeners below attach to the possibly
                // resized buttons.
                aboutDevice = (Button) layout.findViewById(R.id.aboutDevice);
                theme = (Button) layout.findViewById(R.id.theme);
                premium = (Button) layout.findViewById(R.id.premium);
                Options = (Button) layout.findViewById(R.id.options);
                contact = (Button) layout.findViewById(R.id.contact);
                aboutMe = (Button) layout.findViewById(R.id.aboutMe);
                donate = (Button) layout.findViewById(R.id.donate);

                console = (Button) layout.findViewById(R.id.console);
                // Same as the dark console button, without the log lines.
                console.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;
                        openTerminal(bckg);

                    }

                });
                /* - - - - - -Device Info Button- - - - - - -*/
                aboutDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;

                        // bckg is read at click time, so these dialogs follow the flag's current
                        // value, not the branch that built the popup.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.device_info_dark, null);
                            final Button btnCancel = (Button) inflated.findViewById(R.id.btnCancel);
                            final TextView deviceInfo = (TextView) inflated.findViewById(R.id.info);
                            deviceInfo.setText(name);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });


                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.device_info_light, null);
                            final Button btnCancel = (Button) inflated.findViewById(R.id.btnCancel);
                            final TextView deviceInfo = (TextView) inflated.findViewById(R.id.info);
                            deviceInfo.setText(name);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                        }

                    }

                });

                /* - - - - - -Theme Button- - - - - - -*/
                theme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;

                        // The theme dialog again reads bckg at click time, so it can open the dark
                        // layout from the light-flag popup.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.theme_dark, null);
                            final Button btnSelect = (Button) inflated.findViewById(R.id.btnSelect);
                            final RadioGroup thermeGroup = (RadioGroup) inflated.findViewById(R.id.themeGroup);
                            final RadioButton darkCheck = (RadioButton) inflated.findViewById(R.id.darkCheck);
                            final RadioButton lightCheck = (RadioButton) inflated.findViewById(R.id.lightCheck);
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            // Inside this branch bckg is always 0, so dark starts checked.
                            if (bckg == 0) {
                                darkCheck.setChecked(true);
                                lightCheck.setChecked(false);
                            } else {
                                darkCheck.setChecked(false);
                                lightCheck.setChecked(true);
                            }

                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                            btnSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dark chosen while dark: close at once.
                                    if (darkCheck.isChecked() && !isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // Light chosen: reloadToLight runs before the closing
                                    // dismissal below.
                                    if (lightCheck.isChecked()) {
                                        reloadToLight();
                                    }
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.theme_light, null);
                            final Button btnSelect = (Button) inflated.findViewById(R.id.btnSelect);
                            final RadioGroup thermeGroup = (RadioGroup) inflated.findViewById(R.id.themeGroup);
                            final RadioButton darkCheck = (RadioButton) inflated.findViewById(R.id.darkCheck);
                            final RadioButton lightCheck = (RadioButton) inflated.findViewById(R.id.lightCheck);
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            // Inside this branch bckg is never 0, so light starts checked.
                            if (bckg == 0) {
                                darkCheck.setChecked(true);
                                lightCheck.setChecked(false);
                            } else {
                                darkCheck.setChecked(false);
                                lightCheck.setChecked(true);
                            }

                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            btnSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dark chosen from light: reloadToDark runs before the dialog
                                    // closes.
                                    if (darkCheck.isChecked()) {
                                        reloadToDark();
                                    }
                                    if (lightCheck.isChecked() && !isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // dismiss the dialog
                                    if (!isFinishing() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                        }

                    }
                });

                /* - - - - - -Premium Button- - - - - - -*/
                premium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the dark branch, premium users get only a message and the popup
                        // stays open.
                        if (isPremium) {
                            msg(getString(R.string.already_premium));
                        } else {
                            // dismiss the popup window
                            if (!isFinishing() && changeStatusPopUp != null) {
                                changeStatusPopUp.dismiss();
                            }
                            shown = 0;
                            YoYo.with(Techniques.Pulse)
                                    .duration(250)
                                    .playOn(v);

                            if (bckg == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                        R.style.MyDialogAnimationTheme);
                                View inflated = getLayoutInflater().inflate(R.layout.premium_dark, null);
                                final Button btnPremium = (Button) inflated.findViewById(R.id.buy);

                                builder.setView(inflated);

                                YoYo.with(Techniques.FadeIn)
                                        .duration(500)
                                        .playOn(inflated);

                                builder.setCancelable(true);
                                final AlertDialog dialog = builder.create();

                                inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();


                                btnPremium.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each press issues a new purchase request. The dialog is
                                        // not closed here.
                                        bp.purchase(mainControls.this, getString(R.string.product_id));
                                    }
                                });


                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                        R.style.MyDialogAnimationTheme);
                                View inflated = getLayoutInflater().inflate(R.layout.premium_light, null);
                                final Button btnPremium = (Button) inflated.findViewById(R.id.buy);

                                builder.setView(inflated);

                                YoYo.with(Techniques.FadeIn)
                                        .duration(500)
                                        .playOn(inflated);

                                builder.setCancelable(true);
                                final AlertDialog dialog = builder.create();

                                inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();


                                btnPremium.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bp.purchase(mainControls.this, getString(R.string.product_id));

                                    }
                                });

                            }
                        }

                    }
                });

                /* - - - - - -About Me Button- - - - - - -*/
                aboutMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;

                        // The about dialog closes only by back press or outside touch.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.about_me_dark, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.about_me_light, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        }

                    }

                });

                /* - - - - - -Help Button- - - - - - -*/
                Options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // The help dialog uses the *_bottom layouts and has no close button.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.help_dark_bottom, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.help_light_bottom, null);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        }

                    }

                });

                /* - - - - - -Contact Me Button- - - - - - -*/

                contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;
                        // Contact dialog with the same three-field validation and mailto chooser
                        // as the dark-flag branch.
                        if (bckg == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.contact_dark, null);
                            final EditText firstName = (EditText) inflated.findViewById(R.id.firstName);
                            final EditText lastName = (EditText) inflated.findViewById(R.id.lastName);
                            final EditText message = (EditText) inflated.findViewById(R.id.message);
                            final Button btnSend = (Button) inflated.findViewById(R.id.btnSend);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            btnSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // All three fields must be non-empty before anything is sent.
                                    // Text is not trimmed.
                                    if (!firstName.getText().toString().isEmpty() && !lastName.getText()
                                            .toString().isEmpty() &&
                                            !message.getText().toString().isEmpty()) {

                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setType("message/rfc822");
                                        intent.setData(Uri.parse("mailto:"));
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Email sent from Smart " +
                                                "Bluetooth");
                                        intent.putExtra(Intent.EXTRA_TEXT, "Sender: " + firstName.getText().toString()
                                                + " " + lastName.getText().toString() + " Message: " +
                                                message.getText().toString() + " (dark theme)");
                                        // A missing mail app still lets the keyboard hide and the
                                        // dialog close after the error.
                                        try {
                                            startActivity(Intent.createChooser(intent, "Select a Email Client..."));
                                        } catch (ActivityNotFoundException ex) {
                                            showError();
                                            msg("No email clients installed");
                                        }

                                        hideKeyboard(mainControls.this);

                                        // dismiss the dialog
                                        if (!isFinishing() && dialog != null) {
                                            dialog.dismiss();
                                        }
                                    } else if (firstName.getText().toString().isEmpty() &&
                                            lastName.getText().toString().isEmpty() &&
                                            message.getText().toString().isEmpty()) {

                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else if (firstName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);

                                    } else if (lastName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);

                                    } else if (message.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else {
                                        msg("Please fill out every blanks.");
                                    }
                                }


                            });
                            // Runs once as the dialog opens, independent of the send button.
                            hideKeyboard(mainControls.this);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.contact_light, null);
                            final EditText firstName = (EditText) inflated.findViewById(R.id.firstName);
                            final EditText lastName = (EditText) inflated.findViewById(R.id.lastName);
                            final EditText message = (EditText) inflated.findViewById(R.id.message);
                            final Button btnSend = (Button) inflated.findViewById(R.id.btnSend);

                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            // need final declaration for this to work in the content within the listener //
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            // transparent window background so the rounded corners show //
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                            btnSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same validation as the dark contact dialog above it.
                                    if (!firstName.getText().toString().isEmpty() && !lastName.getText()
                                            .toString().isEmpty() &&
                                            !message.getText().toString().isEmpty()) {

                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setType("message/rfc822");
                                        intent.setData(Uri.parse("mailto:"));
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Email sent from Smart " +
                                                "Bluetooth");
                                        intent.putExtra(Intent.EXTRA_TEXT, "Sender: " + firstName.getText().toString()
                                                + " " + lastName.getText().toString() + " Message: " +
                                                message.getText().toString() + " (light theme)");
                                        try {
                                            startActivity(Intent.createChooser(intent, "Select a Email Client..."));
                                        } catch (ActivityNotFoundException ex) {
                                            showError();
                                            msg("No email clients installed");
                                        }

                                        hideKeyboard(mainControls.this);

                                        // dismiss the dialog
                                        if (!isFinishing() && dialog != null) {
                                            dialog.dismiss();
                                        }
                                    } else if (firstName.getText().toString().isEmpty() &&
                                            lastName.getText().toString().isEmpty() &&
                                            message.getText().toString().isEmpty()) {

                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else if (firstName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(firstName);

                                    } else if (lastName.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(lastName);

                                    } else if (message.getText().toString().isEmpty()) {
                                        // wrong input animation ----------- //
                                        YoYo.with(Techniques.Shake)
                                                .duration(500)
                                                .playOn(message);

                                    } else {
                                        msg("Please fill out every blanks.");
                                    }
                                }
                            });
                            // Runs once as the dialog opens, independent of the send button.
                            hideKeyboard(mainControls.this);

                        }

                    }

                });

                /* - - - - - -Donate Button- - - - - - -*/
                donate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss the popup window
                        if (!isFinishing() && changeStatusPopUp != null) {
                            changeStatusPopUp.dismiss();
                        }
                        shown = 0;
                        YoYo.with(Techniques.Pulse)
                                .duration(250)
                                .playOn(v);

                        // Donate dialog with the same WebView setup and touch-focus handling as
                        // the dark-flag branch.
                        if (bckg == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.donate_dark, null);
                            WebView mywebview;
                            mywebview = (WebView) inflated.findViewById(R.id.webView);

                            EditText editText = (EditText) inflated.findViewById(R.id.edit);

                            editText.setFocusable(true);
                            editText.requestFocus();

                            mywebview.setWebViewClient(new MyWebViewClient());
                            mywebview.getSettings().setJavaScriptEnabled(true);
                            mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            mywebview.getSettings().setUseWideViewPort(true);
                            mywebview.setInitialScale(1);
                            mywebview.getSettings().setBuiltInZoomControls(true);
                            mywebview.loadUrl("https://donate.example/supporter");

                            // Focus is pulled to the WebView only on press and release. Returning
                            // false leaves the touch to the page.
                            mywebview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                        case MotionEvent.ACTION_UP:
                                            if (!v.hasFocus()) {
                                                v.requestFocus();

                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();


                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this,
                                    R.style.MyDialogAnimationTheme);
                            View inflated = getLayoutInflater().inflate(R.layout.donate_light, null);
                            WebView mywebview;
                            mywebview = (WebView) inflated.findViewById(R.id.webView);

                            EditText editText = (EditText) inflated.findViewById(R.id.edit);

                            editText.setFocusable(true);
                            editText.requestFocus();

                            mywebview.setWebViewClient(new MyWebViewClient());
                            mywebview.getSettings().setJavaScriptEnabled(true);
                            mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
                            mywebview.getSettings().setUseWideViewPort(true);
                            mywebview.setInitialScale(1);
                            mywebview.getSettings().setBuiltInZoomControls(true);
                            mywebview.loadUrl("https://donate.example/supporter");

                            mywebview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Same press and release focus rule as the dark donate dialog.
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                        case MotionEvent.ACTION_UP:
                                            if (!v.hasFocus()) {
                                                v.requestFocus();
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });
                            builder.setView(inflated);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(inflated);

                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            inflated.setBackground(getDrawable(R.drawable.dots_light_rounded));
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                        }

                    }

                });
            }
        } else {
            // Closing path, taken on any tap while shown is not 0. It resets the toggle before
            // anything else.
            shown = 0;

            //Icon dismiss animation //
            icon1.animate().setDuration(reverseIconAnimDur / 20).rotation(0f);
            icon1.animate().setDuration(reverseIconAnimDur)
                    .scaleX(1.0f)
                    .scaleY(1.0f);

            // Gives focus to tabLin as the popup goes away.
            tabLin.setFocusable(true);
            tabLin.requestFocus();

            // dismiss the popup window
            if (!isFinishing() && changeStatusPopUp != null) {
                changeStatusPopUp.dismiss();
                Log.v(DEBUG, "Closing showStatusPopup");
            } else {
                Log.v(DEBUG, "NOT Closing showStatusPopup");
            }

            // Called again after dismissal, so the window ends in the same full-screen state as at
            // opening.
            this.FullScreen();
        }
    }


    /**
     * Display size in pixels, as reported by Display.getSize.
     */
    private int getHeight(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    private int getWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }


    /**
     * With no focused view the keyboard is toggled; otherwise it is shown for the focused view.
     */
    protected void showKeyboard(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() == null) {
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            im.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    // Hides the soft keyboard for the given activity
    protected void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            // Toggling with no focused view would open the keyboard, so it is toggled only when it
            // is taking input.
            if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            // Hack to set the cursor to the end of the text after re-focusing later
            if (currentFocus instanceof EditText) {
                EditText editText = (EditText) currentFocus;
                editText.setText(editText.getText().toString());
            }

            // Hide the keyboard
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Display a short custom toast
    private void msgShort(String msg) {
       // FullScreen is applied before and after the toast so the navigation-hiding flags are set
       // again around it.
       FullScreen();
        // bckg 0 uses the dark toast; any other value uses the light one. Both inflate against the
        // custom_toast_dark root.
        if(bckg == 0) {

            LayoutInflater inflater = this.getLayoutInflater();

            View layout = inflater.inflate(R.layout.toast_dark,
                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(msg);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER|Gravity.BOTTOM,0,10);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            FullScreen();
        }
        else {
            LayoutInflater inflater = this.getLayoutInflater();

            View layout = inflater.inflate(R.layout.toast_light,
                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(msg);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER|Gravity.BOTTOM,0,10);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            FullScreen();
        }
    }

    // Check the SDK version and hide Navigation Bar if Possible
    public void FullScreen() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Above Honeycomb (11) and below KitKat (19) the navigation bar is hidden until the next
        // touch. Honeycomb and older are left unchanged.
        if(currentApiVersion > Build.VERSION_CODES.HONEYCOMB && currentApiVersion < Build.VERSION_CODES.KITKAT)
        {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }else if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
        {
            // Android 4.4+: hide the navigation bar in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }

    // Convert Decimal Values to HEX values
    @NonNull
    public static String convertToHex(int value){
        // Two upper-case digits per component, so the label is a full #RRGGBB: 255 gives "FF",
        // 10 gives "0A".
        return String.format("%02X", value);
    }

    // Shows reconnect dialog for dark theme
    protected void showReconnectDark() {
        reconnectCount = reconnectCount + 1;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this,R.style.MyDialogAnimationTheme);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.alert_reconnect_dark, null);
        final Button cancel = (Button) dialogView.findViewById(R.id.btnCancel);
        final Button reconnect = (Button) dialogView.findViewById(R.id.btnReconnect);
        final TextView tryAgain = (TextView) dialogView.findViewById(R.id.try_again);


        // reconnectCount is incremented before this check. From the default 0, the first dialog
        // shows try_again and the second and later ones show check.
        if(reconnectCount >=2) {
            tryAgain.setText(getResources().getString(R.string.check));
        }
        else
        {
            tryAgain.setText(getResources().getString(R.string.try_again));
        }

        dialogBuilder.setView(dialogView);
        YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
        // Not cancelable, so the dialog closes only through Cancel or Reconnect.
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
        // A transparent window background leaves only the rounded drawable visible behind the
        // dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isFinishing() && dialog!=null){
                    dialog.dismiss();
                    Log.v(DEBUG,"Closing Dialog");
                }else{
                    Log.v(DEBUG,"NOT Dismissing dialog");
                }
                // Passes bckg on so the search screen keeps the current theme. This activity is
                // finished before the new one starts.
                Intent goTo = new Intent(mainControls.this, deviceSearch.class);
                goTo.putExtra("bckg",bckg);
                finish();// close this activity
                startActivity(goTo);
            }
        });

        reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reconnect task is started first; the dialog is dismissed only while the
                // activity is not finishing.
                new ConnectBT().execute();
                if(!isFinishing() && dialog!=null){
                    dialog.dismiss();
                    Log.v(DEBUG,"Closing Dialog");
                }else{
                    Log.v(DEBUG,"NOT Dismissing dialog");
                }


            }
        });


    }

    // Shows reconnect dialog for light theme
    protected void showReconnectLight() {
        reconnectCount = reconnectCount + 1;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this,R.style.MyDialogAnimationTheme);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.alert_reconnect_light, null);
        final Button cancel = (Button) dialogView.findViewById(R.id.btnCancel);
        final Button reconnect = (Button) dialogView.findViewById(R.id.btnReconnect);
        final TextView tryAgain = (TextView) dialogView.findViewById(R.id.try_again);

        dialogBuilder.setView(dialogView);

        YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Same count rule as the dark dialog. Here the text is set after show(), which works
        // because the view is already attached.
        if(reconnectCount >=2) {
            tryAgain.setText(getResources().getString(R.string.check));
        }
        else
        {
            tryAgain.setText(getResources().getString(R.string.try_again));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isFinishing() && dialog!=null){
                    dialog.dismiss();
                    Log.v(DEBUG,"Closing Dialog");
                }else{
                    Log.v(DEBUG,"NOT Dismissing dialog");
                }
                Intent goTo = new Intent(mainControls.this, deviceSearch.class);
                goTo.putExtra("bckg",bckg);
                finish();// close this activity
                startActivity(goTo);
            }
        });

        reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConnectBT().execute();
                if(!isFinishing() && dialog!=null){
                    dialog.dismiss();
                    Log.v(DEBUG,"Closing Dialog");
                }else{
                    Log.v(DEBUG,"NOT Dismissing dialog");
                }


            }
        });


    }


    // Reload the Dark theme
    public void reloadToDark(){
        // Closes the open connection before the activity is relaunched with the new theme, and this
        // screen finishes. A close failure is ignored so the theme switch still happens.
        if (btSocket!=null) {
            try {
                btSocket.close();
            } catch (IOException ignored) {}
        }
        Intent intent = getIntent();
        // The original intent is reused with bckg overwritten: 0 selects dark and 1 selects light.
        intent.putExtra("bckg",0);
        startActivity(intent);
        finish();
    }

    // Reload the Light theme
    public void reloadToLight(){
        if (btSocket!=null) {
            try {
                btSocket.close();
            } catch (IOException ignored) {}
        }
        Intent intent = getIntent();
        // Same as reloadToDark but with bckg = 1 (light).
        intent.putExtra("bckg",1);
        startActivity(intent);
        finish();
    }

    protected void changeIcon() {


        int screenWidth = getWidth();
        int screenHeight = getHeight();


        // Smaller icons and bars apply only inside this window (width 420–640 px, height 720–960
        // px). Other screen sizes keep the layout values.
        if((screenWidth >= 420) && (screenWidth <= 640) ) {
            if(screenHeight >= 720 && screenHeight <= 960){
                close.setIcon(R.drawable.ic_close_small);
                options.setIcon(R.drawable.ic_settings_black_24dp_small);
                View l1Light = findViewById(R.id.l1Light);
                View l2Light = findViewById(R.id.l2Light);
                View r1Light = findViewById(R.id.r1Light);
                View r2Light = findViewById(R.id.r2Light);
                View l1Dark = findViewById(R.id.l1Dark);
                View l2Dark = findViewById(R.id.l2Dark);
                View r1Dark = findViewById(R.id.r1Dark);
                View r2Dark = findViewById(R.id.r2Dark);
                View darkTwo = findViewById(R.id.darkTwo);
                View darkLight = findViewById(R.id.darkLight);

                // Params are fetched, changed and set back; assigning height alone would not
                // trigger a new layout pass.
                ViewGroup.LayoutParams dTlp = darkTwo.getLayoutParams();
                ViewGroup.LayoutParams dLlp = darkLight.getLayoutParams();

                ViewGroup.LayoutParams l1p = l1Light.getLayoutParams();
                ViewGroup.LayoutParams l2p = l2Light.getLayoutParams();
                ViewGroup.LayoutParams r1p = r1Light.getLayoutParams();
                ViewGroup.LayoutParams r2p = r2Light.getLayoutParams();

                ViewGroup.LayoutParams l1pD = l1Dark.getLayoutParams();
                ViewGroup.LayoutParams l2pD = l2Dark.getLayoutParams();
                ViewGroup.LayoutParams r1pD = r1Dark.getLayoutParams();
                ViewGroup.LayoutParams r2pD = r2Dark.getLayoutParams();

                // Changes the height to the specified ints in PX
                l1p.height = 30;
                l2p.height = 30;
                r1p.height = 30;
                r2p.height = 30;

                l1pD.height = 30;
                l2pD.height = 30;
                r1pD.height = 30;
                r2pD.height = 30;

                dTlp.height = 40;
                dLlp.height = 40;

                // Apply the updated layout params to the views
                l1Light.setLayoutParams(l1p);
                l2Light.setLayoutParams(l2p);
                r1Light.setLayoutParams(r1p);
                r2Light.setLayoutParams(r2p);

                l1Dark.setLayoutParams(l1pD);
                l2Dark.setLayoutParams(l2pD);
                r1Dark.setLayoutParams(r1pD);
                r2Dark.setLayoutParams(r2pD);

                darkTwo.setLayoutParams(dTlp);
                darkLight.setLayoutParams(dLlp);

            }

        }
    }

    /**
     * Does nothing for premium users. bckg 0 shows the dark dialog and anything else shows the light
     * one. Unlike the reconnect dialogs this one can be cancelled.
     */
    protected void openPremium(int bckg){
        if(!isPremium) {
            // shown is reset whenever the premium dialog is offered.
            shown = 0;
            if(bckg == 0) {
                final Button buyApp;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.premium_dark, null);
                buyApp = (Button) dialogView.findViewById(R.id.buy);

                dialogBuilder.setView(dialogView);
                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
                dialogBuilder.setCancelable(true);
                final AlertDialog dialog = dialogBuilder.create();
                dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                buyApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the purchase of product_id; the dialog stays open while the
                        // purchase runs.
                        bp.purchase(mainControls.this, getString(R.string.product_id));
                    }
                });
            }
            else
            {
                final Button buyApp;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.premium_light, null);
                buyApp = (Button) dialogView.findViewById(R.id.buy);

                dialogBuilder.setView(dialogView);
                YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
                dialogBuilder.setCancelable(true);
                final AlertDialog dialog = dialogBuilder.create();
                dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                buyApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bp.purchase(mainControls.this, getString(R.string.product_id));
                    }
                });
            }
        }
    }

    /**
     * Premium users never request rewarded ads.
     */
    private void loadRewardedVideoAds() {
        if(!isPremium) {
            rewardedAd.loadAd(getString(R.string.reward_ad_test), new AdRequest.Builder().build());
        }
    }


    private void reloadUnlockAd(){

        Log.v(DEBUG,"Reloading views and loading ad");
        // Requests a new ad only when none is loaded, so a loaded ad is not replaced.
        // loadRewardedVideoAds itself skips premium users.
        if(!rewardedAd.isLoaded())
        {
            Log.v(DEBUG,"loading ads".toUpperCase());
            loadRewardedVideoAds();
        }
        // The stored "reward_count" wins; the field is used only when the key is absent. Only 0, 1
        // and 2 are handled, and any other value just logs "Error".
        int unlock = settings.getInt("reward_count", reward_count);
        if (unlock == 0){
            Log.v(DEBUG,"None Switches are unlocked (0)!");
        }
        else if (unlock == 1){
            Log.v(DEBUG,"First switch is unlocked (1)!");
            //Second Switch first time

            lay2.setOnClickListener(null);
            lay2l.setOnClickListener(null);

            toggleDark2.setVisibility(View.VISIBLE);
            toggleDark2.setEnabled(true);
            // Reset happens before this method attaches its listener, so this reset does not send
            // edit2off through the listener set below.
            toggleDark2.setChecked(false);

            toggleLight2.setVisibility(View.VISIBLE);
            toggleLight2.setEnabled(true);
            toggleLight2.setChecked(false);

            unlockDark2.setVisibility(View.GONE);
            unlockDark2.setEnabled(false);

            unlockLight2.setVisibility(View.GONE);
            unlockLight2.setEnabled(false);

            if (edit2name == null)
            {
                infoDark2.setText(R.string.enter_name);
                infoLight2.setText(R.string.enter_name);
            }
            else
            {
                infoDark2.setText(edit2name);
                infoLight2.setText(edit2name);
            }
            editNameDark2.setEnabled(true);
            editNameLight2.setEnabled(true);


            // If either command is null, both are replaced with placeholder strings, which also
            // overwrites a command that was set. sendData then never receives null from these
            // toggles.
            if (edit2on == null || edit2off == null)
            {
                edit2on = "null";
                edit2off = "null;";
            }

            textDark2.setTextColor(getResources().getColor(R.color.unselected));

            editNameListeners();

            // The listener reads the edit2on and edit2off fields at toggle time, so later changes
            // to those fields take effect without rebinding.
            toggleDark2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (toggleDark2.isChecked())
                    {
                        sendData(edit2on);

                        textDark2.setText(getResources().getString(R.string.on));
                        textDark2.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        sendData(edit2off);
                        textDark2.setText(getResources().getString(R.string.off));
                        textDark2.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }

            });
            toggleLight2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (toggleLight2.isChecked())
                    {
                        sendData(edit2on);

                        textLight2.setText(getResources().getString(R.string.on));
                        textLight2.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        sendData(edit2off);
                        textLight2.setText(getResources().getString(R.string.off));
                        textLight2.setTextColor(getResources().getColor(R.color.darkMain));
                    }
                }

            });


        }
        else if(unlock == 2){
            // Count 2 repeats the whole count-1 unlock for switch 2 and then does the same for
            // switch 3, so 2 implies 1.
            Log.v(DEBUG,"Both switches are unlocked (2)!");
            //Second Switch first time

            lay2.setOnClickListener(null);
            lay2l.setOnClickListener(null);

            toggleDark2.setVisibility(View.VISIBLE);
            toggleDark2.setEnabled(true);
            toggleDark2.setChecked(false);

            toggleLight2.setVisibility(View.VISIBLE);
            toggleLight2.setEnabled(true);
            toggleLight2.setChecked(false);

            unlockDark2.setVisibility(View.GONE);
            unlockDark2.setEnabled(false);

            unlockLight2.setVisibility(View.GONE);
            unlockLight2.setEnabled(false);

            if (edit2name == null)
            {
                infoDark2.setText(R.string.enter_name);
                infoLight2.setText(R.string.enter_name);
            }
            else
            {
                infoDark2.setText(edit2name);
                infoLight2.setText(edit2name);
            }
            editNameDark2.setEnabled(true);
            editNameLight2.setEnabled(true);


            if (edit2on == null || edit2off == null)
            {
                edit2on = "null";
                edit2off = "null;";
            }

            textDark2.setTextColor(getResources().getColor(R.color.unselected));

            editNameListeners();

            toggleDark2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (toggleDark2.isChecked())
                    {
                        sendData(edit2on);

                        textDark2.setText(getResources().getString(R.string.on));
                        textDark2.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        sendData(edit2off);
                        textDark2.setText(getResources().getString(R.string.off));
                        textDark2.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }

            });
            toggleLight2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (toggleLight2.isChecked())
                    {
                        sendData(edit2on);

                        textLight2.setText(getResources().getString(R.string.on));
                        textLight2.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        sendData(edit2off);
                        textLight2.setText(getResources().getString(R.string.off));
                        textLight2.setTextColor(getResources().getColor(R.color.darkMain));
                    }
                }

            });
            //Third Switch First time

            lay3.setOnClickListener(null);
            lay3l.setOnClickListener(null);

            toggleDark3.setVisibility(View.VISIBLE);
            toggleDark3.setEnabled(true);
            toggleDark3.setChecked(false);

            toggleLight3.setVisibility(View.VISIBLE);
            toggleLight3.setEnabled(true);
            toggleLight3.setChecked(false);

            unlockDark3.setVisibility(View.GONE);
            unlockDark3.setEnabled(false);

            unlockLight3.setVisibility(View.GONE);
            unlockLight3.setEnabled(false);

            if (edit3name == null)
            {
                infoDark3.setText(R.string.enter_name);
                infoLight3.setText(R.string.enter_name);
            }
            else
            {
                infoDark3.setText(edit3name);
                infoLight3.setText(edit3name);
            }
            editNameDark3.setEnabled(true);
            editNameLight3.setEnabled(true);


            if (edit3on == null || edit3off == null)
            {
                edit3on = "null";
                edit3off = "null;";
            }

            textDark3.setTextColor(getResources().getColor(R.color.unselected));

            editNameListeners1();

            toggleDark3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (toggleDark3.isChecked())
                    {
                        sendData(edit3on);

                        textDark3.setText(getResources().getString(R.string.on));
                        textDark3.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        sendData(edit3off);
                        textDark3.setText(getResources().getString(R.string.off));
                        textDark3.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }

            });
            toggleLight3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (toggleLight3.isChecked())
                    {
                        sendData(edit3on);

                        textLight3.setText(getResources().getString(R.string.on));
                        textLight3.setTextColor(getResources().getColor(R.color.colorMain));
                    } else {
                        sendData(edit3off);
                        textLight3.setText(getResources().getString(R.string.off));
                        textLight3.setTextColor(getResources().getColor(R.color.darkMain));
                    }
                }

            });
            Log.v(DEBUG,"Second Switch Unlocked");
        }
        else
        {
            Log.v(DEBUG,"Error");
        }
    }

	public void editNameListeners (){

		editNameDark2.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameDark2.setImageResource(R.drawable.ic_edit_trans_off);

				final TransitionDrawable background = (TransitionDrawable) editNameDark2.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme );
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_dark, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit2bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit2name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit2on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit2off);

				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

								edit2name = mName.getText() + " ";
								edit2on = mSendOn.getText().toString();
								edit2off = mSendOff.getText().toString();

								infoDark2.setText(edit2name);
								hideKeyboard(mainControls.this);

								editor.putString("edit2on", edit2on);
								editor.putString("edit2off", edit2off);
								editor.putString("edit2name", edit2name);
								editor.apply();

								if (!isFinishing() && dialog != null) {
									dialog.dismiss();
									Log.v(DEBUG, "Closing Dialog");
								} else {
									Log.v(DEBUG, "NOT Dismissing dialog");
								}

							((TransitionDrawable) editNameDark2.getDrawable()).reverseTransition(500);

						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

		editNameLight2.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameLight2.setImageResource(R.drawable.ic_edit_trans_off_light);

				final TransitionDrawable background = (TransitionDrawable) editNameLight2.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_light, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit2bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit2name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit2on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit2off);

				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

								edit2name = mName.getText() + " ";
								edit2on = mSendOn.getText().toString();
								edit2off = mSendOff.getText().toString();

								infoLight2.setText(edit2name);
								hideKeyboard(mainControls.this);

								editor.putString("edit2on", edit2on);
								editor.putString("edit2off", edit2off);
								editor.putString("edit2name", edit2name);
								editor.apply();

								if (!isFinishing() && dialog != null) {
									dialog.dismiss();
									Log.v(DEBUG, "Closing Dialog");
								} else {
									Log.v(DEBUG, "NOT Dismissing dialog");
								}

							((TransitionDrawable) editNameLight2.getDrawable()).reverseTransition(500);
						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

	}

	public void editNameListeners1 (){

		editNameDark3.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameDark3.setImageResource(R.drawable.ic_edit_trans_off);

				final TransitionDrawable background = (TransitionDrawable) editNameDark3.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme );
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_dark, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit3bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit3name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit3on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit3off);
				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

							edit3name = mName.getText() + " ";
							edit3on = mSendOn.getText().toString();
							edit3off = mSendOff.getText().toString();

							infoDark3.setText(edit3name);
							hideKeyboard(mainControls.this);

							editor.putString("edit3on", edit3on);
							editor.putString("edit3off", edit3off);
							editor.putString("edit3name", edit3name);
							editor.apply();

							if (!isFinishing() && dialog != null) {
								dialog.dismiss();
								Log.v(DEBUG, "Closing Dialog");
							} else {
								Log.v(DEBUG, "NOT Dismissing dialog");
							}

							((TransitionDrawable) editNameDark3.getDrawable()).reverseTransition(500);
						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

		editNameLight3.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameLight3.setImageResource(R.drawable.ic_edit_trans_off_light);

				final TransitionDrawable background = (TransitionDrawable) editNameLight3.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_light, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit3bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit3name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit3on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit3off);

				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

							edit3name = mName.getText() + " ";
							edit3on = mSendOn.getText().toString();
							edit3off = mSendOff.getText().toString();
							infoLight3.setText(edit3name);
							hideKeyboard(mainControls.this);

							editor.putString("edit3on", edit3on);
							editor.putString("edit3off", edit3off);
							editor.putString("edit3name", edit3name);
							editor.apply();

							if (!isFinishing() && dialog != null) {
								dialog.dismiss();
								Log.v(DEBUG, "Closing Dialog");
							} else {
								Log.v(DEBUG, "NOT Dismissing dialog");
							}

							((TransitionDrawable) editNameLight3.getDrawable()).reverseTransition(500);
						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

	}

	private void loadAds() {

		MobileAds.initialize(this, getString(R.string.APP_ID));

		AdRequest BANReq1 = new AdRequest.Builder().build();
		AdRequest BANReq2 = new AdRequest.Builder().build();
		AdRequest BANReq3 = new AdRequest.Builder().build();
		AdRequest BANReq4 = new AdRequest.Builder().build();

		AdView mBannerAdDark = findViewById(R.id.adLedDark);
		mBannerAdDark.loadAd(BANReq1);

		mBannerAdLight = findViewById(R.id.adLedLight);
		mBannerAdLight.loadAd(BANReq2);

		mBannerSliderDark = findViewById(R.id.adSlidersDark);
		mBannerSliderDark.loadAd(BANReq3);

		mBannerSliderLight = findViewById(R.id.adSlidersLight);
		mBannerSliderLight.loadAd(BANReq4);

		rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAds();

		mBannerAdLight.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.v(DEBUG, "mBannerAdLight onAdLoaded() CALLBACK");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				Log.v(DEBUG, "mBannerAdLight onAdFailedToLoad() CALLBACK code: " + i);
			}
		});

		mBannerSliderDark.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.v(DEBUG, "mBannerSliderDark onAdLoaded() CALLBACK");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				Log.v(DEBUG, "mBannerSliderDark onAdFailedToLoad() CALLBACK code: " + i);
			}
		});
	}

	private void addRewardedAdd()
	{
		rewardAdsCount.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				Integer stored = dataSnapshot.getValue(Integer.class);
				// An absent node (no reward recorded yet) counts as 0.
				Integer count = (stored == null ? 0 : stored) + 1;
				dataSnapshot.getRef().setValue(count);

				Log.v(DEBUG, "Rewarded ADS count: " + count);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Log.v(DEBUG, "Error: " + databaseError);
			}
		});
	}

	@Override
	public void onBillingInitialized() {

		Log.v(DEBUG, "onBillingInitialized()");
		Log.v(DEBUG, "Is Purchased already? ".toUpperCase() + String.valueOf(isPurchased()));

		if(isPurchased())
		{
			isPremium = true;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
		else
		{
			isPremium = false;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {

		isPremium = true;
		editor.putBoolean("isPremium", isPremium);
		editor.apply();

		showPopup(getString(R.string.purchase_success_thank));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if(bckg == 0)
				{
					reloadToDark();
				}
				else
				{
					reloadToLight();
				}

			}
		}, 2000);

	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {

		Log.v(DEBUG, "onBillingError()");
		Log.v(DEBUG, "errorCode: " + String.valueOf(errorCode) + "\n Throwable: " + error);

		showPopup(getString(R.string.purchase_fail));

		if(isPurchased())
		{
			isPremium = true;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
		else
		{
			isPremium = false;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
	}

    @Override
    public void onPurchaseHistoryRestored() {
        Log.v(DEBUG, "onPurchaseHistoryRestored()");
        Log.v(DEBUG, "Is Purchased already? " + String.valueOf(isPurchased()));

        // Persists the restored purchase state so it is available from settings. editor must be
        // set before billing callbacks arrive.
        if (isPurchased()) {
            isPremium = true;
            editor.putBoolean("isPremium", isPremium);
            editor.apply();
        } else {
            isPremium = false;
            editor.putBoolean("isPremium", isPremium);
            editor.apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first; only results it does not handle reach the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires bp to be created in loadPremiumState first. The product id comes from string
     * resources.
     */
    public boolean isPurchased() {
        return bp.isPurchased(getResources().getString(R.string.product_id));
    }

    private void getPremiumState() {
        if (isPurchased()) {
            editor.putBoolean("isPremium", true);
            editor.apply();
        } else {
            editor.putBoolean("isPremium", false);
            editor.apply();
        }

        // Reads back the value written just above, so isPremium follows the current purchase
        // state. The default applies only if the write did not land.
        isPremium = settings.getBoolean("isPremium", isPremium);
    }

    private void loadPremiumState() {
        //Initialize firebase and billing
        FirebaseApp.initializeApp(this);

        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null) {
                    Log.v(DEBUG, "User successfully signed in in mainControls");

                    database = FirebaseDatabase.getInstance();
                    rewardAdsCount = database.getReference("rewardAdsCount");
                } else {
                    Log.v(DEBUG, "User didnt sign in in mainControls");

                    database = FirebaseDatabase.getInstance();
                    rewardAdsCount = database.getReference("rewardAdsCount");
                }
            }
        };

        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);

        // This activity is both the billing context and the handler, so purchase callbacks such as
        // onPurchaseHistoryRestored arrive here.
        bp = new BillingProcessor(this, getString(R.string.base64_encoded_public_key), getString(R.string.merchant_id), this);
        isAvailable = BillingProcessor.isIabServiceAvailable(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAvailable) {
                    canPurchase = true;
                } else {
                    canPurchase = false;
                }
            }
        }, 150);

        // This reads canPurchase as it stands at call time; the task posted above sets it 150 ms
        // later.
        if (canPurchase) {
            bp.loadOwnedPurchasesFromGoogle();
            bp.getPurchaseListingDetails(getResources().getString(R.string.product_id));
        } else {
            FullScreen();
            isReceived = false;
        }
    }

    public void showPopup(String msg) {
        Intent i = new Intent(this, Pop.class);
        i.putExtra("EXTRA_MESSAGE", msg);
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);
        startActivity(i);
    }

    private void activityAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.v(DEBUG, "Applying animations!");
            // A window feature must be requested before content is set, so this has to run before
            // setContentView. Content transitions exist only from Lollipop on.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Explode());
        } else {
            Log.v(DEBUG, "Not applying animations!");
        }
    }

    /**
     * Binds the terminal views and installs their listeners. The layout holding these ids must
     * already be set.
     */
    private void loadTerminal() {
        terminal = (LinearLayout) findViewById(R.id.terminal);
        title = (TextView) findViewById(R.id.terminal_title_text);
        addView = (LinearLayout) findViewById(R.id.addView);
        scroll = (ScrollView) findViewById(R.id.scroll);
        terminalSend = (ImageButton) findViewById(R.id.terminalSend);
        terminalEdit = (EditText) findViewById(R.id.terminalEdit);
        terminal_title_bckg = (LinearLayout) findViewById(R.id.terminal_title_bckg);
        terminal_title_text = (TextView) findViewById(R.id.terminal_title_text);
        terminal_clear = (ImageView) findViewById(R.id.terminal_clear);
        terminal_close = (ImageView) findViewById(R.id.terminal_close);
        terminal_edit = (LinearLayout) findViewById(R.id.terminal_edit);

        if (terminal_edit != null) {
            Log.v(DEBUG, "NOT NULL");
        } else {
            Log.v(DEBUG, "NULL");
        }

        // bckg 0 and any other value select different faded hint colours, matching the background
        // chosen for the terminal.
        if (bckg == 0) {
            terminalEdit.setHintTextColor(getResources().getColor(R.color.unselectedFaded));
        } else {
            terminalEdit.setHintTextColor(getResources().getColor(R.color.darkMainFaded));
        }
        terminalEdit.setText("");
        line_bckg = (RelativeLayout) findViewById(R.id.line_bckg);
        setupUI(findViewById(R.id.terminal));

        terminal_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTerminal();
                Log.v(DEBUG, "Terminal closing!");
            }
        });

        //click listener-------------------------------------------
        terminalSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches("") is true only for the empty string, so whitespace-only input is still
                // sent.
                if (!terminalEdit.getText().toString().matches("")) {
                    String msg = terminalEdit.getText().toString();

                    if (!msg.isEmpty()) {
                        if (btSocket != null) {
                            try {
                                // getBytes() uses the platform default charset. The line is echoed
                                // to the terminal only after the write succeeds; an IOException is
                                // shown as an error line instead.
                                btSocket.getOutputStream().write(msg.getBytes());
                                reloadTerminal(msg, TAG_DEFAULT);
                            } catch (IOException e) {
                                reloadTerminal(e + "", TAG_ERROR);
                            }
                        } else {
                            reloadTerminal("btSocket == null", TAG_ERROR);
                        }
                        // The last sent message becomes the field's hint.
                        terminalEdit.setHint(msg);
                    } else {
                        animateView(terminalSend, Techniques.Shake, 500);
                    }
                } else {
                    terminalEdit.setHint(R.string.terminal_empty_string);
                    animateView(terminalEdit, Techniques.Shake, 750);
                }

            }
        });

        //editor action listener-----------------------------------

        terminalEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.v(DEBUG, "actionID = " + actionId);
                // Only the Done action triggers a send. Other actions return false so the keyboard
                // handles them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    terminalSend.performClick();
                    return true;
                }
                return false;
            }
        });


        //touch listener-------------------------------------------

        terminalEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                // Tap on the right compound drawable clears the input
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable (left, top, right,
                    // bottom). An ACTION_UP inside its width clears the text and consumes the
                    // event.
                    if (event.getRawX() >= (terminalEdit.getRight() - terminalEdit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        terminalEdit.setText("");
                        return true;
                    }
                }
                return false;
            }
        });


        //touch listener-------------------------------------------

        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // ACTION_DOWN is consumed and returns early, so hiding the keyboard and moving
                    // focus run only for the later events of a gesture.
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    default:
                        break;
                }

                hideSoftKeyboard(mainControls.this);

                // Taking focus in touch mode and clearing it at once drops focus from the input
                // field. Focus then goes to the button of the active tab (1 LED, 2 sliders, 3
                // gamepad, 4 custom).
                terminalEdit.requestFocusFromTouch();
                terminalEdit.clearFocus();

                switch (tab) {
                    case 1:
                        if (getCurrentFocus() != null) {
                            bLed.requestFocus();
                        }
                        break;
                    case 2:
                        if (getCurrentFocus() != null) {
                            bSliders.requestFocus();
                        }
                        break;
                    case 3:
                        if (getCurrentFocus() != null) {
                            bGamepad.requestFocus();
                        }
                        break;
                    case 4:
                        if (getCurrentFocus() != null) {
                            bCustom.requestFocus();
                        }
                        break;
                    default:

                        break;
                }
                return false;
            }
        });


        //click listener-------------------------------------------

        terminal_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(DEBUG, "Children in addView before clearing: " + addView.getChildCount());
                if (addView.getChildCount() != 0) {
                    // With 2 to 6 children nothing is cleared and only a log line is written.
                    // Otherwise the container slides out and is emptied afterwards.
                    if (addView.getChildCount() >= 2 && addView.getChildCount() <= 6) {
                        Log.v(DEBUG, "ERROR1");
                    } else {
                        addView.animate().setDuration(750).translationX(getScreenWidth()).alpha(0f).scaleY(1).setInterpolator(new AccelerateInterpolator());
                        // The delay equals the 750 ms animation, so views are removed only after
                        // the slide-out has finished.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearImageView(addView);
                            }
                        }, 750);
                    }
                } else {
                    Log.v(DEBUG, "ERROR2");
                }
                Log.v(DEBUG, "Children in addView after clearing: " + addView.getChildCount());

                switch (tab) {
                    case 1:
                        if (getCurrentFocus() != null) {
                            bLed.requestFocus();
                        }
                        break;
                    case 2:
                        if (getCurrentFocus() != null) {
                            bSliders.requestFocus();
                        }
                        break;
                    case 3:
                        if (getCurrentFocus() != null) {
                            bGamepad.requestFocus();
                        }
                        break;
                    case 4:
                        if (getCurrentFocus() != null) {
                            bCustom.requestFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        Log.v(DEBUG, "Terminal loaded successfully!");
    }

    // Removes every child except the six first connection views, then resets the container animation
    private void clearImageView(ViewGroup viewGroup) {
        // Restarts the scan after every removal, because removing a child shifts the indexes of
        // the rest. The loop ends only when a full pass reaches count without removing anything.
        for (boolean isCompleted = false; isCompleted == false; ) {
            int count = viewGroup.getChildCount();
            int i;
            for (i = 0; i < count; i++) {
                final View v = viewGroup.getChildAt(i);
                if (v.getId() == View.NO_ID) {
                    if (v.getId() != R.id.first_terminal_view && v.getId() != R.id.second_terminal_view && v.getId() != R.id.third_terminal_view && v.getId() != R.id.fourth_terminal_view && v.getId() != R.id.fifth_terminal_view && v.getId() != R.id.sixth_terminal_view) {
                        viewGroup.removeView(v);
                        break;
                    }
                } else {
                    if (v.getId() != R.id.first_terminal_view && v.getId() != R.id.second_terminal_view && v.getId() != R.id.third_terminal_view && v.getId() != R.id.fourth_terminal_view && v.getId() != R.id.fifth_terminal_view && v.getId() != R.id.sixth_terminal_view) {
                        viewGroup.removeView(v);
                        break;
                    }
                }
            }

            if (i == count) {
                isCompleted = true;
            }
        }
        // Zero duration snaps the container back from the slide-out state so that new lines are
        // visible again.
        addView.animate().setDuration(0).translationX(0).alpha(1f).scaleY(1).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Appends one coloured, bold line to the terminal. The type selects the prefix and the colour
     * of the message part.
     */
    public void reloadTerminal(String text, String type) {

        String line = "", msg;

        // Unknown types leave line empty. Callers pass one of the five tags handled here.
        switch (type) {
            case TAG_DEFAULT:
                line = getTime() + "  " + text;
                break;
            case TAG_HELP:
                line = INFO_TEXT + "  " + text;
                break;
            case TAG_ERROR:
                line = ERROR_TEXT + "  " + text;
                break;
            case TAG_CONNECTION:
                line = getTime() + "  " + text;
                break;
            case TAG_RECEIVED:
                line = getTime() + "  " + text;
                break;
            default:
                break;
        }


        // The three trailing spaces keep each span end (length + text.length() + 1) inside the
        // string. For text "ON": msg is 18 + 2 + 3 = 23 chars, the prefix span is 0..18 and the
        // message span is 18..21.
        msg = line + "   ";

        Spannable spannable = new SpannableString(msg);
        ForegroundColorSpan fontColor = new ForegroundColorSpan(getResources().getColor(R.color.unselected));
        ForegroundColorSpan fontColor2 = new ForegroundColorSpan(getResources().getColor(R.color.darkMain));

        ForegroundColorSpan fontColor3 = new ForegroundColorSpan(getResources().getColor(R.color.green_slider));
        ForegroundColorSpan fontColor4 = new ForegroundColorSpan(getResources().getColor(R.color.colorMain));
        ForegroundColorSpan fontColor5 = new ForegroundColorSpan(getResources().getColor(R.color.red_slider));

        ForegroundColorSpan fontColor6 = new ForegroundColorSpan(getResources().getColor(R.color.terminal_default));
        ForegroundColorSpan fontColor7 = new ForegroundColorSpan(getResources().getColor(R.color.terminal_default_light));

        ForegroundColorSpan fontColor8 = new ForegroundColorSpan(getResources().getColor(R.color.tag_receive));

        // Length of the prefix in front of the message text
        int length = 18;
        if (bckg == 0) {
            spannable.setSpan(fontColor, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(fontColor2, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        switch (type) {
            case TAG_DEFAULT:
                if (bckg == 0) {
                    spannable.setSpan(fontColor6, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(fontColor7, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case TAG_HELP:
                if (bckg == 0) {
                    spannable.setSpan(fontColor6, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(fontColor7, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case TAG_ERROR:
                spannable.setSpan(fontColor5, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case TAG_RECEIVED:
                spannable.setSpan(fontColor8, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case TAG_CONNECTION:
                // Connection lines are coloured by which status string they contain, checked in
                // the order connected, connecting, disconnecting. A line matching none keeps the
                // prefix colour only.
                if (contains(text, getResources().getString(R.string.terminal_connected))) {
                    spannable.setSpan(fontColor3, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (contains(text, getResources().getString(R.string.terminal_connecting))) {
                    spannable.setSpan(fontColor4, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (contains(text, getResources().getString(R.string.terminal_disconnecting))) {
                    spannable.setSpan(fontColor5, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            default:
                break;
        }

        Typeface typefaceNunitoBold = TypefaceUtils.load(this.getAssets(), "fonts/Nunito-Bold.ttf");
        CalligraphyTypefaceSpan typefaceSpanNunitoBold = new CalligraphyTypefaceSpan(typefaceNunitoBold);

        if (!type.equals(TAG_ERROR)) {
            spannable.setSpan(typefaceSpanNunitoBold, 0, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(typefaceSpanNunitoBold, 0, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView txtVw = new TextView(this);
        txtVw.setText(spannable, TextView.BufferType.SPANNABLE);
        txtVw.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtVw.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        // Only connection lines use the id counter. Every other type is added without an id.
        if (type.equals(TAG_CONNECTION)) {
            // Only the first six connection lines get the fixed ids that clearImageView keeps.
            // Later lines keep the default id and are removed on clear. The counter keeps rising
            // past 6 without reusing ids.
            if (firstViewsCount < 6) {
                switch (firstViewsCount) {
                    case 0:
                        txtVw.setId(R.id.first_terminal_view);
                        break;
                    case 1:
                        txtVw.setId(R.id.second_terminal_view);
                        break;
                    case 2:
                        txtVw.setId(R.id.third_terminal_view);
                        break;
                    case 3:
                        txtVw.setId(R.id.fourth_terminal_view);
                        break;
                    case 4:
                        txtVw.setId(R.id.fifth_terminal_view);
                        break;
                    case 5:
                        txtVw.setId(R.id.sixth_terminal_view);
                        break;
                    default:
                        break;
                }
            }
            firstViewsCount++;
        }
        addView.addView(txtVw);
        // The posted call scrolls after the new line has been laid out. The direct call below acts
        // on the layout as it is now.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        scroll.fullScroll(View.FOCUS_DOWN);
    }

    //TERMINAL METHODS=========================================================================================================
    private void openTerminal(int bckg) {
        setColors(bckg);
        terminal.setVisibility(View.VISIBLE);
        // Posted so the scroll happens once the terminal is visible and laid out.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        scroll.setVisibility(View.VISIBLE);

        //touch listener-------------------------------------------

        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    default:
                        break;
                }
                hideSoftKeyboard(mainControls.this);

                terminalEdit.requestFocusFromTouch();
                terminalEdit.clearFocus();

                tabLin.requestFocus();
                return false;
            }
        });

        terminal_edit.setVisibility(View.VISIBLE);

        if (bckg == 0) {
            selectDark(null);
        } else {
            selectLight(null);
        }
        // setColors, visibility and the listener swap above run even when the terminal is already
        // open. Only the slide-in and hiding of the tab views are guarded.
        if (!isTerminalShown) {
            isTerminalShown = true;
            hideViews();
            disableTabs();
            slideToTop(terminal);
            Log.v(DEBUG, "Opening Terminal!");
        } else {
            msg(getString(R.string.terminal_opened));
            Log.v(DEBUG, "Cant open terminal if it is already opened!");
        }
    }

    private void closeTerminal() {
        // The flag makes repeated close calls do nothing but log. openTerminal relies on it being
        // reset here.
        if (isTerminalShown) {
            isTerminalShown = false;
            showViews();
            enableTabs();
            Log.v(DEBUG, "Closing Terminal!");
            slideToBottom(terminal);
            // Hides the terminal again after the slide-out duration. Visibility is also set to
            // GONE right below, without waiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    terminal.setVisibility(View.GONE);
                }
            }, TERMINAL_ANIM_DUR);
            terminal.setVisibility(View.GONE);


            switch (tab) {
                case 1:
                    if (getCurrentFocus() != null) {
                        bLed.requestFocus();
                    }
                    break;
                case 2:
                    if (getCurrentFocus() != null) {
                        bSliders.requestFocus();
                    }
                    break;
                case 3:
                    if (getCurrentFocus() != null) {
                        bGamepad.requestFocus();
                    }
                    break;
                case 4:
                    if (getCurrentFocus() != null) {
                        bCustom.requestFocus();
                    }
                    break;
                default:

                    break;
            }

            scroll.setVisibility(View.GONE);
            // Replaces the scroll view's click handling with a log-only listener while the
            // terminal is closed. terminal_edit gets the same treatment below.
            scroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v(DEBUG, "Scroll clicked after terminal closed!");

                }
            });

            terminal_edit.setVisibility(View.GONE);

            terminal_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v(DEBUG, "terminal_edit clicked after terminal closed!");
                }
            });

        } else {
            Log.v(DEBUG, "Cant close terminal if it is already closed!");
        }

    }

    private void hideViews() {
        // Both the light and dark variants of the active tab are hidden, whichever theme is in
        // use. A tab outside 1..4 calls showError.
        switch (tab) {
            case 1:
                ledDark.setVisibility(View.GONE);
                ledLight.setVisibility(View.GONE);
                break;
            case 2:
                slidersDark.setVisibility(View.GONE);
                slidersLight.setVisibility(View.GONE);
                break;
            case 3:
                gamepadDark.setVisibility(View.GONE);
                gamepadLight.setVisibility(View.GONE);
                break;
            case 4:
                customDark.setVisibility(View.GONE);
                customLight.setVisibility(View.GONE);
                break;
            default:
                showError();
                break;
        }
    }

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
        // The connection is this screen's own socket: the adapter's getState() is only its power
        // state (off, on, turning on or off), never connected.
        int btState = btSocket != null && btSocket.isConnected() ? BluetoothAdapter.STATE_CONNECTED : BluetoothAdapter.STATE_DISCONNECTED;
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
                if (!(innerView.getId() == terminal.getId() || innerView.getId() == scroll.getId()  || innerView.getId() == terminal_title_text.getId() || innerView.getId() == terminalSend.getId())) {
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

    public void animateIcon(final View v, final int rotation, final float scaleFrom, final float scaleTo) {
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
                                ObjectAnimator.ofFloat(v, View.ROTATION, 0).setDuration(reverseIconAnimDur / 20).start();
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
        return dpWidth;
    }

    public float getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;
        // The result is in dp: 1920 px at density 3.0 gives 640.
        return dpHeight;
    }



    // load shadows in custom (control it yourself) tab
    private void loadShadowsCustomDark() {

        int shadows_lenght = (int)getResources().getDimension(R.dimen.shadows_lenght);
        // These lookups return null before the content view holding these ids is set, and the
        // getLayoutParams() calls below then throw.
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

    /**
     * WebView that reports itself as a text editor, so the input method attaches and the soft
     * keyboard can open for page inputs.
     */
    public static class LocalWebView extends WebView {

        @Override
        public boolean onCheckIsTextEditor() {
            return true;
        }


        public LocalWebView(Context context) {
            super(context);

        }

        public LocalWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LocalWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * This constructor needs API 21.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public LocalWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public LocalWebView(Context context, AttributeSet attrs, int defStyleAttr,
                            boolean privateBrowsing) {
            super(context, attrs, defStyleAttr, privateBrowsing);
        }
    }

    /**
     * Keeps every link inside this WebView; returning true tells the WebView the URL was handled
     * here.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * The String-URL overload is deprecated on newer APIs but is the one older devices call.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // bckg 0 selects the dark dialog style, any other value the light style.
            if (bckg == 0){
                // A new dialog is created on each page start, once the one of an earlier start
                // (a redirect) is dismissed.
                if (loadingDark != null) {
                    loadingDark.dismiss();
                }
                loadingDark = new SpotsDialog(mainControls.this,
                        getString(R.string.loading_website),
                        R.style.Custom);
                loadingDark.show();
            } else {
                if (loadingLight != null) {
                    loadingLight.dismiss();
                }
                loadingLight = new SpotsDialog(mainControls.this,
                        getString(R.string.loading_website),
                        R.style.CustomLight);
                loadingLight.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (bckg == 0){
                if (loadingDark != null) {
                    // No dismiss while the activity is finishing, because its window may already
                    // be gone.
                    if (isFinishing() || loadingDark == null) {
                        Log.v(DEBUG, "NOT Dismissing dialog");
                    }else{
                        loadingDark.dismiss();
                        Log.v(DEBUG, "Closing Dialog");
                    }
                }
            }else {
                if (loadingLight != null) {
                    if (isFinishing() || loadingLight == null) {
                        Log.v(DEBUG, "NOT Dismissing dialog");
                    }else{
                        loadingLight.dismiss();
                        Log.v(DEBUG, "Closing Dialog");
                    }
                }
            }

        }
    }

    /**
     * Gives the nine rows the same shadow size as bottom margin, vertical padding and elevation.
     * toggleLight1 to toggleLight9 must be assigned before this runs, and their layout params must
     * be LinearLayout ones.
     */
    private void loadShadowsCustomLight(){

        // getDimension returns pixels as a float; the cast truncates, so 4.5 becomes 4.
        int shadows_lenght = (int) getResources().getDimension(R.dimen.shadows_lenght);
        lay1l =(LinearLayout)findViewById(R.id.lay1l);
        lay2l =(LinearLayout)findViewById(R.id.lay2l);
        lay3l =(LinearLayout)findViewById(R.id.lay3l);
        lay4l =(LinearLayout)findViewById(R.id.lay4l);
        lay5l =(LinearLayout)findViewById(R.id.lay5l);
        lay6l =(LinearLayout)findViewById(R.id.lay6l);
        lay7l =(LinearLayout)findViewById(R.id.lay7l);
        lay8l =(LinearLayout)findViewById(R.id.lay8l);
        lay9l =(LinearLayout)findViewById(R.id.lay9l);

        ((ViewGroup.MarginLayoutParams)lay1l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay1l.setPadding(0,shadows_lenght,0,shadows_lenght);
        // Lets the elevation shadow and children draw into the padding instead of being clipped.
        lay1l.setClipToPadding(false);
        lay1l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay1l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay2l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay2l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay2l.setClipToPadding(false);
        lay2l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay2l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay3l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay3l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay3l.setClipToPadding(false);
        lay3l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay3l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay4l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay4l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay4l.setClipToPadding(false);
        lay4l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay4l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay5l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay5l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay5l.setClipToPadding(false);
        lay5l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay5l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay6l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay6l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay6l.setClipToPadding(false);
        lay6l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay6l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay7l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay7l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay7l.setClipToPadding(false);
        lay7l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay7l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay8l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay8l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay8l.setClipToPadding(false);
        lay8l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay8l.setElevation(shadows_lenght);

        ((ViewGroup.MarginLayoutParams)lay9l.getLayoutParams()).bottomMargin=shadows_lenght;
        lay9l.setPadding(0,shadows_lenght,0,shadows_lenght);
        lay9l.setClipToPadding(false);
        lay9l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay9l.setElevation(shadows_lenght);

        // Remove the toggle button margins
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) toggleLight1.getLayoutParams();
        params1.setMargins(0, 0, 0, 0);
        toggleLight1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) toggleLight2.getLayoutParams();
        params2.setMargins(0, 0, 0, 0);
        toggleLight2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) toggleLight3.getLayoutParams();
        params3.setMargins(0, 0, 0, 0);
        toggleLight3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) toggleLight4.getLayoutParams();
        params4.setMargins(0, 0, 0, 0);
        toggleLight4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) toggleLight5.getLayoutParams();
        params5.setMargins(0, 0, 0, 0);
        toggleLight5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) toggleLight6.getLayoutParams();
        params6.setMargins(0, 0, 0, 0);
        toggleLight6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) toggleLight7.getLayoutParams();
        params7.setMargins(0, 0, 0, 0);
        toggleLight7.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) toggleLight8.getLayoutParams();
        params8.setMargins(0, 0, 0, 0);
        toggleLight8.setLayoutParams(params8);

        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) toggleLight9.getLayoutParams();
        params9.setMargins(0, 0, 0, 0);
        toggleLight9.setLayoutParams(params9);
    }

    /**
     * Tests the lowest bit, which also works for negatives: 4 gives true, -3 gives false.
     */
    public  boolean isEven(int val){
        return (val & 1) == 0;
    }

    /**
     * Opens the Bluetooth connection to address off the UI thread, then updates the terminal and
     * dialogs on the UI thread.
     */
    private class ConnectBT extends AsyncTask<Void, Void, Void>
    {
        private boolean ConnectSuccess = true;
        /**
         * Both styled dialogs are built for every task, but only the one matching bckg is shown;
         * both are dismissed afterwards regardless.
         */
        AlertDialog dialogDark = new SpotsDialog(mainControls.this,
                getString(R.string.connecting),
                R.style.Custom);
        AlertDialog dialogLight = new SpotsDialog(mainControls.this,
                getString(R.string.connecting),
                R.style.CustomLight);

        @Override
        public void onPreExecute()
        {
            if (bckg == 0){
                dialogDark.show();
                // Not cancelable, so the connecting dialog stays up until the attempt finishes.
                dialogDark.setCancelable(false);
            } else {
                dialogLight.show();
                dialogLight.setCancelable(false);

            }
        }

        @Override
        public Void doInBackground(Void... devices)
        {
            try
            {
                // A new socket is opened only when none exists or the last attempt did not end in
                // success; isBtConnected becomes true only in onPostExecute.
                if (btSocket == null || !isBtConnected)
                {
                    myBluetooth = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice dispositivo = myBluetooth.getRemoteDevice(address);
                    btSocket = dispositivo.createInsecureRfcommSocketToServiceRecord(myUUID);
                    // Discovery is cancelled right before connecting because an ongoing scan slows
                    // or breaks the RFCOMM connect.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    btSocket.connect();
                }
            }
            catch (IOException e)
            {
                // The flag is read in onPostExecute to choose between the reconnect prompt and the
                // connected path.
                ConnectSuccess = false;
                // The socket of a failed attempt is closed: a retry opens a new one.
                if (btSocket != null) {
                    try {
                        btSocket.close();
                    } catch (IOException ignored) {}
                }
                if (isFinishing() || dialogDark == null) {
                    Log.v(DEBUG, "NOT Dismissing dialog");
                }else{
                    dialogDark.dismiss();
                    Log.v(DEBUG, "Closing Dialog");
                }
                if (isFinishing() || dialogLight == null) {
                    Log.v(DEBUG, "NOT Dismissing dialog");
                }else{
                    dialogLight.dismiss();
                    Log.v(DEBUG, "Closing Dialog");
                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // Logged after the attempt has finished, on success and failure alike.
            reloadTerminal(getString(R.string.terminal_connecting) + " "
                            + terminal_name + " ..."
                    , TAG_CONNECTION);


            // On failure the reconnect prompt matches the current dark or light style.
            if (!ConnectSuccess)
            {
                dialogDark.dismiss();
                dialogLight.dismiss();
                if (bckg == 0) {
                    showReconnectDark();
                }else {
                    showReconnectLight();
                }
            }
            else
            {
                msg(getString(R.string.connect_success));
                dialogDark.dismiss();
                dialogLight.dismiss();
                // The retry counter restarts only after a successful connect.
                reconnectCount = 0;
                toReact.start();
                isBtConnected = true;

                reloadTerminal(getString(R.string.terminal_connected)
                        , TAG_CONNECTION);
                // After connecting, the terminal shows a hint for the first command.
                reloadTerminal(getString(R.string.terminal_first_command)
                        , TAG_HELP);

                try {
                    // The input stream is taken from the socket opened in doInBackground.
                    mmInputStream = btSocket.getInputStream();
                } catch (IOException e) {
                    showError();
                    e.printStackTrace();
                }
                startReceivingData();

            }
            dialogDark.dismiss();
            dialogLight.dismiss();
        }

    }

    //Disable back button
    @Override
    public void onBackPressed() {
        // Not calling super means Back never finishes this activity.
        return;
    }

}
