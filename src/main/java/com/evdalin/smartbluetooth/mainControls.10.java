package com.evdalin.smartbluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Control screen for a connected Bluetooth device. It sends and receives text lines, switches
 * between four tabs, each in a dark and a light layout set, and handles rewarded ads and billing.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    BluetoothSocket btSocket = null;
    /**
     * Drives the tab handlers. bckg carries the same choice for dialogs and saved settings: 0 is
     * dark, 1 is light.
     */
    boolean dark; //BOOLEAN FOR SELECTING DARK/LIGHT MODE
    int bckg; //OTHER REPRESENTATION FOR DARK/LIGHT MODE IMPLEMENTATION
    SharedPreferences settings; //SHARED PREFERENCES
    SharedPreferences.Editor editor;
    private String DEBUG = "DEBUGGING";            //DEBUG IDENTIFIER
    LinearLayout customDark, customLight, ledDark, ledLight, slidersDark, slidersLight, slidersD1, ////THEME USING LINEAR LAYOUTS
            slidersD2, slidersD3, slidersL1, slidersL2, slidersL3, tabLin;
    Button bCustom, bLed, bSliders, bGamepad, selectLight, selectDark; //THEME USING BUTTONS
    RelativeLayout gamepadLight, gamepadDark; //GAMEPAD RELATIVE LAYOUTS
    TransitionDrawable ledTrans; //TRANSITION FOR THE LED BACKGROUND
    PopupWindow changeStatusPopUp; //POPUP WINDOW IMPLEMENTATION
    private View icon2; //VIEW IMPLEMENTATION
    InputStream mmInputStream;
    byte[] readBuffer;
    int readBufferPosition;
    String b;
    String start;
    /**
     * Volatile because the worker thread reads it while disconnect() and the read loop set it.
     */
    volatile boolean stopWorker;
    Thread workerThread;
    public String data;
    /**
     * 0 means the disconnect alert is not showing.
     */
    int shown; //TEST VIARABLE REPRESENTING IF DISCONNECT ALERT IS SHOWN OR NOT
    int iconAnimDur = 1000; //VALUE FOR DISCONNECT DIALOG ICON ANIMATION (EXIT)

    /**
     * Duration in ms used for every tab's FadeInUp.
     */
    int tabAnim; //ANIMATION DURATION FOR APPEARING TAB

    /**
     * Capped at 2 by onRewarded.
     */
    private int reward_count; //NUMBER OF REWARDED ADS WATCHED

    Intent i;
    private boolean isPremium; //IF USER HAS PURCHASED PREMIUM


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
        getResources().getDimension(R.dimen.sliders_third_margintop);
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
                            reloadTerminal(removeLastChar(message), "TAG_DEFAULT");
                        } catch (IOException e) {
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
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
                            reloadTerminal(message + "\\n", "TAG_DEFAULT");
                        } catch (IOException e) {
                            reloadTerminal(String.valueOf(e), "TAG_ERROR");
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
                        reloadTerminal(message + "\\n", "TAG_DEFAULT");
                    } catch (IOException e) {
                        reloadTerminal(String.valueOf(e), "TAG_ERROR");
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
                                                reloadTerminal(data, "TAG_RECEIVED");
                                            } else {
                                                Log.v(DEBUG, "Received NULL string!");
                                            }
                                        }
                                    });
                                } else if ((readBufferPosition >= 0 && readBufferPosition < readBuffer.length)) {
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

}
