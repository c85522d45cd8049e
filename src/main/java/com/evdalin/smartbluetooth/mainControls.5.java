package com.evdalin.smartbluetooth;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Controls screen for the LED. Tapping the image toggles the LED, and tapping the edit icon lets
 * premium users change the ON and OFF strings that get sent.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener,
        BillingProcessor.IBillingHandler {

    private String DEBUG = "DEBUGGING";

    CountDownTimer toReact;


    //ANIMATION VALUES
    int iconAnimDur = 1000;

    int bckg;
    //LED VARIABLES

    //-----DARK----
    ImageView imgLed;
    ImageView ledEditDark;
    TransitionDrawable darkTrans;
    //-----LIGHT----
    ImageView imgLedLight;
    ImageView ledEditLight;
    TransitionDrawable lightTrans;
    //----ANIM----
    int ledAnimDur;
    /**
     * Starts false. Every toggle flips it right after sending, so it records the last command
     * sent, not any state read back from the device.
     */
    public boolean ledState = false;

    SharedPreferences.Editor editor;
    String ledOn;
    String ledOff;

    boolean ledVal;


    private boolean isPremium;
    Button premium;


    /**
     * Attaches all LED click handlers. The images, transitions, edit icons, editor and toReact
     * must all be assigned before this runs.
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



}
