/*
 * Launches the app through SettingActivityABBTest.launch, then walks the laid-out rows of the
 * settings list and prints one line each with its index, a checkbox mark and its title, followed
 * by every activity the launch started.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.door.lock.christmas.live.multi.screens.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app in Robolectric from the manifest's launcher entry and prints what the
 * settings screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity a = SettingActivityABBTest.launch();
        StringBuilder screen = new StringBuilder("\n" + a.getClass().getSimpleName() + "\n");
        screen.append("  [").append(((TextView) a.findViewById(R.id.settingTxt)).getText()).append("]\n");
        ListView list = a.findViewById(R.id.setting_list);
        for (int row = 0; row < list.getChildCount(); row++) {
            View item = list.getChildAt(row);
            CheckBox box = item.findViewById(R.id.isEnabled);
            // A hidden box prints three spaces so titles stay aligned with the rows that show [x]
            // or [ ].
            String mark = box.getVisibility() != View.VISIBLE ? "   " : box.isChecked() ? "[x]" : "[ ]";
            screen.append("  ").append(row).append(' ').append(mark).append(' ')
                    .append(((TextView) item.findViewById(R.id.item_name)).getText()).append('\n');
        }
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
            // A component prints as its simple class name by dropping everything up to the last
            // dot; action-only intents print their action.
            screen.append("  then opens: ").append(i.getComponent() != null ? i.getComponent().getClassName().replaceAll(".*\\.", "") : i.getAction()).append('\n');
        }
        System.out.println(screen);
    }
}
