/*
 * Robolectric tests for the door lock screen, driven the way a user would drive it. setUp gives
 * the media player the app's sounds and stores the combination 3-1-4-1 with isPassword set, then
 * start() builds the activity with a new-task intent and drains the main looper. dial moves the
 * four seek bars, and turnHandle presses the door handle and advances the looper clock so delayed
 * steps run. The tests cover opening and refusing the door, sounds, the ad counter, themes, the
 * quick-settings panel and its toggles, releasing the torch, delayed app launches, the clock and
 * the ways out.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.door.lock.christmas.live.multi.screens.R;
import com.jalsanex.door.lock.multi.screens.lock.Sounds;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainLockScreenActivityABBTest {

    /**
     * Robolectric gives each test a fresh application, so values written to this file do not carry
     * into the next test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Must run before start(), because the activity builds its players while it is created.
        Sounds.give();
        // The file name must match the one the activity reads, or every setting below is invisible
        // to it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        // Keys are spelled exactly as SetPatternActivityABB stores them (see
        // SetPatternActivityABBTest), so the stored combination reads 3, 1, 4, 1.
        prefs.edit().putInt("firstSeekBar", 3).putInt("secondSeekBar", 1).putInt("thirldSeekBar", 4).putInt("fourSeekBar", 1)
                .putBoolean("isPassword", true).commit();
    }

    /** Starts the lock screen as the screen-off receiver does. */
    private MainLockScreenActivityABB start() {
        Context app = RuntimeEnvironment.getApplication();
        // The new-task flag matches a start from a non-activity context such as a receiver.
        Intent intent = new Intent(app, MainLockScreenActivityABB.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() runs the activity through create, start, resume and visible before returning it.
        MainLockScreenActivityABB activity = Robolectric.buildActivity(MainLockScreenActivityABB.class, intent).setup().get();
        // Runs work the activity posted to the main thread during creation, so the tests see a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (1,1) with no ACTION_UP, so the tests rely on the handle
        // and bell reacting to the press itself.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * digits needs at least four values and extras are ignored; the bars are found under
     * overlayLayout, and each setProgress fires the bar's listener as a drag would.
     */
    private static void dial(MainLockScreenActivityABB a, int... digits) {
        int[] ids = { R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar };
        for (int i = 0; i < 4; i++) {
            ((SeekBar) a.overlayLayout.findViewById(ids[i])).setProgress(digits[i]);
        }
    }

    /**
     * Advancing the paused main looper by millis fires every delayed step due within that time, so
     * 3000 covers the whole opening and 600 only the refusal.
     */
    private static void turnHandle(MainLockScreenActivityABB a, long millis) {
        touch(a.doorHandle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rightCombinationOpensTheDoor() {
        // Clearing first means the check below sees only what this start logged.
        ShadowLog.clear();
        MainLockScreenActivityABB a = start();
        // Starting the lock screen with a stored combination must log nothing under the LockScreen
        // tag.
        assertTrue(ShadowLog.getLogsForTag("LockScreen").isEmpty());
        dial(a, 3, 1, 4, 1);
        turnHandle(a, 3000);
        // After 3000 ms the handle is gone, the door has swung open and the activity is finishing.
        assertEquals(View.GONE, a.handleLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.doorPart1.getVisibility());
        assertTrue(a.isFinishing());
        // The counter starts absent here, so one opening stores 1.
        assertEquals(1, prefs.getInt("showadCount", -1));
        // With isSound unset no player is ever started, so all three stay PREPARED.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(a.handleSound).getState());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(a.doorOpenSound).getState());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(a.clickSound).getState());
    }

    @Test
    public void soundsPlayWhenSoundIsOn() {
        prefs.edit().putBoolean("isSound", true).commit();
        MainLockScreenActivityABB a = start();
        dial(a, 3, 1, 4, 1);
        // Dialing alone starts the click sound, because each bar change plays it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.clickSound).getState());
        touch(a.doorHandle);
        // The handle sound starts on the press itself, before any time passes.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.handleSound).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The door-opening sound is due within the first 700 ms after the press.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.doorOpenSound).getState());
    }

    @Test
    public void wrongCombinationShakesAndAcceptsTheHandleAgain() {
        MainLockScreenActivityABB a = start();
        // The last digit is 2 instead of 1, so the handle must refuse to open.
        dial(a, 3, 1, 4, 2);
        turnHandle(a, 600);
        assertEquals(View.VISIBLE, a.incorrectPasswordBox.getVisibility());
        // A refusal vibrates once for 500 ms.
        assertEquals(500L, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(a.isFinishing());
        // 600 + 1500 = 2100 ms after the press the warning is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, a.incorrectPasswordBox.getVisibility());
        dial(a, 3, 1, 4, 1);
        // A correct combination after a refusal still opens, so the handle is not left blocked.
        turnHandle(a, 3000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyThirdOpeningSetsAdShown() {
        // With 2 stored, this opening is the third: 2 + 1 = 3, which sets adShown and wraps the
        // counter to 0.
        prefs.edit().putInt("showadCount", 2).commit();
        MainLockScreenActivityABB a = start();
        dial(a, 3, 1, 4, 1);
        turnHandle(a, 3000);
        // The field is read by name through reflection, so renaming it breaks this test.
        assertTrue(ReflectionHelpers.<Boolean>getField(a, "adShown"));
        assertEquals(0, prefs.getInt("showadCount", -1));
    }

    @Test
    public void doorShowsTheStoredTheme() {
        int[][] art = { { R.drawable.door1_part1, R.drawable.door1_part2, R.drawable.border1, R.drawable.bell1, R.drawable.cartoon1, R.drawable.slider_bg1 },
                { R.drawable.door2_part1, R.drawable.door2_part2, R.drawable.border2, R.drawable.bell2, R.drawable.cartoon2, R.drawable.slider_bg2 },
                { R.drawable.door3_part1, R.drawable.door3_part2, R.drawable.border3, R.drawable.bell3, R.drawable.cartoon3, R.drawable.slider_bg3 },
                { R.drawable.door4_part1, R.drawable.door4_part2, R.drawable.border4, R.drawable.bell4, R.drawable.cartoon4, R.drawable.slider_bg4 },
                { R.drawable.door5_part1, R.drawable.door5_part2, R.drawable.border5, R.drawable.bell5, R.drawable.cartoon5, R.drawable.slider_bg5 },
                { R.drawable.door6_part1, R.drawable.door6_part2, R.drawable.border6, R.drawable.bell6, R.drawable.cartoon6, R.drawable.slider_bg6 } };
        for (int theme = 0; theme < 6; theme++) {
            prefs.edit().putInt("theme_bg", theme).commit();
            // Each theme gets its own activity in the same test, since the theme is read when the
            // screen is built.
            MainLockScreenActivityABB a = start();
            View[] views = { a.doorPart1, a.doorPart2, a.borderImage, a.bellImage, a.cartoonIMG, a.sliderRow4 };
            for (int i = 0; i < views.length; i++) {
                // The message names theme and view so a failure points at the exact cell of the
                // table.
                assertEquals("theme " + theme + " view " + i, art[theme][i],
                        shadowOf(views[i].getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void bellExpandsThePanelAndTogglesActOnTheDevice() {
        MainLockScreenActivityABB a = start();
        touch(a.bellImage);
        // The bell press starts the bell sound at once.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.bellSound).getState());
        // Robolectric draws no frames: run the panel's scroller as each frame would.
        for (int frame = 0; frame < 60; frame++) {
            // 16 ms is about one frame at 60 Hz, so 60 steps give the panel close to a second to
            // settle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.slidingLayout.computeScroll();
        }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, a.slidingLayout.getPanelState());
        // Once expanded, the panel accepts touches.
        assertTrue(a.slidingLayout.isTouchEnabled());

        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The starting Wi-Fi state is read first so the check holds whichever way the shadow
        // starts.
        boolean wifiWas = wifi.isWifiEnabled();
        click(a, R.id.wifi_btn);
        assertEquals(!wifiWas, wifi.isWifiEnabled());
        // Wi-Fi is made unchangeable and reported as ENABLING; the test expects the box to end
        // checked, so the box follows that state rather than the click.
        shadowOf(wifi).setWifiModifiable(false);
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLING);
        click(a, R.id.wifi_btn);
        assertTrue(((CheckBox) a.overlayLayout.findViewById(R.id.wifi_btn)).isChecked());
        boolean bluetoothWas = BluetoothAdapter.getDefaultAdapter().isEnabled();
        click(a, R.id.blutooth_btn);
        // Bluetooth is likewise checked as a flip of its starting state.
        assertEquals(!bluetoothWas, BluetoothAdapter.getDefaultAdapter().isEnabled());
        click(a, R.id.rotate_btn);
        // The rotate button turns accelerometer rotation on, written as 1.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        click(a, R.id.tourch_btn);
        // The torch button leaves the app's camera in torch flash mode.
        assertEquals("torch", a.camera.getParameters().getFlashMode());
        click(a, R.id.sound_btn);
        // The sound button switches the ringer to silent.
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        a.brightBar.setProgress(120);
        // The bar's progress is written unchanged as the system brightness, so 120 stays 120.
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), "screen_brightness", 0));
        click(a, R.id.data_connection_btn);
        // Mobile data has no toggle here; the button opens the system data usage screen instead.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyReleasesTheTorchCameraAndNeedsNoOverlay() {
        // Built without the new-task intent, which the activity must also accept.
        ActivityController<MainLockScreenActivityABB> lock = Robolectric.buildActivity(MainLockScreenActivityABB.class).setup();
        click(lock.get(), R.id.tourch_btn);
        lock.destroy();
        // Destroying the screen after the torch was lit must release the camera.
        assertTrue(shadowOf(lock.get().camera).isReleased());

        prefs.edit().putBoolean("window_permission_check", false).commit();
        // With window_permission_check false, create and destroy must complete without throwing;
        // the test needs no assertion for this.
        Robolectric.buildActivity(MainLockScreenActivityABB.class).setup().destroy();
    }

    @Test
    public void calculatorAndCameraLaunchAfterTheNextUnlock() {
        Context app = RuntimeEnvironment.getApplication();
        // A made-up calculator component that exists only once it is registered below.
        ComponentName calculator = new ComponentName("org.example.calculator", "org.example.calculator.Main");
        PackageInfo calculatorPackage = new PackageInfo();
        calculatorPackage.packageName = calculator.getPackageName();
        calculatorPackage.applicationInfo = new ApplicationInfo();
        calculatorPackage.applicationInfo.packageName = calculator.getPackageName();

        MainLockScreenActivityABB a = start();
        // Here no calculator is installed yet, and the unlock must still finish the screen.
        click(a, R.id.calc_btn);
        dial(a, 3, 1, 4, 1);
        turnHandle(a, 3000);
        assertTrue(a.isFinishing());

        // Installing the package and giving its activity a MAIN/LAUNCHER filter lets the package
        // manager resolve it as a launchable app.
        shadowOf(app.getPackageManager()).installPackage(calculatorPackage);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calculator);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calculator, launcher);
        a = start();
        click(a, R.id.calc_btn);
        dial(a, 3, 1, 4, 1);
        turnHandle(a, 3000);
        // The calculator chosen before unlocking is started only after the door opens.
        assertEquals(calculator, shadowOf(a).getNextStartedActivity().getComponent());

        a = start();
        click(a, R.id.camera_btn);
        dial(a, 3, 1, 4, 1);
        turnHandle(a, 3000);
        // The camera button's capture is started for a result with request code 0, and the screen
        // still finishes.
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(0, capture.requestCode);
        assertTrue(a.isFinishing());
    }

    @Test
    public void clockFollowsTheHourStyleAndRedrawsOnTimeTick() {
        MainLockScreenActivityABB a = start();
        TextView clock = a.overlayLayout.findViewById(R.id.clockView);
        TextView date = a.overlayLayout.findViewById(R.id.dateView);
        // The stored default is the 24-hour style, such as two-digit hour and minute with a colon;
        // the date is a three-letter day, a comma, a one- or two-digit day and a three-letter
        // month.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("([01]\\d|2[0-3]):[0-5]\\d"));
        assertTrue(date.getText().toString(), date.getText().toString().matches("[A-Z][a-z]{2}, \\d{1,2} [A-Z][a-z]{2}"));

        prefs.edit().putBoolean("is_12", true).commit();
        // Blanking the text proves the tick below redraws it rather than leaving the earlier text.
        clock.setText("");
        // The broadcast reaches the receiver the lock screen registered, which rereads is_12 on
        // every tick.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // The 12-hour style has a leading-zero hour from 01 to 12 and AM or PM with no space.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("(0[1-9]|1[0-2]):[0-5]\\d(AM|PM)"));
    }

    @Test
    public void cameraShortcutAndBackCloseTheLockScreen() {
        MainLockScreenActivityABB a = start();
        // The on-screen camera shortcut uses a plain start, not one for a result, and closes the
        // lock screen.
        a.overlayLayout.findViewById(R.id.cameraShortcut).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());

        a = start();
        // Back closes the lock screen as well.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Controls live under overlayLayout, so they are found there rather than in the activity's own
     * content.
     */
    private static void click(MainLockScreenActivityABB a, int id) {
        a.overlayLayout.findViewById(id).performClick();
    }
}
