/*
 * Builds a five-slide introduction on top of IntroActivity, all configured in onCreate. The
 * descriptions of slides two, three and four become SpannableStrings in which a fixed range of
 * characters is drawn as an inline icon instead of text. Because those ranges are hand-counted
 * character offsets, the code picks one set of offsets for Slovak and another for every other
 * language. The buttons, slide order, images and colours are otherwise identical in both branches,
 * so a change to one branch normally has to be repeated in the other.
 */
package com.evdalin.smartbluetooth;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.Locale;

public class WelcomeActivity extends IntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLanguage yields the bare ISO code, e.g. "sk" on a Slovak device, while getDisplayName
        // gives a readable name that is only logged.
        String currentLang = Locale.getDefault().getLanguage();
        String deviceLang = Locale.getDefault().getDisplayName();
        Log.v("DEBUGGING", "Language of device is: " + currentLang);
        //icon span positions are fixed by hand for each language's text
        boolean longText = currentLang.equals("sk");
        if (longText){
            //SK long text version
            Log.v("DEBUGGING", deviceLang);
            String Slide3Desc = getResources().getString(R.string.welcome_slide3_desc);
            SpannableString IconDescSlide3 = new SpannableString(Slide3Desc);
            // The drawable is fetched through the application context so the span does not depend
            // on the activity's own resources.
            Drawable b = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_btts_span);
            // ImageSpan draws the drawable inside its bounds, so without setBounds the icon would
            // render at zero size; the intrinsic size keeps its native dimensions.
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            // The icon replaces characters 158 to 161, because the end index 162 is exclusive. If
            // the Slovak text is edited, these numbers must be recounted: a shifted text puts the
            // icon over the wrong letters, and a text shorter than 162 characters makes setSpan
            // throw IndexOutOfBoundsException.
            IconDescSlide3.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BOTTOM), 158, 162, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String Slide4Desc = getResources().getString(R.string.welcome_slide4_desc);
            SpannableString IconDescSlide4 = new SpannableString(Slide4Desc);
            // The same variable b is reassigned for the next span; the ImageSpan created above
            // already holds its own reference to the earlier drawable.
            b = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_settings_light_24dp);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            // In Slovak the icon on slide four covers characters 159 to 163, five characters, so
            // the span width differs from the three-character English span.
            IconDescSlide4.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BOTTOM), 159, 164, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String Slide2Desc = getResources().getString(R.string.welcome_slide2_desc);
            SpannableString IconDescSlide2 = new SpannableString(Slide2Desc);
            b = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_settings_light_24dp);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            IconDescSlide2.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BOTTOM), 193, 197, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 600 is the duration in milliseconds of the page-swipe animation between slides.
            setPageScrollDuration(600);

            // Back is hidden and Next shown, so the user can only move forward through the slides.
            setButtonBackVisible(false);
            setButtonNextVisible(true);
            setButtonCtaVisible(false);
            setButtonCtaTintMode(1);
            setButtonCtaLabel(R.string.start);

            // Slides appear in the order they are added. Slides one and five take plain string
            // resources, while slides two to four take the spanned text built above.
            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide1)
                    .description(R.string.welcome_slide1_desc)
                    .image(R.drawable.welcome_screen1_hw)
                    .background(R.color.unselected)
                    .backgroundDark(R.color.darkMain)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide2)
                    .description(IconDescSlide2)
                    .image(R.drawable.ic_welcome_slide2)
                    .background(R.color.fifth)
                    .backgroundDark(R.color.unselected)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide3)
                    .description(IconDescSlide3)
                    .image(R.drawable.welcome_slide_3)
                    .background(R.color.colorMain)
                    .backgroundDark(R.color.unselected)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide4)
                    .description(IconDescSlide4)
                    .image(R.drawable.welcome_slide4)
                    .background(R.color.darkMain)
                    .backgroundDark(R.color.colorMain)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide5)
                    .description(R.string.welcome_slide5_desc)
                    .image(R.drawable.ic_welcome_slidelast)
                    .background(R.color.darkestMain)
                    .backgroundDark(R.color.unselected)
                    .scrollable(true)
                    .build());
        }else{
            //EN or basic version with short text
            Log.v("DEBUGGING", deviceLang);
            String Slide3Desc = getResources().getString(R.string.welcome_slide3_desc);
            SpannableString IconDescSlide3 = new SpannableString(Slide3Desc);
            Drawable b = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_btts_span);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            // In English the icon covers characters 141 to 143, three characters with the
            // exclusive end at 144. These offsets must match the default string resource, not the
            // Slovak one.
            IconDescSlide3.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BOTTOM), 141, 144, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String Slide4Desc = getResources().getString(R.string.welcome_slide4_desc);
            SpannableString IconDescSlide4 = new SpannableString(Slide4Desc);
            b = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_settings_light_24dp);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            // On slide four the English span is 131 to 133, while the Slovak text needs 159 to 163
            // for the same icon.
            IconDescSlide4.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BOTTOM), 131, 134, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String Slide2Desc = getResources().getString(R.string.welcome_slide2_desc);
            SpannableString IconDescSlide2 = new SpannableString(Slide2Desc);
            b = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_settings_light_24dp);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            // On slide two the English icon covers characters 180 to 183, compared with 193 to 196
            // in the Slovak text.
            IconDescSlide2.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BOTTOM), 180, 184, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            setPageScrollDuration(600);

            setButtonBackVisible(false);
            setButtonNextVisible(true);
            setButtonCtaVisible(false);
            setButtonCtaTintMode(1);
            setButtonCtaLabel(R.string.start);

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide1)
                    .description(R.string.welcome_slide1_desc)
                    .image(R.drawable.welcome_screen1_hw)
                    .background(R.color.unselected)
                    .backgroundDark(R.color.darkMain)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide2)
                    .description(IconDescSlide2)
                    .image(R.drawable.ic_welcome_slide2)
                    .background(R.color.fifth)
                    .backgroundDark(R.color.unselected)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide3)
                    .description(IconDescSlide3)
                    .image(R.drawable.welcome_slide_3)
                    .background(R.color.colorMain)
                    .backgroundDark(R.color.unselected)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide4)
                    .description(IconDescSlide4)
                    .image(R.drawable.welcome_slide4)
                    .background(R.color.darkMain)
                    .backgroundDark(R.color.colorMain)
                    .scrollable(true)
                    .build());

            addSlide(new SimpleSlide.Builder()
                    .title(R.string.welcome_slide5)
                    .description(R.string.welcome_slide5_desc)
                    .image(R.drawable.ic_welcome_slidelast)
                    .background(R.color.darkestMain)
                    .backgroundDark(R.color.unselected)
                    .scrollable(true)
                    .build());
        }
    }
}
