package com.evdalin.smartbluetooth;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class mainControls extends AppCompatActivity implements
        RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    //    Debug
    private String DEBUG = "DEBUGGING";

    int bckg;

    private AlertDialog loadingDark;
    private AlertDialog loadingLight;

    LinearLayout lay1l;
    LinearLayout lay2l;
    LinearLayout lay3l;
    LinearLayout lay4l;
    LinearLayout lay5l;
    LinearLayout lay6l;
    LinearLayout lay7l;
    LinearLayout lay8l;
    LinearLayout lay9l;

    ToggleButton toggleLight1;
    ToggleButton toggleLight2;
    ToggleButton toggleLight3;
    ToggleButton toggleLight4;
    ToggleButton toggleLight5;
    ToggleButton toggleLight6;
    ToggleButton toggleLight7;
    ToggleButton toggleLight8;
    ToggleButton toggleLight9;

    CountDownTimer toReact;

    Intent i ;

    BluetoothAdapter myBluetooth = null;
    BluetoothSocket btSocket = null;
    InputStream mmInputStream;
    private boolean isBtConnected = false;
    /**
     * The standard Serial Port Profile service UUID, used to open the RFCOMM socket to the remote
     * device.
     */
    static final UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    String address;

    String start;

    String terminal_name;

    int reconnectCount;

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
                // A new dialog is created on each page start; the field holds only the latest one.
                loadingDark = new SpotsDialog(mainControls.this,
                        getString(R.string.loading_website),
                        R.style.Custom);
                loadingDark.show();
            } else {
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
        int night_shadows = (int) getResources().getDimension(R.dimen.shadows_lenght);
        lay1l =(LinearLayout)findViewById(R.id.lay1l);
        lay2l =(LinearLayout)findViewById(R.id.lay2l);
        lay3l =(LinearLayout)findViewById(R.id.lay3l);
        lay4l =(LinearLayout)findViewById(R.id.lay4l);
        lay5l =(LinearLayout)findViewById(R.id.lay5l);
        lay6l =(LinearLayout)findViewById(R.id.lay6l);
        lay7l =(LinearLayout)findViewById(R.id.lay7l);
        lay8l =(LinearLayout)findViewById(R.id.lay8l);
        lay9l =(LinearLayout)findViewById(R.id.lay9l);

        ((ViewGroup.MarginLayoutParams)lay1l.getLayoutParams()).bottomMargin=night_shadows;
        lay1l.setPadding(0,night_shadows,0,night_shadows);
        // Lets the elevation shadow and children draw into the padding instead of being clipped.
        lay1l.setClipToPadding(false);
        lay1l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay1l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay2l.getLayoutParams()).bottomMargin=night_shadows;
        lay2l.setPadding(0,night_shadows,0,night_shadows);
        lay2l.setClipToPadding(false);
        lay2l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay2l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay3l.getLayoutParams()).bottomMargin=night_shadows;
        lay3l.setPadding(0,night_shadows,0,night_shadows);
        lay3l.setClipToPadding(false);
        lay3l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay3l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay4l.getLayoutParams()).bottomMargin=night_shadows;
        lay4l.setPadding(0,night_shadows,0,night_shadows);
        lay4l.setClipToPadding(false);
        lay4l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay4l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay5l.getLayoutParams()).bottomMargin=night_shadows;
        lay5l.setPadding(0,night_shadows,0,night_shadows);
        lay5l.setClipToPadding(false);
        lay5l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay5l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay6l.getLayoutParams()).bottomMargin=night_shadows;
        lay6l.setPadding(0,night_shadows,0,night_shadows);
        lay6l.setClipToPadding(false);
        lay6l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay6l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay7l.getLayoutParams()).bottomMargin=night_shadows;
        lay7l.setPadding(0,night_shadows,0,night_shadows);
        lay7l.setClipToPadding(false);
        lay7l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay7l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay8l.getLayoutParams()).bottomMargin=night_shadows;
        lay8l.setPadding(0,night_shadows,0,night_shadows);
        lay8l.setClipToPadding(false);
        lay8l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay8l.setElevation(night_shadows);

        ((ViewGroup.MarginLayoutParams)lay9l.getLayoutParams()).bottomMargin=night_shadows;
        lay9l.setPadding(0,night_shadows,0,night_shadows);
        lay9l.setClipToPadding(false);
        lay9l.setBackgroundColor(getResources().getColor(R.color.unselected));
        lay9l.setElevation(night_shadows);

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
                    , "TAG_CONNECTION");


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
                        , "TAG_CONNECTION");
                // After connecting, the terminal shows a hint for the first command.
                reloadTerminal(getString(R.string.terminal_first_command)
                        , "TAG_HELP");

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
