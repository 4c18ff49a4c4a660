/*
 * Shows the door themes in a grid and stores the picked index as "theme_bg" in "lock_prefs".
 * onCreate first records the screen size in LockConstants, which percentOfScreen and
 * buildLayoutParams read to size the title bar. Each grid entry is built from themeDrawables, and
 * the entry whose index equals the stored "theme_bg" (0 when unset) starts enabled. A tap enables
 * only the tapped entry and saves its position.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jalsanex.door.lock.multi.screens.lock.adapter.GridAdapter;
import com.jalsanex.door.lock.multi.screens.lock.keyguard.LockConstants;
import com.jalsanex.door.lock.multi.screens.lock.model.LockEntry;
import com.door.lock.christmas.live.multi.screens.R;

import java.util.ArrayList;

public class SetThemeActivityABB extends Activity
{

	/**
	 * A position in this array is what "theme_bg" stores, so reordering it changes which drawable
	 * a saved value selects.
	 */
	public Integer[] themeDrawables = { R.drawable.door1, R.drawable.door2, R.drawable.door3, R.drawable.door4, R.drawable.door5,
			R.drawable.door6 };
	SharedPreferences prefs;
	ArrayList<LockEntry> themeItems;

	/**
	 * "w" scales by LockConstants.screenWidth, which storeScreenSize fills with the width. Any
	 * other value scales by screenHeight, the height. Example: 10 with height 1920 gives 192. Call
	 * storeScreenSize first.
	 */
	public int percentOfScreen(String direction, float input)
	{
		int result = 0;
		if (direction.equals("w"))
		{
			result = (int) ((input / 100) * (LockConstants.screenWidth));
		}
		else
		{
			result = (int) ((input / 100) * (LockConstants.screenHeight));
		}

		return result;
	}

	/**
	 * Width scales by screen width, while height and all four margins scale by screen height.
	 * Example: height 10 and width 100 on a 1080 by 1920 screen give 1080 by 192 pixels, centered
	 * horizontally.
	 */
	public RelativeLayout.LayoutParams buildLayoutParams(float height, float width, float marginLeft, float marginTop, float marginRight,
			float marginBottom, View v)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(percentOfScreen("w", width), percentOfScreen("h", height));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.setMargins(percentOfScreen("h", marginLeft), percentOfScreen("h", marginTop), percentOfScreen("h", marginRight),
				percentOfScreen("h", marginBottom));
		return params;
	}

	/**
	 * Overwrites the shared LockConstants fields, which SettingActivityABB fills the same way.
	 */
	public void storeScreenSize()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		LockConstants.screenWidth = metrics.widthPixels;
		LockConstants.screenHeight = metrics.heightPixels;
		Log.e("MainActivity", "width=" + LockConstants.screenWidth + " height=" + LockConstants.screenHeight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_theme);

		// Must run before buildLayoutParams below, because percentOfScreen reads the stored size.
		storeScreenSize();

		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);

		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);

		titlebar.setLayoutParams(buildLayoutParams(10, 100, 0, 0, 0, 0, null));

		// prepare the data
		themeItems = new ArrayList<LockEntry>();
		for (int i = 0; i < themeDrawables.length; i++)
		{

			// Example: with "theme_bg" at 2, only the third entry starts enabled.
			if (i != prefs.getInt("theme_bg", 0))
			{
				themeItems.add(new LockEntry(themeDrawables[i], R.drawable.ug_tick, false));
			}
			else
			{
				themeItems.add(new LockEntry(themeDrawables[i], R.drawable.ug_tick, true));
			}
		}

		// create the GridAdapter
		final GridAdapter adapter = new GridAdapter(this, R.layout.grid_item, themeItems, this);

		// get reference to the the gridview
		GridView grid_view = (GridView) findViewById(R.id.gridview);

		// assign the adapter
		grid_view.setAdapter(adapter);

		// set onItemClickListener to listen on item selection
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
			{
				// reset the states of all items to false
				for (int i = 0; i < themeItems.size(); i++)
				{

					// Clears every entry first so exactly one stays enabled after the tap.
					themeItems.get(i).setEnabled(false);
				}

				// enable the currently selected item and notify the data
				// changed
				themeItems.get(position).setEnabled(true);
				// The adapter is refreshed so the tick moves, then the grid position is committed
				// as the new theme index.
				adapter.notifyDataSetChanged();
				prefs.edit().putInt("theme_bg", position).commit();
			}
		});

	}
}
