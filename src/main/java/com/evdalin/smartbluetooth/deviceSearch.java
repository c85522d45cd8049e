/*
 * Runs the Bluetooth device search screen. It switches the adapter on, runs a timed discovery, and
 * lists each found device with a signal icon and a bond icon. Tapping an entry either starts
 * pairing or opens backgroundSelection for an already paired device. A tap on a search button
 * calls search, which shows a waiting dialog and 500 ms later calls pairedDevicesList or
 * pairedDevicesListLight. Those clear the shared lists, let mReceiver fill them from ACTION_FOUND
 * broadcasts, stop discovery after 5250 ms and redraw the icons through updateViews. The bckg
 * field picks dark or light layouts, dialogs and toasts everywhere. Separately, FireBase watches
 * sign-in and a remote version code, and onDestroy releases the receiver, the listeners and the
 * dialogs.
 */
package com.evdalin.smartbluetooth;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * All state lives in fields shared by lifecycle callbacks, Handler callbacks and mReceiver. Those
 * all run on the main thread, because each Handler is created on it and the receiver is registered
 * without a handler of its own.
 */
public class deviceSearch extends AppCompatActivity {

    //Debugging
    final String DEBUG = "DEBUGGING";

    /**
     * True only between onStart and onStop. Being static, it can be read without an instance of
     * this activity.
     */
    static boolean active = false;
    boolean FIRST_START;

    @Override
    public void onStart() {
        active = true;
        super.onStart();

    }

    @Override
    public void onStop() {
        active = false;
        super.onStop();

    }

    //Firebase
    private FirebaseAuth.AuthStateListener authStateListener;
    /**
     * Kept so that onDestroy can detach it from the "versionCode" reference. It stays null until a
     * signed-in user has been seen, and onDestroy uses that null to skip the removal.
     */
    private ValueEventListener versionCodeListener;
    private FirebaseDatabase database;
    /**
     * Set to true by the auth listener in FireBase. showAlert shows no update dialog while it is
     * false.
     */
    private boolean isSignedIn = false;


    TextView instruction;

    MenuItem close;
    /**
     * Set in onCreate and compared with the integer stored under "versionCode" in the database. A
     * remote value larger than this one triggers the update dialog.
     */
    private int currentVersionCode;
    private String versionName;

    Intent intent;
    //Background
    int premiumBckg;
    /**
     * Chooses the theme everywhere: 0 means the dark views, dialogs and toasts, and any other
     * value means the light ones. It is read at the moment each branch runs, so a change takes
     * effect at the next branch without re-creating the views.
     */
    int bckg;
    /**
     * Loaded from prefs in onCreate. bckg is loaded from the intent or from prefs only when this
     * is true; otherwise bckg keeps its default of 0 and the dark layout is shown.
     */
    private boolean isPremium = false;
    private boolean isEnglish = false;
    boolean firstStart;

    //Time
    CountDownTimer toReact;
    /**
     * toReact shakes the search button once after its run unless search cancels it first. toFind
     * is started by search and cancelled when discovery ends, and its callbacks do nothing.
     */
    CountDownTimer toFind;

    //Paired State
    final int BOND_BONDED = BluetoothDevice.BOND_BONDED;
    final int BOND_BONDING = BluetoothDevice.BOND_BONDING;
    final int BOND_NONE = BluetoothDevice.BOND_NONE;

    //Time durations
    final int DURATION_TO_PAIR = 4000; // 4sec - used for CountDownTimer onFinish signals
    /**
     * DURATION_TO_SEARCH is the length of toFind. SEARCHING_DURATION below is the real discovery
     * window: the delay after which discovery is cancelled and the list is finalised.
     */
    final int DURATION_TO_SEARCH = 5000; // 5sec

    final int SEARCHING_DURATION = 5250; //5.25s

    //RSSI Constants
    final int MIN_RSSI = -100;
    /**
     * The ACTION_FOUND handler turns RSSI into a level by checking these bounds in order, and each
     * branch includes its edges. For example, -70 and -64 both give WEAK, -50 and -36 both give
     * MID, -20 gives STRONG, and -120 matches no branch.
     */
    final int MIDDLE_RSSI = -64;
    final int MAX_RSSI1 = -36;
    final int MAX_RSSI = 0;

    /**
     * Levels stored in DevicesClass and read back by updateViews to pick a signal icon. Any other
     * stored value, such as the 123 used for out-of-range RSSI, gets the unknown-signal icon.
     */
    final int STRONG_RSSI = 2;
    final int MID_RSSI = 1;
    final int WEAK_RSSI = 0;

    /**
     * Set to true when a found device reports no name. In that case the end of discovery shows a
     * popup, and showPopup passes the flag to Pop. onResume reloads it from prefs.
     */
    boolean IS_UKNOWN = false;

    //SharedPreferences
    SharedPreferences settings;
    /**
     * Name of the preferences file that holds isPremium, bckg and IS_UKNOWN.
     */
    String PREFS_NAME = "SmartBluetooth1607";

    //Bluetooth
    private BluetoothAdapter myBluetooth;

    private Set<BluetoothDevice> pairedDevices;

    //booleans
    boolean supported;
    int untilPair = 0;

    //Dialogs
    AlertDialog dialogDark;
    /**
     * Each message has a dark dialog (Custom style) and a light one (CustomLight). Callers pick
     * between the two of a pair by bckg.
     */
    AlertDialog dialogLight;

    AlertDialog pairD;
    AlertDialog pairL;

    AlertDialog pairingD;
    AlertDialog pairingL;

    AlertDialog wait;
    AlertDialog waitL;

    //Content initialisation
    LinearLayout dark;
    LinearLayout light;
    ConstraintLayout listViewDark;
    ConstraintLayout listViewLight;
    Button search;
    Button searchLight;

    //Filters etc
    IntentFilter filter;


    //List Functionality
    final int alert_duration = 200;

    //Widgets Content Initialisation
    public ArrayAdapter<String> mNewDevicesArrayAdapter;
    /**
     * devices is the list used by the dark layout and deviceLight the one used by the light
     * layout. Both share the same backing lists.
     */
    public ListView devices;
    public ListView deviceLight;

    //Animation
    private View icon1;
    /**
     * Icons scale out over 1000 ms and come back over 250 ms, a quarter of that.
     */
    int iconAnimDur = 1000;
    int reverseIconAnimDur = iconAnimDur / 4;

    BluetoothDevice oldDevice = null;
    private boolean view = false;

    //ints
    int countSearch = 0;
    /**
     * Number of devices added since the last clearBluetoothDevices. setAlphaOnListItems and
     * updateViews use it as their loop bound, so it must stay equal to the size of DevicesArray.
     */
    public int count = 0;


