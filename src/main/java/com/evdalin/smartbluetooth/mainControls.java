package com.evdalin.smartbluetooth;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    /**
     * Static, so the flag is shared by every instance of this activity and survives its recreation
     * within the process.
     */
    static boolean receivedData = false;
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public boolean isReceived;
    public String data;
    int settingsClickCount = 0;
    public String dataLine = "";
    /**
     * Name of the preferences file read in onCreate. Renaming it starts from empty settings.
     */
    String PREFS_NAME = "SmartBluetooth1607";
    private String DEBUG = "DEBUGGING";
    private String TERMINAL = "TERMINAL";
    public boolean ledState = false;

    int tabAnim, iconAnimDur = 1000;
    /**
     * Computed once from iconAnimDur at construction: 1000 / 4 = 250 ms. Changing iconAnimDur
     * later does not update it.
     */
    int reverseIconAnimDur = iconAnimDur / 4;
    String name, terminal_name;

    /**
     * Serial Port Profile UUID from the Bluetooth standard. The remote device must expose an SPP
     * service under it for the socket to connect.
     */
    static final UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    String address = null;
    private boolean isUnlockedFirst, isUnlockedSecond;
    private boolean isAvailable;
    private boolean canPurchase;
    int counter;
    int shown;
    private boolean isPremium;
    private boolean SHOW_ADS;

    private boolean switch1, switch2;

    Button aboutMe, aboutDevice, console;
    Button premium;
    Button bLed, bSliders, bGamepad, bCustom, startLight, selectLight;
    Button Options, btnPop, theme, donate, contact;
    private Button unlockLight2, unlockLight3, unlockDark2, unlockDark3;

    boolean editUp, editDown, editLeft, editRight, editMiddle, editStart, editSelect, editA, editB, editX, editY, edit1bool, edit2bool, edit3bool, edit4bool, edit5bool, edit6bool, edit7bool, edit8bool, edit9bool, editL1, editR1, editL2, editR2;
    String editUpS, editDownS, editLeftS, editRightS, editMiddleS, editStartS, editSelectS, editAS, editBS, editXS, editYS, edit1name, edit1on, edit1off, edit2name, edit2on, edit2off, edit3name, edit3on, edit3off, edit4name, edit4on, edit4off, edit5name, edit5on, edit5off, edit6name, edit6on, edit6off, edit7name, edit7on, edit7off, edit8name, edit8on, edit8off, edit9name, edit9on, edit9off, editL1S, editR1S, editL2S, editR2S;

    ImageButton down_light, down_dark, middle_light, middle_dark, xLight, aLight, yDark, yLight, bDark, bLight, xDark, aDark, left_dark, left_light, right_light, up_dark, up_light, right_dark, openTerminalDark, terminalSend, openTerminalLight;

    ImageView terminal_clear, terminal_close, gamepadEditDark, gamepadEditLight, ledEditDark, ledEditLight, imgLed, imgLedLight;

    ImageView editNameDark1, editNameDark2, editNameDark3, editNameDark4, editNameDark5, editNameDark6, editNameDark7, editNameDark8, editNameDark9, editNameLight1, editNameLight2, editNameLight3, editNameLight4, editNameLight5, editNameLight6, editNameLight7, editNameLight8, editNameLight9;

    ToggleButton toggleDark1, toggleLight1, toggleDark2, toggleLight2, toggleDark3, toggleLight3, toggleDark4, toggleLight4, toggleDark5, toggleLight5, toggleDark6, toggleLight6, toggleDark7, toggleLight7, toggleDark8, toggleLight8, toggleDark9, toggleLight9;

    EditText getSendDark, getSendLight, terminalEdit, getEditDark, getEditLight;

    SeekBar seekBarRedDark, seekBarRedLight, seekBarGreenDark, seekBarGreenLight, seekBarBlueDark, seekBarBlueLight;

    Button l2Light, l1Dark, l1Light, startDark, selectDark, l2Dark, r1Dark, r1Light, r2Dark, r2Light;
    String r1, r2, l1, l2, a, b, select, start, arrowUp, arrowDown, arrowLeft, arrowRight, middle, x, y;

    LinearLayout tabLin, customDark, customLight, leftLight, leftDark, rightDark, rightLight, slidersDark, slidersLight, darkTwo, LightTwo, slidersD1, slidersD2, slidersD3, slidersL1, slidersL2, slidersL3, ledDark, ledLight, terminal, terminal_edit, terminal_title_bckg;

    LinearLayout lay1, lay1l, lay2, lay2l, lay3, lay3l, lay4, lay4l, lay5, lay5l, lay6, lay6l, lay7, lay7l, lay8, lay8l, lay9, lay9l;

    TextView infoDark1, textDark1, infoDark2, textDark2, infoDark3, textDark3, infoDark4, textDark4, infoDark5, textDark5, infoDark6, textDark6, infoDark7, textDark7, infoDark8, textDark8, infoDark9, textDark9, infoLight1, textLight1, infoLight2, textLight2, infoLight3, textLight3, infoLight4, textLight4, infoLight5, textLight5, infoLight6, textLight6, infoLight7, textLight7, infoLight8, textLight8, infoLight9, textLight9, progressLight, progressDark, hexDark, hexLight, terminal_title_text, title;

    RelativeLayout gamepadDark, gamepadLight;
    RelativeLayout line_bckg;
    TransitionDrawable lightTrans, darkTrans, customTrans, slidersTrans, ledTrans, gamepadTrans, transEdit1, transEdit2, transEdit3, transEdit4, transEdit5, transEdit6, transEdit7, transEdit8, transEdit9;

    String ledOn, ledOff;
    boolean ledVal;
    View lastview, viewDark, viewLight;
    PopupWindow changeStatusPopUp;
    Intent i;
    long currentTimeMillis;
    int toolbarTransitionDuration;

    BillingProcessor bp;
    private RewardedVideoAd rewardedAd;
    private int reward_count;
    private AdView mBannerAdLight, mBannerSliderDark, mBannerSliderLight;
    private FirebaseAuth.AuthStateListener authStateListener;
    private FirebaseDatabase database;
    private DatabaseReference rewardAdsCount;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    private View icon1, icon2;
    BluetoothAdapter myBluetooth = null;
    BluetoothSocket btSocket = null;
    private boolean isBtConnected = false;
    boolean isTerminalShown;

    private int TERMINAL_ANIM_DUR = 500;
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

    int ledAnimDur;
    boolean isFinished;
    boolean edited;
    private final String url;
    String email;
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

    boolean dark;

    Toolbar myToolbar;
    private Menu menu;
    MenuItem close, options;
    private AlertDialog loadingDark;
    private AlertDialog loadingLight;
    CountDownTimer received, toReceive, toReact;
    int bckg, anim, tab;
    Point point;
    LinearLayout addView;
    LinearLayout parent;
    ScrollView scroll;
    BluetoothDevice btDevice = null;

    InputStream mmInputStream;
    int readBufferPosition;
    byte[] readBuffer;
    volatile boolean stopWorker;
    Thread workerThread;
    String readMessage;


    /**
     * editor stays null until onCreate assigns it.
     */
    public mainControls() {
        ledAnimDur = 250;
        isFinished = false;
        edited = false;
        editor = null;
        url = "https://payments.example/developer";
        email = "developer@mail.example";
    }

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




        // Mode 0 is MODE_PRIVATE. One editor is kept and reused for all later writes.
        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        editor = settings.edit();
        // Premium state must be known before the ad and layout decisions below.
        loadPremiumState();
        getPremiumState();

        reward_count = 0;

        Log.v("DEBUGGING", "Reward count: " + String.valueOf(reward_count));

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


        // Premium picks which variant of the fourth layout is inflated. The terminal is loaded in
        // both cases.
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

        // One-character codes for the gamepad fields. They are set after loadSavedValues, so these
        // fixed values replace anything loaded into these fields earlier.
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



}
