package com.evdalin.smartbluetooth;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * This activity shows the control layouts in a dark and a light variant. It implements the
 * rewarded video ad listener and the billing handler callbacks.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    /**
     * Name, on command and off command of switch 1. They are persisted under the keys "edit1name",
     * "edit1on" and "edit1off".
     */
    String edit1name, edit1on, edit1off;
    String name;
    int bckg;
    /**
     * edit1bool selects last-saved hints in the rename dialogs. dark mirrors bckg after
     * loadColors: true only for bckg 0.
     */
    boolean edit1bool, dark;
    Button bLed, bSliders, bGamepad, bCustom;
    /**
     * Every switch from 1 to 9 has a Dark and a Light copy of its state text and info text, one
     * set per theme layout.
     */
    TextView textDark1, textLight1, infoDark1, infoLight1, textDark2, textLight2, infoDark2, infoLight2, textDark3, textLight3, infoDark3, infoLight3, textDark4, textLight4, infoDark4, infoLight4, textDark5, textLight5, infoDark5, infoLight5, textDark6, textLight6, infoDark6, infoLight6, textDark7, textLight7, infoDark7, infoLight7, textDark8, textLight8, infoDark8, infoLight8, textDark9, textLight9, infoDark9, infoLight9;
    Intent i;
    TransitionDrawable ledTrans, slidersTrans, gamepadTrans, customTrans;
    SharedPreferences.Editor editor;
    /**
     * lay2 to lay9 are the locked switch rows of the dark layout. lay2l to lay9l are the same rows
     * in the light layout.
     */
    LinearLayout parent, ledDark, ledLight,slidersDark, slidersLight, customDark, customLight, lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9, lay2l, lay3l, lay4l, lay5l, lay6l, lay7l, lay8l, lay9l;
    RelativeLayout gamepadDark, gamepadLight;
    ToggleButton toggleDark1, toggleLight1;
    ImageView editNameDark1, editNameLight1;
    private Button unlockDark2, unlockDark3, unlockLight2, unlockLight3;
    private String DEBUG = "DEBUGGING";
    private RewardedVideoAd rewardedAd;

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
                            if (!mainControls.this.isFinishing() && dialog != null) {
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
                            if (!mainControls.this.isFinishing() && dialog != null) {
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
     * All eighteen state labels, nine per theme, start as "off". Toggle listeners change only
     * switch 1's labels.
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
}
