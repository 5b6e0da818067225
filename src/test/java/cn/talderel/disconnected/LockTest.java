/*
 * Robolectric tests of the numeric lock, the settings screen, the about screen and the upgrade of
 * the version-2 database. The lock state lives in the default shared preferences under
 * PREFS_LOCKED and PREFS_CYPHER. Tests seed those keys directly or set them by dialling codes,
 * then check the stored values and the screens' reactions. Results are handed back through the Ui
 * result helper, and a screen often reacts only after that.
 */
package cn.talderel.disconnected;

import static cn.talderel.disconnected.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 18: the lock code, settings, about and the database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * commit writes the keys synchronously, so they are stored before the activity under test
     * reads them.
     */
    private static void lockWith(String code) {
        prefs().edit().putBoolean("PREFS_LOCKED", true).putString("PREFS_CYPHER", code).commit();
    }

    /**
     * A slot counts as lit when its drawable was created from the white_dot resource.
     */
    private static boolean dotShown(Activity activity, int slot) {
        return shadowOf(((android.widget.ImageView) activity.findViewById(slot)).getDrawable()).getCreatedFromResId() == R.drawable.white_dot;
    }

    @Test
    public void settingACodeTwiceLocksTheApp() {
        // A four-digit code is entered twice. After the first entry the hint must ask for the
        // second and the dots must be cleared. A match must finish the screen and store both the
        // code and the locked flag, and the settings screen then shows the checkbox ticked and the
        // change-code row visible.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        touch(settings.findViewById(R.id.pref_lock));
        SetCypherActivity set = next(settings, SetCypherActivity.class).get();
        dial(set, "1234");
        assertEquals(set.getString(R.string.cypher_second_time), text(set, R.id.hint_text));
        assertFalse(dotShown(set, R.id.cypher_1));
        dial(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals("1234", prefs().getString("PREFS_CYPHER", ""));
        assertTrue(prefs().getBoolean("PREFS_LOCKED", false));
        result(set, settings);
        assertTrue(settings.lockCheckBox.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pref_modify_cypher).getVisibility());
    }

    @Test
    public void mismatchStartsOverAndKeysDeleteAndClear() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        touch(settings.lockCheckBox);
        SetCypherActivity set = next(settings, SetCypherActivity.class).get();
        // After 1, 2 and the b key, only the first dot stays lit. The c key then empties the row.
        dial(set, "12b");
        assertTrue(dotShown(set, R.id.cypher_1));
        assertFalse(dotShown(set, R.id.cypher_2));
        dial(set, "c");
        assertFalse(dotShown(set, R.id.cypher_1));
        // The first code is 1234 and the second is 5678. The mismatch must show a toast, go back
        // to the first prompt and leave the app unlocked, and a matching pair then stores 5678.
        dial(set, "12345678");
        assertEquals(set.getString(R.string.two_cypher_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(set.getString(R.string.cypher_first_time), text(set, R.id.hint_text));
        assertFalse(set.isFinishing());
        assertFalse(prefs().getBoolean("PREFS_LOCKED", false));
        dial(set, "56785678");
        assertEquals("5678", prefs().getString("PREFS_CYPHER", ""));
    }

    @Test
    public void lockedLaunchOpensOnlyWithTheRightCode() throws Exception {
        lockWith("2468");
        // A locked launch must show the cover and load no entries until the lock screen returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.lock_layout).getVisibility());
        assertEquals(0, main.get().items.size());
        LockActivity lock = next(main.get(), LockActivity.class).get();
        // A wrong code must show a toast and vibrate for 300 ms, with the fourth dot still lit at
        // first. waitFor then waits for the row to clear before the right code is dialled.
        dial(lock, "1111");
        assertEquals(lock.getString(R.string.wrong_cypher), ShadowToast.getTextOfLatestToast());
        assertEquals(300, shadowOf((Vibrator) lock.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(lock.isFinishing());
        assertTrue(dotShown(lock, R.id.cypher_4));
        waitFor(() -> !dotShown(lock, R.id.cypher_4));
        dial(lock, "2468");
        assertTrue(lock.isFinishing());
        // The result is delivered between pause and resume, as it is when an activity returns.
        // After that the cover is gone and the 3 seeded entries are loaded.
        main.pause();
        result(lock, main.get());
        main.resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.lock_layout).getVisibility());
        assertEquals(3, main.get().items.size());
    }

    @Test
    public void backOnTheLockScreenClosesTheApp() {
        lockWith("2468");
        MainActivity main = launch();
        LockActivity lock = next(main, LockActivity.class).get();
        // Back on the lock screen must finish it, and its result must then finish main as well.
        back(lock);
        assertTrue(lock.isFinishing());
        result(lock, main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void turningTheLockOffNeedsTheCode() {
        // Unticking the lock first asks for the current code. After that, the flag must be false
        // and the code an empty string. The default of null makes a missing key fail the check.
        lockWith("1357");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(settings.lockCheckBox.isChecked());
        touch(settings.findViewById(R.id.pref_lock));
        LockActivity lock = next(settings, LockActivity.class).get();
        dial(lock, "1357");
        result(lock, settings);
        assertFalse(prefs().getBoolean("PREFS_LOCKED", true));
        assertEquals("", prefs().getString("PREFS_CYPHER", null));
        assertFalse(settings.lockCheckBox.isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.pref_modify_cypher).getVisibility());
    }

    @Test
    public void changingTheCodeAsksForItFirst() {
        // Changing the code asks for the current one, then opens the setter. 99009900 is the new
        // code entered twice, so 9900 is stored.
        lockWith("1357");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        touch(settings.findViewById(R.id.pref_modify_cypher));
        LockActivity lock = next(settings, LockActivity.class).get();
        dial(lock, "1357");
        result(lock, settings);
        SetCypherActivity set = next(settings, SetCypherActivity.class).get();
        dial(set, "99009900");
        assertEquals("9900", prefs().getString("PREFS_CYPHER", ""));
    }

    @Test
    public void aboutOpensAndSwipesCloseAboutAndSettings() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // A leftward swipe of 300 px must leave the about screen open, while a rightward one
        // closes it. The same gesture on the settings scroll view closes settings.
        touch(settings.findViewById(R.id.pref_about));
        AboutActivity about = next(settings, AboutActivity.class).get();
        swipe(about.findViewById(android.R.id.content), -300);
        assertFalse(about.isFinishing());
        swipe(about.findViewById(android.R.id.content), 300);
        assertTrue(about.isFinishing());
        swipe(settings.findViewById(R.id.scroll_view), 300);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void upgradeFromVersionTwoRebuildsItemsFromOldItems() {
        // The version-2 file is built by hand, with rows inserted id 2 first. Reading back in id
        // ASC order then checks the ids and not the insertion order. Opening the database
        // afterwards must keep both rows and their fields, and the time text reads back as the
        // numbers 1000 and 2000.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("Items.db", 0, null);
        old.execSQL("CREATE TABLE items (id integer primary key, content text, create_time text,"
                + " modified_time text, mood integer, images text, music text)");
        for (int i = 2; i >= 1; i--) {
            ContentValues values = new ContentValues();
            values.put("id", i);
            values.put("content", "old " + i);
            values.put("create_time", String.valueOf(1000L * i));
            values.put("modified_time", String.valueOf(2000L * i));
            values.put("mood", 1);
            values.put("images", "7");
            old.insert("items", null, values);
        }
        old.setVersion(2);
        old.close();

        Cursor c = database().query("items", null, null, null, null, null, "id ASC");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("old 1", c.getString(c.getColumnIndex("content")));
        assertEquals(1000L, c.getLong(c.getColumnIndex("create_time")));
        assertEquals(2000L, c.getLong(c.getColumnIndex("modified_time")));
        assertEquals("7", c.getString(c.getColumnIndex("images")));
        c.close();
    }
}
