/*
 * Lets the user pick a four-value lock combination on four seek bars and asks for it twice before
 * storing it. onProgressChanged copies each bar into savedCode as it moves. The first confirm tap
 * copies the bars into enteredCode and resets them. The second tap compares enteredCode with
 * savedCode, which now holds the second entry. On a match, the four values and isPassword go into
 * "lock_prefs" and the screen finishes, opening DisableSystemLockActivityABB first when the
 * keyguard was found secure. The confirm button acts only when the "which" extra is "1st".
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsanex.door.lock.multi.screens.lock.keyguard.KeyguardUtils;
import com.door.lock.christmas.live.multi.screens.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SetPatternActivityABB extends Activity implements SeekBar.OnSeekBarChangeListener
{

	/**
	 * The four bars, in order, feed slots 0 to 3 of both code arrays.
	 */
	SeekBar firstSeekBar, secondSeekBar, thirdSeekBar, fourSeekBar;
	TextView messageText, confirmButton;
	SharedPreferences prefs;
	ImageView doorImage;
	int attempts = 0;
	String mode;
	private InterstitialAd interstitialAd;
	private boolean disableSystemLock;
	MediaPlayer clickSound;

	/**
	 * savedCode tracks the live bar positions through onProgressChanged, so at the second tap it
	 * holds the confirmation entry, while enteredCode keeps the first entry; both start as four
	 * zeros.
	 */
	Integer[] savedCode;
	Integer[] enteredCode;
	/**
	 * False while the first entry is expected, true while the confirmation is expected.
	 */
	boolean isConfirming;

	// This is called when the user has confirmed a new passcode
	private void onCodeSaved()
	{
	}

	private void initViews()
	{
	}

	/**
	 * Returns false when the lengths differ or at the first index whose entries differ by !=, and
	 * true otherwise; two empty arrays give true.
	 */
	private boolean arraysEqual(Object[] a1, Object[] a2)
	{
		if (a1.length != a2.length)
			return false;

		boolean result = true;
		for (int i = 0; i < a1.length; i++)
		{
			if (a1[i] != a2[i])
			{
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Called from onCreate when the keyguard is secure; both buttons only dismiss the dialog, so
	 * nothing else waits on the user's choice.
	 */
	public void showSecureLockWarning()
	{
		final Dialog dialog = new Dialog(SetPatternActivityABB.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.popup);

		dialog.setTitle("Add New User");

		TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancleBtn);
		TextView okBtn = (TextView) dialog.findViewById(R.id.okBtn);

		okBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_set_pattern);
		isConfirming = false;
		Log.e("Test for git", "This is set Pattern Activity..!!");
		prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		// The editor is created once here and captured by the confirm listener, which uses it for
		// the final save.
		SharedPreferences.Editor edit = prefs.edit();
		firstSeekBar = (SeekBar) findViewById(R.id.firstSeekBar);
		secondSeekBar = (SeekBar) findViewById(R.id.secondSeekBar);
		thirdSeekBar = (SeekBar) findViewById(R.id.thirldSeekBar);
		doorImage = (ImageView) findViewById(R.id.newdoor);
		fourSeekBar = (SeekBar) findViewById(R.id.fourSeekBar);
		clickSound = MediaPlayer.create(SetPatternActivityABB.this, R.raw.click);
		confirmButton = (TextView) findViewById(R.id.imageView1);
		messageText = (TextView) findViewById(R.id.imageView3);

		Typeface face = Typeface.createFromAsset(this.getAssets(), "GOTHAM-LIGHT.OTF");
		confirmButton.setTypeface(face);
		messageText.setTypeface(face);

		// The confirm listener acts only when this is "1st"; with any other value a tap does
		// nothing.
		mode = getIntent().getStringExtra("which");
		savedCode = new Integer[] { 0, 0, 0, 0 };
		enteredCode = new Integer[] { 0, 0, 0, 0 };

		if (mode.equals("1st"))
		{
			messageText.setText("Please Enter the New" + "\n" + "Lock Combination");
		}
		initViews();

		// Load the interstitial ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// The activity handles all four bars itself and tells them apart by view id in
		// onProgressChanged.
		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirdSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);

		confirmButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mode.equals("1st"))
				{
					// Must enter a new passcode first
					if (!isConfirming)
					{
						// First tap: the chosen values are copied out before the bars are reset;
						// each reset fires onProgressChanged for a bar not already at 0, so
						// savedCode drops back toward zeros too.
						enteredCode[0] = firstSeekBar.getProgress();
						enteredCode[1] = secondSeekBar.getProgress();
						enteredCode[2] = thirdSeekBar.getProgress();
						enteredCode[3] = fourSeekBar.getProgress();
						firstSeekBar.setProgress(0);
						secondSeekBar.setProgress(0);
						thirdSeekBar.setProgress(0);
						fourSeekBar.setProgress(0);

						// Initialise the second try
						isConfirming = true;
						messageText.setText("Please Confirm the New" + "\n" + "Lock Combination");
					}
					else
					{
						// Check for equality then
						if (arraysEqual(enteredCode, savedCode))
						{
							// Example: first entry 3,1,4,1 and bars moved again to 3,1,4,1 leave
							// savedCode equal to enteredCode, so the combination is stored under
							// the four bar keys with isPassword true.
							onCodeSaved();
							edit.putInt("firstSeekBar", savedCode[0]);
							edit.putInt("secondSeekBar", savedCode[1]);
							edit.putInt("thirldSeekBar", savedCode[2]);
							edit.putInt("fourSeekBar", savedCode[3]);
							edit.putBoolean("isPassword", true);
							// commit writes synchronously before finish, so SettingActivityABB
							// sees isPassword when this screen returns.
							edit.commit();
							// The value comes from the keyguard check at the end of onCreate,
							// which runs before any tap can happen.
							if (disableSystemLock)
							{
								Intent disableSystemLockIntent = new Intent(SetPatternActivityABB.this,
										DisableSystemLockActivityABB.class);
								startActivity(disableSystemLockIntent);
							}
							finish();
						}
						else
						{
							// The codes didn't match, alert the user
							Toast.makeText(getApplicationContext(), "Wrong Passcode", Toast.LENGTH_SHORT).show();
							// A mismatch restarts from the first entry: the bars go to 0 and
							// isConfirming becomes false, so the next tap records a new first
							// entry.
							messageText.setText("Please Enter the New Lock" + "\n" + "Combination");

							// Return to the try
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirdSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);

							mode = "1st";
							isConfirming = false;
						}
					}
				}
			}
		});

		try
		{
			// If the check throws, the exception is only logged and disableSystemLock stays false,
			// so no DisableSystemLockActivityABB launch follows a save.
			disableSystemLock = KeyguardUtils.isLockSecure(this);
			if (disableSystemLock)
			{

				showSecureLockWarning();

			}
		}
		catch (Exception e)
		{
			Log.e("SetPattern", "sdfds" + e);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// MediaPlayer.create returns null when it cannot create the player, hence the check before
		// release.
		if (clickSound != null)
			clickSound.release();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// The click plays on every change, including the programmatic resets after a confirm tap.
		clickSound.start();
		// Bars are matched by view id; a bar with any other id changes no slot.
		switch (seekBar.getId())
		{
		case R.id.firstSeekBar:
			savedCode[0] = progress;
			break;
		case R.id.secondSeekBar:
			savedCode[1] = progress;
			break;
		case R.id.thirldSeekBar:
			savedCode[2] = progress;
			break;
		case R.id.fourSeekBar:
			savedCode[3] = progress;
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

}
