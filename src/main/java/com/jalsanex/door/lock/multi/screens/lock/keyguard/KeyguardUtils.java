/*
 * Tells whether the device is protected by a secure lock. From API 23 it asks
 * KeyguardManager.isDeviceSecure; on older versions it returns true if the pattern-lock setting is
 * 1 or the keyguard reports itself secure.
 */
package com.jalsanex.door.lock.multi.screens.lock.keyguard;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class KeyguardUtils {

    public static boolean isLockSecure(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? isDeviceSecure(context) : isPatternLockEnabled(context) || isKeyguardSecure(context);
    }

    /**
     * Any value other than 1, or a setting that does not exist, counts as not enabled.
     */
    private static boolean isPatternLockEnabled(Context context) {
        boolean isSecure = true;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            if (Settings.Secure.getInt(contentResolver, Settings.Secure.LOCK_PATTERN_ENABLED) != 1) {
                isSecure = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            Log.e("", e.getMessage());
            isSecure = false;
        }
        return isSecure;
    }

    private static boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * The annotation only affects lint; the SDK check in isLockSecure is what keeps older versions
     * from calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }

}
