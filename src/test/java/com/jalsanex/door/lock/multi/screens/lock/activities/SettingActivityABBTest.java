/*
 * Robolectric tests for the settings list that the app's launcher entry opens. launch() starts
 * whatever activity the manifest names for launching, so the tests also prove that entry points at
 * SettingActivityABB. The list has eight rows, three of them with checkboxes that store
 * isActivate, isSound and is_12; the others open screens or store links. started drains the
 * activities started so far, and startedClass looks for one by class, so each test can separate
 * launch-time starts from those caused by a click.
 */
package com.jalsanex.door.lock.multi.screens.lock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.door.lock.christmas.live.multi.screens.R;
import com.jalsanex.door.lock.multi.screens.lock.services.ScreenLockServiceABB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityABBTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
    }

    /** Starts the activity that the manifest's launcher entry names, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        // Resolving the launch intent through the package manager means a change to the manifest's
        // launcher entry changes what these tests start.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the intent's component name, so launch() fails if that class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains work posted during creation, such as the list's first layout.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.setting_list);
    }

    private static CheckBox checkBox(Activity a, int row) {
        // getChildAt only reaches rows currently laid out; this works because all eight rows fit,
        // as the first test asserts.
        return list(a).getChildAt(row).findViewById(R.id.isEnabled);
    }

    /** Drains and returns every activity started so far. */
    private static List<Intent> started(Activity a) {
        List<Intent> intents = new ArrayList<>();
        // The shadow hands back each started intent once, so calling this empties the queue for
        // later checks.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
            intents.add(i);
        }
        return intents;
    }

    private static boolean startedClass(List<Intent> intents, Class<?> type) {
        for (Intent i : intents) {
            // Intents with only an action have no component and are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherOpensTheSettingsListOfEightRows() throws Exception {
        // isSound is stored true so the sound row must start checked.
        prefs.edit().putBoolean("isSound", true).commit();
        // Reporting the write-settings op as errored is what makes the screen ask for that
        // permission at launch.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ShadowLog.clear();
        Activity a = launch();
        assertTrue(a instanceof SettingActivityABB);
        assertEquals("Settings", ((TextView) a.findViewById(R.id.settingTxt)).getText().toString());
        ListView list = list(a);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals(8, list.getChildCount());
        String[] titles = { "Enable Screen Lock", "Reset Password", "Select Theme", "Enable Sound", "Time Style", "How to Use ?",
                "Rate Us", "More Apps" };
        // A row is 11% of the screen height, cut to a whole pixel: an 800 px screen gives 88 px.
        int rowHeight = (int) (0.11f * a.getResources().getDisplayMetrics().heightPixels);
        for (int row = 0; row < 8; row++) {
            assertEquals(titles[row], ((TextView) list.getChildAt(row).findViewById(R.id.item_name)).getText().toString());
            assertEquals(rowHeight, list.getChildAt(row).getHeight());
            // Only Enable Screen Lock, Enable Sound and Time Style carry a visible checkbox.
            boolean hasBox = row == 0 || row == 3 || row == 4;
            assertEquals("row " + row, hasBox, checkBox(a, row).isShown());
            // Only the sound row is checked, because isActivate and is_12 are unset.
            assertEquals("row " + row, row == 3, checkBox(a, row).isChecked());
        }
        assertTrue(ShadowLog.getLogsForTag("SellerDashBoardActivity").isEmpty());

        // The camera permission is requested at launch.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        List<Intent> intents = started(a);
        List<String> actions = new ArrayList<>();
        for (Intent i : intents) {
            actions.add(i.getAction());
        }
        assertTrue(actions.toString(), actions.contains("android.settings.action.MANAGE_WRITE_SETTINGS"));
        assertTrue(actions.toString(), actions.contains("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
        // With isFirstTime unset, the first launch also opens the user guide.
        assertTrue(startedClass(intents, UserGuidActivityABB.class));

        prefs.edit().putBoolean("isFirstTime", false).commit();
        // Once isFirstTime is false, a new launch skips the guide.
        assertFalse(startedClass(started(launch()), UserGuidActivityABB.class));
    }

    @Test
    public void lockCheckboxEnablesAfterTheCombinationAndDisables() throws Exception {
        Activity a = launch();
        // Clears the launch-time starts so the next request read is the one the click made.
        started(a);
        // Ticking the lock box opens the combination screen for a result with "1st" and code 0 and
        // does not enable the lock yet.
        checkBox(a, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetPatternActivityABB.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("1st", request.intent.getStringExtra("which"));
        assertEquals(0, request.requestCode);
        assertFalse(prefs.getBoolean("isActivate", false));

        // A cancelled result leaves the lock off, starts no service and unticks the box.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isActivate", false));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(checkBox(a, 0).isChecked());

        checkBox(a, 0).performClick();
        request = shadowOf(a).getNextStartedActivityForResult();
        // isPassword is stored first, as the combination screen does on success, before the OK
        // result arrives.
        prefs.edit().putBoolean("isPassword", true).commit();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("isActivate", false));
        // An OK result turns the lock on, starts ScreenLockServiceABB and shows a toast.
        assertEquals(ScreenLockServiceABB.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Lock screen enabled", ShadowToast.getTextOfLatestToast());

        // Unticking turns the lock off and stops the same service.
        checkBox(a, 0).performClick();
        assertFalse(prefs.getBoolean("isActivate", true));
        assertEquals(ScreenLockServiceABB.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundAndTimeStyleCheckboxesStoreTheirSettings() throws Exception {
        Activity a = launch();
        // Each tick flips its own setting, so two clicks return both to false.
        checkBox(a, 3).performClick();
        checkBox(a, 4).performClick();
        assertTrue(prefs.getBoolean("isSound", false));
        assertTrue(prefs.getBoolean("is_12", false));
        checkBox(a, 3).performClick();
        checkBox(a, 4).performClick();
        assertFalse(prefs.getBoolean("isSound", true));
        assertFalse(prefs.getBoolean("is_12", true));
    }

    @Test
    public void recycledRowShowsItsOwnStateAndWritesNothing() throws Exception {
        prefs.edit().putBoolean("isSound", true).commit();
        Activity a = launch();
        View soundRow = list(a).getChildAt(3);
        // The sound row is handed back as the recycled view for row 4, as a scrolling list would.
        View timeRow = list(a).getAdapter().getView(4, soundRow, list(a));
        // The recycled row must show row 4's unchecked state, not the sound row's check.
        assertFalse(((CheckBox) timeRow.findViewById(R.id.isEnabled)).isChecked());
        // Rebinding must not write either setting, so isSound stays true and is_12 stays unset.
        assertTrue(prefs.getBoolean("isSound", false));
        assertFalse(prefs.getBoolean("is_12", false));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // isFirstTime false keeps the guide from opening at launch.
        prefs.edit().putBoolean("isFirstTime", false).commit();
        Activity a = launch();
        started(a);
        ListView list = list(a);
        // Clicking a checkbox row outside its box starts nothing.
        for (int row : new int[] { 0, 3, 4 }) {
            list.getChildAt(row).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());

        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult reset = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetPatternActivityABB.class.getName(), reset.intent.getComponent().getClassName());
        // Reset Password opens the combination screen with request code 1, so its result is told
        // apart from the lock checkbox's code 0.
        assertEquals(1, reset.requestCode);
        list.getChildAt(2).performClick();
        assertEquals(SetThemeActivityABB.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(5).performClick();
        assertEquals(UserGuidActivityABB.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(6).performClick();
        // Rate Us opens the store page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        list.getChildAt(7).performClick();
        // More Apps opens the developer page named by the store_name string.
        assertEquals("https://play.google.com/store/apps/developer?id=" + a.getString(R.string.store_name),
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsFallsBackToTheWebWithoutAStore() throws Exception {
        prefs.edit().putBoolean("isFirstTime", false).commit();
        Activity a = launch();
        started(a);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checks on, starting an intent no registered activity handles fails, and only the
        // browser handling http is registered.
        shadowOf(app).checkActivities(true);

        list(a).getChildAt(6).performClick();
        // So the market link fails and Rate Us falls back to the same page over plain http.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
    }
}
