package com.evdalin.smartbluetooth;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Activity that hosts the control tabs, the in-app terminal that writes to btSocket, and the
 * premium state loaded through billing.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {
    int tab, bckg;
    private String DEBUG = "DEBUGGING";
    EditText terminalEdit;
    ImageButton terminalSend;
    Button bLed, bSliders, bGamepad, bCustom, selectDark, selectLight;
    LinearLayout terminal, customLight, customDark, ledLight, ledDark, slidersLight, slidersDark, tabLin, terminal_edit, terminal_title_bckg;
    RelativeLayout line_bckg, gamepadLight, gamepadDark;
    ScrollView scroll;
    ImageView terminal_clear, terminal_close;
    TextView title, terminal_title_text;
    boolean isTerminalShown = false;
    private int TERMINAL_ANIM_DUR = 500;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Intent i;
    BluetoothSocket btSocket = null;
    private FirebaseAuth.AuthStateListener authStateListener;
    private FirebaseDatabase database;
    private DatabaseReference rewardAdsCount;

    private boolean isAvailable, canPurchase;
    private boolean isPremium;

    @Override
    public void onPurchaseHistoryRestored() {
        Log.v(DEBUG, "onPurchaseHistoryRestored()");
        Log.v(DEBUG, "Is Purchased already? " + String.valueOf(isPurchased()));

        // Persists the restored purchase state so it is available from settings. editor must be
        // set before billing callbacks arrive.
        if (isPurchased()) {
            isPremium = true;
            editor.putBoolean("isPremium", isPremium);
            editor.apply();
        } else {
            isPremium = false;
            editor.putBoolean("isPremium", isPremium);
            editor.apply();
        }
    }

    public boolean isReceived;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first; only results it does not handle reach the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    BillingProcessor bp;

    /**
     * Requires bp to be created in loadPremiumState first. The product id comes from string
     * resources.
     */
    public boolean isPurchased() {
        return bp.isPurchased(getResources().getString(R.string.product_id));
    }

    private void getPremiumState() {
        if (isPurchased()) {
            editor.putBoolean("isPremium", true);
            editor.apply();
        } else {
            editor.putBoolean("isPremium", false);
            editor.apply();
        }

        // Reads back the value written just above, so isPremium follows the current purchase
        // state. The default applies only if the write did not land.
        isPremium = settings.getBoolean("isPremium", isPremium);
    }

    private void loadPremiumState() {
        //Initialize firebase and billing
        FirebaseApp.initializeApp(this);

        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null) {
                    Log.v(DEBUG, "User successfully signed in in mainControls");

                    database = FirebaseDatabase.getInstance();
                    rewardAdsCount = database.getReference("rewardAdsCount");
                } else {
                    Log.v(DEBUG, "User didnt sign in in mainControls");

                    database = FirebaseDatabase.getInstance();
                    rewardAdsCount = database.getReference("rewardAdsCount");
                }
            }
        };

        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);

        // This activity is both the billing context and the handler, so purchase callbacks such as
        // onPurchaseHistoryRestored arrive here.
        bp = new BillingProcessor(this, getString(R.string.base64_encoded_public_key), getString(R.string.merchant_id), this);
        isAvailable = BillingProcessor.isIabServiceAvailable(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAvailable) {
                    canPurchase = true;
                } else {
                    canPurchase = false;
                }
            }
        }, 150);

        // This reads canPurchase as it stands at call time; the task posted above sets it 150 ms
        // later.
        if (canPurchase) {
            bp.loadOwnedPurchasesFromGoogle();
            bp.getPurchaseListingDetails(getResources().getString(R.string.product_id));
        } else {
            FullScreen();
            isReceived = false;
        }
    }

    public void showPopup(String msg) {
        Intent i = new Intent(this, Pop.class);
        i.putExtra("EXTRA_MESSAGE", msg);
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);
        startActivity(i);
    }

    private void activityAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.v(DEBUG, "Applying animations!");
            // A window feature must be requested before content is set, so this has to run before
            // setContentView. Content transitions exist only from Lollipop on.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Explode());
        } else {
            Log.v(DEBUG, "Not applying animations!");
        }
    }

    /**
     * Binds the terminal views and installs their listeners. The layout holding these ids must
     * already be set.
     */
    private void loadTerminal() {
        terminal = (LinearLayout) findViewById(R.id.terminal);
        title = (TextView) findViewById(R.id.terminal_title_text);
        addView = (LinearLayout) findViewById(R.id.addView);
        scroll = (ScrollView) findViewById(R.id.scroll);
        terminalSend = (ImageButton) findViewById(R.id.terminalSend);
        terminalEdit = (EditText) findViewById(R.id.terminalEdit);
        terminal_title_bckg = (LinearLayout) findViewById(R.id.terminal_title_bckg);
        terminal_title_text = (TextView) findViewById(R.id.terminal_title_text);
        terminal_clear = (ImageView) findViewById(R.id.terminal_clear);
        terminal_close = (ImageView) findViewById(R.id.terminal_close);
        terminal_edit = (LinearLayout) findViewById(R.id.terminal_edit);

        if (terminal_edit != null) {
            Log.v(DEBUG, "NOT NULL");
        } else {
            Log.v(DEBUG, "NULL");
        }

        // bckg 0 and any other value select different faded hint colours, matching the background
        // chosen for the terminal.
        if (bckg == 0) {
            terminalEdit.setHintTextColor(getResources().getColor(R.color.unselectedFaded));
        } else {
            terminalEdit.setHintTextColor(getResources().getColor(R.color.darkMainFaded));
        }
        terminalEdit.setText("");
        line_bckg = (RelativeLayout) findViewById(R.id.line_bckg);
        setupUI(findViewById(R.id.terminal));

        terminal_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTerminal();
                Log.v(DEBUG, "Terminal closing!");
            }
        });

        //click listener-------------------------------------------
        terminalSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches("") is true only for the empty string, so whitespace-only input is still
                // sent.
                if (!terminalEdit.getText().toString().matches("")) {
                    String msg = terminalEdit.getText().toString();

                    if (!msg.isEmpty()) {
                        if (btSocket != null) {
                            try {
                                // getBytes() uses the platform default charset. The line is echoed
                                // to the terminal only after the write succeeds; an IOException is
                                // shown as an error line instead.
                                btSocket.getOutputStream().write(msg.getBytes());
                                reloadTerminal(msg, "TAG_DEFAULT");
                            } catch (IOException e) {
                                reloadTerminal(e + "", "TAG_ERROR");
                            }
                        } else {
                            reloadTerminal("btSocket == null", "TAG_ERROR");
                        }
                        // The last sent message becomes the hint of the now-cleared field.
                        terminalEdit.setHint(msg);
                    } else {
                        animateView(terminalSend, Techniques.Shake, 500);
                    }
                } else {
                    terminalEdit.setHint(R.string.terminal_empty_string);
                    animateView(terminalEdit, Techniques.Shake, 750);
                }

            }
        });

        //editor action listener-----------------------------------

        terminalEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.v(DEBUG, "actionID = " + actionId);
                // Only the Done action triggers a send. Other actions return false so the keyboard
                // handles them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    terminalSend.performClick();
                    return true;
                }
                return false;
            }
        });


        //touch listener-------------------------------------------

        terminalEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                // Tap on the right compound drawable clears the input
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable (left, top, right,
                    // bottom). An ACTION_UP inside its width clears the text and consumes the
                    // event.
                    if (event.getRawX() >= (terminalEdit.getRight() - terminalEdit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        terminalEdit.setText("");
                        return true;
                    }
                }
                return false;
            }
        });


        //touch listener-------------------------------------------

        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // ACTION_DOWN is consumed and returns early, so hiding the keyboard and moving
                    // focus run only for the later events of a gesture.
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    default:
                        break;
                }

                hideSoftKeyboard(mainControls.this);

                // Taking focus in touch mode and clearing it at once drops focus from the input
                // field. Focus then goes to the button of the active tab (1 LED, 2 sliders, 3
                // gamepad, 4 custom).
                terminalEdit.requestFocusFromTouch();
                terminalEdit.clearFocus();

                switch (tab) {
                    case 1:
                        if (getCurrentFocus() != null) {
                            bLed.requestFocus();
                        }
                        break;
                    case 2:
                        if (getCurrentFocus() != null) {
                            bSliders.requestFocus();
                        }
                        break;
                    case 3:
                        if (getCurrentFocus() != null) {
                            bGamepad.requestFocus();
                        }
                        break;
                    case 4:
                        if (getCurrentFocus() != null) {
                            bCustom.requestFocus();
                        }
                        break;
                    default:

                        break;
                }
                return false;
            }
        });


        //click listener-------------------------------------------

        terminal_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(DEBUG, "Children in addView before clearing: " + addView.getChildCount());
                if (addView.getChildCount() != 0) {
                    // With 2 to 6 children nothing is cleared and only a log line is written.
                    // Otherwise the container slides out and is emptied afterwards.
                    if (addView.getChildCount() >= 2 && addView.getChildCount() <= 6) {
                        Log.v(DEBUG, "ERROR1");
                    } else {
                        addView.animate().setDuration(750).translationX(getScreenWidth()).alpha(0f).scaleY(1).setInterpolator(new AccelerateInterpolator());
                        // The delay equals the 750 ms animation, so views are removed only after
                        // the slide-out has finished.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearImageView(addView);
                            }
                        }, 750);
                    }
                } else {
                    Log.v(DEBUG, "ERROR2");
                }
                Log.v(DEBUG, "Children in addView after clearing: " + addView.getChildCount());

                switch (tab) {
                    case 1:
                        if (getCurrentFocus() != null) {
                            bLed.requestFocus();
                        }
                        break;
                    case 2:
                        if (getCurrentFocus() != null) {
                            bSliders.requestFocus();
                        }
                        break;
                    case 3:
                        if (getCurrentFocus() != null) {
                            bGamepad.requestFocus();
                        }
                        break;
                    case 4:
                        if (getCurrentFocus() != null) {
                            bCustom.requestFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        Log.v(DEBUG, "Terminal loaded successfully!");
    }

    // Removes every child except the six first connection views, then resets the container animation
    private void clearImageView(ViewGroup viewGroup) {
        // Restarts the scan after every removal, because removing a child shifts the indexes of
        // the rest. The loop ends only when a full pass reaches count without removing anything.
        for (boolean isCompleted = false; isCompleted == false; ) {
            int count = viewGroup.getChildCount();
            int i;
            for (i = 0; i < count; i++) {
                final View v = viewGroup.getChildAt(i);
                if (v.getId() == -1) {
                    if (v.getId() != R.id.first_terminal_view && v.getId() != R.id.second_terminal_view && v.getId() != R.id.third_terminal_view && v.getId() != R.id.fourth_terminal_view && v.getId() != R.id.fifth_terminal_view && v.getId() != R.id.sixth_terminal_view) {
                        viewGroup.removeView(v);
                        break;
                    }
                } else {
                    if (v.getId() != R.id.first_terminal_view && v.getId() != R.id.second_terminal_view && v.getId() != R.id.third_terminal_view && v.getId() != R.id.fourth_terminal_view && v.getId() != R.id.fifth_terminal_view && v.getId() != R.id.sixth_terminal_view) {
                        viewGroup.removeView(v);
                        break;
                    }
                }
            }

            if (i == count) {
                isCompleted = true;
            }
        }
        // Zero duration snaps the container back from the slide-out state so that new lines are
        // visible again.
        addView.animate().setDuration(0).translationX(0).alpha(1f).scaleY(1).setInterpolator(new DecelerateInterpolator());
    }

    LinearLayout addView;
    int firstViewsCount = 0;

    /**
     * Appends one coloured, bold line to the terminal. The type selects the prefix and the colour
     * of the message part.
     */
    public void reloadTerminal(String text, String type) {

        String line = "", msg;

        // Unknown types leave line empty. Callers pass one of the five tags handled here.
        switch (type) {
            case "TAG_DEFAULT":
                line = getTime() + "  " + text;
                break;
            case "TAG_HELP":
                line = "--HELP-MESSAGE--  " + text;
                break;
            case "TAG_ERROR":
                line = "--ERROR-MESSAGE-  " + text;
                break;
            case "TAG_CONNECTION":
                line = getTime() + "  " + text;
                break;
            case "TAG_RECEIVED":
                line = getTime() + "  " + text;
                break;
            default:
                break;
        }


        // The three trailing spaces keep each span end (length + text.length() + 1) inside the
        // string. For text "ON": msg is 18 + 2 + 3 = 23 chars, the prefix span is 0..18 and the
        // message span is 18..21.
        msg = line + "   ";

        Spannable spannable = new SpannableString(msg);
        ForegroundColorSpan fontColor = new ForegroundColorSpan(getResources().getColor(R.color.unselected));
        ForegroundColorSpan fontColor2 = new ForegroundColorSpan(getResources().getColor(R.color.darkMain));

        ForegroundColorSpan fontColor3 = new ForegroundColorSpan(getResources().getColor(R.color.green_slider));
        ForegroundColorSpan fontColor4 = new ForegroundColorSpan(getResources().getColor(R.color.colorMain));
        ForegroundColorSpan fontColor5 = new ForegroundColorSpan(getResources().getColor(R.color.red_slider));

        ForegroundColorSpan fontColor6 = new ForegroundColorSpan(getResources().getColor(R.color.terminal_default));
        ForegroundColorSpan fontColor7 = new ForegroundColorSpan(getResources().getColor(R.color.terminal_default_light));

        ForegroundColorSpan fontColor8 = new ForegroundColorSpan(getResources().getColor(R.color.tag_receive));

        // Length of the prefix in front of the message text
        int length = 18;
        if (bckg == 0) {
            spannable.setSpan(fontColor, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(fontColor2, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        switch (type) {
            case "TAG_DEFAULT":
                if (bckg == 0) {
                    spannable.setSpan(fontColor6, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(fontColor7, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "TAG_HELP":
                if (bckg == 0) {
                    spannable.setSpan(fontColor6, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(fontColor7, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "TAG_ERROR":
                spannable.setSpan(fontColor5, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "TAG_RECEIVED":
                spannable.setSpan(fontColor8, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "TAG_CONNECTION":
                // Connection lines are coloured by which status string they contain, checked in
                // the order connected, connecting, disconnecting. A line matching none keeps the
                // prefix colour only.
                if (contains(text, getResources().getString(R.string.terminal_connected))) {
                    spannable.setSpan(fontColor3, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (contains(text, getResources().getString(R.string.terminal_connecting))) {
                    spannable.setSpan(fontColor4, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (contains(text, getResources().getString(R.string.terminal_disconnecting))) {
                    spannable.setSpan(fontColor5, length, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            default:
                break;
        }

        Typeface typefaceNunitoBold = TypefaceUtils.load(this.getAssets(), "fonts/Nunito-Bold.ttf");
        CalligraphyTypefaceSpan typefaceSpanNunitoBold = new CalligraphyTypefaceSpan(typefaceNunitoBold);

        if (!type.equals("TAG_ERROR")) {
            spannable.setSpan(typefaceSpanNunitoBold, 0, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(typefaceSpanNunitoBold, 0, length + text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView txtVw = new TextView(this);
        txtVw.setText(spannable, TextView.BufferType.SPANNABLE);
        txtVw.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtVw.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        // Only connection lines use the id counter. Every other type is added without an id.
        if (type.equals("TAG_CONNECTION")) {
            // Only the first six connection lines get the fixed ids that clearImageView keeps.
            // Later lines keep the default id and are removed on clear. The counter keeps rising
            // past 6 without reusing ids.
            if (firstViewsCount < 6) {
                switch (firstViewsCount) {
                    case 0:
                        txtVw.setId(R.id.first_terminal_view);
                        break;
                    case 1:
                        txtVw.setId(R.id.second_terminal_view);
                        break;
                    case 2:
                        txtVw.setId(R.id.third_terminal_view);
                        break;
                    case 3:
                        txtVw.setId(R.id.fourth_terminal_view);
                        break;
                    case 4:
                        txtVw.setId(R.id.fifth_terminal_view);
                        break;
                    case 5:
                        txtVw.setId(R.id.sixth_terminal_view);
                        break;
                    default:
                        break;
                }
            }
            firstViewsCount++;
        }
        addView.addView(txtVw);
        // The posted call scrolls after the new line has been laid out. The direct call below acts
        // on the layout as it is now.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        scroll.fullScroll(View.FOCUS_DOWN);
    }

    //TERMINAL METHODS=========================================================================================================
    private void openTerminal(int bckg) {
        setColors(bckg);
        terminal.setVisibility(View.VISIBLE);
        // Posted so the scroll happens once the terminal is visible and laid out.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });

        scroll.setVisibility(View.VISIBLE);

        //touch listener-------------------------------------------

        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    default:
                        break;
                }
                hideSoftKeyboard(mainControls.this);

                terminalEdit.requestFocusFromTouch();
                terminalEdit.clearFocus();

                tabLin.requestFocus();
                return false;
            }
        });

        terminal_edit.setVisibility(View.VISIBLE);

        if (bckg == 0) {
            selectDark(null);
        } else {
            selectLight(null);
        }
        // setColors, visibility and the listener swap above run even when the terminal is already
        // open. Only the slide-in and hiding of the tab views are guarded.
        if (!isTerminalShown) {
            isTerminalShown = true;
            hideViews();
            disableTabs();
            slideToTop(terminal);
            Log.v(DEBUG, "Opening Terminal!");
        } else {
            msg(getString(R.string.terminal_opened));
            Log.v(DEBUG, "Cant open terminal if it is already opened!");
        }
    }

    private void closeTerminal() {
        // The flag makes repeated close calls do nothing but log. openTerminal relies on it being
        // reset here.
        if (isTerminalShown) {
            isTerminalShown = false;
            showViews();
            enableTabs();
            Log.v(DEBUG, "Closing Terminal!");
            slideToBottom(terminal);
            // Hides the terminal again after the slide-out duration. Visibility is also set to
            // GONE right below, without waiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    terminal.setVisibility(View.GONE);
                }
            }, TERMINAL_ANIM_DUR);
            terminal.setVisibility(View.GONE);


            switch (tab) {
                case 1:
                    if (getCurrentFocus() != null) {
                        bLed.requestFocus();
                    }
                    break;
                case 2:
                    if (getCurrentFocus() != null) {
                        bSliders.requestFocus();
                    }
                    break;
                case 3:
                    if (getCurrentFocus() != null) {
                        bGamepad.requestFocus();
                    }
                    break;
                case 4:
                    if (getCurrentFocus() != null) {
                        bCustom.requestFocus();
                    }
                    break;
                default:

                    break;
            }

            scroll.setVisibility(View.GONE);
            // Replaces the scroll view's click handling with a log-only listener while the
            // terminal is closed. terminal_edit gets the same treatment below.
            scroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v(DEBUG, "Scroll clicked after terminal closed!");

                }
            });

            terminal_edit.setVisibility(View.GONE);

            terminal_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v(DEBUG, "terminal_edit clicked after terminal closed!");
                }
            });

        } else {
            Log.v(DEBUG, "Cant close terminal if it is already closed!");
        }

    }

    private void hideViews() {
        // Both the light and dark variants of the active tab are hidden, whichever theme is in
        // use. A tab outside 1..4 calls showError.
        switch (tab) {
            case 1:
                ledDark.setVisibility(View.GONE);
                ledLight.setVisibility(View.GONE);
                break;
            case 2:
                slidersDark.setVisibility(View.GONE);
                slidersLight.setVisibility(View.GONE);
                break;
            case 3:
                gamepadDark.setVisibility(View.GONE);
                gamepadLight.setVisibility(View.GONE);
                break;
            case 4:
                customDark.setVisibility(View.GONE);
                customLight.setVisibility(View.GONE);
                break;
            default:
                showError();
                break;
        }
    }
}
