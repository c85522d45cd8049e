/*
 * Stand-in for the material-intro library (com.heinrichreimersoftware:material-intro, not served
 * here): shows the added slides one after the other, each with its image, title, description and
 * background colour, and a Next button. Next on the last slide finishes with RESULT_OK; Back
 * finishes with RESULT_CANCELED. There is no back or separate call-to-action button: the last
 * slide's Next button carries the call-to-action label when that button is meant to be visible,
 * otherwise "Done". Views are built in code (ids from android.R.id).
 */
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    private static final String KEY_POSITION = "intro_position";

    private final List<SimpleSlide> slides = new ArrayList<>();
    private int position = 0;
    private long pageScrollDuration = 0;
    private boolean buttonCtaVisible = true;
    private CharSequence buttonCtaLabel;

    private LinearLayout page;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(KEY_POSITION);
        }
        int pad = (int) (24 * getResources().getDisplayMetrics().density);

        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(pad, pad, pad, pad);

        image = new ImageView(this);
        image.setId(android.R.id.icon);
        image.setAdjustViewBounds(true);
        page.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        title = new TextView(this);
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, pad, 0, pad / 2);
        page.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Takes the height left over, so a long description scrolls inside it.
        description = new TextView(this);
        description.setId(android.R.id.summary);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        page.addView(description, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        next = new Button(this);
        next.setId(android.R.id.button1);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < slides.size() - 1) {
                    position++;
                    showSlide();
                    page.setAlpha(0f);
                    page.animate().alpha(1f).setDuration(pageScrollDuration);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        page.addView(next, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(page);
    }

    // The subclass adds its slides in its own onCreate, after this class's onCreate has run.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showSlide();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, position);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void showSlide() {
        if (slides.isEmpty()) {
            return;
        }
        position = Math.min(position, slides.size() - 1);
        SimpleSlide slide = slides.get(position);
        image.setImageResource(slide.getImageRes());
        title.setText(slide.getTitle(this));
        description.setText(slide.getDescription(this));
        description.setMovementMethod(slide.isScrollable() ? new ScrollingMovementMethod() : null);
        description.setVerticalScrollBarEnabled(slide.isScrollable());
        description.scrollTo(0, 0);
        int background = slide.getBackgroundRes() != 0
                ? ContextCompat.getColor(this, slide.getBackgroundRes()) : Color.WHITE;
        page.setBackgroundColor(background);
        // Dark text on a light background, white text on a dark one.
        int brightness = (Color.red(background) * 299 + Color.green(background) * 587
                + Color.blue(background) * 114) / 1000;
        int textColor = brightness > 128 ? 0xDE000000 : Color.WHITE;
        title.setTextColor(textColor);
        description.setTextColor(textColor);
        if (slide.getBackgroundDarkRes() != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.getBackgroundDarkRes()));
        }
        if (position < slides.size() - 1) {
            next.setText("Next");
        } else {
            next.setText(buttonCtaVisible && buttonCtaLabel != null ? buttonCtaLabel : "Done");
        }
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
    }

    // Duration of the fade from one slide to the next, in milliseconds.
    public void setPageScrollDuration(long duration) {
        pageScrollDuration = duration;
    }

    // There is no back button here: the system back key closes the intro.
    public void setButtonBackVisible(boolean visible) {
    }

    public void setButtonNextVisible(boolean visible) {
        next.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaVisible(boolean visible) {
        buttonCtaVisible = visible;
    }

    // There is no separate call-to-action button to tint: the last slide's Next button is used.
    public void setButtonCtaTintMode(int tintMode) {
    }

    public void setButtonCtaLabel(int labelRes) {
        buttonCtaLabel = getText(labelRes);
    }
}
