/*
 * Shows a themed door over the overlay inherited from LockScreenActivity, which the user unlocks
 * by setting four seek bars to a combination and then turning the door handle. The handle's
 * rotation ends in checkCombination, which compares the entered pattern with the secret read from
 * the inherited preferences. On a match the door halves animate open and the activity finishes, or
 * first starts the camera or a calculator if one was armed. A sliding panel, opened by touching
 * the bell or top image, holds check boxes for mobile data, Wi-Fi, Bluetooth, rotation, torch,
 * silent mode, calculator and camera, plus a brightness bar. The listeners share state through the
 * pattern array, the handleTouched flag and the cameraActive and calcActive flags, and onCreate
 * must run first because it builds every view, sound and manager the callbacks use.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.door.lock.christmas.live.multi.screens.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The Class MainLockScreenActivityABB.
 */
public class MainLockScreenActivityABB extends LockScreenActivity implements
        OnTouchListener, OnCheckedChangeListener, OnSeekBarChangeListener,
        PanelSlideListener {
    /**
     * The slider row2.
     */
    RelativeLayout sliderRow2, sliderRow3, sliderRow4;

    /**
     * The brightness level.
     */
    int brightnessLevel;

    /**
     * The bright bar.
     */
    SeekBar brightBar;

    /**
     * The camera released when the activity stops.
     */
    Camera cameraDevice;

    /**
     * The camera used for the torch.
     */
    Camera camera = null;

    /**
     * The cam params.
     */
    Parameters camParams;

    /**
     * The surface holder.
     */
    SurfaceHolder surfaceHolder;

    /**
     * The audio manager.
     */
    AudioManager audioMgr;

    /**
     * The quick setting toggles.
     */
    private CheckBox dataConnectionCheckBox, wifiCheckBox, bluetoothCheckBox,
            rotateCheckBox, torchCheckBox, soundCheckBox, calcCheckBox,
            cameraCheckBox;

    /**
     * The pattern secret.
     */
    Integer[] patternSecret;

    /**
     * The handle layout.
     */
    RelativeLayout handleLayout;

    /**
     * The door part1.
     */
    RelativeLayout doorPart1;

    /**
     * The door part2.
     */
    RelativeLayout doorPart2;

    /**
     * The border image.
     */
    ImageView borderImage;

    /**
     * The click sound.
     */
    MediaPlayer clickSound,

    /** The bell sound and the handle sound. */
    bellSound, handleSound,

    /** The door opening sound. */
    doorOpenSound;

    /**
     * The door handle.
     */
    ImageView doorHandle,

    /** The bell image. */
    bellImage,

    /** The top image. */
    topImage;

    /**
     * The pattern.
     */
    Integer[] pattern;

    /**
     * The shared preferences.
     */
    SharedPreferences sharedPreferences;

    /**
     * The seek bar1.
     */
    SeekBar seekBar1,

    /** The seek bar2. */
    seekBar2,

    /** The seek bar3. */
    seekBar3,

    /** The seek bar4. */
    seekBar4;

    /**
     * The pattern layout.
     */
    RelativeLayout patternLayout;

    /**
     * The wifi manager.
     */
    WifiManager wifiManager;

    /**
     * The bluetooth adapter.
     */
    BluetoothAdapter mBluetoothAdapter;

    /**
     * The sliding layout.
     */
    SlidingUpPanelLayout slidingLayout;

    /**
     * The handle touched.
     */
    private boolean handleTouched = false;

    /**
     * The camera active.
     */
    private boolean cameraActive = false;

    /**
     * The calc active.
     */
    private boolean calcActive = false;

    /**
     * The ad shown.
     */
    private boolean adShown = false;

    /**
     * The theme bg.
     */
    int themeBg;

    /**
     * The door layout inflated into the overlay.
     */
    int lay;

    /**
     * The incorrect password box.
     */
    ImageView incorrectPasswordBox;

    /**
     * The cartoon image.
     */
    ImageView cartoonIMG;

    /**
     * The slider bg.
     */
    RelativeLayout sliderBg1;

    /**
     * The calculator package name.
     */
    String calculatorPackage = "";

    /**
     * Toggle mobile data.
     *
     * @param context the context
     * @param on      the on
     * @throws ClassNotFoundException the class not found exception
     * @throws IllegalAccessException the illegal access exception
     * @throws NoSuchFieldException   the no such field exception
     * @throws NoSuchMethodException  the no such method exception
     * @throws InvocationTargetException the invocation target exception
     */
    private void toggleMobileData(Context context, boolean on)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // Reaches the connectivity service's private binder object through reflection and calls
        // its setMobileDataEnabled(boolean) method on it. Every failure surfaces as one of the
        // declared exceptions, which onCheckedChanged catches, and a missing method makes it open
        // the data usage settings screen instead.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Class.forName on the runtime class name gives the concrete class, and getDeclaredField
        // looks only at fields declared on that exact class, not at inherited ones.
        Class cmClass = Class.forName(cm.getClass().getName());
        Field iConnectivityManagerField = cmClass
                .getDeclaredField("mService");
        // The field is private, so it must be made accessible before get can read it, or get
        // throws IllegalAccessException.
        iConnectivityManagerField.setAccessible(true);
        Object iConnectivityManager = iConnectivityManagerField.get(cm);
        Class iConnectivityManagerClass = Class
                .forName(iConnectivityManager.getClass().getName());
        // Boolean.TYPE selects the overload that takes a primitive boolean; a method declared with
        // a Boolean object parameter would not match and would throw NoSuchMethodException.
        Method setMobileDataEnabledMethod = iConnectivityManagerClass
                .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);
        // Any exception thrown inside the target method comes back wrapped in
        // InvocationTargetException.
        setMobileDataEnabledMethod.invoke(iConnectivityManager, on);
    }

    /**
     * Sets the torch.
     *
     * @param status the new torch
     */
    private void setTorch(boolean status) {
        // true turns the torch on and false turns it off; onCheckedChanged passes the torch box's
        // new checked state.
        if (status == true)
            turnOnTorch();
        else
            turnOffTorch();
    }

    /**
     * Same values.
     *
     * @param x the x
     * @param y the y
     * @return true, if successful
     */
    private boolean sameValues(Object[] x, Object[] y) {
        // Returns true only when both arrays have the same length and no position differs under
        // !=. A length mismatch skips the loop and returns false, two empty arrays return true,
        // and the first differing index returns at once: for {1,2,3,4} against {1,2,5,4} the loop
        // stops at index 2. Neither array may be null, since length is read from both.
        int i;
        boolean same = false;
        if (x.length == y.length) {
            for (i = 0; i < x.length; i++) {
                if (x[i] != y[i])
                    return same;
            }
            same = true;
        }
        return same;
    }

    /**
     * Sets the sound mode.
     *
     * @param status the new sound mode
     */
    private void setSoundMode(boolean status) {
        // Checked means silent, matching refreshSoundState, so true sets silent mode and false
        // sets normal ringing. audioMgr is assigned by refreshSoundState, which onCreate runs
        // before any box can be touched.
        if (status == false) {
            audioMgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else {
            audioMgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
    }

    /**
     * Inits the defaults; currently does nothing.
     */
    private void initDefaults() {
    }

    /**
     * find Cal App.
     */
    private void findCalPkg() {
        // Picks the first installed app that has a launch intent and whose package name contains
        // "calc". Apps with no launcher entry are skipped, the order of the returned list decides
        // which match wins, and with no match calculatorPackage keeps its previous value.
        final PackageManager pm = getPackageManager();
        // get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            try {
                if (pm.getLaunchIntentForPackage(packageInfo.packageName) == null)
                    continue;
                if (packageInfo.packageName.contains("calc")) {
                    calculatorPackage = packageInfo.packageName;
                    break;
                }
            } catch (Exception e) {
                // A failure on one package is printed and the scan moves on to the next one.
                e.printStackTrace();
            }
        }
    }

    /**
     * Launch camera.
     */
    private void launchCamera() {
        // The flag is cleared before launching. The capture request uses request code 0, which
        // onActivityResult answers by finishing, and the activity also finishes straight after
        // starting the capture.
        cameraActive = false;
        Intent intentImage = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intentImage.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath());
        startActivityForResult(intentImage, 0);
        MainLockScreenActivityABB.this.finish();
    }

    /**
     * Setup defaults; currently does nothing.
     */
    private void setupDefaults() {
    }

    /**
     * Wifi data state update.
     */
    private void refreshWifiState() {
        // The manager is fetched again on every call and stored in the field, which the Wi-Fi
        // branch of onCheckedChanged then uses, so this must run once before the Wi-Fi box can be
        // toggled.
        this.wifiManager = (WifiManager) this
                .getSystemService(Context.WIFI_SERVICE);
        // A radio that is still turning on counts as on, so a fresh check is not undone.
        if (this.wifiManager.isWifiEnabled()
                || this.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING)
            this.wifiCheckBox.setChecked(true);
        else
            this.wifiCheckBox.setChecked(false);
    }

    /**
     * Refresh bluetooth state.
     */
    private void refreshBluetoothState() {
        // getDefaultAdapter returns null on a device without Bluetooth; isEnabled then throws, the
        // exception is printed and the box keeps its current state.
        try {
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.mBluetoothAdapter.isEnabled()) {
                this.bluetoothCheckBox.setChecked(true);
            } else {
                this.bluetoothCheckBox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh Rotation state.
     */
    private void refreshRotationState() {
        // ACCELEROMETER_ROTATION holds 1 when auto-rotate is on; a missing value reads as 0
        // (unchecked), and any exception is ignored so the box stays as it was.
        try {
            if (Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                this.rotateCheckBox.setChecked(true);
            } else {
                this.rotateCheckBox.setChecked(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refresh sound state.
     */
    private void refreshSoundState() {
        // Stores the audio manager that setSoundMode later uses. Vibrate mode and normal mode both
        // leave the box unchecked; only silent checks it.
        this.audioMgr = (AudioManager) getSystemService(
                Context.AUDIO_SERVICE);
        // The sound box is checked when the phone is silent.
        if (this.audioMgr.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            this.soundCheckBox.setChecked(true);
        } else {
            this.soundCheckBox.setChecked(false);
        }
    }

    /**
     * Checks the entered combination and opens the door, or shows the
     * incorrect password message.
     */
    public void checkCombination() {
        // Runs when the handle's rotation ends. A match plays the two door animations; a mismatch
        // shakes the error image, vibrates, turns the handle back and lets the handle be touched
        // again.
        if (sameValues(this.patternSecret, this.pattern)) {

            Animation anim1 = AnimationUtils.loadAnimation(
                    MainLockScreenActivityABB.this,
                    com.door.lock.christmas.live.multi.screens.R.anim.door1_part1_animation);
            Animation anim2 = AnimationUtils.loadAnimation(
                    MainLockScreenActivityABB.this,
                    com.door.lock.christmas.live.multi.screens.R.anim.door1_part2_animation);
            // The listener goes on the first half only, so the second half's animation is assumed
            // to run alongside it and end no later.
            anim1.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // showadCount in lock_prefs cycles 0, 1, 2: a stored 0 becomes 1, 1 becomes 2,
                    // and 2 resets to 0 and sets adShown, so every third opening sets the flag.
                    // commit writes synchronously before the next step.
                    int showadCount = sharedPreferences.getInt("showadCount", 0);
                    if (showadCount == 2) {
                        sharedPreferences.edit().putInt("showadCount", 0).commit();
                        adShown = true;
                    } else {
                        showadCount = showadCount + 1;
                        sharedPreferences.edit().putInt("showadCount", showadCount).commit();
                    }
                    // When both the camera and calculator boxes are checked, the camera wins,
                    // since it is tested first.
                    if (cameraActive) {
                        launchCamera();
                    } else if (calcActive) {
                        launchCalculator();
                    } else {

                        // With no app to start, the door parts and border are hidden for the 100
                        // ms before finishAfterDelay closes the activity.
                        borderImage.setVisibility(View.INVISIBLE);
                        doorPart1.setVisibility(View.INVISIBLE);
                        doorPart2.setVisibility(View.INVISIBLE);
                        finishAfterDelay();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bell stops animating and is removed from the layout as soon as
                            // the door starts to open.
                            bellImage.clearAnimation();
                            bellImage.setVisibility(View.GONE);
                        }
                    });
                    // The door opening sound plays only when the inherited preference isSound is
                    // true; a missing value counts as false.
                    if (preferences.getBoolean("isSound",
                            false)) {
                        doorOpenSound.start();
                    }
                }
            });

            // Hiding the handle and the seek bars first means neither can be touched while the
            // door opens.
            this.handleLayout.setVisibility(View.GONE);
            this.patternLayout.setVisibility(View.GONE);
            this.doorPart1.startAnimation(anim1);
            this.doorPart2.startAnimation(anim2);
        } else {
            // showIncorrectPassword starts the shake and schedules the hide 1500 ms later; the
            // image is then made visible for that span.
            showIncorrectPassword();
            this.incorrectPasswordBox.setVisibility(View.VISIBLE);
            // Clearing the animation drops the fill-after rotation, so the handle snaps back to
            // its upright position.
            this.doorHandle.clearAnimation();

            this.doorHandle.setOnTouchListener(this);
        }
    }

    /**
     * On panel slide.
     *
     * @param panel the panel
     * @param slideOffset the slide offset
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * On panel state changed.
     *
     * @param panel the panel
     * @param previousState the previous state
     * @param newState the new state
     */
    @Override
    public void onPanelStateChanged(View panel, PanelState previousState,
                                    PanelState newState) {
        // Keeps the panel's touch handling on only while the panel is expanded or leaving the
        // expanded state, and never lets it rest anchored.
        Log.e("LockScreenAct", "Slider New States:" + newState + " && Previous:"
                + previousState);
        if (this.slidingLayout.getPanelHeight() <= 10) {
        }

        if (previousState.equals(PanelState.COLLAPSED)
                && newState.equals(PanelState.DRAGGING)) {
            // Leaving the collapsed state clears handleTouched, so the next touch on the bell or
            // top image can ring and expand again.
            this.handleTouched = false;
            this.slidingLayout.setTouchEnabled(false);
        } else if (newState.equals(PanelState.EXPANDED)
                && previousState.equals(PanelState.DRAGGING)) {
            this.slidingLayout.setTouchEnabled(true);
        }
        if (previousState.equals(PanelState.EXPANDED)
                && newState.equals(PanelState.DRAGGING)) {
            this.slidingLayout.setTouchEnabled(true);
        } else if (newState.equals(PanelState.COLLAPSED)
                && previousState.equals(PanelState.DRAGGING)) {
            this.slidingLayout.setTouchEnabled(false);
        }

        // An anchored stop is pushed to collapsed with touch off, and dragging away from anchored
        // is pushed to expanded with touch on, so the panel only settles fully open or fully
        // closed.
        if (previousState.equals(PanelState.DRAGGING)
                && newState.equals(PanelState.ANCHORED)) {
            this.slidingLayout.setTouchEnabled(false);
            this.slidingLayout.setPanelState(PanelState.COLLAPSED);
        } else if (previousState.equals(PanelState.ANCHORED)
                && newState.equals(PanelState.DRAGGING)) {
            this.slidingLayout.setTouchEnabled(true);
            this.slidingLayout.setPanelState(PanelState.EXPANDED);
        }
    }

    /**
     * Finishes the activity after a short delay.
     */
    public void finishAfterDelay() {
        // The Handler is created on the calling thread, the UI thread here, so the finish runs
        // there 100 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainLockScreenActivityABB.this.finish();
            }
        }, 100L);
    }

    /**
     * hide Incorrect Message.
     */
    public void hideIncorrectMessage() {
        // Runs on the UI thread 1.5 s after the call and hides the error image regardless of what
        // happened in between.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainLockScreenActivityABB.this.incorrectPasswordBox
                        .setVisibility(View.INVISIBLE);
            }
        }, 1500L);
    }

    /**
     * show Incorrect password message.
     */
    public void showIncorrectPassword() {
        // The shake and the scheduled hide start together, followed by a 500 ms vibration;
        // "vibrator" is the value of Context.VIBRATOR_SERVICE.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this,
                com.door.lock.christmas.live.multi.screens.R.anim.shake);
        this.incorrectPasswordBox.startAnimation(shakeAnimation);
        hideIncorrectMessage();
        Vibrator vb = (Vibrator) getSystemService("vibrator");
        vb.vibrate(500L);
    }

    /**
     * Launch Calculator.
     */
    public void launchCalculator() {
        // The package list is scanned afresh on each launch, so an app installed since the last
        // scan is found.
        findCalPkg();
        // When the calculator cannot be started, the door is open all the same and the lock
        // screen still closes.
        try {
            Intent launchIntent = getPackageManager()
                    .getLaunchIntentForPackage(calculatorPackage);
            startActivity(launchIntent);
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Turn on torch.
     */
    public void turnOnTorch() {
        // Any lit torch is switched off first. The camera is opened only once and kept in the
        // field, so later calls reuse it until onDestroy releases it; the preview is started
        // because some devices only light the flash while previewing.
        turnOffTorch();

        if (this.camera == null) {
            this.camera = Camera.open();
            try {
                this.camera.setPreviewDisplay(this.surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("LockScreenActivty", "errorwa is:" + e);
            }
            this.camera.startPreview();
        }

        // Parameters are read, changed and written back as a whole, because the camera applies
        // flash mode only through setParameters.
        this.camParams = this.camera.getParameters();
        this.camParams.setFlashMode("torch");
        this.camera.setParameters(this.camParams);
    }

    /**
     * Turn off torch.
     */
    public void turnOffTorch() {
        // Nothing to switch off when the torch was never lit, since the camera is opened only by
        // turnOnTorch.
        if (null == camera)
            return;
        this.camParams = this.camera.getParameters();
        // Parameters are written only when the flash is actually in torch mode, so a repeated call
        // does nothing.
        if (this.camParams.getFlashMode().equals("torch")) {
            this.camParams.setFlashMode("off");
            this.camera.setParameters(this.camParams);
        }
    }

    /**
     * Open data usage settings.
     */
    public void openDataUsageSettings() {
        // Opens the system data usage screen through an explicit settings component; where that
        // component does not exist, ActivityNotFoundException is caught and nothing happens.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.Settings$DataUsageSummaryActivity"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is the image capture started by launchCamera, and every result code
        // closes the lock screen.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                finish();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box's listener is this method, and the branches are picked by comparing buttonView
        // with each field. Re-setting the box to isChecked does not fire the listener again,
        // because CompoundButton notifies only when the state changes.
        if (buttonView.equals(this.dataConnectionCheckBox)) {
            this.dataConnectionCheckBox.setChecked(isChecked);
            try {
                toggleMobileData(this, isChecked);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Only a missing setMobileDataEnabled method falls back to the settings screen;
                // the other reflection failures are just printed.
                openDataUsageSettings();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        if (buttonView.equals(this.wifiCheckBox)) {
            this.wifiCheckBox.setChecked(isChecked);
            // refreshWifiState then reads the new state; a radio that is turning on or off already
            // matches the box, so setChecked inside it changes nothing and the listener is not
            // re-entered.
            this.wifiManager.setWifiEnabled(isChecked);
            refreshWifiState();
            return;
        }
        if (buttonView.equals(this.bluetoothCheckBox)) {
            this.bluetoothCheckBox.setChecked(isChecked);
            // enable and disable only request the change, and the box is not re-read afterwards.
            if (isChecked) {
                this.mBluetoothAdapter.enable();
            } else {
                this.mBluetoothAdapter.disable();
            }
            return;
        }
        if (buttonView.equals(this.rotateCheckBox)) {
            this.rotateCheckBox.setChecked(isChecked);
            // Writes 1 for auto-rotate on and 0 for off, the same values refreshRotationState
            // reads.
            Settings.System.putInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, isChecked ? 1 : 0);
            return;
        }
        if (buttonView.equals(this.torchCheckBox)) {
            torchCheckBox.setChecked(isChecked);
            setTorch(isChecked);
            return;
        }
        if (buttonView.equals(this.soundCheckBox)) {
            this.soundCheckBox.setChecked(isChecked);
            setSoundMode(isChecked);
            return;
        }
        // The calculator and camera toggles only set a flag and collapse the panel. The app is
        // launched after the next correct combination opens the door; unchecking clears the flag.
        if (buttonView.equals(this.calcCheckBox)) {
            // Unchecking only clears the flag and leaves the panel as it is.
            this.calcCheckBox.setChecked(isChecked);
            calcActive = isChecked;
            if (isChecked) {
                this.slidingLayout.setPanelState(PanelState.COLLAPSED);
            }
            return;
        }
        if (buttonView.equals(this.cameraCheckBox)) {
            this.cameraCheckBox.setChecked(isChecked);
            cameraActive = isChecked;
            if (isChecked) {
                this.slidingLayout.setPanelState(PanelState.COLLAPSED);
            }
            return;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is made title-less and full screen before any views are set up. The rest of
        // setup sits in one try block, so an exception logs and stops at that point, leaving later
        // views, listeners and managers unset.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // lock_prefs holds the theme index and the ad counter; the sound flag and the
            // combination come from the inherited preferences instead.
            sharedPreferences = getSharedPreferences("lock_prefs", MODE_PRIVATE);
            themeBg = sharedPreferences.getInt("theme_bg", 0);
            this.lay = com.door.lock.christmas.live.multi.screens.R.layout.door1;
            // The door layout is inflated into the inherited overlay, and all later lookups search
            // that overlay.
            View.inflate(this, this.lay, this.overlayLayout);
            Typeface light_font = Typeface.createFromAsset(this.getAssets(),
                    "GOTHAM-LIGHT.OTF");
            this.clockView = (TextView) overlayLayout.findViewById(R.id.clockView);
            this.dateView = (TextView) overlayLayout.findViewById(R.id.dateView);
            this.typeface = light_font;
            this.handleLayout = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.handleLayout);
            this.patternLayout = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.patternLayout);
            this.sliderBg1 = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.slider_bg_row1);
            this.sliderRow2 = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.slider_bg_row2);
            this.sliderRow3 = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.slider_bg_row3);
            this.sliderRow4 = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.slider_bg_row4);
            this.cartoonIMG = (ImageView) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.cartoonIMG);

            this.borderImage = (ImageView) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.borderlayout);
            this.bellImage = (ImageView) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.bell);
            this.doorPart1 = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.door_part1);
            this.doorPart2 = (RelativeLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.door_part2);
            // theme_bg values 0 to 5 choose drawable set 1 to 6, so a stored 3 gives door4_part1,
            // door4_part2, border4, bell4, slider_bg4 and cartoon4; any other value keeps the
            // layout's own backgrounds.
            if (themeBg == 0) {
                doorPart1
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.door1_part1);
                doorPart2
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.door1_part2);
                borderImage
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.border1);
                bellImage.setBackgroundResource(R.drawable.bell1);
                sliderBg1
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg1);
                sliderRow2
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg1);
                sliderRow3
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg1);
                sliderRow4
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg1);
                cartoonIMG
                        .setBackgroundResource(R.drawable.cartoon1);
            } else if (themeBg == 1) {
                doorPart1
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.door2_part1);
                doorPart2
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.door2_part2);
                borderImage
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.border2);
                bellImage.setBackgroundResource(R.drawable.bell2);
                sliderBg1
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg2);
                sliderRow2
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg2);
                sliderRow3
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg2);
                sliderRow4
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg2);
                cartoonIMG
                        .setBackgroundResource(R.drawable.cartoon2);
            } else if (themeBg == 2) {
                doorPart1
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.door3_part1);
                doorPart2
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.door3_part2);
                borderImage
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.border3);
                bellImage.setBackgroundResource(R.drawable.bell3);
                sliderBg1
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg3);
                sliderRow2
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg3);
                sliderRow3
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg3);
                sliderRow4
                        .setBackgroundResource(com.door.lock.christmas.live.multi.screens.R.drawable.slider_bg3);
                cartoonIMG
                        .setBackgroundResource(R.drawable.cartoon3);
            } else if (themeBg == 3) {
                doorPart1
                        .setBackgroundResource(R.drawable.door4_part1);
                doorPart2
                        .setBackgroundResource(R.drawable.door4_part2);
                borderImage
                        .setBackgroundResource(R.drawable.border4);
                bellImage.setBackgroundResource(R.drawable.bell4);
                sliderBg1
                        .setBackgroundResource(R.drawable.slider_bg4);
                sliderRow2
                        .setBackgroundResource(R.drawable.slider_bg4);
                sliderRow3
                        .setBackgroundResource(R.drawable.slider_bg4);
                sliderRow4
                        .setBackgroundResource(R.drawable.slider_bg4);
                cartoonIMG
                        .setBackgroundResource(R.drawable.cartoon4);
            } else if (themeBg == 4) {
                doorPart1
                        .setBackgroundResource(R.drawable.door5_part1);
                doorPart2
                        .setBackgroundResource(R.drawable.door5_part2);
                borderImage
                        .setBackgroundResource(R.drawable.border5);
                bellImage.setBackgroundResource(R.drawable.bell5);
                sliderBg1
                        .setBackgroundResource(R.drawable.slider_bg5);
                sliderRow2
                        .setBackgroundResource(R.drawable.slider_bg5);
                sliderRow3
                        .setBackgroundResource(R.drawable.slider_bg5);
                sliderRow4
                        .setBackgroundResource(R.drawable.slider_bg5);
                cartoonIMG
                        .setBackgroundResource(R.drawable.cartoon5);
            } else if (themeBg == 5) {
                doorPart1
                        .setBackgroundResource(R.drawable.door6_part1);
                doorPart2
                        .setBackgroundResource(R.drawable.door6_part2);
                borderImage
                        .setBackgroundResource(R.drawable.border6);
                bellImage.setBackgroundResource(R.drawable.bell6);
                sliderBg1
                        .setBackgroundResource(R.drawable.slider_bg6);
                sliderRow2
                        .setBackgroundResource(R.drawable.slider_bg6);
                sliderRow3
                        .setBackgroundResource(R.drawable.slider_bg6);
                sliderRow4
                        .setBackgroundResource(R.drawable.slider_bg6);
                cartoonIMG
                        .setBackgroundResource(R.drawable.cartoon6);
            }
            this.dataConnectionCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.data_connection_btn);
            this.wifiCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.wifi_btn);
            this.bluetoothCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.blutooth_btn);
            this.rotateCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.rotate_btn);
            this.torchCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.tourch_btn);
            this.soundCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.sound_btn);
            this.calcCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.calc_btn);
            this.cameraCheckBox = (CheckBox) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.camera_btn);
            this.incorrectPasswordBox = (ImageView) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.textIncorrectPassword);

            // Listeners are attached before the refresh calls further down, so those calls'
            // setChecked reaches onCheckedChanged whenever it changes a box. With Wi-Fi already
            // on, for example, the box goes from unchecked to checked and onCheckedChanged calls
            // setWifiEnabled(true).
            MainLockScreenActivityABB.this.dataConnectionCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.wifiCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.bluetoothCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.rotateCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.torchCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.soundCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.calcCheckBox
                    .setOnCheckedChangeListener(this);
            MainLockScreenActivityABB.this.cameraCheckBox
                    .setOnCheckedChangeListener(this);

            // Each sound is created once and kept for the activity's life; MediaPlayer.create
            // returns null when it fails, which onDestroy allows for.
            this.clickSound = MediaPlayer.create(this,
                    com.door.lock.christmas.live.multi.screens.R.raw.click);
            this.bellSound = MediaPlayer.create(this,
                    com.door.lock.christmas.live.multi.screens.R.raw.bellsound);
            this.handleSound = MediaPlayer.create(this,
                    com.door.lock.christmas.live.multi.screens.R.raw.handleanother);
            this.doorOpenSound = MediaPlayer.create(this,
                    com.door.lock.christmas.live.multi.screens.R.raw.door_opening);
            MainLockScreenActivityABB.this.seekBar1 = (SeekBar) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.firstSeekBar);
            MainLockScreenActivityABB.this.seekBar2 = (SeekBar) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.secondSeekBar);
            MainLockScreenActivityABB.this.seekBar3 = (SeekBar) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.thirldSeekBar);
            MainLockScreenActivityABB.this.seekBar4 = (SeekBar) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.fourSeekBar);
            this.doorHandle = (ImageView) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.door_handle);
            // The handle's touches go to this activity's onTouch, which starts the rotation and
            // then the combination check.
            this.doorHandle
                    .setOnTouchListener(this);
            this.slidingLayout = (SlidingUpPanelLayout) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.sliding_layout);
            this.slidingLayout
                    .addPanelSlideListener(this);
            // The panel starts with its own touch handling off, so it opens only through the bell
            // or top image until onPanelStateChanged switches touch back on.
            this.slidingLayout
                    .setTouchEnabled(false);
            this.topImage = (ImageView) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.topImage);
            this.bellImage.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A hover move or a press rings the bell and expands the quick settings panel,
                    // but only once until a drag from the collapsed state clears handleTouched.
                    if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                        if (MainLockScreenActivityABB.this.handleTouched == false) {
                            MainLockScreenActivityABB.this.bellSound.seekTo(0);
                            MainLockScreenActivityABB.this.bellSound.start();
                            MainLockScreenActivityABB.this.slidingLayout.setPanelState(PanelState.EXPANDED);
                            MainLockScreenActivityABB.this.handleTouched = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN && MainLockScreenActivityABB.this.handleTouched == false) {
                        MainLockScreenActivityABB.this.bellSound.seekTo(0);
                        MainLockScreenActivityABB.this.bellSound.start();
                        MainLockScreenActivityABB.this.slidingLayout.setPanelState(PanelState.EXPANDED);
                        MainLockScreenActivityABB.this.handleTouched = true;
                    }
                    // Returning false leaves the touch unconsumed, so after a press this view gets
                    // no further events of that gesture.
                    return false;
                }
            });
            // Same behaviour as the bell listener, sharing handleTouched, so touching either view
            // opens the panel only once until the flag is cleared.
            this.topImage.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE){
                        if (MainLockScreenActivityABB.this.handleTouched == false) {
                            MainLockScreenActivityABB.this.bellSound.seekTo(0);
                            MainLockScreenActivityABB.this.bellSound.start();
                            MainLockScreenActivityABB.this.slidingLayout.setPanelState(PanelState.EXPANDED);
                            MainLockScreenActivityABB.this.handleTouched = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN && MainLockScreenActivityABB.this.handleTouched == false) {
                        MainLockScreenActivityABB.this.bellSound.seekTo(0);
                        MainLockScreenActivityABB.this.bellSound.start();
                        MainLockScreenActivityABB.this.slidingLayout.setPanelState(PanelState.EXPANDED);
                        MainLockScreenActivityABB.this.handleTouched = true;
                    }
                    return false;
                }
            });

            this.brightBar = ((SeekBar) overlayLayout
                    .findViewById(com.door.lock.christmas.live.multi.screens.R.id.sbBrightness));
            try {
                Drawable thumb = getResources().getDrawable(
                        com.door.lock.christmas.live.multi.screens.R.drawable.brightness_thumb);
                // The whole brightness setup has its own try block, so a failure here is logged
                // and the combination setup below still runs.
                this.brightBar.setThumb(thumb);

                // A missing screen_brightness value reads as 0.
                this.brightnessLevel = Settings.System.getInt(
                        getContentResolver(), "screen_brightness", 0);
                // The progress is set before the listener is attached, so showing the current
                // level does not write it back to the settings.
                this.brightBar.setProgress(this.brightnessLevel);
                this.brightBar
                        .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                try {
                                    // Manual mode, so the written brightness is applied rather
                                    // than replaced by automatic brightness. A failure to switch
                                    // modes is ignored.
                                    Settings.System.putInt(
                                            MainLockScreenActivityABB.this.getContentResolver(),
                                            "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                                } catch (Exception ex) {
                                }

                                // Every change, from the user or from code, writes the progress
                                // straight into screen_brightness.
                                Settings.System.putInt(
                                        MainLockScreenActivityABB.this.getContentResolver(),
                                        "screen_brightness", progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Manual mode is also set at the start of a drag, before the first
                                // progress change arrives.
                                try {
                                    Settings.System.putInt(
                                            MainLockScreenActivityABB.this.getContentResolver(),
                                            "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                                } catch (Exception ex) {
                                }
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
            } catch (Exception ex) {
                Log.e("MainLockScreenAc", "brightness Exception is: " + ex);
            }
            // Both arrays start at zero. The zeros in patternSecret are the fallbacks for missing
            // keys, so with nothing saved the secret is {0,0,0,0} and matches untouched seek bars.
            this.pattern = new Integer[4];
            this.pattern[0] = Integer.valueOf(0);
            this.pattern[1] = Integer.valueOf(0);
            this.pattern[2] = Integer.valueOf(0);
            this.pattern[3] = Integer.valueOf(0);
            this.patternSecret = new Integer[4];
            this.patternSecret[0] = Integer.valueOf(0);
            this.patternSecret[1] = Integer.valueOf(0);
            this.patternSecret[2] = Integer.valueOf(0);
            this.patternSecret[3] = Integer.valueOf(0);
            // Only the four combination bars use this activity as listener; the brightness bar has
            // its own.
            this.seekBar1.setOnSeekBarChangeListener(this);
            this.seekBar2.setOnSeekBarChangeListener(this);
            this.seekBar3.setOnSeekBarChangeListener(this);
            this.seekBar4.setOnSeekBarChangeListener(this);
            // The preference keys match the seek bars' id names, including thirldSeekBar.
            this.patternSecret[0] = Integer.valueOf(this.preferences
                    .getInt("firstSeekBar", this.patternSecret[0]));
            this.patternSecret[1] = Integer.valueOf(this.preferences
                    .getInt("secondSeekBar", this.patternSecret[1]));
            this.patternSecret[2] = Integer.valueOf(this.preferences
                    .getInt("thirldSeekBar", this.patternSecret[2]));
            this.patternSecret[3] = Integer.valueOf(this.preferences
                    .getInt("fourSeekBar", this.patternSecret[3]));


            // These calls fill wifiManager, mBluetoothAdapter and audioMgr, which the check box
            // branches use later, and set each box to the device's current state.
            initDefaults();
            refreshWifiState();
            refreshBluetoothState();
            refreshRotationState();
            setupDefaults();
            refreshSoundState();
        } catch (Exception ex) {
            Log.e("LockScreen", "Exception is:" + ex);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // A click plays on every progress step when isSound is true, and is not rewound first.
        if (this.preferences.getBoolean("isSound", false))
            this.clickSound.start();
        // Stores the new progress in the slot for the bar that moved, so moving the second bar to
        // 7 sets pattern[1] to 7; any other bar id is ignored.
        switch (seekBar.getId()) {
            case com.door.lock.christmas.live.multi.screens.R.id.firstSeekBar:
                this.pattern[0] = Integer.valueOf(progress);
                break;
            case com.door.lock.christmas.live.multi.screens.R.id.secondSeekBar:
                this.pattern[1] = Integer.valueOf(progress);
                break;
            case com.door.lock.christmas.live.multi.screens.R.id.thirldSeekBar:
                this.pattern[2] = Integer.valueOf(progress);
                break;
            case com.door.lock.christmas.live.multi.screens.R.id.fourSeekBar:
                this.pattern[3] = Integer.valueOf(progress);
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Releases only cameraDevice; the torch camera in camera stays held until onDestroy.
        if (null != this.cameraDevice) {
            this.cameraDevice.release();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The torch camera and the sounds are held for as long as the lock screen lives.
        if (null != this.camera) {
            // The torch camera and the sounds are released before super.onDestroy.
            this.camera.release();
        }
        for (MediaPlayer player : new MediaPlayer[] { clickSound, bellSound, handleSound, doorOpenSound }) {
            // A player is null if MediaPlayer.create failed or onCreate stopped before creating
            // it.
            if (null != player) {
                player.release();
            }
        }
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the door handle has this activity as touch listener; every event is consumed by
        // returning true, whatever the view.
        switch (v.getId()) {
            case com.door.lock.christmas.live.multi.screens.R.id.door_handle:
                // Detaching the listener means one touch starts exactly one check. Touches during
                // the rotation are ignored, and checkCombination reattaches the listener only after
                // a wrong combination.
                this.doorHandle.setOnTouchListener(null);
                // The handle sound is rewound so each turn plays it from the start, and only when
                // isSound is true.
                if (preferences.getBoolean("isSound", false)) {
                    this.handleSound.seekTo(0);
                    this.handleSound.start();
                }
                // Rotates the handle 30 degrees clockwise about a pivot at x = 0 pixels and
                // y = 70% of its own height. For a handle 100 px tall, the pivot is at (0, 70).
                RotateAnimation rotateAnim1 = new RotateAnimation(0.0F, 30.0F, Animation.ABSOLUTE, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.7F);
                // The handle turns at constant speed over 500 ms.
                rotateAnim1.setInterpolator(new LinearInterpolator());
                rotateAnim1.setDuration(500L);
                // Fill-after keeps the handle turned once the 500 ms rotation ends. A wrong
                // combination clears the animation in checkCombination, which turns the handle
                // back.
                rotateAnim1.setFillEnabled(true);
                rotateAnim1.setFillAfter(true);
                rotateAnim1.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The combination is checked only after the rotation completes, when the
                        // handle appears fully turned.
                        MainLockScreenActivityABB.this.checkCombination();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

                this.doorHandle.startAnimation(rotateAnim1);
        }
        return true;
    }

}
