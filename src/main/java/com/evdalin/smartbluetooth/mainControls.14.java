package com.evdalin.smartbluetooth;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class mainControls extends AppCompatActivity implements RewardedVideoAdListener, BillingProcessor.IBillingHandler
{
	private AdView mBannerAdLight, mBannerSliderDark, mBannerSliderLight;
	private RewardedVideoAd rewardedAd;
	private DatabaseReference rewardAdsCount;
	private String DEBUG = "DEBUGGING";

	Intent i;
	SharedPreferences.Editor editor;
	private boolean isPremium;
	int bckg;

	TextView infoLight2, infoLight3, infoDark2, infoDark3;
	ImageView editNameDark2, editNameDark3, editNameLight2, editNameLight3;
	String edit2name, edit2off, edit2on, edit3name, edit3off, edit3on;
	boolean edit2bool, edit3bool;
	String name;

	public void editNameListeners (){

		editNameDark2.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameDark2.setImageResource(R.drawable.ic_edit_trans_off);

				final TransitionDrawable background = (TransitionDrawable) editNameDark2.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme );
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_dark, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit2bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit2name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit2on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit2off);

				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

								edit2name = mName.getText() + " ";
								edit2on = mSendOn.getText().toString();
								edit2off = mSendOff.getText().toString();

								infoDark2.setText(edit2name);
								hideKeyboard(mainControls.this);

								editor.putString("edit2on", edit2on);
								editor.putString("edit2off", edit2off);
								editor.putString("edit2name", edit2name);
								editor.apply();

								if (!isFinishing() && dialog != null) {
									dialog.dismiss();
									Log.v(DEBUG, "Closing Dialog");
								} else {
									Log.v(DEBUG, "NOT Dismissing dialog");
								}

							((TransitionDrawable) editNameDark2.getDrawable()).reverseTransition(500);

						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

		editNameLight2.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameLight2.setImageResource(R.drawable.ic_edit_trans_off_light);

				final TransitionDrawable background = (TransitionDrawable) editNameLight2.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_light, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit2bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit2name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit2on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit2off);

				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

								edit2name = mName.getText() + " ";
								edit2on = mSendOn.getText().toString();
								edit2off = mSendOff.getText().toString();

								infoLight2.setText(edit2name);
								hideKeyboard(mainControls.this);

								editor.putString("edit2on", edit2on);
								editor.putString("edit2off", edit2off);
								editor.putString("edit2name", edit2name);
								editor.apply();

								if (!isFinishing() && dialog != null) {
									dialog.dismiss();
									Log.v(DEBUG, "Closing Dialog");
								} else {
									Log.v(DEBUG, "NOT Dismissing dialog");
								}

							((TransitionDrawable) editNameLight2.getDrawable()).reverseTransition(500);
						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

	}

	public void editNameListeners1 (){

		editNameDark3.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameDark3.setImageResource(R.drawable.ic_edit_trans_off);

				final TransitionDrawable background = (TransitionDrawable) editNameDark3.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme );
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_dark, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit3bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit3name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit3on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit3off);
				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_dark_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

							edit3name = mName.getText() + " ";
							edit3on = mSendOn.getText().toString();
							edit3off = mSendOff.getText().toString();

							infoDark3.setText(edit3name);
							hideKeyboard(mainControls.this);

							editor.putString("edit3on", edit3on);
							editor.putString("edit3off", edit3off);
							editor.putString("edit3name", edit3name);
							editor.apply();

							if (!isFinishing() && dialog != null) {
								dialog.dismiss();
								Log.v(DEBUG, "Closing Dialog");
							} else {
								Log.v(DEBUG, "NOT Dismissing dialog");
							}

							((TransitionDrawable) editNameDark3.getDrawable()).reverseTransition(500);
						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

		editNameLight3.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View view) {

				editNameLight3.setImageResource(R.drawable.ic_edit_trans_off_light);

				final TransitionDrawable background = (TransitionDrawable) editNameLight3.getDrawable();
				background.startTransition(500);

				AlertDialog.Builder builder = new AlertDialog.Builder(mainControls.this, R.style.MyDialogAnimationTheme);
				View dialogView = getLayoutInflater().inflate(R.layout.rename_alert_light, null);

				final EditText mName = dialogView.findViewById(R.id.etName);
				final EditText mSendOn = dialogView.findViewById(R.id.etSendOn);
				final EditText mSendOff = dialogView.findViewById(R.id.etSendOff);
				Button button = dialogView.findViewById(R.id.btnSave);

				builder.setView(dialogView);
				YoYo.with(Techniques.FadeIn).duration(500).playOn(dialogView);
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();

				if(edit3bool)
				{
					mName.setHint(getString(R.string.last_edit) + " " + edit3name);
					mSendOn.setHint(getString(R.string.last_edit) + " " + edit3on);
					mSendOff.setHint(getString(R.string.last_edit) + " " + edit3off);

				}
				else
				{
					mName.setHint(getResources().getString(R.string.name));
					mSendOn.setHint(getResources().getString(R.string.sendOn));
					mSendOff.setHint(getResources().getString(R.string.sendOff));
				}

				dialogView.setBackground(getDrawable(R.drawable.dots_light_rounded));
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (!mName.getText().toString().isEmpty() && !mSendOn.getText().toString().isEmpty() && !mSendOff.getText().toString().isEmpty()) {

							edit3name = mName.getText() + " ";
							edit3on = mSendOn.getText().toString();
							edit3off = mSendOff.getText().toString();
							infoLight3.setText(edit3name);
							hideKeyboard(mainControls.this);

							editor.putString("edit3on", edit3on);
							editor.putString("edit3off", edit3off);
							editor.putString("edit3name", edit3name);
							editor.apply();

							if (!isFinishing() && dialog != null) {
								dialog.dismiss();
								Log.v(DEBUG, "Closing Dialog");
							} else {
								Log.v(DEBUG, "NOT Dismissing dialog");
							}

							((TransitionDrawable) editNameLight3.getDrawable()).reverseTransition(500);
						} else if (mName.getText().toString().isEmpty() && mSendOn.getText().toString().isEmpty() && mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);
							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else if (mName.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mName);

						} else if (mSendOn.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOn);

						} else if (mSendOff.getText().toString().isEmpty()) {

							YoYo.with(Techniques.Shake).duration(500).playOn(mSendOff);

						} else {
							msg(getResources().getString(R.string.fill_out_all));
						}
					}

				});

			}

		});

	}

	private void loadAds() {

		MobileAds.initialize(this, getString(R.string.APP_ID));

		AdRequest BANReq1 = new AdRequest.Builder().build();
		AdRequest BANReq2 = new AdRequest.Builder().build();
		AdRequest BANReq3 = new AdRequest.Builder().build();
		AdRequest BANReq4 = new AdRequest.Builder().build();

		AdView mBannerAdDark = findViewById(R.id.adLedDark);
		mBannerAdDark.loadAd(BANReq1);

		mBannerAdLight = findViewById(R.id.adLedLight);
		mBannerAdLight.loadAd(BANReq2);

		mBannerSliderDark = findViewById(R.id.adSlidersDark);
		mBannerSliderDark.loadAd(BANReq3);

		mBannerSliderLight = findViewById(R.id.adSlidersLight);
		mBannerSliderLight.loadAd(BANReq4);

		rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAds();

		mBannerAdLight.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.v(DEBUG, "mBannerAdLight onAdLoaded() CALLBACK");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				Log.v(DEBUG, "mBannerAdLight onAdFailedToLoad() CALLBACK code: " + i);
			}
		});

		mBannerSliderDark.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.v(DEBUG, "mBannerSliderDark onAdLoaded() CALLBACK");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				Log.v(DEBUG, "mBannerSliderDark onAdFailedToLoad() CALLBACK code: " + i);
			}
		});
	}

	private void addRewardedAdd()
	{
		rewardAdsCount.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				Integer count = dataSnapshot.getValue(Integer.class) + 1;
				DatabaseReference ref = dataSnapshot.getRef();
				ref.setValue(count);

				Log.v(DEBUG, "Rewarded ADS count: " + count);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Log.v(DEBUG, "Error: " + databaseError);
			}
		});
	}

	@Override
	public void onBillingInitialized() {

		Log.v(DEBUG, "onBillingInitialized()");
		Log.v(DEBUG, "Is Purchased already? ".toUpperCase() + String.valueOf(isPurchased()));

		if(isPurchased())
		{
			isPremium = true;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
		else
		{
			isPremium = false;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {

		isPremium = true;
		editor.putBoolean("isPremium", isPremium);
		editor.apply();

		showPopup(getString(R.string.purchase_success_thank));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if(bckg == 0)
				{
					reloadToDark();
				}
				else
				{
					reloadToLight();
				}

			}
		}, 2000);

	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {

		Log.v(DEBUG, "onBillingError()");
		Log.v(DEBUG, "errorCode: " + String.valueOf(errorCode) + "\n Throwable: " + error);

		showPopup(getString(R.string.purchase_fail));

		if(isPurchased())
		{
			isPremium = true;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
		else
		{
			isPremium = false;
			editor.putBoolean("isPremium", isPremium);
			editor.apply();
		}
	}

}
