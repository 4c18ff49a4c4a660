/*
 * Exercises the screen lock service and boot handling under Robolectric. Each test gets the
 * application with READ_PHONE_STATE granted. The screenOff helper broadcasts a screen-off, drains
 * the main looper and returns the next started activity. assertLockScreen checks that this
 * activity is the main lock screen, started in a new task. The tests cover locking on screen-off
 * except while a call rings, stopping call handling after destroy, and starting the service at
 * boot only when "isActivate" is set.
 */
package com.jalsanex.door.lock.multi.screens.lock.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalsanex.door.lock.multi.screens.lock.activities.MainLockScreenActivityABB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockServiceABBTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any test runs, since following call-state changes on Android requires
        // this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing started, and each call consumes the intent it returns, so
        // later checks see only new starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertLockScreen(Intent started) {
        assertEquals(MainLockScreenActivityABB.class.getName(), started.getComponent().getClassName());
        // The flag is needed because an activity started from outside an activity context must
        // open a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffOpensTheLockScreenExceptWhileACallRings() {
        // The service is created, then sent one start command with flags 0 and start id 1.
        Robolectric.buildService(ScreenLockServiceABB.class).create().startCommand(0, 1);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        // Starting the service alone opens nothing; the lock screen waits for a screen-off.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertLockScreen(screenOff());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is checked because the list also holds the earlier screen-off
        // broadcast.
        assertEquals("com.lock.call", sent.get(sent.size() - 1).getAction());
        assertNull(screenOff());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Returning to idle starts the lock screen by itself, so it is read directly, without
        // sending a screen-off.
        assertLockScreen(shadowOf(app).getNextStartedActivity());
        assertLockScreen(screenOff());
    }

    @Test
    public void stoppedServiceNoLongerFollowsCalls() {
        ServiceController<ScreenLockServiceABB> service = Robolectric.buildService(ScreenLockServiceABB.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // Ringing is set before destroy, so the idle change below would start the lock screen if
        // the service still listened.
        service.destroy();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenTheLockIsOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With "isActivate" unset in "lock_prefs", boot starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        // commit writes synchronously, so the second boot broadcast sees the flag.
        app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean("isActivate", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenLockServiceABB.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
