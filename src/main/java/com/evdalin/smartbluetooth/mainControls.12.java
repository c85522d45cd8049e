package com.evdalin.smartbluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity holding the main screen's popup menu. It implements the rewarded-video listener and the
 * BillingProcessor handler, so it receives ad and billing callbacks directly.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener,
        BillingProcessor.IBillingHandler {

    /**
     * Log tag for every Log.v call in the popup and dialog handlers.
     */
    private String DEBUG = "DEBUGGING";

    PopupWindow changeStatusPopUp;

    /**
     * When true, the premium button only shows a message and leaves the popup open.
     */
    private boolean isPremium;

    /**
     * Used by both premium dialogs to start the purchase of R.string.product_id.
     */
    BillingProcessor bp;

    MenuItem options;

    /**
     * Theme flag read on every popup and dialog build. 0 selects the *_dark dialog layouts with
     * dots_dark_rounded; any other value selects the *_light layouts with dots_light_rounded.
     */
    int bckg;

    boolean dark;

    Intent i;

    private View icon1;

    /**
     * Toggle for showStatusPopup. Every menu button resets it to 0 after dismissing the popup, so
     * the next icon tap opens the popup again instead of closing it.
     */
    int shown; // 0 == false, 1 == true

    /**
     * Text shown in the info field of the device-info dialog.
     */
    String name;

    /**
     * Single recipient placed in EXTRA_EMAIL by the contact dialogs.
     */
    String email;

    /**
     * Length of the opening spin and grow of icon1, in milliseconds.
     */
    int iconAnimDur = 1000;

    /**
     * A quarter of the open duration, so the icon returns faster than it opened: 1000 / 4 = 250
     * ms.
     */
    int reverseIconAnimDur = iconAnimDur / 4;

    /**
     * Receives focus when the popup is closed through the toggle path.
     */
    LinearLayout tabLin;

    /**
     * Capital-O field holding the help button. It is separate from the MenuItem field options and
     * from the lower-case local inside the size check.
     */
    Button Options;

    Button aboutDevice;

    Button aboutMe;

    Button console;

    Button contact;

    Button donate;

    Button premium;

    Button theme;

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
                            // Unlike the other buttons, the pulse here starts after the popup has
                            // been dismissed.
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
                                        // The body text here is built exactly as in the dark
                                        // dialog.
                                        intent.putExtra(Intent.EXTRA_TEXT, "Sender: " + firstName.getText().toString()
                                                + " " + lastName.getText().toString() + " Message: " +
                                                message.getText().toString() + " (dark theme)");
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
                                    // Dark chosen while dark: close at once. The combined
                                    // condition keeps the isFinishing and null guard.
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
                                                message.getText().toString() + " (dark theme)");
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
}