    /**
     * Wrapping the base context applies the Calligraphy font to every view this activity inflates.
     * It must be done here, before any view exists.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Change font to the whole app
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    //API Start
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters. The views must be found before setMargins runs, and prefs must be
        // read before bckg chooses the visible layout. The Bluetooth check decides whether the
        // listeners and timers are created at all.
        super.onCreate(savedInstanceState);


        Log.v(DEBUG, "########## deviceSearch.java ##########" + "\n");

        //Content View
        setContentView(R.layout.activity_device_search);

        // Hard-coded values that the remote "versionCode" is compared against. They must be raised
        // by hand with each release, or every user will be offered an update.
        currentVersionCode = 42;
        versionName = "4.0.2";

        Log.v(DEBUG,"Version Code: " +String.valueOf(currentVersionCode));

        Log.v(DEBUG,"Version Name: " +versionName);

        //FIRE BASE
        new Handler().postDelayed(new Runnable() {
                                      // Runs one second after onCreate posts it, on the main
                                      // thread. By then the content view, the dialogs and the
                                      // stored bckg are in place for any update dialog that
                                      // FireBase may show.
                                      @Override
                                      public void run() {
                                          // Not for a screen already left: onDestroy has removed its listeners.
                                          if (!isFinishing()) {
                                              FireBase();
                                          }
                                      }
                                  },
                1000);


        //Dialogs

        dialogDark = new SpotsDialog(deviceSearch.this, getString(R.string.searching), R.style.Custom);
        // Creating all six dialog pairs here lets onDestroy dismiss whichever of them is still
        // showing before the window goes away.
        dialogLight = new SpotsDialog(deviceSearch.this, getString(R.string.searching), R.style.CustomLight);

        pairD = new SpotsDialog(deviceSearch.this, getString(R.string.pairing_starting), R.style.Custom);
        pairL = new SpotsDialog(deviceSearch.this, getString(R.string.pairing_starting), R.style.CustomLight);

        pairingD = new SpotsDialog(deviceSearch.this, getString(R.string.pairing_), R.style.Custom);
        pairingL = new SpotsDialog(deviceSearch.this, getString(R.string.pairing_), R.style.CustomLight);

        wait = new SpotsDialog(deviceSearch.this, getString(R.string.wait),R.style.Custom);
        waitL = new SpotsDialog(deviceSearch.this, getString(R.string.wait),R.style.CustomLight);

        //API
        FullScreen();

        //Orientation Portrait
        OrientationUtils.lockOrientationPortrait(this);

        //Content find app
        devices = (ListView)findViewById(R.id.devices);
        // The dark and light versions of each view are both inflated from the same layout. Only
        // the visibility set further down decides which one the user sees.
        deviceLight = (ListView)findViewById(R.id.deviceLight);
        search = (Button)findViewById(R.id.search);
        searchLight = (Button)findViewById(R.id.searchLight);
        light = (LinearLayout)findViewById(R.id.light);
        dark = (LinearLayout)findViewById(R.id.dark);
        listViewDark = (ConstraintLayout)findViewById(R.id.listViewDark);
        listViewLight = (ConstraintLayout)findViewById(R.id.listViewLight);

        // Must follow the findViewById calls above, because it reads and changes the layout params
        // of devices, deviceLight, listViewDark and listViewLight.
        setMargins();

        instruction = (TextView)findViewById(R.id.instruction);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
       setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // ##### SHARED PREFERENCES !!!!!! #####
        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A single editor is created here and reused by close and OnDestroyClose, which each call
        // apply after putInt.
        editor = settings.edit();
        isPremium = settings.getBoolean("isPremium", isPremium);

        Log.v(DEBUG,"Background start = " + bckg);

        if(isPremium) {
            // If a running task has this activity at its base, the background comes from the
            // launching intent: the "BCKG" extra, then "bckg", then the current value. Otherwise
            // it is the value last saved to prefs. Example: an intent carrying only "bckg"=1 gives
            // bckg 1 and the light layout.
            if(isActivityRunning(deviceSearch.class)) {
                Log.v(DEBUG, "isActivityRunning " +isActivityRunning(deviceSearch.class));
                intent = getIntent();
                bckg = intent.getIntExtra("BCKG", intent.getIntExtra("bckg", bckg));
                Log.v(DEBUG, "bckg: " + bckg);
            }else{
                bckg = settings.getInt("bckg", bckg);
                Log.v(DEBUG, "isActivityRunning " +isActivityRunning(deviceSearch.class));
                Log.v(DEBUG,"Bckg pulled out of settings: " + settings.getInt("bckg", bckg) +" Background set to = " +bckg);
            }
        }

        Log.v(DEBUG,"Background after premium check = " + bckg);

        // ##### SHARED PREFERENCES !!!!!! #####

        //Bluetooth check
        myBluetooth = BluetoothAdapter.getDefaultAdapter();

        // getDefaultAdapter returns null on hardware without Bluetooth. That null becomes
        // supported == false, and everything below branches on it.
        if(myBluetooth == null)
        {
            supported = false;

            Log.i("Error", "Bluetooth isn't supported");
        }
        else
        {
            supported = true;

            Log.i("Success", "Bluetooth is supported");
        }

        // Without Bluetooth, the screen shows a dialog that cannot be cancelled, and its only
        // button ends the process. On this path the search listeners and both timers are never
        // created.
        if(supported == false){
                if(bckg == 0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogAnimationTheme);
                    View dialogView = getLayoutInflater().inflate(R.layout.alert_quit, null);

                    Button buttonExit = (Button) dialogView.findViewById(R.id.btnQuit);

                    alertDialog.setView(dialogView);

                    alertDialog.setCancelable(false);

                    final AlertDialog dialog = alertDialog.create();
                    dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                    // The transparent window background lets the rounded drawable set on
                    // dialogView show its corners, instead of sitting on a square window.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent
                    dialog.show();

                    //When quit button is clicked
                    buttonExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The task goes to the background first. Then the process is killed,
                            // and System.exit is the last resort if the kill has not ended it yet.
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);


                        }
                    });

                }else{

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogAnimationTheme);
                    View dialogView = getLayoutInflater().inflate(R.layout.alert_quit_light, null);

                    Button buttonExit = (Button) dialogView.findViewById(R.id.btnQuit);

                    alertDialog.setView(dialogView);

                    alertDialog.setCancelable(false);

                    final AlertDialog dialog = alertDialog.create();
                    dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent

                    dialog.show();
                    dialog.show();

                    //When quit button is clicked
                    buttonExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);

                        }
                    });

                }
            }else
            {
                //Check state and turn on Bluetooth
                if (!myBluetooth.isEnabled()) {
                    // enable returns before the radio is actually on, so the confirmation popup is
                    // posted 500 ms later rather than shown at once.
                    myBluetooth.enable();
                    //Alert message
                    new Handler().postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      showPopup(getString(R.string.turned_on_success));
                                                  }
                                              },
                            500);
                }

            Log.v(DEBUG,"Background (bckg) before setting views: " +bckg);

                // Only one of the two layouts is visible. Each one holds its own list and search
                // button, so later code must touch the list that matches bckg.
                if(bckg == 0){

                    light.setVisibility(View.GONE);
                    dark.setVisibility(View.VISIBLE);

                    instruction.setTextColor(getResources().getColor(R.color.unselected));
                    instruction.setBackgroundResource(R.drawable.bottom_selected);

                    view = false;

                }else{
                    light.setVisibility(View.VISIBLE);
                    dark.setVisibility(View.GONE);

                    instruction.setTextColor(getResources().getColor(R.color.darkMain));
                    instruction.setBackgroundResource(R.drawable.bottom_selected_white);
                    view = true;
                }

                AppRater.app_launched(this, bckg);

                // Both buttons read bckg at click time, so search uses the theme that is current
                // when the user taps.
                searchLight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(bckg);
                    }
                });

            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(deviceSearch.this, mainControls.class);

                    search(bckg);

                }
            });

            // Returning false leaves the touch unconsumed, so the click listener above still
            // receives the tap while the press animation grows to 1.1 and shrinks back. This
            // listener is set only on the dark button.
            search.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {

                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        v.animate().setDuration(750).scaleY(1.1f).scaleX(1.1f).setInterpolator(new AccelerateInterpolator()).withEndAction(
                                new Runnable() {
                            @Override
                            public void run() {

                                v.animate().setDuration(250).scaleY(1f).scaleX(1f).setInterpolator(new DecelerateInterpolator());
                            }
                        });

                    }
                 return false;
                }
            });


            // Starts at once and ticks every 100 ms without doing anything. After 4000 ms it
            // shakes whichever search button is visible, unless search has cancelled it first.
            toReact = new CountDownTimer(DURATION_TO_PAIR, 100) {

                public void onTick(long millisUntilFinished) {
                    //nothing every onTick

                }

                public void onFinish() {
                    //Shake the search button to draw the user's attention

                    if (bckg == 0) {
                        YoYo.with(Techniques.Shake)
                                .duration(1500)
                                .playOn(findViewById(R.id.search));
                    } else {
                        YoYo.with(Techniques.Shake)
                                .duration(1500)
                                .playOn(findViewById(R.id.searchLight));
                    }
                }
            }.start();

            // Created but not started here. search starts it, and the end of discovery cancels it.
            toFind = new CountDownTimer(DURATION_TO_SEARCH, 100) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {

                }
            };


        }
        // If some view already holds focus, focus moves to the instruction text.
        if (getCurrentFocus() != null) {
            instruction.requestFocus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    // The stored flag replaces the field on every resume. When it is true, the device list is
    // emptied, so the user has to search again.
    IS_UKNOWN = settings.getBoolean("IS_UKNOWN",IS_UKNOWN);

        if(IS_UKNOWN){
            Log.v(DEBUG,"Clicked button: " + IS_UKNOWN);
            clearBluetoothDevices();
        }else{
            Log.v(DEBUG,"Clicked outside: " + IS_UKNOWN);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Puts the immersive flags back whenever the activity pauses, because the system may have
        // cleared them.
        FullScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes, for example after a dialog or a toast, can bring the system bars back, so
        // the full-screen flags are set again here.
        FullScreen();

    }

    /**
     * Dark-theme search run. It clears the previous results, starts discovery, and lets mReceiver
     * add devices until the delayed task below ends the run. It is called only from search, 500 ms
     * after the waiting dialog appears.
     */
    private void pairedDevicesList()
    {

        myBluetooth = BluetoothAdapter.getDefaultAdapter();
        // On recent Android releases, discovery results need location permission. The request uses
        // code 1 and is made on every run, and discovery starts without waiting for the answer.
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        // Clearing first resets count and the three parallel lists, so indexes and totals describe
        // only this run.
        clearBluetoothDevices();

        //Start looking for new devices!
        myBluetooth.startDiscovery();

            // After SEARCHING_DURATION (5250 ms) the run ends. Discovery is stopped, the icons are
            // drawn, the items are dimmed, the unknown-device popup and the result toast are
            // shown, and the button label changes.
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              myBluetooth.cancelDiscovery();

                                              updateViews();

                                              Log.v(DEBUG,"UPDATING VIEWS");
                                              toFind.cancel();
                                              Log.v(DEBUG,"Discovery completed");
                                              // Dims every listed entry to 85 % opacity. A tap
                                              // then animates the entry back to full opacity as it
                                              // is chosen.
                                              setAlphaOnListItems(devices, 0.85f);
                                                if(IS_UKNOWN) {
                                                    showPopup(getResources().getString(R.string.uknown_device_pop));
                                                    Log.v(DEBUG,"IS_UKNOWN discovery complete: " +IS_UKNOWN);
                                                }
                                              Log.v(DEBUG,"Devices found: " + String.valueOf(devices.getChildCount()));
                                              // With, for example, 3 devices, the toast shows the
                                              // finish text followed by "3" and both buttons read
                                              // "refresh". With none, the no-devices toast appears
                                              // and the label returns to "search".
                                              if(count > 0 ) {
                                                  msg(getString(R.string.search_finish) + " " + String.valueOf(count));
                                                  search.setText(R.string.refresh);
                                                  searchLight.setText(R.string.refresh);
                                              }else{
                                                  msg(getString(R.string.no_devices));
                                                  search.setText(R.string.search);
                                                  searchLight.setText(R.string.search);
                                              }

                                              // The dialog is dismissed only while the activity is
                                              // still alive and the dialog is still up. This
                                              // avoids touching a window that is already gone.
                                              if (!isFinishing() && dialogDark != null && dialogDark.isShowing()) {
                                                  dialogDark.dismiss();
                                                  Log.v(DEBUG,"Closing Dialog");
                                              }else{
                                                  Log.v(DEBUG,"NOT Dismissing dialog");
                                              }



                                          }
                                      },
                    SEARCHING_DURATION);

        // receiverActions.add returns false for an action it already holds. So only the first
        // search registers mReceiver for ACTION_FOUND, and later searches reuse that registration.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        if (receiverActions.add(filter.getAction(0))) registerReceiver(mReceiver, filter);

    }

    /**
     * Light-theme version of pairedDevicesList. It dims deviceLight and dismisses dialogLight.
     * updateViews still picks its list by bckg, not by which of the two methods ran.
     */
    private void pairedDevicesListLight()
    {

        myBluetooth = BluetoothAdapter.getDefaultAdapter();
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

        clearBluetoothDevices();

        //Start looking for new devices!
        myBluetooth.startDiscovery();

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          myBluetooth.cancelDiscovery();
                                          updateViews();
                                          toFind.cancel();
                                          Log.v(DEBUG,"Discovery completed");
                                          // Same 85 % dimming as in the dark run, applied to
                                          // deviceLight.
                                          setAlphaOnListItems(deviceLight, 0.85f);
                                          if(IS_UKNOWN) {
                                              showPopup(getResources().getString(R.string.uknown_device_pop));
                                              Log.v(DEBUG,"IS_UKNOWN dicovery complete: " +IS_UKNOWN);
                                          }

                                          Log.v(DEBUG,"Devices found: " + String.valueOf(deviceLight.getChildCount()));
                                          if(count > 0 ) {
                                              msg(getString(R.string.search_finish) + " " + String.valueOf(count));
                                              search.setText(R.string.refresh);
                                              searchLight.setText(R.string.refresh);
                                          }else{
                                              msg(getString(R.string.no_devices));
                                              search.setText(R.string.search);
                                              searchLight.setText(R.string.search);
                                          }


                                          if (!isFinishing() && dialogLight != null && dialogLight.isShowing()) {
                                              dialogLight.dismiss();
                                              Log.v(DEBUG,"Closing Dialog");
                                          }else{
                                              Log.v(DEBUG,"NOT Dismissing dialog");
                                          }


                                      }
                                  },
                SEARCHING_DURATION);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Same once-only registration as in pairedDevicesList. Both methods share receiverActions,
        // so whichever runs first registers the receiver.
        if (receiverActions.add(filter.getAction(0))) registerReceiver(mReceiver, filter);

    }

    // The actions mReceiver is registered for: each once, and all of them released in onDestroy.
    private final Set<String> receiverActions = new HashSet<String>();

    /**
     * Handles two broadcasts. Bond-state changes drive the waiting dialog and the success or
     * failure popup. ACTION_FOUND adds devices to the parallel lists and rebuilds the adapter of
     * the visible list together with its tap handler.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            // The same receiver gets both actions, and each block below checks its own action.
            String action = intent.getAction();

            //BondState
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // A missing extra yields -1, which takes the error branch. BOND_BONDING,
                // BOND_BONDED and BOND_NONE are the three states handled after it.
                final int state        = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                        if(state < 0){

                            Log.v(DEBUG, "ERROR");

                        }else if(state == BluetoothDevice.BOND_BONDING){

                            // The wait dialog is shown only if it is not already up, because
                            // BONDING can be reported more than once for the same attempt.
                            if(bckg == 0)
                            {
                                if(!wait.isShowing()) {
                                    wait.show();
                                }
                            }else{

                                if(!waitL.isShowing()) {
                                    waitL.show();
                                }
                            }

                            Log.v(DEBUG, "BluetoothDevice.BOND_BONDING");
                            Log.v(DEBUG, "Nerobiť nič, čakať kým sa zmení");
                        }else if(state == BluetoothDevice.BOND_BONDED){

                            if(bckg == 0)
                            {
                                // Pairing finished, so the wait dialog matching the theme is
                                // closed before the success popup opens.
                                if(wait.isShowing() && wait != null) {
                                    wait.dismiss();
                                }
                            }else{

                                if(waitL.isShowing() && waitL != null) {
                                    waitL.dismiss();
                                }
                            }

                            Log.v(DEBUG, "BluetoothDevice.BOND_BONDED");
                            Log.v(DEBUG, "Oznámiť o úspešnom spojení a refresh");
                            showPopup(getResources().getString(R.string.pair_success));

                            // DevicesClass keeps the bond state read at discovery time. Searching
                            // again 500 ms later rebuilds the list, so the newly paired device
                            // shows the bonded icon and opens backgroundSelection when tapped.
                            new Handler().postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                                search(bckg);

                                                          }
                                                      },
                                    500);
                        }else if(state == BluetoothDevice.BOND_NONE){

                            // Pairing failed or was refused. The wait dialog is closed and the
                            // failure popup is shown, and the list is left unchanged.
                            if(bckg == 0)
                            {
                                if(wait.isShowing() && wait != null) {
                                    wait.dismiss();
                                }
                            }else{

                                if(waitL.isShowing() && waitL != null) {
                                    waitL.dismiss();
                                }
                            }

                            Log.v(DEBUG, "BluetoothDevice.BOND_NONE");
                            Log.v(DEBUG, "Oznámiť o neúspešnom spojení a ne-refresh");
                            showPopup(getResources().getString(R.string.pair_not_success));
                        }


            }

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // Each ACTION_FOUND carries the device and, when known, its RSSI in dBm.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing RSSI becomes -32768. That is below MIN_RSSI, so it falls through to
                // the 123 level and gets the unknown-signal icon.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                // Add the device to the lists shown in the ListView
                if(!DevicesBluetoothDevices.contains(device)) {
                    Log.v(DEBUG, "Adding new device to list: " + device.getName() + ", Bluetooth State: " + getBluetoothState(device) + ", Strenght: " + rssi);
                    DevicesClass dc = new DevicesClass(device);

                    //Check devices bond state and set class according to bond value
                    if(getBluetoothState(device) == "Paired") {
                        Log.v("BOND_STATE", device + " PAIRED");
                        dc.setDeviceBondState(BluetoothDevice.BOND_BONDED);
                        // The RSSI bucketing is the same in all three bond branches. For example,
                        // -90 gives WEAK_RSSI, -40 gives MID_RSSI, 0 gives STRONG_RSSI, and -101
                        // gives 123.
                        if (rssi >= MIN_RSSI && rssi <= MIDDLE_RSSI) {
                            dc.setDeviceRssi(WEAK_RSSI);

                        } else if (rssi >= MIDDLE_RSSI && rssi <= MAX_RSSI1) {

                            dc.setDeviceRssi(MID_RSSI);

                        }else if (rssi >= MAX_RSSI1) {
                            dc.setDeviceRssi(STRONG_RSSI);
                        } else
                            {
                            dc.setDeviceRssi(123);
                        }
                    }else if(getBluetoothState(device) == "Pairing") {
                        Log.v("BOND_STATE", device + " PAIRING");
                        dc.setDeviceBondState(BluetoothDevice.BOND_BONDING);
                        // Same RSSI bucketing as for paired devices, stored with BOND_BONDING.
                        if (rssi >= MIN_RSSI && rssi <= MIDDLE_RSSI) {
                            dc.setDeviceRssi(WEAK_RSSI);
                        } else if (rssi >= MIDDLE_RSSI && rssi <= MAX_RSSI1) {

                            dc.setDeviceRssi(MID_RSSI);

                        }else if (rssi >= MAX_RSSI1) {
                            dc.setDeviceRssi(STRONG_RSSI);
                        } else
                            {
                            dc.setDeviceRssi(123);
                        }
                    }
                    else{
                        Log.v("BOND_STATE", device + " NOT PAIRED");
                        dc.setDeviceBondState(BluetoothDevice.BOND_NONE);
                        // Same RSSI bucketing again, stored with BOND_NONE for any state other
                        // than bonded or bonding.
                        if (rssi >= MIN_RSSI && rssi <= MIDDLE_RSSI) {
                            dc.setDeviceRssi(WEAK_RSSI);
                        } else if (rssi >= MIDDLE_RSSI && rssi <= MAX_RSSI1) {

                            dc.setDeviceRssi(MID_RSSI);

                        }else if (rssi >= MAX_RSSI1) {
                            dc.setDeviceRssi(STRONG_RSSI);
                        } else
                            {
                            dc.setDeviceRssi(123);
                        }
                    }

                    // The label always ends with a newline and the address. The tap handlers later
                    // take the last 17 characters of the label as the address. A device without a
                    // name gets the "unknown" text and sets IS_UKNOWN.
                    if(device.getName() != null){
                        dc.setDeviceName(device.getName() + "\n" + device.getAddress() );
                        DevicesBluetoothDevices.add(device);
                    }else{
                        IS_UKNOWN = true;
                        dc.setDeviceName(getString(R.string.uknown) + "\n" + device.getAddress() );
                        DevicesBluetoothDevices.add(device);
                    }


                    dc.setDeviceAddress(device.getAddress());
                    dc.setDeviceTerminalName(device.getName());

                    // The three lists are appended in the same order, so a list position pos
                    // points to the same device in DevicesStrings (the adapter) and DevicesArray
                    // (bond state, device).
                    DevicesStrings.add(dc.getDeviceName());
                    DevicesArray.add(dc);
                    // Incremented only for new devices. It bounds the loops in updateViews and
                    // setAlphaOnListItems.
                    count ++;
                }

                // Runs for every ACTION_FOUND, duplicates included. A fresh ArrayAdapter over
                // DevicesStrings and a new click listener replace the old ones on the visible
                // list.
                if(bckg == 0) {
                    //Set Listview and it's design: black
                    //Selecting what to do after the user presses it
                     devices.setAdapter(new ArrayAdapter(context, R.layout.list_white_text, DevicesStrings));


                    devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                            Log.v(DEBUG,"INT POS = "+pos);

                            // The tapped entry scales to 1.035 and returns to full opacity over
                            // 800 ms. The pairing or navigation decision runs only when that
                            // animation ends.
                            getViewByPosition(pos, devices).animate().scaleX(1.035f).scaleY(1.035f).alpha(1).
                                    setDuration(800).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                        // The bond state was recorded when the device was found. A
                                        // pairing started after that is not reflected here until
                                        // the next search rebuilds the list.
                                        int bondState = DevicesArray.get(pos).getDeviceBondState();
                                        // The two comparisons are joined with a non-short-circuit
                                        // |, so bond is true for both BONDING and NONE. Either
                                        // way, a pairing attempt starts.
                                        boolean bond = bondState == BluetoothDevice.BOND_BONDING | bondState == BluetoothDevice.BOND_NONE;
                                        if(bond) {
                                            try {
                                                if (bckg == 0) {
                                                    pairD.show();
                                                } else {
                                                    pairL.show();
                                                }

                                                // The bond-state receiver is registered on the first
                                                // pairing attempt only, through the same
                                                // once-per-action rule used for ACTION_FOUND.
                                                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                                                if (receiverActions.add(filter.getAction(0))) registerReceiver(mReceiver, filter);
                                                // createBond is found and invoked by reflection with
                                                // no arguments. Any exception, including one from
                                                // the reflective call, is caught and logged, and the
                                                // pairing dialog is still closed by the delayed task
                                                // below.
                                                Method method = DevicesArray.get(pos).getBluetoothDevice().getClass().getMethod("createBond", (Class[]) null);
                                                method.invoke(DevicesArray.get(pos).getBluetoothDevice(), (Object[]) null);
                                            } catch (Exception e) {
                                                Log.e(DEBUG, "#ERROR: " + e.getMessage());
                                                if (!isFinishing() && pairingD != null && pairingD.isShowing()) {
                                                    pairingD.dismiss();
                                                }
                                            }

                                            // The "pairing starting" dialog closes after 2500 ms
                                            // whatever the outcome. From then on, mReceiver's wait
                                            // dialog and popups report progress.
                                            new Handler().postDelayed(new Runnable() {
                                                                          @Override
                                                                          public void run() {
                                                                              if (bckg == 0) {
                                                                                  if (!isFinishing() && pairD != null && pairD.isShowing()) {
                                                                                      pairD.dismiss();
                                                                                  }
                                                                              } else {
                                                                                  if (!isFinishing() && pairL != null && pairL.isShowing()) {

                                                                                      pairL.dismiss();
                                                                                  }
                                                                              }

                                                                          }
                                                                      },
                                                    2500);
                                        }else if(bondState == BluetoothDevice.BOND_BONDED){

                                            Log.v(DEBUG,"Clicked view!");

                                            // Discovery is stopped before the next screen opens,
                                            // so it does not keep running in the background.
                                            myBluetooth.cancelDiscovery();

                                            TextView clickedTextView = (TextView) view;
                                            String clickedItemName = clickedTextView.getText().toString();
                                            // A Bluetooth address is written as six hex pairs with
                                            // colons, which is 17 characters. The label ends with
                                            // the address, so this slice extracts it. Example:
                                            // "Speaker\n00:11:22:33:44:55" gives
                                            // "00:11:22:33:44:55".
                                            String clickedAddress = clickedItemName.substring(clickedItemName.length() - 17);

                                            Intent myIntent = new Intent(deviceSearch.this,backgroundSelection.class);

                                            myIntent.putExtra("address", clickedAddress);
                                            myIntent.putExtra("name", clickedItemName);
                                            // The dark list always passes 0 here, whatever value
                                            // bckg holds.
                                            myIntent.putExtra("bckg", 0);
                                            myIntent.putExtra("terminal_name", DevicesArray.get(pos).getBluetoothDevice().getName());

                                            startActivity(myIntent);
                                            Log.v(DEBUG,"Starting activity!");
                                        }
                                }
                            });
                        }
                    });

                }else{
                    //Set Listview and it's design: white
                    deviceLight.setAdapter(new ArrayAdapter(context, R.layout.list_black_text, DevicesStrings));

                    //Selecting what to do after the user presses it
                        deviceLight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                            Log.v(DEBUG,"INT POS = "+pos);

                            // Same flow as the dark list: animate, then pair if not bonded or open
                            // backgroundSelection if bonded. It reads deviceLight and passes bckg
                            // 1.
                            getViewByPosition(pos, deviceLight).animate().scaleX(1.035f).scaleY(1.035f).alpha(1).
                                    setDuration(800).withEndAction(new Runnable() {
                                @Override
                                public void run() {

                                    int bondState = DevicesArray.get(pos).getDeviceBondState();
                                    boolean bond = bondState == BluetoothDevice.BOND_BONDING | bondState == BluetoothDevice.BOND_NONE;
                                    if(bond) {

                                        try {
                                            if (bckg == 0) {
                                                pairD.show();
                                            } else {
                                                pairL.show();
                                            }

                                            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                                            if (receiverActions.add(filter.getAction(0))) registerReceiver(mReceiver, filter);
                                            Method method = DevicesArray.get(pos).getBluetoothDevice().getClass().getMethod("createBond", (Class[]) null);
                                            method.invoke(DevicesArray.get(pos).getBluetoothDevice(), (Object[]) null);
                                        } catch (Exception e) {
                                            Log.e(DEBUG, "#ERROR: " + e.getMessage());
                                            if (!isFinishing() && pairingD != null && pairingD.isShowing()) {
                                                pairingD.dismiss();
                                            }
                                        }

                                        new Handler().postDelayed(new Runnable() {
                                                                      @Override
                                                                      public void run() {
                                                                          if (bckg == 0) {
                                                                              if (!isFinishing() && pairD != null && pairD.isShowing()) {
                                                                                  pairD.dismiss();
                                                                              }
                                                                          } else {
                                                                              if (!isFinishing() && pairL != null && pairL.isShowing()) {

                                                                                  pairL.dismiss();
                                                                              }
                                                                          }

                                                                      }
                                                                  },
                                                2500);
                                    }else if(bondState == BluetoothDevice.BOND_BONDED){

                                        Log.v(DEBUG,"Clicked view!");

                                        myBluetooth.cancelDiscovery();

                                        TextView clickedTextView = (TextView) view;
                                        String clickedItemName = clickedTextView.getText().toString();
                                        String clickedAddress = clickedItemName.substring(clickedItemName.length() - 17);

                                        Intent myIntent = new Intent(deviceSearch.this,backgroundSelection.class);

                                        myIntent.putExtra("address", clickedAddress);
                                        myIntent.putExtra("name", clickedItemName);
                                        // The light list passes 1 even when bckg holds some other
                                        // non-zero value.
                                        myIntent.putExtra("bckg", 1);
                                        myIntent.putExtra("terminal_name", DevicesArray.get(pos).getBluetoothDevice().getName());

                                        startActivity(myIntent);
                                        Log.v(DEBUG,"Starting activity!");
                                    }
                                }
                            });

                        }
                    });

                }
            }
        }
    };

    /**
     * Returns the on-screen child for a visible position. Otherwise it asks the adapter to build a
     * new, detached view, and changes to that view do not appear on screen. Example: first visible
     * 3 and 5 children gives the range 3–7, so pos 5 maps to child 2 and pos 9 gets a new view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Any state other than NONE or BONDING is reported as "Paired". The ACTION_FOUND handler
     * compares against these exact strings.
     */
    private String getBluetoothState(BluetoothDevice device){

        if(device.getBondState() == BluetoothDevice.BOND_NONE){
            return "Not Paired";
        }else if(device.getBondState() == BluetoothDevice.BOND_BONDING)
        {
            return "Pairing";
        }else{
            return "Paired";
        }

    }

    /**
     * Three parallel lists filled together by mReceiver and emptied together by
     * clearBluetoothDevices. Index i refers to the same device in each of them.
     */
    public ArrayList<BluetoothDevice> DevicesBluetoothDevices = new ArrayList<BluetoothDevice>();
    public ArrayList<String> DevicesStrings = new ArrayList<String>();
    public List<DevicesClass> DevicesArray = new ArrayList<>();

    /**
     * Resets count to 0, which makes the loops in updateViews and setAlphaOnListItems do nothing.
     * Removing both adapters empties whichever list is on screen.
     */
    private void clearBluetoothDevices(){
        count = 0;
        DevicesArray.clear();
        DevicesBluetoothDevices.clear();
        DevicesStrings.clear();
        devices.setAdapter(null);
        deviceLight.setAdapter(null);
        Log.v(DEBUG,"Device list has been cleared!");
    }

    /**
     * Loops over count entries, not over the visible children. Entries that are off screen get
     * detached views from getViewByPosition, so only the visible ones change.
     */
    private void setAlphaOnListItems(ListView list, float alpha){
        for(int i = 0; i <count; i++){

            getViewByPosition(i,list).setAlpha(alpha);
        }

    }

    /**
     * Child index is i minus the first visible position, and the loop stops at the first missing
     * child. Example: first visible 0, 6 children and count 10 means i=6 finds no child and
     * returns, so entries 6–9 keep no icons. Each drawn entry gets a signal icon on the left and a
     * bond icon on the right.
     */
    private void updateViews(){
        Log.v(DEBUG,"Updating Views");
        if(bckg == 0) {
            for (int i = 0; i < count; i++) {

                final View v = devices.getChildAt(i - devices.getFirstVisiblePosition());
                if (v == null) {
                    return;
                }
                // The dark rows use the list_content id. The light branch below looks for
                // list_content_black instead, which must match the list_black_text layout.
                final TextView list_content = (TextView) v.findViewById(R.id.list_content);

                // A bond state outside the three known values only logs and leaves the row without
                // icons.
                if (DevicesArray.get(i).getDeviceBondState() == BluetoothDevice.BOND_BONDED) {

                    if (DevicesArray.get(i).getDeviceRssi() == WEAK_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_weak, 0, R.drawable.ic_bond_bonded, 0);
                    } else if (DevicesArray.get(i).getDeviceRssi() == MID_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_middle, 0, R.drawable.ic_bond_bonded, 0);
                    } else if (DevicesArray.get(i).getDeviceRssi() == STRONG_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_strongest, 0, R.drawable.ic_bond_bonded, 0);

                    }else{
                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_unknown, 0, R.drawable.ic_bond_bonded, 0);
                    }

                } else if (DevicesArray.get(i).getDeviceBondState() == BluetoothDevice.BOND_NONE) {


                    if (DevicesArray.get(i).getDeviceRssi() == WEAK_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_weak, 0, R.drawable.ic_bond_none, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == MID_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_middle, 0, R.drawable.ic_bond_none, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == STRONG_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_strongest, 0, R.drawable.ic_bond_none, 0);
                    }else{
                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_unknown, 0, R.drawable.ic_bond_none, 0);
                    }
                } else if (DevicesArray.get(i).getDeviceBondState() == BluetoothDevice.BOND_BONDING) {

                    if (DevicesArray.get(i).getDeviceRssi() == WEAK_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_weak, 0, R.drawable.ic_bond_bonding, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == MID_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_middle, 0, R.drawable.ic_bond_bonding, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == STRONG_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_strongest, 0, R.drawable.ic_bond_bonding, 0);
                    }else{
                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_unknown, 0, R.drawable.ic_bond_bonding, 0);
                    }

                } else {
                    Log.v(DEBUG,"Device Unknown");
                }
            }
        }else{
            // Same icon choice as the dark branch, applied to deviceLight.
            for (int i = 0; i < count; i++) {

                final View v = deviceLight.getChildAt(i - deviceLight.getFirstVisiblePosition());
                if (v == null) {
                    return;
                }
                final TextView list_content = (TextView) v.findViewById(R.id.list_content_black);

                if (DevicesArray.get(i).getDeviceBondState() == BluetoothDevice.BOND_BONDED) {

                    if (DevicesArray.get(i).getDeviceRssi() == WEAK_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_weak, 0, R.drawable.ic_bond_bonded, 0);
                    } else if (DevicesArray.get(i).getDeviceRssi() == MID_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_middle, 0, R.drawable.ic_bond_bonded, 0);
                    } else if (DevicesArray.get(i).getDeviceRssi() == STRONG_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_strongest, 0, R.drawable.ic_bond_bonded, 0);

                    }else{
                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_unknown, 0, R.drawable.ic_bond_bonded, 0);
                    }

                } else if (DevicesArray.get(i).getDeviceBondState() == BluetoothDevice.BOND_NONE) {


                    if (DevicesArray.get(i).getDeviceRssi() == WEAK_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_weak, 0, R.drawable.ic_bond_none, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == MID_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_middle, 0, R.drawable.ic_bond_none, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == STRONG_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_strongest, 0, R.drawable.ic_bond_none, 0);
                    }else{
                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_unknown, 0, R.drawable.ic_bond_none, 0);
                    }
                } else if (DevicesArray.get(i).getDeviceBondState() == BluetoothDevice.BOND_BONDING) {

                    if (DevicesArray.get(i).getDeviceRssi() == WEAK_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_weak, 0, R.drawable.ic_bond_bonding, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == MID_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_middle, 0, R.drawable.ic_bond_bonding, 0);

                    } else if (DevicesArray.get(i).getDeviceRssi() == STRONG_RSSI) {

                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_strongest, 0, R.drawable.ic_bond_bonding, 0);
                    }else{
                        list_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal_unknown, 0, R.drawable.ic_bond_bonding, 0);
                    }

                } else {
                    Log.v(DEBUG,"Device Unknown");
                }
            }

        }
    }

    /**
     * Registers an auth listener with Firebase Auth, which calls it on registration and on each
     * sign-in change. When a user is signed in, it reads two database values and watches the
     * version code for the rest of the activity's life.
     */
    private void FireBase(){

        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() != null) {
                    Log.v(DEBUG,"Signed In!");
                    isSignedIn = true;
                    // User is signed in

                    // Read values from the database
    database = FirebaseDatabase.getInstance();
                    final DatabaseReference testMessage = database.getReference("testMessage");

                    final DatabaseReference versionCode = database.getReference("versionCode");

                    //Message Value
                    testMessage.addValueEventListener(new ValueEventListener() {
                           @Override
                           public void onDataChange(DataSnapshot snapshot) {
                               String value = snapshot.getValue(String.class);

                               Log.d(DEBUG, "testMessage is: " +value);
                           }

                           @Override
                           public void onCancelled(@NonNull DatabaseError databaseError) {
                               Log.w(DEBUG, "Failed to read testMessage!", databaseError.toException());
                           }
                       });

                    //Version code
                    versionCodeListener = versionCode.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            Integer value = snapshot.getValue(Integer.class);

                            // Example with currentVersionCode 42: a remote 42 only logs, a remote
                            // 43 calls showAlert(bckg), and a remote 41 logs that the stored code
                            // is lower.
                            if(value == currentVersionCode){
                                Log.d(DEBUG, "Latest Version Installed. Version code: "+ String.valueOf(currentVersionCode));

                            }else if(currentVersionCode < value){
                                Log.d(DEBUG, "New Update Available. Version code: " +value);
                                showAlert(bckg);

                            }else if(currentVersionCode > value){
                                Log.d(DEBUG, "Entered Version Code is lower than newest version! FIX IT!. Version code entered: ".toUpperCase() +value);
                            }else{
                                Log.d(DEBUG, "Error. ");
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.v(DEBUG, "Failed to read versionCode!", databaseError.toException());
                        }
                    });

                } else {
                    // User is signed out
                    Log.v(DEBUG,"Not Signed In!");
                }
            }
        };
        // Firebase Auth calls the listener once on registration with the current user, so a user
        // who is already signed in is handled at once.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);

    }

    SharedPreferences.Editor editor = null;

    /**
     * Builds and shows the update dialog in the theme given by background, but only while
     * isSignedIn is true. The "what is new" text loads asynchronously after the dialog is created,
     * and the exit and update buttons either end the app or open the store page.
     */
    private void showAlert(int background){

        if(isSignedIn) {

            if (background == 0) {

                Log.v(DEBUG, "isSignedIn true, showing dark dialog.");

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogAnimationTheme);
                View dialogView = getLayoutInflater().inflate(R.layout.alert_new_update_dark, null);

                Button buttonExit = (Button) dialogView.findViewById(R.id.btnExit);
                Button buttonUpdate = (Button) dialogView.findViewById(R.id.btnUpdate);

                final TextView whatIsNew = (TextView) dialogView.findViewById(R.id.whatIsNew);

                alertDialog.setView(dialogView);

                // Back and outside taps do nothing, so the dialog closes only through its two
                // buttons.
                alertDialog.setCancelable(false);

                final AlertDialog dialog = alertDialog.create();

                DatabaseReference whatIsNewRef = database.getReference("whatIsNew");
                DatabaseReference whatIsNewRefSK = database.getReference("whatIsNewSK");

                // A device language of "sk" reads "whatIsNewSK". Every other language reads
                // "whatIsNew".
                if (Locale.getDefault().getLanguage().equals("sk")) {

                    whatIsNewRefSK.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String value = dataSnapshot.getValue(String.class);

                            // Each "@" in the stored text becomes a line break. For example,
                            // "Fixes@New icons" shows on two lines, and an empty value shows the
                            // nothing-new string instead.
                            if (value.isEmpty()) {
                                whatIsNew.setText(R.string.nothing_new);
                            } else {
                                value = value.replace("@", "\n");
                                whatIsNew.setText(value);

                            }

                            Log.v(DEBUG, "whatIsNew: " + "\n" + value);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                            Log.w(DEBUG, "Failed to read whatIsNew", databaseError.toException());

                        }
                    });
                } else {

                    whatIsNewRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String value = dataSnapshot.getValue(String.class);

                            if (value.isEmpty()) {
                                whatIsNew.setText(R.string.nothing_new);
                            } else {
                                value = value.replace("@", "\n");
                                whatIsNew.setText(value);
                            }

                            Log.v(DEBUG, "whatIsNew: " + "\n" + value);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                            Log.w(DEBUG, "Failed to read whatIsNew", databaseError.toException());

                        }
                    });

                }



                    //When exit button is clicked
                    buttonExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

