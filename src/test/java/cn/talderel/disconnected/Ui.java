/*
 * Drives screens as a user would and reaches the app's storage for tests. Input helpers build
 * MotionEvents and KeyEvents and dispatch them to views or activities. Navigation helpers read
 * Robolectric's record of started activities to set up the next screen or to hand back a result.
 * waitFor and tap idle the main looper, so queued work has run before the caller checks the
 * screen.
 */
package cn.talderel.disconnected;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Test helpers: a user's touches, keys and screens, and the app's own database. */
final class Ui {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86400000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    static void idle() {
        // Runs the tasks already due on the main looper, including results posted there from
        // background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until background work has made the condition true. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is ten seconds of wall-clock time, because background threads run in real
        // time; each pass idles, checks, and otherwise sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both the current uptime, with meta state 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    static void touch(View view) {
        // A down and then an up at the same point inside the view read as a tap.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
    }

    /** A mostly horizontal drag by dx pixels. */
    static void swipe(View view, float dx) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 300));
        // The finger also moves 20 px down, so the drag is not purely horizontal.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 400 + dx, 320));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 400 + dx, 320));
    }

    static void back(Activity activity) {
        // Both down and up are sent, since back handling may act on either one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void longPress(MainActivity main, int position) {
        // Calls the list's long-click listener directly with the row at that position, skipping
        // touch timing; the row must already be laid out.
        main.listView.getOnItemLongClickListener().onItemLongClick(main.listView, main.listView.getChildAt(position), position, 0);
    }

    /** A tap on an image button as the screen gets it: through its parent, where its word lies over it. */
    static void tap(Activity activity, int id) {
        // Idling afterwards runs whatever the tap posted.
        touch((View) activity.findViewById(id).getParent());
        idle();
    }

    static void click(Activity activity, int id) {
        // performClick runs the click listener without any touch events.
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MainActivity launch() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The screen that the activity started last, set up as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Peeks first so that the class can be checked before the intent is taken off the queue;
        // getNextStartedActivity then consumes it, so a later call sees the following one.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        // Builds the screen with the same intent, so its extras arrive as they were sent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    static void result(Activity from, Activity to) {
        // Takes the request that 'to' started for a result and delivers the result code of 'from'
        // with no data intent.
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), null);
    }

    static SQLiteDatabase database() {
        // Opens the app's database file Items.db at version 3; callers close what they get.
        return new NoteDatabaseHelper(RuntimeEnvironment.getApplication(), "Items.db", null, 3).getWritableDatabase();
    }

    static void insert(String content, long time, String images, String music) {
        SQLiteDatabase db = database();
        // Id 0, with the given time written as decimal text into both time fields.
        DiaryItem.insertItem(db, new DiaryItem(0, content, String.valueOf(time), String.valueOf(time), 1, images, music));
        db.close();
    }

    static void dial(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit names a view id dial_<digit>, which is looked up by name in the app's
            // package and clicked.
            activity.findViewById(activity.getResources().getIdentifier("dial_" + c, "id", activity.getPackageName())).performClick();
        }
    }
}
