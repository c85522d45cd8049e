/*
 * Launcher activity that chooses between the first-run intro and an animated splash. On first
 * start it opens WelcomeActivity for a result. A successful result clears the first-start flag and
 * moves on to deviceSearch, while any other result keeps the flag so the intro shows again on the
 * next launch. On later starts it signs in anonymously with Firebase, reads the premium state,
 * locks portrait, goes full screen and plays one of two logo animations, while a background thread
 * waits 6 seconds and then opens deviceSearch. Premium state comes from the billing library and is
 * copied into both the isPremium field and the preference of the same name.
 */
package com.evdalin.smartbluetooth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class SplashScreen extends Activity implements BillingProcessor.IBillingHandler {
    private LinearLayout lin_lay;
    /**
     * Created in StartAnimations and interrupted in onDestroy; the null check there is needed
     * because the first-start path never creates it.
     */
    Thread splashTread;
    /**
     * Assigned in onCreate and read later by the nested animation callbacks; StartAnimations has a
     * local of the same name that refers to the same view.
     */
    LinearLayout l;

    String PREFS_NAME = "SmartBluetooth1607";

    final String DEBUG = "DEBUGGING";

    /**** Create an Intro request code */
    public static final int REQUEST_CODE_INTRO = 1;

    BillingProcessor bp;
    private boolean isAvailable;
    private boolean canPurchase;

    // Firebase
    private FirebaseDatabase database;
    private boolean isSignedIn = false;
    private final boolean PREMIUM = false;
    private FirebaseAuth mAuth;
    private FirebaseUser mUser;
    /**
     * Kept in the default shared preferences, a separate store from the PREFS_NAME file that holds
     * isPremium.
     */
    public static final String PREF_KEY_FIRST_START = "com.evdalin.smartbluetooth.PREF_KEY_FIRST_START";

    SharedPreferences.Editor editor = null;
    SharedPreferences settings;
    /**
     * Set by getPremiumState and by the billing callbacks. StartAnimations reads it only once, so
     * only a value known at that point changes which splash is played.
     */
    private boolean isPremium = false;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA surface for this window.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onDestroy() {
        // A splash left (Back) or recreated before its time stops waiting: only the one that runs
        // its full time opens deviceSearch.
        if (splashTread != null) {
            splashTread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(DEBUG, "########## SplashScreen.java ##########\nApp successfully started!");

        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = settings.edit();

        // Defaults to true, so a fresh install or cleared app data counts as a first start.
        boolean isFirstStart = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(PREF_KEY_FIRST_START, true);

        // Built on both paths; its listener callbacks, such as onBillingInitialized, arrive later
        // and update isPremium.
        bp = new BillingProcessor(this, getString(R.string.base64_encoded_public_key), getString(R.string.merchant_id), this);
        isAvailable = BillingProcessor.isIabServiceAvailable(this);

        if (isFirstStart) {
            Log.v(DEBUG, "FIRST START OF THE APP!");
            final Intent i = new Intent(this, WelcomeActivity.class);
            // onActivityResult handles the result. No splash layout or animation is set on this
            // path.
            startActivityForResult(i, REQUEST_CODE_INTRO);

            // Only logs isPremium after 500 ms; on this path only the billing callbacks can have
            // set it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPremium) {
                        Log.v(DEBUG, "Premium is ACTIVE!");
                    } else {
                        Log.v(DEBUG, "Premium is INACTIVE!");
                    }
                }
            }, 500);
        } else {
            Log.v(DEBUG, "FIRST START WAS ALREADY DONE!");
            // Firebase initialisation and the sign-in below run only on this path.
            FirebaseApp.initializeApp(this);

            mAuth = FirebaseAuth.getInstance();
            mUser = FirebaseAuth.getInstance().getCurrentUser();
            signIn();

            // Runs right after the BillingProcessor is built, so isPurchased sees only the
            // purchase data the library already holds; onBillingInitialized later overwrites the
            // field and the preference.
            getPremiumState();

            // setContentView must come before every findViewById, including the ones inside
            // StartAnimations, and StartAnimations relies on getPremiumState having run just
            // above.
            setContentView(R.layout.splash_screen);
            l = (LinearLayout) findViewById(R.id.lin_lay);
            OrientationUtils.lockOrientationPortrait(SplashScreen.this);
            FullScreen();
            StartAnimations();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPremium == true) {
                        Log.v(DEBUG, "Premium is ACTIVE!");
                    } else {
                        Log.v(DEBUG, "Premium is INACTIVE!");
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_INTRO) {
            if (resultCode == RESULT_OK) {
                // A completed intro clears the flag so later launches go straight to the splash,
                // then deviceSearch opens without a transition animation.
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putBoolean(PREF_KEY_FIRST_START, false)
                        .apply();

                Intent intent = new Intent(SplashScreen.this, deviceSearch.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

                finish();
            } else {
                // Any other result, including Back, keeps first start true and closes the activity
                // without going to deviceSearch.
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putBoolean(PREF_KEY_FIRST_START, true)
                        .apply();
                finish();
            }
        }
    }

    private void StartAnimations() {
        final Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom);

        alpha.reset();
        // This local finds the same view as field l and carries the fade; the nested scale
        // callbacks use the field.
        LinearLayout l = (LinearLayout) findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(alpha);

        translate = AnimationUtils.loadAnimation(this, R.anim.translate);
        translate.reset();

        // Premium sequence: the logo fades in while growing to 1.15, settles back to 1. The
        // premium image then drops 300 px into place with an overshoot, and finally the whole
        // layout pulses to 1.125 and back.
        if (isPremium) {
            Log.v(DEBUG, "isPremium true, setting different splashScreen");

            final ImageView iv = (ImageView) findViewById(R.id.splash);
            final ImageView ivPremium = (ImageView) findViewById(R.id.premium);
            // Zero-duration animations set the starting state at once: logo at 75% scale and
            // transparent, premium image transparent and raised 300 px.
            iv.animate().setDuration(0).scaleX(0.75f).scaleY(0.75f).alpha(0f);
            ivPremium.setImageResource(R.drawable.logo_text_premium);
            ivPremium.setVisibility(View.INVISIBLE);
            ivPremium.animate().setDuration(0).alpha(0f).translationY(-300);
            // The 1 ms fade to 0 only provides an end action that starts the chain.
            iv.animate().setDuration(1)
                    .alpha(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    iv.animate().setDuration(1250)
                            .scaleX(1.15f)
                            .scaleY(1.15f)
                            .alpha(1)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The image becomes visible while still at alpha 0; the next
                                    // stage fades it in.
                                    ivPremium.setVisibility(View.VISIBLE);
                                    // Looses Effect
                                    iv.animate().setDuration(750)
                                            .scaleX(1)
                                            .scaleY(1)
                                            .setInterpolator(new DecelerateInterpolator())
                                            .withEndAction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivPremium.animate().setDuration(2000)
                                                            .alpha(1)
                                                            .translationY(0)
                                                            .setInterpolator(new OvershootInterpolator())
                                                            .setStartDelay(20)
                                                            .withEndAction(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    l.animate().setDuration(1000)
                                                                            .scaleY(1.125f)
                                                                            .scaleX(1.125f)
                                                                            .setInterpolator(new AccelerateInterpolator())
                                                                            .withEndAction(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    l.animate().setDuration(1000)
                                                                                            .scaleY(1.0f)
                                                                                            .scaleX(1.0f)
                                                                                            .setInterpolator(new DecelerateInterpolator());
                                                                                }
                                                                            });
                                                                }
                                                            });
                                                }
                                            });
                                }
                            });
                }
            });

        } else {
            Log.v(DEBUG, "isPremium false, leaving original splashScreen");
            final ImageView iv = (ImageView) findViewById(R.id.splash);
            // Same logo chain as the premium branch, without the premium image stage.
            iv.animate().setDuration(1)
                    .alpha(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    iv.animate().setDuration(1250)
                            .scaleX(1.15f)
                            .scaleY(1.15f)
                            .alpha(1)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // Looses Effect
                                    iv.animate().setDuration(750)
                                            .scaleX(1)
                                            .scaleY(1)
                                            .setInterpolator(new DecelerateInterpolator())
                                            .withEndAction(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // The 1000 ms start delay holds the layout pulse
                                                    // back after the logo settles.
                                                    l.animate().setDuration(1000)
                                                            .setStartDelay(1000)
                                                            .scaleY(1.125f)
                                                            .scaleX(1.125f)
                                                            .setInterpolator(new AccelerateInterpolator())
                                                            .withEndAction(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    l.animate().setDuration(1000)
                                                                            .scaleY(1.0f)
                                                                            .scaleX(1.0f)
                                                                            .setInterpolator(new DecelerateInterpolator());
                                                                }
                                                            });
                                                }
                                            });
                                }
                            });
                }
            });
        }

        // For comparison, the non-premium chain takes about 1+1250+750+1000+1000+1000 = 5001 ms
        // and the premium chain about 1+1250+750+20+2000+1000+1000 = 6021 ms.
        final int delay = 6000; //milliseconds

        // The wait is counted in 10 ms sleeps, 600 of them for 6000 ms. An interrupt from
        // onDestroy throws InterruptedException from the current or next sleep, which skips
        // opening deviceSearch.
        splashTread = new Thread() {
            public void run() {
                int waited = 0;
                try {
                    while (waited < delay) {
                        sleep(10);
                        waited += 10;
                    }
                    // startActivity and finish are called from this background thread, not from
                    // the UI thread.
                    Intent intent = new Intent(SplashScreen.this, deviceSearch.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // finally runs on both the normal and the interrupted path, so finish is
                    // always reached; on the normal path this is the second call.
                    finish();
                }
            }
        };
        splashTread.start();
    }

    public void FullScreen() {
        // API 12–18 hide the navigation bar until the next touch. API 19 and above use sticky
        // immersive mode with the navigation bar hidden.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void signIn() {
        // The result only sets isSignedIn and logs. The listener is tied to this activity, so it
        // is dropped when the activity stops.
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success
                            Log.v(DEBUG, "Anonymous Sign-In Successful");
                            FirebaseUser user = mAuth.getCurrentUser();
                            isSignedIn = true;
                            Log.v(DEBUG, "User data: " + user);
                        } else {
                            // If sign in fails, log the error.
                            Log.v(DEBUG, "Anonymous Sign-In Failure", task.getException());
                            isSignedIn = false;
                        }
                    }
                });
    }

    private void getPremiumState() {
        // The value is written and then read back. Because apply updates the in-memory copy at
        // once, isPremium ends up equal to isPurchased(), and the field's old value serves only as
        // the read default.
        if (isPurchased()) {
            editor.putBoolean("isPremium", true);
            editor.apply();
        } else {
            editor.putBoolean("isPremium", false);
            editor.apply();
        }
        isPremium = settings.getBoolean("isPremium", isPremium);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.v(DEBUG, "Is Purchased already? = " + isPurchased());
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

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        Log.v(DEBUG, "Is Purchased already? = " + isPurchased());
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

    public boolean isPurchased() {
        // Looks up the product id from resources in the library's purchase records.
        return bp.isPurchased(getResources().getString(R.string.product_id));
    }

    /**
     * Returns the height in dp, i.e. pixels divided by density; for example, 1920 px at density
     * 3.0 gives 640.
     */
    public float getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();
        display.getMetrics(size);
        float density = getResources().getDisplayMetrics().density;

        float height = size.heightPixels / density;
        int width = size.widthPixels;

        return height;
    }
}
