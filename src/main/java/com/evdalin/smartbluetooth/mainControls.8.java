package com.evdalin.smartbluetooth;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity with nine numbered control slots, each shown twice, once in a dark set and once in a
 * light set. Slot N on either side reads and writes the same editNname, editNon and editNoff
 * fields and the same preference keys. The class also implements the rewarded-video ad listener
 * and the billing handler interfaces.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    /**
     * Dark-set edit icons for slots 1 to 9. A tap swaps each icon for a transition drawable and
     * opens that slot's rename dialog.
     */
    ImageView editNameDark1, editNameDark2, editNameDark3, editNameDark4, editNameDark5, editNameDark6, editNameDark7, editNameDark8, editNameDark9;
    /**
     * Light-set edit icons for slots 1 to 9. They behave like the dark ones but use the _light
     * icon and dialog layout.
     */
    ImageView editNameLight1, editNameLight2, editNameLight3, editNameLight4, editNameLight5, editNameLight6, editNameLight7, editNameLight8, editNameLight9;
    /**
     * Dark-set name labels. A dark-side save writes the slot's new name, trailing space included,
     * into the matching label.
     */
    TextView infoDark1, infoDark2, infoDark3, infoDark4, infoDark5, infoDark6, infoDark7, infoDark8, infoDark9;
    /**
     * Light-set name labels, written by a light-side save in the same way.
     */
    TextView infoLight1, infoLight2, infoLight3, infoLight4, infoLight5, infoLight6, infoLight7, infoLight8, infoLight9;
    /**
     * Dark-set state labels. The toggle listeners set them to the on or off text; the off colour
     * is unselected.
     */
    TextView textDark1, textDark2, textDark3, textDark4, textDark5, textDark6, textDark7, textDark8, textDark9;
    /**
     * Light-set state labels. These use darkMain instead of unselected for the off colour.
     */
    TextView textLight1, textLight2, textLight3, textLight4, textLight5, textLight6, textLight7, textLight8, textLight9;
    /**
     * Dark-set toggles. Each state change passes the slot's current on or off string to sendData.
     */
    ToggleButton toggleDark1, toggleDark2, toggleDark3, toggleDark4, toggleDark5, toggleDark6, toggleDark7, toggleDark8, toggleDark9;
    /**
     * Light-set toggles. They send the same per-slot strings as the dark toggle with the same
     * number.
     */
    ToggleButton toggleLight1, toggleLight2, toggleLight3, toggleLight4, toggleLight5, toggleLight6, toggleLight7, toggleLight8, toggleLight9;

    /**
     * Preferences editor shared by every Save in both sets. It must be assigned before any Save is
     * tapped, and each save ends with apply().
     */
    SharedPreferences.Editor editor;

    String name;
    /**
     * Per-slot display names, stored with a trailing space under the keys "edit1name" to
     * "edit9name".
     */
    String edit1name, edit2name, edit3name, edit4name, edit5name, edit6name, edit7name, edit8name, edit9name;
    /**
     * For each slot N, editNon and editNoff are the strings passed to sendData when that slot's
     * toggle turns on or off. They are stored under "editNon" and "editNoff". Until a save or load
     * assigns them they hold Java's default null, and that null is what a toggle would pass.
     */
    String edit1on, edit1off;
    String edit2on, edit2off;
    String edit3on, edit3off;
    String edit4on, edit4off;
    String edit5on, edit5off;
    String edit6on, edit6off;
    String edit7on, edit7off;
    String edit8on, edit8off;
    String edit9on, edit9off;
    /**
     * When a slot's flag is true, both of that slot's rename dialogs show the stored values as
     * hints instead of the generic prompts.
     */
    boolean edit1bool;
    boolean edit2bool;
    boolean edit3bool;
    boolean edit4bool;
    boolean edit5bool;
    boolean edit6bool;
    boolean edit7bool;
    boolean edit8bool;
    boolean edit9bool;
    /**
     * Log tag for the dismiss and no-dismiss messages written by every Save.
     */
    private String DEBUG = "DEBUGGING";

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
                // Color 0 is fully transparent (ARGB all zero), so the window's own frame
                // disappears and only the rounded background set on the layout shows. getWindow()
                // is read from the created dialog, so this must follow create().
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();

                // Attached after show(). This listener is the only path shown here that closes the
                // dialog and reverses the icon.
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

                            mainControls.this.hideKeyboard(mainControls.this);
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

}