// Leaving through this dialog turns Bluetooth off, if it is on, before ending the process, as the
// close menu does.
if(!isFinishing() && dialog != null && dialog.isShowing()) {
    dialog.dismiss();
}

                            if (myBluetooth.isEnabled()) {//If bluetooth is turned on, turn OFF
                                msgShort(getString(R.string.turn_off_bt));
                                myBluetooth.disable();
                            }
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    });

                    buttonUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String packageName = getPackageName();

                            Log.v(DEBUG,"Package name: " +packageName);

                            Intent intent;
                            try {
                                // Tries the store app's market: link first. If no app handles it,
                                // ActivityNotFoundException leads to the same details page opened
                                // as a web address.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                startActivity(intent);

                            } catch (android.content.ActivityNotFoundException anfe) {
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                               startActivity(intent);

                            }
                        }
                    });

                // The background drawable and the transparent window are applied just before the
                // dialog is shown, the same way as in the other custom dialogs.
                dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent
                    dialog.show();


            } else {

                // Light version of the update dialog. It differs only in layout and background,
                // and it logs the text as a warning.
                Log.v(DEBUG, "isSignedIn true, showing light dialog.");

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogAnimationTheme);
                View dialogView = getLayoutInflater().inflate(R.layout.alert_new_update_light, null);

                Button buttonExit = (Button) dialogView.findViewById(R.id.btnExit);
                Button buttonUpdate = (Button) dialogView.findViewById(R.id.btnUpdate);

                final TextView whatIsNew = (TextView) dialogView.findViewById(R.id.whatIsNew);

                alertDialog.setView(dialogView);

                dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));

    alertDialog.setCancelable(false);

                final AlertDialog dialog = alertDialog.create();


                DatabaseReference whatIsNewRef = database.getReference("whatIsNew");
                DatabaseReference whatIsNewRefSK = database.getReference("whatIsNewSK");

                if (Locale.getDefault().getLanguage().equals("sk")) {

                    whatIsNewRefSK.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String value = dataSnapshot.getValue(String.class);

                            // Same "@" to line-break rule and empty-text fallback as in the dark
                            // dialog.
                            if (value.isEmpty()) {
                                whatIsNew.setText(R.string.nothing_new);
                            } else {
                                value = value.replace("@", "\n");
                                whatIsNew.setText(value);
                            }

                            Log.w(DEBUG, "whatIsNew: " + value);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                            Log.w(DEBUG, "Failed to read whatIsNew", databaseError.toException());

                        }
                    });
                } else {

                    whatIsNewRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String value = dataSnapshot.getValue(String.class);

                            if (value.isEmpty()) {
                                whatIsNew.setText(R.string.nothing_new);
                            } else {
                                value = value.replace("@", "\n");
                                whatIsNew.setText(value);
                            }

                            Log.w(DEBUG, "whatIsNew: " + value);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                            Log.w(DEBUG, "Failed to read whatIsNew", databaseError.toException());

                        }
                    });




                }

                // Same exit sequence as the dark dialog: dismiss, turn Bluetooth off if on, move
                // to the background, kill the process.
                buttonExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(!isFinishing() && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }


                        if (myBluetooth.isEnabled()) {//If bluetooth is turned on, turn OFF
                            msgShort(getString(R.string.turn_off_bt));
                            myBluetooth.disable();
                        }
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);

                    }

                        });

                // Same store-then-web fallback as the dark dialog.
                buttonUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String packageName = getPackageName();

                        Log.v(DEBUG,"Package name: " +packageName);

                        Intent intent;
                        try {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);

                        } catch (android.content.ActivityNotFoundException anfe) {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                            startActivity(intent);

                        }
                    }
                });

                dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent
                dialog.show();
            }
        }else{
            Log.v(DEBUG,"isSignedIn false, not showing dialog.");
        }
    }
    /**
     * Shows a cancellable notice in the current theme. Its one button only dismisses the notice,
     * if it is still up and the activity is not finishing.
     */
    private void signInFailed(){

        if(bckg == 0){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.MyDialogAnimationTheme);
            View dialogView = getLayoutInflater().inflate(R.layout.alert_sign_in_fail_dark,null);

            Button button = (Button) dialogView.findViewById(R.id.btnQuit);

            alertDialog.setView(dialogView);

            alertDialog.setCancelable(true);

            final AlertDialog dialog = alertDialog.create();
            dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent

            dialog.show();

            //When ok button is clicked
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        Log.v(DEBUG,"Closing Dialog");
                    }else{
                        Log.v(DEBUG,"NOT Dismissing dialog");
                    }

                }
            });

        }else{

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.MyDialogAnimationTheme);
            View dialogView = getLayoutInflater().inflate(R.layout.alert_sign_in_fail_light,null);

            Button button = (Button) dialogView.findViewById(R.id.btnQuit);

            alertDialog.setView(dialogView);

            alertDialog.setCancelable(true);

            dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));

            final AlertDialog dialog = alertDialog.create();

        dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent
            dialog.show();

            //When ok button is clicked
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        Log.v(DEBUG,"Closing Dialog");
                    }else{
                        Log.v(DEBUG,"NOT Dismissing dialog");
                    }

                }
            });

        }

    }

    /**
     * Opens the Pop activity with the message text and the current IS_UKNOWN flag as extras. The
     * custom slide animation is requested just before it starts.
     */
    public void showPopup(String s) {

        Intent intent = new Intent(this, Pop.class);
        intent.putExtra("EXTRA_MESSAGE", s);
        intent.putExtra("IS_UKNOWN", IS_UKNOWN);
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);

        startActivity(intent);
    }

    /**
     * Entry point for a search run. It makes sure Bluetooth is on, stops the reminder shake, shows
     * the themed searching dialog, starts toFind and counts the run. Then it queues the themed
     * list run. The searching dialog stays up until that run's delayed task dismisses it.
     */
    public void search(int background){

        Log.v(DEBUG,"Search bckg parameter: " + background);

        if(background == 0) {//Check state and turn on Bluetooth
            if (!myBluetooth.isEnabled()) {
                myBluetooth.enable();
            }

            // Cancelling toReact here means the reminder shake never plays once the user has
            // searched.
            toReact.cancel();
            dialogDark.show();
            toFind.start();
            countSearch++;

            // The list run starts 500 ms later. By then the dialog is up and any enable call above
            // has had that long to take effect.
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              pairedDevicesList();
                                          }
                                      },
                    500);

        }else{
            if (!myBluetooth.isEnabled()) {
                myBluetooth.enable();
            }

            toReact.cancel();
            dialogLight.show();
            toFind.start();
            countSearch++;

            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              pairedDevicesListLight();
                                          }
                                      },
                    500);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_first, menu);
        // Keeps the close item so it can be referred to later.
        this.close = menu.findItem(R.id.close);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The close icon scales to 1.25 while the confirmation dialog opens. icon1 must be set
        // here before close runs, because both close buttons animate it back.
        if (id == R.id.close) {
            icon1 = findViewById(R.id.close);
            icon1.animate().setDuration(iconAnimDur).scaleX(1.25f).scaleY(1.25f).setInterpolator(new DecelerateInterpolator());
            close();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a long custom toast at the bottom centre, 10 px up, using the dark or light toast
     * layout chosen by bckg. FullScreen runs before and after it because showing a toast can bring
     * the system bars back.
     */
    private void msg(String m){
        FullScreen();

        if(bckg == 0)
        {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_dark,

                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(m);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, 10);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            FullScreen();

        }else
        {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_light,

                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(m);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, 10);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            FullScreen();
        }
    }

    /**
     * Same as msg but with the short toast duration. It is used for the brief "turning Bluetooth
     * off" note before the process ends.
     */
    private void msgShort(String m){
        FullScreen();

        if(bckg == 0)
        {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_dark,

                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(m);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, 10);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            FullScreen();

        }else
        {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_light,

                    (ViewGroup) findViewById(R.id.custom_toast_dark));

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(m);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, 10);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            FullScreen();
        }
    }

    /**
     * API 12–18 only hides the navigation bar. API 19 and later add sticky immersive mode, so bars
     * shown by a swipe hide again on their own. Older APIs are left unchanged.
     */
    public void FullScreen(){
        //Full screen
        if(Build.VERSION.SDK_INT>11&&Build.VERSION.SDK_INT<19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if(Build.VERSION.SDK_INT>=19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }

    /**
     * Confirmation dialog for leaving the app, styled by bckg. Opening it already saves the theme
     * to prefs as 0 or 1. "Yes" turns Bluetooth off and ends the process, and "No" restores full
     * screen and the icon's size.
     */
    protected void close() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.MyDialogAnimationTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.close_dark,null);

        final Button buttonOne = (Button) dialogView.findViewById(R.id.btnExit);
        final Button buttonTwo = (Button) dialogView.findViewById(R.id.btnCancel);

        final LinearLayout divider = (LinearLayout) dialogView.findViewById(R.id.l);
        final TextView disPrompt = (TextView) dialogView.findViewById(R.id.dis_prompt);

        if(bckg == 0) {
            buttonOne.setBackgroundResource(R.drawable.alert_button);

            buttonOne.setTextColor(getResources().getColor(R.color.unselected));

            dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));

            buttonTwo.setTextColor(getResources().getColor(R.color.unselected));

            divider.setBackgroundResource(R.color.darkMain);

            disPrompt.setTextColor(getResources().getColor(R.color.unselected));

            dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));

            // Stored as 0 for dark and 1 for light. On the next premium start, onCreate reads this
            // when no task-based intent applies.
            editor.putInt("bckg", 0);
            editor.apply();

        }else
            {
                buttonOne.setBackgroundResource(R.drawable.alert_button_light);

                buttonOne.setTextColor(getResources().getColor(R.color.darkMain));

                buttonTwo.setBackgroundResource(R.drawable.alert_button_light);

                buttonTwo.setTextColor(getResources().getColor(R.color.darkMain));

                divider.setBackgroundResource(R.color.unselected);
                dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));

                disPrompt.setTextColor(getResources().getColor(R.color.darkMain));

                dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));

                editor.putInt("bckg", 1);
                editor.apply();
        }

        alertDialog.setView(dialogView);

        alertDialog.setCancelable(false);

        final AlertDialog dialog = alertDialog.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent
        dialog.show();

            //Yes Button
        buttonOne.setOnClickListener(new View.OnClickListener() {
            // The toast is shown before Bluetooth is turned off, and the process is killed right
            // after the task moves to the background.
            public void onClick(View arg0) {

                if (myBluetooth.isEnabled()) {//If bluetooth is turned on, turn OFF
                msgShort(getString(R.string.turn_off_bt));
                myBluetooth.disable();

                }

                moveTaskToBack(true);
                icon1.animate().setDuration(iconAnimDur).scaleX(1f).scaleY(1f).
                        setInterpolator(new DecelerateInterpolator());

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

                              }});

            //No Button
        buttonTwo.setOnClickListener(new View.OnClickListener() {

        // Only closes the dialog and returns the close icon from 1.25 to normal size. Nothing else
        // changes.
        public void onClick(View view) {

            FullScreen();
            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
        }
            icon1.animate().setDuration(iconAnimDur).scaleX(1f).scaleY(1f).
            setInterpolator(new DecelerateInterpolator());
         }});

        Log.v(DEBUG,"Closing app, the background is " +bckg + " the saved background is: " + settings.getInt("bckg", bckg));

}

    /**
     * Saves the current bckg to prefs and turns Bluetooth off if it is on. Both theme branches do
     * the same thing apart from the log line.
     */
    private void OnDestroyClose(){

        if(bckg == 0)
        {

            Log.v(DEBUG,"App closed, bckg saved = " +String.valueOf(bckg));
            editor.putInt("bckg", bckg);
            editor.apply();
            if(myBluetooth.isEnabled()) {
                myBluetooth.disable();
            }

        }else{

            Log.v(DEBUG,"App closed, bckg saved = " +String.valueOf(bckg));
            editor.putInt("bckg", bckg);
            editor.apply();

            if(myBluetooth.isEnabled()) {
                myBluetooth.disable();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Bluetooth and the theme are handled first, then the lists are cleared. Every dialog
        // still showing is dismissed so none outlives the window.
        OnDestroyClose();

        clearBluetoothDevices();

        if(dialogDark != null && dialogDark.isShowing()) {
            dialogDark.dismiss();
        }
        if(dialogLight != null && dialogLight.isShowing()) {
            dialogLight.dismiss();
        }

        if(pairD != null && pairD.isShowing()) {
            pairD.dismiss();
        }
        if(pairL != null && pairL.isShowing()) {
            pairL.dismiss();
        }

        if(pairingD != null && pairingD.isShowing()) {
            pairingD.dismiss();
        }
        if(pairingL != null && pairingL.isShowing()) {
            pairingL.dismiss();
        }

        // One unregisterReceiver call removes every filter mReceiver was registered with. A
        // non-empty receiverActions means at least one registration took place.
        if (!receiverActions.isEmpty()) {
            unregisterReceiver(mReceiver);
        }
        // Detaches the Firebase listeners that this activity added. The "versionCode" reference is
        // looked up again because only the listener object was kept.
        if (authStateListener != null) {
            FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        }
        if (versionCodeListener != null) {
            database.getReference("versionCode").removeEventListener(versionCodeListener);
        }

        super.onDestroy();
    }

    /**
     * Walks the running tasks and compares each task's base activity class name with the given
     * class's canonical name, ignoring case. It returns true on the first match and false if none
     * matches.
     */
    protected Boolean isActivityRunning(Class activityClass)
    {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService
                (Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE))
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;

        return false;
    }


    /**
     * Rotates and scales v over iconAnimDur (1000 ms), then returns it to rotation 0 and scaleFrom
     * over reverseIconAnimDur (250 ms). A view whose resource name is the "settings" id is only
     * logged and not animated.
     */
    public void animateIcon(final View v, final int rotation, final float scaleFrom, final float scaleTo){
        if(v.getId() != View.NO_ID){
            Log.v(DEBUG,"Animating view called = " + getResources().getResourceName(v.getId()));
        }

        if (getResources().getResourceName(v.getId()).equals("com.evdalin.smartbluetooth:id/settings")){
            Log.v(DEBUG,"Animating settings!");
        }else
            {
                v.animate().setDuration(iconAnimDur).rotation(rotation).scaleX(scaleTo).scaleY(scaleTo).setInterpolator(new DecelerateInterpolator()).withEndAction(
                new Runnable() {
                @Override
                public void run() {

                    // A full turn of 360 looks the same as 0, so the rotation snaps back in 250/20
                    // = 12 ms with no visible jump while the scale eases back. Any other angle
                    // animates back to 0 over 250 ms.
                    if(rotation == 360){
                        ObjectAnimator.ofFloat(v, View.ROTATION, 0f).setDuration(reverseIconAnimDur/20).start();
                        v.animate().setDuration(reverseIconAnimDur).scaleX(scaleFrom).scaleY(scaleFrom);

                    }else {
                        v.animate().setDuration(reverseIconAnimDur).rotation(0).scaleX(scaleFrom).scaleY(scaleFrom);
                    }
                }
            });
        }
    }

    /**
     * Converts pixels to density-independent units by dividing by the display density. For
     * example, 1080 px at density 3.0 gives 360 dp.
     */
    public float getScreenWidth(){
        // Screen Size
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;

    return dpWidth;
    }

    /**
     * Same conversion for the height. For example, 2193 px at density 3.0 gives 731 dp.
     */
    public float getScreenHeight(){
        // Screen Size
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;

        return dpHeight;
    }


/**
 * Integer division runs before the multiplication, so the remainder below 100 is dropped. Example:
 * percent(731, 10) is 731/100 = 7, then 7*10 = 70, and any value under 100 gives 0.
 */
public int percent(int value, int percentage){

    return value/100*percentage;
}

/**
 * Sizes both list containers from the screen size in dp. The containers get 3 % of the width at
 * the sides and 10 % of the height above and below. The lists inside get 10 % of the width at the
 * sides and 3 % of the height above and below.
 */
public void setMargins(){
    //Set Margins

    //HEIGHT
    int h = (int) getScreenHeight();
    // Example: a height of 731 dp gives tb = 70, and percent(731, 3) gives 21 for the inner list
    // margins.
    int tb = percent(h,10);

    //WIDTH
    int w = (int) getScreenWidth();
    // Example: a width of 411 dp gives margin = 4*3 = 12 and side = 4*10 = 40.
    int margin = percent(w,3);
    int side = percent(w,10);

    //Set Margins
    //DARK WIDTH
    devices.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

    //DARK LISTVIEW
    LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) listViewDark.getLayoutParams();
    // The margins are written straight into the existing params objects. The views pick them up at
    // their next layout pass, so they take effect at first layout.
    tlp.setMarginStart(margin);
    tlp.setMarginEnd(margin);
    tlp.topMargin                   = tb;
    tlp.bottomMargin                = tb;

    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) devices.getLayoutParams();
    p.rightMargin                   = side;
    p.leftMargin                    = side;
    p.topMargin                     = percent(h,3);
    p.bottomMargin                  = percent(h,3);

    //########################################################################################//

    //LIGHT WIDTH
    deviceLight.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

    //LIGHT LISTVIEW
    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) listViewLight.getLayoutParams();
    // Same margins for the light container and list, so switching theme does not change the
    // layout.
    llp.setMarginStart(margin);
    llp.setMarginEnd(margin);
    llp.topMargin                   = tb;
    llp.bottomMargin                = tb;

    ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) deviceLight.getLayoutParams();
    pl.rightMargin                   = side;
    pl.leftMargin                    = side;
    pl.topMargin                     = percent(h,3);
    pl.bottomMargin                  = percent(h,3);

}


}
