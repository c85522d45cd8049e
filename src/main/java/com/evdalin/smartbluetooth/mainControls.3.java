package com.evdalin.smartbluetooth;

import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Screen holding two parallel sets of controls, dark and light, each with an upper panel and a
 * gamepad. It also receives rewarded video ad and billing callbacks.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler {

    /**
     * Tag used for the verbose log lines below.
     */
    private String DEBUG = "DEBUGGING";

    //----------------  Main Controls ---------------------
    //---------------- Background Variables ---------------------
    LinearLayout leftDark, rightDark, leftLight, rightLight;
    /**
     * Passed to openTerminal by both terminal buttons.
     */
    int bckg;
    ImageView gamepadEditDark, gamepadEditLight;
    //---------------- UPPER Black Controls ---------------------
    ToggleButton toggleDark1, toggleDark2, toggleDark3, toggleDark4, toggleDark5, toggleDark6, toggleDark7, toggleDark8, toggleDark9;
    TextView textDark1, textDark2, textDark3, textDark4, textDark5, textDark6, textDark7, textDark8, textDark9;
    TextView infoDark1, infoDark2, infoDark3, infoDark4, infoDark5, infoDark6, infoDark7, infoDark8, infoDark9;
    ImageView editNameDark1, editNameDark2, editNameDark3, editNameDark4, editNameDark5, editNameDark6, editNameDark7, editNameDark8, editNameDark9;
    TransitionDrawable transEdit1, transEdit2, transEdit3, transEdit4, transEdit5, transEdit6, transEdit7, transEdit8, transEdit9;
    //---------------- UPPER White Controls ---------------------
    ToggleButton toggleLight1, toggleLight2, toggleLight3, toggleLight4, toggleLight5, toggleLight6, toggleLight7, toggleLight8, toggleLight9;
    TextView textLight1, textLight2, textLight3, textLight4, textLight5, textLight6, textLight7, textLight8, textLight9;
    TextView infoLight1, infoLight2, infoLight3, infoLight4, infoLight5, infoLight6, infoLight7, infoLight8, infoLight9;
    ImageView editNameLight1, editNameLight2, editNameLight3, editNameLight4, editNameLight5, editNameLight6, editNameLight7, editNameLight8, editNameLight9;
    //---------------- GAMEPAD Black Controls ---------------------
    ImageButton up_dark, down_dark, middle_dark, left_dark, right_dark;
    ImageButton xDark, yDark, aDark, bDark;
    Button selectDark, startDark, l1Dark, l2Dark, r1Dark, r2Dark;
    //---------------- GAMEPAD White Controls ---------------------
    ImageButton up_light, down_light, middle_light, left_light, right_light;
    ImageButton xLight, yLight, aLight, bLight;
    Button selectLight, startLight, l1Light, l2Light, r1Light, r2Light;

    ImageButton openTerminalDark, openTerminalLight; //openTerminal Button in Main Screen

    //----------------- Pro Version Buttons -----------------------
    private Button unlockDark2, unlockDark3;
    private Button unlockLight2, unlockLight3;
    /**
     * Stays false until set elsewhere, so turnOnBtns hides slots 2 and 3 by default.
     */
    private boolean isPremium;

    /**
     * Sizes each of the four gamepad pads to 48 percent of the width, gives them bottom and side
     * margins, and then looks up their buttons. The dark and light pads get identical geometry.
     */
    public void loadThirdLayout()
    {
        //--------- CALCULATE DIMENSIONS ---------
        int width = getWidth();
        // Integer division truncates, so every size below is a whole multiple of it. For example,
        // a width of 1080 gives 10, and each pad becomes 480 px square instead of 518. A width
        // under 100 gives 0 and collapses the pads.
        int _1percent = width/100;
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int _padding = (int) getResources().getDimension(R.dimen.padding_gamepad);

        //--------- SET GAMEPAD DIMENSIONS  -------

        rightDark = (LinearLayout)findViewById(R.id.rightDark);
        leftDark = (LinearLayout)findViewById(R.id.leftDark);
        leftLight = (LinearLayout)findViewById(R.id.leftLight);
        rightLight = (LinearLayout)findViewById(R.id.rightLight);

        View layoutLeftDark = findViewById(R.id.leftDark);
        ViewGroup.LayoutParams paramsLeftDark = layoutLeftDark.getLayoutParams();
        // Width and height use the same value, so each pad stays square.
        paramsLeftDark.width = 48*_1percent;
        paramsLeftDark.height = 48*_1percent;
        layoutLeftDark.setLayoutParams(paramsLeftDark);

        View layoutRightDark = findViewById(R.id.rightDark);
        ViewGroup.LayoutParams paramsRightDark = layoutRightDark.getLayoutParams();
        paramsRightDark.width = 48*_1percent;
        paramsRightDark.height = 48*_1percent;
        layoutRightDark.setLayoutParams(paramsRightDark);

        View layoutLeftLight = findViewById(R.id.leftLight);
        ViewGroup.LayoutParams paramsLeftLight = layoutLeftLight.getLayoutParams();
        paramsLeftLight.width = 48*_1percent;
        paramsLeftLight.height = 48*_1percent;
        layoutLeftLight.setLayoutParams(paramsLeftLight);

        View layoutRightLight = findViewById(R.id.rightLight);
        ViewGroup.LayoutParams paramsRightLight = layoutRightLight.getLayoutParams();
        paramsRightLight.width = 48*_1percent;
        paramsRightLight.height = 48*_1percent;
        layoutRightLight.setLayoutParams(paramsRightLight);



        // leftDark and layoutLeftDark are the same view, found twice by the same id, so this edits
        // the params already handed to setLayoutParams above. The cast requires the parent to
        // supply MarginLayoutParams, or it throws ClassCastException.
        ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) leftDark.getLayoutParams();
        p1.setMarginStart(_padding);
        // setMargins writes left, top, right and bottom, so left becomes 0. The side gap relies on
        // the relative start margin set just before, which this call does not overwrite.
        p1.setMargins(0,0,0,_padding);

        ViewGroup.MarginLayoutParams p2 = (ViewGroup.MarginLayoutParams) rightDark.getLayoutParams();
        p2.setMarginEnd(_padding);
        p2.setMargins(0,0,0,_padding);

        ViewGroup.MarginLayoutParams p3 = (ViewGroup.MarginLayoutParams) leftLight.getLayoutParams();
        p3.setMarginStart(_padding);
        p3.setMargins(0,0,0,_padding);

        ViewGroup.MarginLayoutParams p4 = (ViewGroup.MarginLayoutParams) rightLight.getLayoutParams();
        p4.setMarginEnd(_padding);
        p4.setMargins(0,0,0,_padding);

        //---------- Alignment ----------------
        setGamepadAlignment();

        //---------- Make Background Transparent --------
        leftDark.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));
        rightDark.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));
        leftLight.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));
        rightLight.setBackgroundColor(getResources().getColor(R.color.TRANSPARENT));

        //-------- Bring Darks and Lights to FRONT
        leftDark.bringToFront(); rightDark.bringToFront(); leftLight.bringToFront(); rightLight.bringToFront();

        //----------  Find Button referneces --------
        up_dark = (ImageButton) findViewById(R.id.up_dark);
        down_dark = (ImageButton) findViewById(R.id.down_dark);
        middle_dark = (ImageButton) findViewById(R.id.middle_dark);
        left_dark = (ImageButton) findViewById(R.id.left_dark);
        right_dark = (ImageButton) findViewById(R.id.right_dark);
        xDark = (ImageButton) findViewById(R.id.xDark);
        yDark = (ImageButton) findViewById(R.id.yDark);
        aDark = (ImageButton) findViewById(R.id.aDark);
        bDark = (ImageButton) findViewById(R.id.bDark);
        selectDark = (Button) findViewById(R.id.selectDark);
        startDark = (Button) findViewById(R.id.startDark);
        l1Dark = (Button) findViewById(R.id.l1Dark);
        l2Dark = (Button) findViewById(R.id.l2Dark);
        r1Dark = (Button) findViewById(R.id.r1Dark);
        r2Dark = (Button) findViewById(R.id.r2Dark);
        gamepadEditDark = (ImageView) findViewById(R.id.gamepadEditDark);

        up_light = (ImageButton) findViewById(R.id.up_light);
        down_light = (ImageButton) findViewById(R.id.down_light);
        middle_light = (ImageButton) findViewById(R.id.middle_light);
        left_light = (ImageButton) findViewById(R.id.left_light);
        right_light = (ImageButton) findViewById(R.id.right_light);
        xLight = (ImageButton) findViewById(R.id.xLight);
        yLight = (ImageButton) findViewById(R.id.yLight);
        aLight = (ImageButton) findViewById(R.id.aLight);
        bLight = (ImageButton) findViewById(R.id.bLight);
        selectLight = (Button) findViewById(R.id.selectLight);
        startLight = (Button) findViewById(R.id.startLight);
        l1Light = (Button) findViewById(R.id.l1Light);
        l2Light = (Button) findViewById(R.id.l2Light);
        r1Light = (Button) findViewById(R.id.r1Light);
        r2Light = (Button) findViewById(R.id.r2Light);
        gamepadEditLight = (ImageView) findViewById(R.id.gamepadEditLight);

        // Called last, once every gamepad field above has been assigned.
        setGamepadScaleTypes();
    }

    /**
     * Looks up the upper panel controls and the unlock buttons and wires the terminal buttons. It
     * must run before turnOnBtns.
     */
    public void loadFourthLayout()
    {
        //----------------- PRO VERSION Buttons --------------
        unlockDark2 = (Button)findViewById(R.id.unlockDark2); unlockDark3 = (Button)findViewById(R.id.unlockDark3); unlockLight2 = (Button)findViewById(R.id.unlockLight2); unlockLight3 = (Button)findViewById(R.id.unlockLight3);

        //-------- Hide Unlock Buttons -------

        unlockDark2.setVisibility(View.GONE); unlockDark2.setEnabled(false);
        unlockDark3.setVisibility(View.GONE); unlockDark3.setEnabled(false);
        unlockLight2.setVisibility(View.GONE); unlockLight2.setEnabled(false);
        unlockLight3.setVisibility(View.GONE); unlockLight3.setEnabled(false);

        //----------------- UPPER Black Controls --------------
        //--- TOGGle Buttons
        toggleDark1 = (ToggleButton)findViewById(R.id.toggleDark1); toggleDark2 = (ToggleButton)findViewById(R.id.toggleDark2); toggleDark3 = (ToggleButton)findViewById(R.id.toggleDark3);
        toggleDark4 = (ToggleButton)findViewById(R.id.toggleDark4); toggleDark5 = (ToggleButton)findViewById(R.id.toggleDark5); toggleDark6 = (ToggleButton)findViewById(R.id.toggleDark6);
        toggleDark7 = (ToggleButton)findViewById(R.id.toggleDark7); toggleDark8 = (ToggleButton)findViewById(R.id.toggleDark8); toggleDark9 = (ToggleButton)findViewById(R.id.toggleDark9);

        //--- TextViews
        textDark1 = (TextView)findViewById(R.id.textDark1); textDark2 = (TextView)findViewById(R.id.textDark2); textDark3 = (TextView)findViewById(R.id.textDark3);
        textDark4 = (TextView)findViewById(R.id.textDark4); textDark5 = (TextView)findViewById(R.id.textDark5); textDark6 = (TextView)findViewById(R.id.textDark6);
        textDark7 = (TextView)findViewById(R.id.textDark7); textDark8 = (TextView)findViewById(R.id.textDark8); textDark9 = (TextView)findViewById(R.id.textDark9);

        //--- Edit Text Icons
        editNameDark1 = (ImageView)findViewById(R.id.editNameDark1); editNameDark2 = (ImageView)findViewById(R.id.editNameDark2); editNameDark3 = (ImageView)findViewById(R.id.editNameDark3);
        editNameDark4 = (ImageView)findViewById(R.id.editNameDark4); editNameDark5 = (ImageView)findViewById(R.id.editNameDark5); editNameDark6 = (ImageView)findViewById(R.id.editNameDark6);
        editNameDark7 = (ImageView)findViewById(R.id.editNameDark7); editNameDark8 = (ImageView)findViewById(R.id.editNameDark8); editNameDark9 = (ImageView)findViewById(R.id.editNameDark9);

        //--- Info Texts
        infoDark1 = (TextView)findViewById(R.id.infoDark1); infoDark2 = (TextView)findViewById(R.id.infoDark2); infoDark3 = (TextView)findViewById(R.id.infoDark3);
        infoDark4 = (TextView)findViewById(R.id.infoDark4); infoDark5 = (TextView)findViewById(R.id.infoDark5); infoDark6 = (TextView)findViewById(R.id.infoDark6);
        infoDark7 = (TextView)findViewById(R.id.infoDark7); infoDark8 = (TextView)findViewById(R.id.infoDark8); infoDark9 = (TextView)findViewById(R.id.infoDark9);

        //----------------- UPPER White Controls --------------
        //--- Toggle Buttons
        toggleLight1 = (ToggleButton)findViewById(R.id.toggleLight1);  toggleLight2 = (ToggleButton)findViewById(R.id.toggleLight2); toggleLight3 = (ToggleButton)findViewById(R.id.toggleLight3);
        toggleLight4 = (ToggleButton)findViewById(R.id.toggleLight4);  toggleLight5 = (ToggleButton)findViewById(R.id.toggleLight5); toggleLight6 = (ToggleButton)findViewById(R.id.toggleLight6);
        toggleLight7 = (ToggleButton)findViewById(R.id.toggleLight7);  toggleLight8 = (ToggleButton)findViewById(R.id.toggleLight8); toggleLight9 = (ToggleButton)findViewById(R.id.toggleLight9);

        //--- Text
        textLight1 = (TextView)findViewById(R.id.textLight1); textLight2 = (TextView)findViewById(R.id.textLight2); textLight3 = (TextView)findViewById(R.id.textLight3);
        textLight4 = (TextView)findViewById(R.id.textLight4); textLight5 = (TextView)findViewById(R.id.textLight5); textLight6 = (TextView)findViewById(R.id.textLight6);
        textLight7 = (TextView)findViewById(R.id.textLight7); textLight8 = (TextView)findViewById(R.id.textLight8); textLight9 = (TextView)findViewById(R.id.textLight9);

        //--- Edit Text Icons
        editNameLight1 = (ImageView)findViewById(R.id.editNameLight1); editNameLight2 = (ImageView)findViewById(R.id.editNameLight2); editNameLight3 = (ImageView)findViewById(R.id.editNameLight3);
        editNameLight4 = (ImageView)findViewById(R.id.editNameLight4); editNameLight5 = (ImageView)findViewById(R.id.editNameLight5); editNameLight6 = (ImageView)findViewById(R.id.editNameLight6);
        editNameLight7 = (ImageView)findViewById(R.id.editNameLight7); editNameLight8 = (ImageView)findViewById(R.id.editNameLight8); editNameLight9 = (ImageView)findViewById(R.id.editNameLight9);

        //--- Info Texst
        infoLight1 = (TextView)findViewById(R.id.infoLight1); infoLight2 = (TextView)findViewById(R.id.infoLight2); infoLight3 = (TextView)findViewById(R.id.infoLight3);
        infoLight4 = (TextView)findViewById(R.id.infoLight4); infoLight5 = (TextView)findViewById(R.id.infoLight5); infoLight6 = (TextView)findViewById(R.id.infoLight6);
        infoLight7 = (TextView)findViewById(R.id.infoLight7); infoLight8 = (TextView)findViewById(R.id.infoLight8); infoLight9 = (TextView)findViewById(R.id.infoLight9);

        //----------------- EDIT ICON COLOR TRANSITIONS -------------

        transEdit1 = (TransitionDrawable) editNameDark1.getBackground(); transEdit2 = (TransitionDrawable) editNameDark2.getBackground(); transEdit3 = (TransitionDrawable) editNameDark3.getBackground();
        transEdit4 = (TransitionDrawable) editNameDark4.getBackground(); transEdit5 = (TransitionDrawable) editNameDark5.getBackground(); transEdit6 = (TransitionDrawable) editNameDark6.getBackground();
        transEdit7 = (TransitionDrawable) editNameDark7.getBackground(); transEdit8 = (TransitionDrawable) editNameDark8.getBackground(); transEdit9 = (TransitionDrawable) editNameDark9.getBackground();

        //--------- main Controls OPENTERMINAL BUTTONS  ------------

        openTerminalDark = (ImageButton)findViewById(R.id.openTerminalDark); openTerminalLight = (ImageButton)findViewById(R.id.openTerminalLight);
        // Both terminal buttons take the same action; only the log tag differs.
        openTerminalDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(DEBUG,"openTerminalDark clicked!");
                // bckg is read when the button is clicked, not when the listener is attached, so
                // later changes to it take effect.
                openTerminal(bckg);
            }
        });
        openTerminalLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(DEBUG,"openTerminalLight clicked!");
                openTerminal(bckg);
            }
        });
    }

    /**
     * Must run after loadFourthLayout, or the toggle fields are still null and this throws
     * NullPointerException.
     */
    public void turnOnBtns()
    {
        // Only slots 2 and 3 depend on isPremium. GONE removes them from the layout instead of
        // leaving empty space.
        if (isPremium)
        {
            toggleDark2.setVisibility(View.VISIBLE); toggleDark3.setVisibility(View.VISIBLE);
            toggleLight2.setVisibility(View.VISIBLE); toggleLight3.setVisibility(View.VISIBLE);
        }
        else
        {
            toggleDark2.setVisibility(View.GONE); toggleDark3.setVisibility(View.GONE);
            toggleLight2.setVisibility(View.GONE); toggleLight3.setVisibility(View.GONE);
        }
    }
}
