package com.jalsanex.door.lock.multi.screens.lock;

import com.door.lock.christmas.live.multi.screens.R;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Robolectric decodes no sound: gives its MediaPlayer the app's raw sounds, so that MediaPlayer.create returns a player. */
public final class Sounds {

    public static void give() {
        for (int id : new int[] { R.raw.click, R.raw.bellsound, R.raw.handleanother, R.raw.door_opening }) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + R.class.getPackage().getName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }
}
