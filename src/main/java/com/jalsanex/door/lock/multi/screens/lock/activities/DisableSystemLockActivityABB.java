package com.jalsanex.door.lock.multi.screens.lock.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Takes the user to the system's security settings to turn the system lock off, so that the door
 * is the only lock, and closes itself.
 */
public class DisableSystemLockActivityABB extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        finish();
    }

}
