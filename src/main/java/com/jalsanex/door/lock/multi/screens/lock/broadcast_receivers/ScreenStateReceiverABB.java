/*
 * Starts MainLockScreenActivityABB whenever the screen turns off, so the lock screen is already in
 * front when the display next comes on. ScreenLockServiceABB registers it in code for screen on
 * and off events and unregisters it while a call rings.
 */
package com.jalsanex.door.lock.multi.screens.lock.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalsanex.door.lock.multi.screens.lock.activities.MainLockScreenActivityABB;

public class ScreenStateReceiverABB extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
            {
                Intent lockScreenIntent = new Intent(context, MainLockScreenActivityABB.class);
                lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockScreenIntent);
                Log.e("ScreenStateReceiverABB","MyDoorScreenLock Screen is on");
            }
        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {
            // A receiver's context is not an activity, so the launch needs FLAG_ACTIVITY_NEW_TASK.
            Intent lockScreenIntent = new Intent(context, MainLockScreenActivityABB.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockScreenIntent);

            Log.e("ScreenStateReceiverABB","MyDoorScreenLock Screen is off");
        }
    }

}
