/*
 * Hosts the settings list and turns its row actions into screen launches and flags in
 * "lock_prefs". onCreate records the screen size, asks for camera, write-settings and overlay
 * permission, then builds eight LockItem rows whose check states come from isActivate, isSound and
 * is_12. The list adapter reports row taps through accept(int) and the lock toggle through
 * accept(boolean). Request codes tie each launch to onActivityResult: 0 for setting a combination
 * before enabling the lock, 101 for overlay, 103 for write settings, and 1010 for camera and app
 * settings.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsanex.door.lock.multi.screens.lock.adapter.SettingsListAdapter;
import com.jalsanex.door.lock.multi.screens.lock.callbacks.BooleanCallback;
import com.jalsanex.door.lock.multi.screens.lock.callbacks.IntCallback;
import com.jalsanex.door.lock.multi.screens.lock.keyguard.LockConstants;
import com.jalsanex.door.lock.multi.screens.lock.model.LockItem;
import com.jalsanex.door.lock.multi.screens.lock.services.ScreenLockServiceABB;
import com.door.lock.christmas.live.multi.screens.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SettingActivityABB extends Activity implements IntCallback, BooleanCallback
{

	/**
	 * Static and assigned in onCreate; requestOverlayPermission reads it, so it must only be
	 * called after that assignment.
	 */
	private static SharedPreferences prefs;
	static boolean sessionFlag = false;
	private InterstitialAd interstitialAd;

	public static void requestOverlayPermission(Activity activity)
	{
		// On API 23 and above, canDrawOverlays decides. Below that, the permission check does. Once
		// granted, the flag is recorded and nothing else happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(activity)
				: android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.SYSTEM_ALERT_WINDOW") == PackageManager.PERMISSION_GRANTED)
		{
			prefs.edit().putBoolean("window_permission_check", true).commit();
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
			// The result comes back to onActivityResult with 101, which records the flag once
			// canDrawOverlays reports true.
			activity.startActivityForResult(intent, 101);
			return;
		}
		else
		{
			// Below API 23 the answer arrives in onRequestPermissionsResult with 101, which
			// handles only 1010, so no flag is recorded there.
			android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] { "android.permission.SYSTEM_ALERT_WINDOW" }, 101);
			return;
		}
	}

	private void initPrefs()
	{

	}

	private void prepareNavigation()
	{
	}

	public void storeScreenSize()
	{
		// lookup screen size
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		LockConstants.screenWidth = metrics.widthPixels;
		LockConstants.screenHeight = metrics.heightPixels;
		Log.e("MainActivity", "width=" + LockConstants.screenWidth + " height=" + LockConstants.screenHeight);
	}

	/**
	 * Options 1, 2, 4, 5, 6 and 7 act; any other value, such as 0 or 3, does nothing here. Option
	 * 1 launches with request code 1, which falls through onActivityResult's last branch with no
	 * effect.
	 */
	@Override
	public void accept(int option)
	{
		if (option == 1)
		{
			Intent setpassword = new Intent(this, SetPatternActivityABB.class).putExtra("which", "1st");
			startActivityForResult(setpassword, 1);
			prepareNavigation();

		}
		else if (option == 2)
		{
			prepareNavigation();
			Intent settheme = new Intent(SettingActivityABB.this, SetThemeActivityABB.class);
			startActivity(settheme);
		}
		else if (option == 4)
		{
			set12HourStyle();
		}
		else if (option == 5)
		{
			prepareNavigation();
			Intent usermanual = new Intent(SettingActivityABB.this, UserGuidActivityABB.class);
			startActivity(usermanual);
		}
		else if (option == 6)
		{
			rateApp();
		}
		else if (option == 7)
		{
			openDeveloperPage();

		}
	}

	/**
	 * Shown from onRequestPermissionsResult when a permission is denied and no rationale should be
	 * shown.
	 */
	public void showPermissionAlert(String permissionName)
	{

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Permission Alert");
		alertDialog.setMessage("Please give " + permissionName + " Permission First");
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Go to Settings", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", getPackageName(), null));
				// Code 1010 returns through onActivityResult, which asks for camera permission
				// again on API 23 and above.
				startActivityForResult(intent, 1010);
			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Cancel ends the whole process, not just the dialog.
				System.exit(0);
				return;
			}
		});
		alertDialog.show();
	}

	@Override
	public void accept(boolean isActive)
	{
		if (isActive)
		{
			prepareNavigation();
			Intent setpassword = new Intent(this, SetPatternActivityABB.class);
			setpassword.putExtra("which", "1st");
			// Code 0 makes onActivityResult enable the lock and start the service once the pattern
			// screen returns with a combination stored.
			startActivityForResult(setpassword, 0);
		}
		else
		{
			// Disabling needs no combination: the flag is cleared and the lock service stopped at
			// once.
			prefs.edit().putBoolean("isActivate", false).commit();
			stopService(new Intent(SettingActivityABB.this, ScreenLockServiceABB.class));
			Toast.makeText(getBaseContext(), "Lock screen disabled", Toast.LENGTH_SHORT).show();
		}
	}

	public void openDeveloperPage()
	{
		startActivity(new Intent("android.intent.action.VIEW",

				Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.store_name))));
	}

	public void requestPermission(String permission)
	{
		// Asks only when the permission is missing and the device is on API 23 or above, where
		// Activity.requestPermissions exists; the answer returns with 1010.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				requestPermissions(new String[] { permission }, 1010);
			}
		}
	}

	public void rateApp()
	{
		// The store app URI is tried first; if no activity handles it, the web page is opened
		// instead.
		try
		{
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
			return;
		}
		catch (ActivityNotFoundException e)
		{
		}
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
	}

	/**
	 * Can only turn is_12 on; when it is already true nothing is written, so this path never sets
	 * it back to false.
	 */
	public void set12HourStyle()
	{

		prepareNavigation();

		boolean is12 = prefs.getBoolean("is_12", false);
		if (!is12)
		{
			prefs.edit().putBoolean("is_12", true).commit();
		}

	}

	public void requestCameraPermission()
	{
		if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				requestPermissions(new String[] { Manifest.permission.CAMERA }, 1010);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 1010 comes back from the app-settings screen opened by showPermissionAlert.
		if (requestCode == 1010)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				requestCameraPermission();
			}
		}
		else if (requestCode == 0 && !prefs.getBoolean("isPassword", false))
		{
			// No combination was ever stored: the lock stays off and row 0 is shown unchecked again.
			ListView listview = (ListView) findViewById(R.id.setting_list);
			((LockItem) listview.getItemAtPosition(0)).checked = false;
			((SettingsListAdapter) listview.getAdapter()).notifyDataSetChanged();
		}
		else if (requestCode == 0)
		{
			// Enables the lock once a combination is stored, whatever the result code is.
			prefs.edit().putBoolean("isActivate", true).commit();
			startService(new Intent(this, ScreenLockServiceABB.class));
			Toast.makeText(getBaseContext(), "Lock screen enabled", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Code 103 with RESULT_OK needs no action.
			if ((requestCode != 103) || (resultCode != RESULT_OK))
			{
				// A cancelled write-settings screen is opened again while the permission is still
				// missing, so each cancel brings the prompt back.
				if ((requestCode == 103) && (resultCode == RESULT_CANCELED))
				{
					if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!Settings.System.canWrite(this)))
					{
						try
						{
							Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
							intent.setData(Uri.parse("package:" + getPackageName()));
							startActivityForResult(intent, 103);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (requestCode == 101) && (Settings.canDrawOverlays(this)))
				{
					Log.d("TAG", "CODE_SYSTEM_ALERT_WINDOW success");
					prefs.edit().putBoolean("window_permission_check", true).commit();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		storeScreenSize();
		requestCameraPermission();
		// Write-settings access is requested with code 103 when it is missing; a failed launch is
		// only printed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (!Settings.System.canWrite(this))
			{
				try
				{
					Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
					intent.setData(Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 103);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// Assigned after the permission prompts above but before requestOverlayPermission below,
		// which reads this static field.
		prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		initPrefs();

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		boolean isActivate = prefs.getBoolean("isActivate", false);
		boolean isSound = prefs.getBoolean("isSound", false);
		boolean is12 = prefs.getBoolean("is_12", false);

		ListView listview = (ListView) findViewById(R.id.setting_list);
		TextView head = (TextView) findViewById(R.id.settingTxt);
		Typeface face = Typeface.createFromAsset(this.getAssets(), "MyriadPro-Regular_0.otf");
		head.setTypeface(face);

		// icons

		int[] logos = new int[] { R.drawable.lock, R.drawable.password, R.drawable.icon_wallpaper, R.drawable.sound, R.drawable.time,
				R.drawable.user_guid, R.drawable.rate_us, R.drawable.more };

		// names
		String[] names = new String[] { "Enable Screen Lock", "Reset Password", "Select Theme", "Enable Sound", "Time Style", "How to Use ?",
				"Rate Us", "More Apps" };

		// Rows 0, 3 and 4 carry check boxes, and their states come from isActive at the same
		// index.
		boolean[] hasCheckBox = new boolean[] { true, false, false, true, true, false, false, false };

		boolean[] isActive = new boolean[] { isActivate, false, false, isSound, is12, false, false, false };

		// The loop runs to logos.length (8), so every parallel array needs at least 8 entries. The
		// ninth entries are never read.
		int[] rowHeights = new int[] { 11, 11, 11, 11, 11, 11, 11, 11, 11 };
		int[] lineHeights = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 };

		// The row count follows logos; names, hasCheckBox and isActive also hold eight entries, so
		// each row index is valid in all of them.
		int numOfRows = logos.length;

		ArrayList<LockItem> rowData = new ArrayList<LockItem>();
		for (int i = 0; i < numOfRows; i++)
		{
			rowData.add(new LockItem(names[i], isActive[i], logos[i], hasCheckBox[i], rowHeights[i], lineHeights[i]));
		}

		// setting the custom adapter

		SettingsListAdapter adapter = new SettingsListAdapter(SettingActivityABB.this, SettingActivityABB.this, R.layout.setting_list_view_item,
				rowData);
		listview.setAdapter(adapter);

		// Called only after prefs is set, since a granted permission is recorded through it.
		requestOverlayPermission(this);

		// isFirstTime defaults to true, so the guide opens until UserGuidActivityABB sets it to
		// false.
		if (prefs.getBoolean("isFirstTime", true))
		{
			Intent userguid = new Intent(SettingActivityABB.this, UserGuidActivityABB.class);
			startActivity(userguid);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{

		// Only 1010, used by the camera and general permission requests, gets handling.
		switch (requestCode)
		{
		case 1010:
			// If request is cancelled, the result arrays are empty.
			Log.e("SettingActivityABB", "onActivityResult onRequest:" + requestCode);

			// Only the first denied permission is handled: if a rationale should be shown it is
			// requested again, otherwise the settings alert opens. Empty arrays from a cancelled
			// request do nothing.
			if (grantResults.length > 0)
			{
				for (int i = 0; i < grantResults.length; i++)
				{
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
							if (shouldShowRequestPermissionRationale(permissions[i]))
							{
								requestPermission(permissions[i]);
							}
							else
							{
								showPermissionAlert(permissions[i]);
							}
						}
						break;
					}
				}

			}

			break;
		default:
			break;
		}
	}

}
