package com.evdalin.smartbluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;

/**
 * Control screen with parallel dark and light copies of each control; bckg picks the theme, and it
 * also receives rewarded-ad and billing callbacks.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {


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
        // Above Honeycomb (11) and below KitKat (19) a plain flag value is set. Honeycomb and
        // older are left unchanged.
        if(currentApiVersion > Build.VERSION_CODES.HONEYCOMB && currentApiVersion < Build.VERSION_CODES.KITKAT)
        {

            getWindow().getDecorView().setSystemUiVisibility(8);

        }else if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
        {
            // Android 4.4+: hide the navigation bar in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }

    // Convert Decimal Values to HEX values
    @NonNull
    public static String convertToHex(int hex){
        // Radix 16 yields lowercase with no padding. For example, 255 gives "FF", 10 gives "A" and
        // -10 gives "-A".
        String hexVal = Integer.toString(hex, 16);
        return hexVal.toUpperCase();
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
        // Closes the open connection before the activity is relaunched with the new theme. A close
        // failure is ignored so the theme switch still happens.
        if (btSocket!=null) {
            try {
                btSocket.close();
            } catch (IOException ignored) {}
        }
        Intent intent = getIntent();
        // The original intent is reused with bckg overwritten: 0 selects dark and 1 selects light.
        intent.putExtra("bckg",0);
        startActivity(intent);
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
     * Does nothing for premium users. ad 0 shows the dark dialog and anything else shows the light
     * one. Unlike the reconnect dialogs this one can be cancelled.
     */
    protected void openPremium(int ad){
        if(!isPremium) {
            // shown is reset whenever the premium dialog is offered.
            shown = 0;
            if(ad == 0) {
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

    /**
     * Gates both ad loading and the premium dialog.
     */
    private boolean isPremium;
    /**
     * Only a fallback for the "reward_count" preference; it is not written here.
     */
    private int reward_count;
    private RewardedVideoAd rewardedAd;
    SharedPreferences settings;
    private String DEBUG = "DEBUGGING";
    BillingProcessor bp;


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

    /**
     * Theme selector: 0 is dark; the reload methods set 0 or 1.
     */
    int bckg;
    MenuItem close;
    MenuItem options;
    LinearLayout lay2,lay3,lay2l,lay3l;
    ToggleButton toggleDark2,toggleDark3,toggleLight2,toggleLight3;
    ImageView editNameDark2,editNameDark3,editNameLight2,editNameLight3;
    private Button unlockDark2,unlockDark3,unlockLight2,unlockLight3;
    TextView infoDark2,infoDark3,infoLight2,infoLight3,textDark2,textDark3,textLight2,textLight3;
    String edit2name,edit3name,edit2on,edit2off,edit3on,edit3off;
    /**
     * Stays null until a connection exists, so the close calls check it first.
     */
    BluetoothSocket btSocket = null;
    /**
     * reconnectCount counts reconnect dialogs shown by this instance.
     */
    int reconnectCount,shown;
}
