/*
 * Background service that keeps the custom lock screen active. onCreate disables the system
 * keyguard, registers ScreenStateReceiverABB for screen on and off, and listens for call state
 * changes; onDestroy undoes each of these. While a call rings the screen receiver is unregistered,
 * and when the phone goes idle again it is registered again and the lock activity is started.
 * receiverRegistered tracks whether the receiver is currently registered, so these paths and
 * onDestroy agree.
 */
package com.jalsanex.door.lock.multi.screens.lock.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalsanex.door.lock.multi.screens.lock.activities.MainLockScreenActivityABB;
import com.jalsanex.door.lock.multi.screens.lock.broadcast_receivers.ScreenStateReceiverABB;

public class ScreenLockServiceABB extends Service {

    private IntentFilter screenFilter;
    private boolean receiverRegistered;
    private BroadcastReceiver screenReceiver;
    private KeyguardManager.KeyguardLock keyguardLock;
    private PhoneCallListener phoneCallListener;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

        //disable the system keyguard
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The same KeyguardLock is kept so onDestroy can re-enable the keyguard it disables here.
        keyguardLock = keyguardManager.newKeyguardLock("IN");
        keyguardLock.disableKeyguard();

        this.screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        this.screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        this.screenReceiver = new ScreenStateReceiverABB();
        // Screen on and off broadcasts are delivered only to receivers registered in code.
        registerReceiver(this.screenReceiver, this.screenFilter); //Register screen state receiver.
        this.receiverRegistered = true;

        phoneCallListener = new ScreenLockServiceABB.PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Registering reports the current call state straight away; receiverRegistered is already
        // true then, so an initial idle state does nothing.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void onDestroy() {
        super.onDestroy();
        // A call after this no longer reaches the service.
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag covers the case where the ringing branch already removed it.
        if (this.receiverRegistered)
            unregisterReceiver(this.screenReceiver);
        keyguardLock.reenableKeyguard();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The system recreates the service after killing it.
        return START_STICKY;
    }

    /**
     * An inner class, so it reaches the service's receiver, filter and flag directly.
     */
    class PhoneCallListener extends PhoneStateListener {
        PhoneCallListener() {
        }

        public void onCallStateChanged(int callState, String inNumber) {
            switch (callState) {
                // A ringing call is announced with "com.lock.call" and stops screen events from
                // relaunching the lock screen while the phone rings. A failed unregister is caught
                // here.
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        ScreenLockServiceABB.this.sendBroadcast(new Intent("com.lock.call"));
                        ScreenLockServiceABB.this.unregisterReceiver(ScreenLockServiceABB.this.screenReceiver);
                        ScreenLockServiceABB.this.receiverRegistered = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only a return to idle after the ringing branch unregistered the receiver
                // restarts the lock; other states, such as an answered call, match neither case
                // and change nothing.
                case TelephonyManager.CALL_STATE_IDLE:
                    try {
                        if (!ScreenLockServiceABB.this.receiverRegistered) {
                            ScreenLockServiceABB.this.registerReceiver(ScreenLockServiceABB.this.screenReceiver, ScreenLockServiceABB.this.screenFilter);
                            ScreenLockServiceABB.this.receiverRegistered = true;
                            Intent lockScreenIntent =new Intent(ScreenLockServiceABB.this,MainLockScreenActivityABB.class);
                            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // A service is not an activity context, so the lock activity is
                            // started in a new task.
                            startActivity(lockScreenIntent);

                            Log.e("ScreenStateReceiverABB","MyDoorScreenLock CALL_STATE_IDLE");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            super.onCallStateChanged(callState, inNumber);
        }
    }
}
