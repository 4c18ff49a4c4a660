/*
 * Shows a four-page help guide in a ViewPager and marks the guide as seen. onCreate writes
 * isFirstTime as false to "lock_prefs". SettingActivityABB reads that flag and opens this screen
 * by itself only until this has run once. Each page is a GuideFragment built from a tag and a help
 * background drawable.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.jalsanex.door.lock.multi.screens.lock.guide.GuideFragment;
import com.door.lock.christmas.live.multi.screens.R;

public class UserGuidActivityABB extends FragmentActivity {
	
	private static SharedPreferences prefs;

	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_guid);

		prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		// Written before the pages are set up, so opening the guide from the settings menu also
		// counts as having seen it.
		prefs.edit().putBoolean("isFirstTime", false).commit();

		ViewPager vp = (ViewPager) findViewById(R.id.container);
		
		vp.setAdapter(new UserGuidPagerAdapter(getSupportFragmentManager()));
	}

	
	private class UserGuidPagerAdapter extends FragmentPagerAdapter {
		public UserGuidPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int pos) {
			GuideFragment fragment = null;
			// Positions 0 to 2 give f1 to f3; any other position, including 3, gives f4.
			switch (pos) {
	          
			case 0: 
				fragment = GuideFragment.newInstance("f1", R.drawable.helpbg1); 
				break;
			case 1:
				fragment = GuideFragment.newInstance("f2", R.drawable.helpbg2); 
				break;
			case 2:
				fragment = GuideFragment.newInstance("f3", R.drawable.helpbg3); 
				break;
			default: 
				fragment = GuideFragment.newInstance("f4", R.drawable.helpbg4); 
				break;
				
			}
			
			return fragment; 
		}
		
		@Override
		public int getCount() { 
			// This matches the four pages that getItem(int) can return.
			return 4;
		}
	}
	

	
}
