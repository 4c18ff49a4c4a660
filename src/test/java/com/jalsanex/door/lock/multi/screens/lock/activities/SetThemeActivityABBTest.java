/*
 * Robolectric test of the theme picker grid: with theme 2 stored, the grid must show six doors
 * with only cell 2 ticked, and a tap on cell 5 must store 5 and move the tick there.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.door.lock.christmas.live.multi.screens.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetThemeActivityABBTest {

    /**
     * Each cell is built through the adapter, so every position is checked whether or not it is on
     * screen.
     */
    private static void assertTicked(GridView grid, int chosen) {
        int[] doors = { R.drawable.door1, R.drawable.door2, R.drawable.door3, R.drawable.door4, R.drawable.door5, R.drawable.door6 };
        assertEquals(6, grid.getCount());
        for (int i = 0; i < 6; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            ImageView door = cell.findViewById(R.id.grid_image);
            assertEquals(doors[i], shadowOf(door.getDrawable()).getCreatedFromResId());
            // Only the chosen cell shows both the tick and the blur; every other cell hides both.
            int shown = i == chosen ? View.VISIBLE : View.INVISIBLE;
            assertEquals("cell " + i, shown, cell.findViewById(R.id.grid_tick).getVisibility());
            assertEquals("cell " + i, shown, cell.findViewById(R.id.blur_image).getVisibility());
        }
    }

    @Test
    public void tapMovesTheTickAndStoresTheTheme() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("theme_bg", 2).commit();
        SetThemeActivityABB a = Robolectric.buildActivity(SetThemeActivityABB.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.gridview);
        assertTicked(grid, 2);

        // The view argument is null because the click handler is expected to need only the
        // position.
        grid.performItemClick(null, 5, 0);
        // Runs anything the click posted before stored value and ticks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, prefs.getInt("theme_bg", -1));
        assertTicked(grid, 5);
    }
}
