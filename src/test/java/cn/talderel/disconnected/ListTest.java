/*
 * Robolectric tests of the main list. They cover the seeded rows and day counts, newest-first
 * order, search, the sliding drawer, paging by thirty, and the cover each screen shows while
 * paused. Entries are added through the Ui insert helper, and MainActivity's items, adapter,
 * listView and drawer fields are read directly.
 */
package cn.talderel.disconnected;

import static cn.talderel.disconnected.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 1, 6, 7, 8 and 19: the list, its search, drawer, paging and pause cover. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Test
    public void launchShowsSeededEntriesAndCounts() {
        // A fresh install must show three sample entries dated today. That makes the total 3, the
        // last-week count 0 and the today count 3.
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.item_list);
        assertEquals(3, list.getChildCount());
        String[] samples = {main.getString(R.string.item_1), main.getString(R.string.item_2), main.getString(R.string.item_3)};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(samples[i], ((TextView) row.findViewById(R.id.content)).getText().toString());
            assertEquals(Utils.currentDate(), ((TextView) row.findViewById(R.id.create_time)).getText().toString());
        }
        assertEquals("3", text(main, R.id.total_count));
        assertEquals("0", text(main, R.id.last_week_count));
        assertEquals("3", text(main, R.id.today_count));
    }

    @Test
    public void listIsNewestFirstAndCountsSplitByDay() {
        database().close();
        // Expected order: "just now" at index 0, stamped one second ahead so it sorts above the
        // seeded rows, then the three seeded rows at 1 to 3, yesterday at 4 and thirty days ago at
        // 5. Counts: 6 in total, 1 in the last week (only yesterday), and 4 today (3 seeded plus
        // "just now").
        long now = System.currentTimeMillis();
        insert("yesterday", now - DAY, "", "");
        insert("long ago", now - 30 * DAY, "", "");
        insert("just now", now + 1000, "", "");
        MainActivity main = launch();
        assertEquals("just now", main.items.get(0).getContent());
        assertEquals("yesterday", main.items.get(4).getContent());
        assertEquals("long ago", main.items.get(5).getContent());
        assertEquals("6", text(main, R.id.total_count));
        assertEquals("1", text(main, R.id.last_week_count));
        assertEquals("4", text(main, R.id.today_count));
    }

    @Test
    public void searchFiltersAnyCaseAndClearRestores() throws Exception {
        MainActivity main = launch();
        click(main, R.id.search_icon);
        assertEquals(View.VISIBLE, main.searchBar.getVisibility());
        // The upper-case query must still match the first sample, so the match ignores case.
        // waitFor polls because the filtered count may settle after the call returns, while
        // clearing must restore all 3 at once.
        type(main, R.id.search_text, "WELCOME");
        waitFor(() -> main.adapter.getCount() == 1);
        assertEquals(main.getString(R.string.item_1), main.items.get(0).getContent());
        type(main, R.id.search_text, "no such words");
        waitFor(() -> main.adapter.getCount() == 0);
        click(main, R.id.clear_search);
        assertEquals(3, main.adapter.getCount());
        click(main, R.id.search_icon);
        assertEquals(View.GONE, main.searchBar.getVisibility());
    }

    @Test
    public void drawerOpensAndCloses() {
        MainActivity main = launch();
        // Each idleFor(1 s) lets the slide animation run to its end. Open means a left margin of 0
        // and closed means minus the drawer's width. Back must close the drawer without finishing
        // the activity.
        click(main, R.id.menu_icon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.drawerOpen);
        assertEquals(0, ((FrameLayout.LayoutParams) main.drawer.getLayoutParams()).leftMargin);
        back(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.drawerOpen);
        assertFalse(main.isFinishing());
        assertEquals(-main.drawer.getWidth(), ((FrameLayout.LayoutParams) main.drawer.getLayoutParams()).leftMargin);

        // A rightward swipe of 300 px on the list opens the drawer, and a leftward one of 150 px
        // on the drawer closes it.
        swipe(main.listView, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.drawerOpen);
        swipe(main.drawer, -150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.drawerOpen);

        click(main, R.id.settings_icon2);
        next(main, SettingsActivity.class);
    }

    @Test
    public void pagingLoadsThirtyThenTheRest() {
        // 37 entries one second apart plus the 3 seeded make 40. The first page must hold 30, and
        // selecting row 29, then reporting scroll state 0 (SCROLL_STATE_IDLE), must load the
        // remaining 10.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 37; i++) {
            insert("entry " + i, now - i * 1000, "", "");
        }
        MainActivity main = launch();
        assertEquals(30, main.adapter.getCount());
        main.listView.setSelection(29);
        idle();
        shadowOf(main.listView).getOnScrollListener().onScrollStateChanged(main.listView, 0);
        assertEquals(40, main.adapter.getCount());
    }

    @Test
    public void pauseCoversEachScreen() {
        insert("entry", System.currentTimeMillis(), "", "");
        // The inserted entry is expected to get id 4 after the three seeded rows. The same intent
        // goes to every screen, and only the viewer reads the extra.
        Intent view = new Intent().putExtra("intent_item_id", 4);
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, NewItemActivity.class, ItemViewActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, view).setup();
            View cover = controller.get().findViewById(R.id.lock_layout);
            // Each screen's lock cover must be hidden while running, shown after pause and hidden
            // again after resume.
            assertEquals(View.GONE, cover.getVisibility());
            controller.pause();
            assertEquals(View.VISIBLE, cover.getVisibility());
            controller.resume();
            assertEquals(View.GONE, cover.getVisibility());
        }
    }
}
