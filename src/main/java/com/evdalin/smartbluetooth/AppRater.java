/*
 * Decides on each call whether to show a rating prompt, keeping a launch counter, the first-launch
 * time and an opt-out flag in one private preferences file. The counter and first-launch time are
 * written before the thresholds are checked, so every call while the prompt is still allowed
 * counts. The three buttons of the dialog share the one editor, and they either end the prompts
 * for good or reset the counter.
 */
package com.evdalin.smartbluetooth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * Counts the app's launches and, once it has been started LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch, asks the user to rate it.
 * bckg 0 shows the dark dialog, any other value the light one.
 */
public class AppRater {

    /**
     * Name of the preferences file that holds the keys dontShowAgain, launchCount and firstLaunch.
     */
    private final static String PREFS_NAME = "AppRater";
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    /**
     * Both limits must be met. For example, the prompt first appears on the seventh call, but only
     * if 3 × 86,400,000 = 259,200,000 ms have passed since the first one.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context, int bckg) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the method returns before counting, so the counter stops growing.
        if (prefs.getBoolean("dontShowAgain", false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // The stored count plus this call. On the first call the missing key reads as 0, so the
        // result is 1.
        long launchCount = prefs.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launchCount);

        long firstLaunch = prefs.getLong("firstLaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time is taken and
        // kept from then on.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("firstLaunch", firstLaunch);
        }
        // Saves the new count, and the first-launch time if one was set, even when the method then
        // returns without a prompt.
        editor.apply();

        // The 24L makes the product a long. firstLaunch is never reset, so after "Later" only the
        // launch count holds the prompt back.
        if (launchCount < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogAnimationTheme);
        View dialogView = LayoutInflater.from(context).inflate(bckg == 0 ? R.layout.alert_rate_dark : R.layout.alert_rate_light, null);

        Button buttonRate = (Button) dialogView.findViewById(R.id.btnRate);
        Button buttonLater = (Button) dialogView.findViewById(R.id.btnLater);
        Button buttonNo = (Button) dialogView.findViewById(R.id.btnNoThanks);

        alertDialog.setView(dialogView);
        // The dialog is not cancelable, so it closes only through one of the three buttons.
        alertDialog.setCancelable(false);

        final AlertDialog dialog = alertDialog.create();
        dialogView.setBackground(context.getDrawable(bckg == 0 ? R.drawable.dots_dark_rounded : R.drawable.dots_light_rounded));
        // The window background is made transparent so that the rounded background set on the
        // inflated view is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //make transparent
        dialog.show();

        //Rate: open the store page and stop asking
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the store opens, so the prompt stops even if starting
                // the activity fails.
                editor.putBoolean("dontShowAgain", true);
                editor.apply();

                String packageName = context.getPackageName();

                Intent intent;
                // If no app handles the market: scheme, ActivityNotFoundException is thrown and
                // the same page is opened as a web address instead.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    context.startActivity(intent);

                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        //Later: count the launches again from zero
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the counter goes back to 0. With the days already past, the prompt returns
                // once the count reaches 7 again.
                editor.putLong("launchCount", 0);
                editor.apply();
                dialog.dismiss();
            }
        });

        //No thanks: never ask again
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("dontShowAgain", true);
                editor.apply();
                dialog.dismiss();
            }
        });
    }
}
