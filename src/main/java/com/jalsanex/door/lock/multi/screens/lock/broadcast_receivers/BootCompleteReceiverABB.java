/*
 * Starts ScreenLockServiceABB when the "isActivate" flag in "lock_prefs" is true; the flag
 * defaults to false, so nothing starts until it has been stored. The intent's action is not
 * checked, so every delivered broadcast is handled alike.
 */
package com.jalsanex.door.lock.multi.screens.lock.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalsanex.door.lock.multi.screens.lock.services.ScreenLockServiceABB;

public class BootCompleteReceiverABB extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        boolean isEnable= sharedPreferences.getBoolean("isActivate",false);

        if(isEnable){
            context.startService(new Intent(context, ScreenLockServiceABB.class));
        }
    }

}
