/*
 * Keeps the date and clock views it was built with and, for every broadcast it is registered for,
 * hands them with the broadcast's context to ClockDisplay.updateClock.
 */
package com.jalsanex.door.lock.multi.screens.lock.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalsanex.door.lock.multi.screens.lock.ClockDisplay;

/**
 * Redraws the lock-screen clock on each ACTION_TIME_TICK, once a minute.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    private TextView dateView;
    private TextView clockView;

    public TimeTickReceiver(TextView dateView, TextView clockView) {
        this.dateView = dateView;
        this.clockView = clockView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh ClockDisplay is built on each tick, so only the two views live between
        // broadcasts; note the clock view goes first here, the reverse of this receiver's
        // constructor order.
        new ClockDisplay(context, clockView, dateView).updateClock();
    }

}
