package com.evdalin.smartbluetooth;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity that sends gamepad commands through sendData. It keeps two parallel button sets (dark
 * and light) and two edit icons, and wires them the same way except for layouts and background
 * drawables.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    //Commands set by the user for each button
    //These will be used if isPremium is true
    String editUpS, editDownS, editLeftS, editRightS, editMiddleS, editXS, editYS, editAS, editBS, editSelectS, editStartS, editR1S, editR2S, editL1S, editL2S;

    //Default commands, used if isPremium is false
    String arrowUp, arrowDown, arrowLeft, arrowRight, middle, x, y, a, b, select, start, r1, r2, l1, l2;

    //Buttons that send commands when clicked
    ImageButton up_dark, down_dark, left_dark, right_dark, middle_dark, xDark, yDark, aDark, bDark;
    ImageButton up_light, down_light, left_light, right_light, middle_light, xLight, yLight, aLight, bLight;
    Button selectDark, startDark, l2Dark, l1Dark, r2Dark, r1Dark;
    Button selectLight, startLight, l2Light, l1Light, r2Light, r1Light;

    //Image View is the icon that launches the editing suite
    ImageView gamepadEditDark, gamepadEditLight;


    /**
     * Duration in milliseconds shared by the edit icon's spin-out and reset animations. 1000 gives
     * a one-second spin to 360 degrees and a one-second return to 0.
     */
    int iconAnimDur = 1000;
    /**
     * Must be set before any premium save click, because the save handlers write to it without
     * checking.
     */
    SharedPreferences.Editor editor;
    /**
     * Decides whether the premium dialog hints show the last saved commands or the not-assigned
     * text. It is set to true on a successful save and is also written to the preferences under
     * "edited".
     */
    boolean edited;

    //billing
    private boolean isPremium;

    private String DEBUG = "DEBUGGING";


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
                    // The field named mSelect is bound to the view with id start, and mStart to
                    // the view with id select. The select command is typed into the start view and
                    // the start command into the select view. The hints below follow the same
                    // crossing. Changing one side alone would swap the two commands.
                    final EditText mSelect = (EditText) mView.findViewById(R.id.start);
                    final EditText mStart = (EditText) mView.findViewById(R.id.select);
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
                    Drawable dialogBG = getDrawable(R.drawable.dots_dark_rounded);
                    mView.setBackground(dialogBG);


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    // The handler is attached after show(), which works because it is set on a
                    // button inside the view, not on the dialog builder.
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fields are overwritten from the boxes before validation. A failed
                            // save still leaves the in-memory commands replaced, some of them
                            // empty, and the buttons send those values. Only the stored copy stays
                            // as it was.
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


                            // All fields except editMiddleS must be non-empty. An empty middle
                            // entry passes this check and is saved and sent as an empty string.
                            if (!editUpS.isEmpty() && !editDownS.isEmpty() && !editLeftS.isEmpty() && !editRightS.isEmpty() && !editXS.isEmpty() && !editYS.isEmpty() && !editAS.isEmpty() && !editBS.isEmpty() && !editSelectS.isEmpty() && !editStartS.isEmpty() && !editL1S.isEmpty() && !editL2S.isEmpty() && !editR1S.isEmpty() && !editR2S.isEmpty()) {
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
                    final TextView arrowUp = (TextView) mView.findViewById(R.id.arrowUp);
                    final TextView arrowDown = (TextView) mView.findViewById(R.id.arrowDown);
                    final TextView arrowLeft = (TextView) mView.findViewById(R.id.arrowLeft);
                    final TextView arrowRight = (TextView) mView.findViewById(R.id.arrowRight);
                    final TextView middle = (TextView) mView.findViewById(R.id.middle);
                    final TextView a = (TextView) mView.findViewById(R.id.aG);
                    final TextView b = (TextView) mView.findViewById(R.id.bG);
                    final TextView x = (TextView) mView.findViewById(R.id.xG);
                    final TextView y = (TextView) mView.findViewById(R.id.yG);
                    final TextView start = (TextView) mView.findViewById(R.id.start);
                    final TextView select = (TextView) mView.findViewById(R.id.select);
                    final TextView l1 = (TextView) mView.findViewById(R.id.l1);
                    final TextView l2 = (TextView) mView.findViewById(R.id.l2);
                    final TextView r1 = (TextView) mView.findViewById(R.id.r1);
                    final TextView r2 = (TextView) mView.findViewById(R.id.r2);
                    // Each TextView local hides the field of the same name, so the fields are
                    // reached through mainControls.this. Dropping the qualifier would set each
                    // view's text to the view itself.
                    arrowUp.setText(mainControls.this.arrowUp);
                    arrowDown.setText(mainControls.this.arrowDown);
                    arrowLeft.setText(mainControls.this.arrowLeft);
                    arrowRight.setText(mainControls.this.arrowRight);
                    middle.setText(mainControls.this.middle);
                    a.setText(mainControls.this.a);
                    b.setText(mainControls.this.b);
                    x.setText(mainControls.this.x);
                    y.setText(mainControls.this.y);
                    // The view with id start shows the select command and the view with id select
                    // shows the start command. This matches the crossing in the premium dialog.
                    start.setText(mainControls.this.select);
                    select.setText(mainControls.this.start);
                    l1.setText(mainControls.this.l1);
                    l2.setText(mainControls.this.l2);
                    r1.setText(mainControls.this.r1);
                    r2.setText(mainControls.this.r2);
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
                    Drawable dialogBG = getDrawable(R.drawable.dots_dark_rounded);
                    mView.setBackground(dialogBG);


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
                    // As in the dark dialog, mSelect reads the view with id start and mStart the
                    // view with id select.
                    final EditText mSelect = (EditText) mView.findViewById(R.id.start);
                    final EditText mStart = (EditText) mView.findViewById(R.id.select);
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
                    Drawable dialogBG = getDrawable(R.drawable.dots_light_rounded);
                    mView.setBackground(dialogBG);


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    save.setOnClickListener(new View.OnClickListener() {
                        // Writes the same fields and preference keys as the dark save handler.
                        // Whichever dialog saves last decides the commands for both button sets.
                        @Override
                        public void onClick(View view) {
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


                            // The same check as in the dark dialog. The middle entry is not
                            // required.
                            if (!editUpS.isEmpty() && !editDownS.isEmpty() && !editLeftS.isEmpty() && !editRightS.isEmpty() && !editXS.isEmpty() && !editYS.isEmpty() && !editAS.isEmpty() && !editBS.isEmpty() && !editSelectS.isEmpty() && !editStartS.isEmpty() && !editL1S.isEmpty() && !editL2S.isEmpty() && !editR1S.isEmpty() && !editR2S.isEmpty()) {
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
                    final TextView arrowUp = (TextView) mView.findViewById(R.id.arrowUp);
                    final TextView arrowDown = (TextView) mView.findViewById(R.id.arrowDown);
                    final TextView arrowLeft = (TextView) mView.findViewById(R.id.arrowLeft);
                    final TextView arrowRight = (TextView) mView.findViewById(R.id.arrowRight);
                    final TextView middle = (TextView) mView.findViewById(R.id.middle);
                    final TextView a = (TextView) mView.findViewById(R.id.aG);
                    final TextView b = (TextView) mView.findViewById(R.id.bG);
                    final TextView x = (TextView) mView.findViewById(R.id.xG);
                    final TextView y = (TextView) mView.findViewById(R.id.yG);
                    final TextView start = (TextView) mView.findViewById(R.id.start);
                    final TextView select = (TextView) mView.findViewById(R.id.select);
                    final TextView l1 = (TextView) mView.findViewById(R.id.l1);
                    final TextView l2 = (TextView) mView.findViewById(R.id.l2);
                    final TextView r1 = (TextView) mView.findViewById(R.id.r1);
                    final TextView r2 = (TextView) mView.findViewById(R.id.r2);
                    arrowUp.setText(mainControls.this.arrowUp);
                    arrowDown.setText(mainControls.this.arrowDown);
                    arrowLeft.setText(mainControls.this.arrowLeft);
                    arrowRight.setText(mainControls.this.arrowRight);
                    middle.setText(mainControls.this.middle);
                    a.setText(mainControls.this.a);
                    b.setText(mainControls.this.b);
                    x.setText(mainControls.this.x);
                    y.setText(mainControls.this.y);
                    // The view with id start gets the select command and the view with id select
                    // gets the start command, as in the dark free dialog.
                    start.setText(mainControls.this.select);
                    select.setText(mainControls.this.start);
                    l1.setText(mainControls.this.l1);
                    l2.setText(mainControls.this.l2);
                    r1.setText(mainControls.this.r1);
                    r2.setText(mainControls.this.r2);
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
                    Drawable dialogBG = getDrawable(R.drawable.dots_light_rounded);
                    mView.setBackground(dialogBG);


                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });

        }

    }

}
