/*
 * Robolectric tests for the screen that sets the door combination. start() opens it as the lock
 * checkbox does, and enter moves the four bars and presses the submit image. A combination is
 * stored only after the same four digits are entered twice in a row; a mismatch is refused and the
 * entry starts over. When the device has a secure system lock, a popup shows first and saving
 * leads to DisableSystemLockActivityABB.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.door.lock.christmas.live.multi.screens.R;
import com.jalsanex.door.lock.multi.screens.lock.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPatternActivityABBTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Sounds.give();
        // Nothing is seeded here, so contains checks start from an empty file.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
    }

    private static SetPatternActivityABB start() {
        // "1st" is the extra SettingActivityABB sends from its lock checkbox (see
        // SettingActivityABBTest).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPatternActivityABB.class).putExtra("which", "1st");
        return Robolectric.buildActivity(SetPatternActivityABB.class, intent).setup().get();
    }

    private static void enter(Activity a, int... digits) {
        int[] ids = { R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar };
        for (int i = 0; i < 4; i++) {
            ((SeekBar) a.findViewById(ids[i])).setProgress(digits[i]);
        }
        // imageView1 acts as the submit button for the four digits.
        a.findViewById(R.id.imageView1).performClick();
    }

    @Test
    public void sameCombinationTwiceIsStored() {
        SetPatternActivityABB a = start();
        // With the default insecure keyguard no popup is shown.
        assertNull(ShadowDialog.getLatestDialog());
        enter(a, 2, 7, 0, 9);
        // The first entry resets the bars to 0 and stores nothing yet.
        assertEquals(0, ((SeekBar) a.findViewById(R.id.firstSeekBar)).getProgress());
        assertFalse(prefs.contains("firstSeekBar"));
        enter(a, 2, 7, 0, 9);
        assertEquals(2, prefs.getInt("firstSeekBar", -1));
        assertEquals(7, prefs.getInt("secondSeekBar", -1));
        assertEquals(0, prefs.getInt("thirldSeekBar", -1));
        assertEquals(9, prefs.getInt("fourSeekBar", -1));
        assertTrue(prefs.getBoolean("isPassword", false));
        // No system lock to turn off, so saving just finishes with nothing else started.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void differentSecondEntryIsRefusedAndStartsOver() {
        SetPatternActivityABB a = start();
        enter(a, 2, 7, 0, 9);
        enter(a, 2, 7, 0, 8);
        // The mismatch shows a toast, stores nothing, keeps the screen open and clears the bars.
        assertEquals("Wrong Passcode", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("firstSeekBar"));
        assertFalse(a.isFinishing());
        assertEquals(0, ((SeekBar) a.findViewById(R.id.fourSeekBar)).getProgress());
        // After a refusal a fresh matching pair is accepted, so the first entry is not kept.
        enter(a, 1, 1, 1, 1);
        enter(a, 1, 1, 1, 1);
        assertEquals(1, prefs.getInt("fourSeekBar", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void secureSystemLockShowsThePopupThenAsksToDisableIt() {
        // Reporting a secure keyguard is what triggers the popup on creation.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        SetPatternActivityABB a = start();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((TextView) popup.findViewById(R.id.okBtn)).performClick();
        assertFalse(popup.isShowing());

        enter(a, 4, 4, 2, 1);
        enter(a, 4, 4, 2, 1);
        // With a secure system lock, saving starts DisableSystemLockActivityABB before finishing.
        assertEquals(DisableSystemLockActivityABB.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // That screen is then checked by itself: it opens the system security settings and closes.
        DisableSystemLockActivityABB disable = Robolectric.buildActivity(DisableSystemLockActivityABB.class).setup().get();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(disable).getNextStartedActivity().getAction());
        assertTrue(disable.isFinishing());
    }
}
