package com.evdalin.smartbluetooth;

import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Activity for the main controls screen; it also receives rewarded-video and billing callbacks
 * through the two listener interfaces.
 */
public class mainControls extends AppCompatActivity implements RewardedVideoAdListener,
		BillingProcessor.IBillingHandler{
	// Layout 4 controls
	ToggleButton toggleDark1, toggleDark2, toggleDark3, toggleDark4, toggleDark5, toggleDark6, toggleDark7, toggleDark8, toggleDark9;
	ToggleButton toggleLight1, toggleLight2, toggleLight3, toggleLight4, toggleLight5, toggleLight6, toggleLight7, toggleLight8, toggleLight9;
	ImageView editNameDark1, editNameDark2, editNameDark3, editNameDark4, editNameDark5, editNameDark6, editNameDark7, editNameDark8, editNameDark9;
	ImageView editNameLight1, editNameLight2, editNameLight3, editNameLight4, editNameLight5, editNameLight6, editNameLight7, editNameLight8, editNameLight9;
	ImageButton openTerminalDark, openTerminalLight;
	LinearLayout lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9, lay2l, lay3l, lay4l, lay5l, lay6l, lay7l, lay8l, lay9l;
	TextView textDark1, textDark2, textDark3, textDark4, textDark5, textDark6, textDark7, textDark8, textDark9;
	TextView textLight1, textLight2, textLight3, textLight4, textLight5, textLight6, textLight7, textLight8, textLight9;
	TextView infoDark1, infoDark2, infoDark3, infoDark4, infoDark5, infoDark6, infoDark7, infoDark8, infoDark9;
	TextView infoLight1, infoLight2, infoLight3, infoLight4, infoLight5, infoLight6, infoLight7, infoLight8, infoLight9;
	TransitionDrawable transEdit1,transEdit2,transEdit3,transEdit4,transEdit5,transEdit6,transEdit7,transEdit8,transEdit9;
	private Button unlockDark2;
	private Button unlockDark3;
	private Button unlockLight2;
	private Button unlockLight3;
	/**
	 * Read when a terminal button is clicked, not when the listener is set, so later changes reach
	 * openTerminal. Until assigned it holds the int default of 0.
	 */
	int bckg;

	/**
	 * Log tag shared by the verbose click messages below.
	 */
	private String DEBUG = "DEBUGGING";

	// Looks up the fourth layout's views; without premium only the first row stays enabled.
	public void loadFourthLayoutNoPremium() {

		// Every lookup here expects the current content view to hold these ids. A missing id gives
		// null, and the setEnabled and getBackground calls then throw NullPointerException, so
		// call this only after the fourth layout is set.
		unlockDark2 = (Button) findViewById(R.id.unlockDark2);
		unlockDark3 = (Button) findViewById(R.id.unlockDark3);
		unlockLight2 = (Button) findViewById(R.id.unlockLight2);
		unlockLight3 = (Button) findViewById(R.id.unlockLight3);

		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		lay8 = (LinearLayout) findViewById(R.id.lay8);
		lay9 = (LinearLayout) findViewById(R.id.lay9);
		lay2l = (LinearLayout) findViewById(R.id.lay2l);
		lay3l = (LinearLayout) findViewById(R.id.lay3l);
		lay4l = (LinearLayout) findViewById(R.id.lay4l);
		lay5l = (LinearLayout) findViewById(R.id.lay5l);
		lay6l = (LinearLayout) findViewById(R.id.lay6l);
		lay7l = (LinearLayout) findViewById(R.id.lay7l);
		lay8l = (LinearLayout) findViewById(R.id.lay8l);
		lay9l = (LinearLayout) findViewById(R.id.lay9l);

		// Dark and light rows are looked up as two parallel sets of nine. Both sets get the same
		// enable rules, so a change to one set should be made to the other.
		toggleDark1 = (ToggleButton) findViewById(R.id.toggleDark1);
		toggleDark2 = (ToggleButton) findViewById(R.id.toggleDark2);
		toggleDark3 = (ToggleButton) findViewById(R.id.toggleDark3);
		toggleDark4 = (ToggleButton) findViewById(R.id.toggleDark4);
		toggleDark5 = (ToggleButton) findViewById(R.id.toggleDark5);
		toggleDark6 = (ToggleButton) findViewById(R.id.toggleDark6);
		toggleDark7 = (ToggleButton) findViewById(R.id.toggleDark7);
		toggleDark8 = (ToggleButton) findViewById(R.id.toggleDark8);
		toggleDark9 = (ToggleButton) findViewById(R.id.toggleDark9);




		// Row 1 is left as it is. Rows 2 to 9 are turned off, so their toggles ignore taps until
		// something enables them again.
		toggleDark2.setEnabled(false);toggleDark3.setEnabled(false);toggleDark4.setEnabled(false);
		toggleDark5.setEnabled(false);toggleDark6.setEnabled(false);toggleDark7.setEnabled(false);
		toggleDark8.setEnabled(false);toggleDark9.setEnabled(false);



		textDark1 = (TextView) findViewById(R.id.textDark1);
		textDark2 = (TextView) findViewById(R.id.textDark2);
		textDark3 = (TextView) findViewById(R.id.textDark3);
		textDark4 = (TextView) findViewById(R.id.textDark4);
		textDark5 = (TextView) findViewById(R.id.textDark5);
		textDark6 = (TextView) findViewById(R.id.textDark6);
		textDark7 = (TextView) findViewById(R.id.textDark7);
		textDark8 = (TextView) findViewById(R.id.textDark8);
		textDark9 = (TextView) findViewById(R.id.textDark9);


		editNameDark1 = (ImageView) findViewById(R.id.editNameDark1);
		editNameDark2 = (ImageView) findViewById(R.id.editNameDark2);
		editNameDark3 = (ImageView) findViewById(R.id.editNameDark3);
		editNameDark4 = (ImageView) findViewById(R.id.editNameDark4);
		editNameDark5 = (ImageView) findViewById(R.id.editNameDark5);
		editNameDark6 = (ImageView) findViewById(R.id.editNameDark6);
		editNameDark7 = (ImageView) findViewById(R.id.editNameDark7);
		editNameDark8 = (ImageView) findViewById(R.id.editNameDark8);
		editNameDark9 = (ImageView) findViewById(R.id.editNameDark9);

		// The edit-name icons follow the same rule as the toggles: only row 1 keeps its enabled
		// state.
		editNameDark2.setEnabled(false);editNameDark3.setEnabled(false);editNameDark4.setEnabled(false);
		editNameDark5.setEnabled(false);editNameDark6.setEnabled(false);editNameDark7.setEnabled(false);
		editNameDark8.setEnabled(false);editNameDark9.setEnabled(false);


		// The info labels are only looked up. Unlike the toggles and edit icons, none of them is
		// disabled here.
		infoDark1 = (TextView) findViewById(R.id.infoDark1);
		infoDark2 = (TextView) findViewById(R.id.infoDark2);
		infoDark3 = (TextView) findViewById(R.id.infoDark3);
		infoDark4 = (TextView) findViewById(R.id.infoDark4);
		infoDark5 = (TextView) findViewById(R.id.infoDark5);
		infoDark6 = (TextView) findViewById(R.id.infoDark6);
		infoDark7 = (TextView) findViewById(R.id.infoDark7);
		infoDark8 = (TextView) findViewById(R.id.infoDark8);
		infoDark9 = (TextView) findViewById(R.id.infoDark9);

		toggleLight1 = (ToggleButton) findViewById(R.id.toggleLight1);
		toggleLight2 = (ToggleButton) findViewById(R.id.toggleLight2);
		toggleLight3 = (ToggleButton) findViewById(R.id.toggleLight3);
		toggleLight4 = (ToggleButton) findViewById(R.id.toggleLight4);
		toggleLight5 = (ToggleButton) findViewById(R.id.toggleLight5);
		toggleLight6 = (ToggleButton) findViewById(R.id.toggleLight6);
		toggleLight7 = (ToggleButton) findViewById(R.id.toggleLight7);
		toggleLight8 = (ToggleButton) findViewById(R.id.toggleLight8);
		toggleLight9 = (ToggleButton) findViewById(R.id.toggleLight9);


		toggleLight2.setEnabled(false);toggleLight3.setEnabled(false);toggleLight4.setEnabled(false);
		toggleLight5.setEnabled(false);toggleLight6.setEnabled(false);toggleLight7.setEnabled(false);
		toggleLight8.setEnabled(false);toggleLight9.setEnabled(false);



		textLight1 = (TextView) findViewById(R.id.textLight1);
		textLight2 = (TextView) findViewById(R.id.textLight2);
		textLight3 = (TextView) findViewById(R.id.textLight3);
		textLight4 = (TextView) findViewById(R.id.textLight4);
		textLight5 = (TextView) findViewById(R.id.textLight5);
		textLight6 = (TextView) findViewById(R.id.textLight6);
		textLight7 = (TextView) findViewById(R.id.textLight7);
		textLight8 = (TextView) findViewById(R.id.textLight8);
		textLight9 = (TextView) findViewById(R.id.textLight9);


		editNameLight1 = (ImageView) findViewById(R.id.editNameLight1);
		editNameLight2 = (ImageView) findViewById(R.id.editNameLight2);
		editNameLight3 = (ImageView) findViewById(R.id.editNameLight3);
		editNameLight4 = (ImageView) findViewById(R.id.editNameLight4);
		editNameLight5 = (ImageView) findViewById(R.id.editNameLight5);
		editNameLight6 = (ImageView) findViewById(R.id.editNameLight6);
		editNameLight7 = (ImageView) findViewById(R.id.editNameLight7);
		editNameLight8 = (ImageView) findViewById(R.id.editNameLight8);
		editNameLight9 = (ImageView) findViewById(R.id.editNameLight9);
		editNameLight2.setEnabled(false);editNameLight3.setEnabled(false);editNameLight4.setEnabled(false);
		editNameLight5.setEnabled(false);editNameLight6.setEnabled(false);editNameLight7.setEnabled(false);
		editNameLight8.setEnabled(false);editNameLight9.setEnabled(false);

		infoLight1 = (TextView) findViewById(R.id.infoLight1);
		infoLight2 = (TextView) findViewById(R.id.infoLight2);
		infoLight3 = (TextView) findViewById(R.id.infoLight3);
		infoLight4 = (TextView) findViewById(R.id.infoLight4);
		infoLight5 = (TextView) findViewById(R.id.infoLight5);
		infoLight6 = (TextView) findViewById(R.id.infoLight6);
		infoLight7 = (TextView) findViewById(R.id.infoLight7);
		infoLight8 = (TextView) findViewById(R.id.infoLight8);
		infoLight9 = (TextView) findViewById(R.id.infoLight9);

		//these are the backgrounds of the edit image buttons:


		transEdit1 = (TransitionDrawable) editNameDark1.getBackground();
		// Each cast needs the view's background to be a TransitionDrawable, or it throws
		// ClassCastException. Only the dark edit icons are read; the light ones get no
		// TransitionDrawable here.
		transEdit2 = (TransitionDrawable) editNameDark2.getBackground();
		transEdit3 = (TransitionDrawable)  editNameDark3.getBackground();
		transEdit4 = (TransitionDrawable)  editNameDark4.getBackground();
		transEdit5 = (TransitionDrawable)  editNameDark5.getBackground();
		transEdit6 = (TransitionDrawable)  editNameDark6.getBackground();
		transEdit7 = (TransitionDrawable)  editNameDark7.getBackground();
		transEdit8 = (TransitionDrawable)  editNameDark8.getBackground();
		transEdit9 = (TransitionDrawable)  editNameDark9.getBackground();

		openTerminalDark = (ImageButton) findViewById(R.id.openTerminalDark);
		openTerminalLight = (ImageButton) findViewById(R.id.openTerminalLight);

		// Both terminal buttons do the same thing: they log which one was pressed and pass the
		// current bckg to openTerminal.
		openTerminalDark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(DEBUG,"openTerminalDark clicked!");
				openTerminal(bckg);
			}
		});


		// Same action as the dark button. Only the log message tells the two apart.
		openTerminalLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(DEBUG,"openTerminalLight clicked!");
				openTerminal(bckg);
			}
		});


	}

}
