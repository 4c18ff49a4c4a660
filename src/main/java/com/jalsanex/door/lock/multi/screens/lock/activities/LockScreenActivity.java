/*
 * Base lock screen activity. onCreate gives its window full-screen translucent system-error
 * parameters, adds an empty overlay through the WindowManager, and replaces the default
 * uncaught-exception handler with one that kills the process, unless the "window_permission_check"
 * preference is false; onDestroy removes the overlay. The clock runs from onResume to onPause:
 * setupClock draws it once and registers a minute-tick receiver that onPause unregisters. The
 * camera action and back press play an optional click sound and then finish the activity, as does
 * any broadcast delivered to finishReceiver.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsanex.door.lock.multi.screens.lock.ClockDisplay;
import com.jalsanex.door.lock.multi.screens.lock.broadcast_receivers.TimeTickReceiver;
import com.door.lock.christmas.live.multi.screens.R;

public class LockScreenActivity extends Activity {

    protected TextView clockView;
    protected TextView dateView;
    protected Typeface typeface;

    private TimeTickReceiver timeTickReceiver;


    protected SharedPreferences preferences;
    protected int lockMode;
    protected int clickSoundRes;

    protected RelativeLayout overlayLayout;
    protected WindowManager windowManager;

    private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Draws the time at once through ClockDisplay, because ACTION_TIME_TICK fires only when the
     * minute changes and the first update would otherwise wait for the next minute boundary.
     */
    private void setupClock() {
        dateView.setTypeface(typeface);
        clockView.setTypeface(typeface);

        ClockDisplay clockDisplay = new ClockDisplay(this, clockView, dateView);
        clockDisplay.updateClock();

        timeTickReceiver = new TimeTickReceiver(dateView, clockView);

        // Minute ticks reach only receivers registered in code; each onResume that gets here
        // registers a new one, which the next onPause unregisters.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

    }

    /**
     * Plays only when "isSound" is true, which defaults to false. Each click gets its own
     * MediaPlayer at 30% volume on both channels, released by its own completion listener, so
     * rapid clicks never share a player.
     */
    private void playClickSound() {
        if (preferences.getBoolean("isSound", false)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, clickSoundRes);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(0.3f, 0.3f);
            mediaPlayer.start();
        }
    }

    public void initCamera(View view) {
        playClickSound();
        // Starts the system camera with request code 23, then finish() closes the lock screen
        // behind it.
        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 23);
        finish();
    }

    public void onBackPressed() {
        playClickSound();
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clickSoundRes = R.raw.click;
        this.preferences = getSharedPreferences("lock_prefs", MODE_PRIVATE);

        // Defaults to true, so the overlay is set up unless the preference was stored as false.
        if (this.preferences.getBoolean("window_permission_check", true)) {

            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);

            this.windowManager = ((WindowManager) getApplicationContext().getSystemService("window"));
            getWindow().setAttributes(localLayoutParams);

            this.overlayLayout = new RelativeLayout(getBaseContext());
            // The overlay is an empty RelativeLayout added with the same full-screen parameters as
            // the window, and it stays until onDestroy removes it.
            this.windowManager.addView(this.overlayLayout, localLayoutParams);


            this._unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                    Process.killProcess(Process.myPid());
                }
            };
            // Replaces the default handler for every thread in the process, so any uncaught
            // exception ends the process at once.
            Thread.setDefaultUncaughtExceptionHandler(this._unCaughtExceptionHandler);
        }
    }

    protected void onDestroy() {
        // Set only when onCreate added the overlay.
        if (this.windowManager != null) {
            this.windowManager.removeView(this.overlayLayout);
            this.overlayLayout.removeAllViews();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();

        // Null when onResume never reached setupClock, as while the clock views or typeface are
        // unset.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }

    }

    protected void onResume() {
        super.onResume();
        // All three are null in this class; the clock starts only once they have been assigned.
        if (dateView != null && clockView != null && typeface != null) {
            setupClock();
        }
    }
}
