/*
 * Checks the user guide activity under Robolectric: starting it stores false for "isFirstTime" in
 * "lock_prefs". Its pager holds four pages, each with its own background image. The first three
 * pages show a cross button and the last shows a tick instead, and clicking that tick finishes the
 * activity.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.door.lock.christmas.live.multi.screens.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserGuidActivityABBTest {

    @Test
    public void fourPagesCrossThenTickCloseTheGuide() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        UserGuidActivityABB a = Robolectric.buildActivity(UserGuidActivityABB.class).setup().get();
        // Runs work queued on the main thread during setup before the preference and views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means this passes only if the activity explicitly stored false.
        assertFalse(prefs.getBoolean("isFirstTime", true));
        ViewPager pager = a.findViewById(R.id.container);
        assertEquals(4, pager.getAdapter().getCount());
        int[] images = { R.drawable.helpbg1, R.drawable.helpbg2, R.drawable.helpbg3, R.drawable.helpbg4 };
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            // Idling lets the pager attach the fragment for the newly selected page before its
            // views are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // Pager fragments are found by the tag form "android:switcher:<pager id>:<position>",
            // so page 2 uses the tag ending ":2".
            View shown = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page).getView();
            assertEquals(images[page], shadowOf(shown.findViewById(R.id.guid_image).getBackground()).getCreatedFromResId());
            // Page 3 is the last page, counting from zero, so only there is the cross hidden.
            assertEquals(page == 3 ? View.GONE : View.VISIBLE, shown.findViewById(R.id.btn_cross).getVisibility());
            assertEquals(page == 3 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.btn_tick).getVisibility());
        }
        View last = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":3").getView();
        last.findViewById(R.id.btn_tick).performClick();
        assertTrue(a.isFinishing());
    }
}
