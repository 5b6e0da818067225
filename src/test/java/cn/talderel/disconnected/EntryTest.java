/*
 * Robolectric tests that drive the main list, the editor and the viewer through the Ui helpers,
 * then check the results on screen, in the database and in the default shared preferences. The
 * draft flag in those preferences and the stored entries are shared between the screens under
 * test. Each test starts from the three seeded entries, so counts and row positions below are
 * worked from that base.
 */
package cn.talderel.disconnected;

import static cn.talderel.disconnected.Ui.*;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 to 5: a new entry, the draft, the viewer and the options panel. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * Reads the draft flag the editor keeps, and reports false when the key was never written.
     */
    private static boolean drafted() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("PREFS_IS_DRAFTED", false);
    }

    @Test
    public void newEntryIsSavedOnTopAndEmptyTextIsRefused() {
        // Saving with an empty text must leave the editor open. Once text is typed, saving
        // finishes it, and the new entry heads the list after main is paused and resumed. The
        // total is 3 seeded + 1 = 4.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.new_item_button);
        NewItemActivity editor = next(main.get(), NewItemActivity.class).get();
        assertEquals(Utils.currentDate(), text(editor, R.id.date));
        touch(editor.findViewById(R.id.new_item_icon3));
        assertFalse(editor.isFinishing());
        type(editor, R.id.edit_content, "a new day");
        touch(editor.findViewById(R.id.new_item_icon3));
        assertTrue(editor.isFinishing());
        main.pause().resume();
        assertEquals("a new day", main.get().items.get(0).getContent());
        assertEquals("4", text(main.get(), R.id.total_count));
    }

    @Test
    public void backKeepsDraftWhichHeadsTheListUntilSaved() {
        // Leaving with back stores the text as a draft rather than an entry. The draft is expected
        // at position 0 with id 0 and its is_draft marker visible. idle lets pending main-thread
        // work draw the rows before the child views are inspected.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.new_item_button);
        NewItemActivity editor = next(main.get(), NewItemActivity.class).get();
        type(editor, R.id.edit_content, "half a thought");
        back(editor);
        assertTrue(editor.isFinishing());
        main.pause().resume();
        idle();
        DiaryItem draft = main.get().items.get(0);
        assertEquals(0, draft.getId());
        assertEquals("half a thought", draft.getContent());
        assertEquals(View.VISIBLE, main.get().listView.getChildAt(0).findViewById(R.id.is_draft).getVisibility());

        // Tapping the draft reopens it in the editor. Saving must clear the flag and turn it into
        // a real entry, which is proved by its id no longer being 0.
        main.get().listView.performItemClick(main.get().listView.getChildAt(0), 0, 0);
        editor = next(main.get(), NewItemActivity.class).get();
        assertEquals("half a thought", text(editor, R.id.edit_content));
        touch(editor.findViewById(R.id.new_item_icon3));
        assertFalse(drafted());
        main.pause().resume();
        assertEquals("half a thought", main.get().items.get(0).getContent());
        assertNotEquals(0, main.get().items.get(0).getId());
    }

    @Test
    public void backWithNothingWrittenKeepsNoDraft() {
        // An editor closed with back and no text must not set the draft flag.
        NewItemActivity editor = Robolectric.setupActivity(NewItemActivity.class);
        back(editor);
        assertFalse(drafted());
    }

    @Test
    public void viewShowsEntryAndSwipeCloses() {
        // The entry is stamped a day old and last modified 5000 ms after creation. Sorted newest
        // first below the three seeded entries of today, it lands in row 3.
        long created = System.currentTimeMillis() - DAY;
        SQLiteDatabase db = database();
        DiaryItem.insertItem(db, new DiaryItem(0, "edited entry", String.valueOf(created), String.valueOf(created + 5000), 1, "", ""));
        db.close();
        MainActivity main = launch();
        main.listView.performItemClick(main.listView.getChildAt(3), 3, 0);
        ItemViewActivity viewer = next(main, ItemViewActivity.class).get();
        assertEquals("edited entry", text(viewer, R.id.item_content));
        assertEquals(DiaryItem.formatDate(String.valueOf(created)), text(viewer, R.id.date));
        // The expected time uses the JVM's default time zone, the same zone used to build it.
        assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(created)), text(viewer, R.id.time));
        // The modified time differs from the creation time, so the line must start with the label.
        // The empty music field is expected to hide the player.
        assertTrue(text(viewer, R.id.last_modified).startsWith(viewer.getString(R.string.last_modified)));
        assertEquals(View.GONE, viewer.findViewById(R.id.music_player_layout).getVisibility());
        swipe(viewer.findViewById(R.id.content_scrollview), 300);
        assertTrue(viewer.isFinishing());

        main.listView.performItemClick(main.listView.getChildAt(0), 0, 0);
        viewer = next(main, ItemViewActivity.class).get();
        // Row 0 holds a seeded entry, and its last-modified line is expected to be empty.
        assertEquals("", text(viewer, R.id.last_modified));
    }

    @Test
    public void optionsPanelViewsEditsDeletesAndCancels() {
        // Each option on the long-press panel must close the panel. View passes the entry's id as
        // intent_item_id, edit keeps the original creation time, and delete removes the row from
        // both the database and the list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View box = main.findViewById(R.id.item_option_black_box);
        DiaryItem first = main.items.get(0);

        longPress(main, 0);
        assertEquals(View.VISIBLE, box.getVisibility());
        click(main, R.id.item_option_view);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(first.getId(), next(main, ItemViewActivity.class).get().getIntent().getIntExtra("intent_item_id", -1));

        longPress(main, 0);
        click(main, R.id.item_option_edit);
        NewItemActivity editor = next(main, NewItemActivity.class).get();
        assertEquals(first.getContent(), text(editor, R.id.edit_content));
        type(editor, R.id.edit_content, "rewritten");
        touch(editor.findViewById(R.id.new_item_icon3));
        assertTrue(editor.isFinishing());
        DiaryItem stored = DiaryItem.findItem(database(), first.getId());
        assertEquals("rewritten", stored.getContent());
        assertEquals(first.getCreateTime(), stored.getCreateTime());
        // The list is reloaded before the next long press, so position 1 refers to the list as it
        // is after the edit.
        controller.pause().resume();

        longPress(main, 1);
        DiaryItem second = main.items.get(1);
        click(main, R.id.item_option_delete);
        assertNull(DiaryItem.findItem(database(), second.getId()));
        assertFalse(main.items.contains(second));
        assertEquals(View.GONE, box.getVisibility());

        longPress(main, 0);
        click(main, R.id.item_option_cancel);
        assertEquals(View.GONE, box.getVisibility());
        longPress(main, 0);
        // Touching the dark backdrop must dismiss the panel too. Of the 3 seeded entries one was
        // deleted, which leaves 2.
        touch(box);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(2, main.items.size());
    }

    @Test
    public void draftRowCanBeViewedAndDeleted() {
        // A draft left with back heads the list and can be viewed, and it shows today's date.
        // Deleting it clears the flag and leaves the 3 seeded entries, with a non-zero id at the
        // top.
        NewItemActivity editor = Robolectric.setupActivity(NewItemActivity.class);
        type(editor, R.id.edit_content, "unsent");
        back(editor);
        MainActivity main = launch();
        longPress(main, 0);
        click(main, R.id.item_option_view);
        ItemViewActivity viewer = next(main, ItemViewActivity.class).get();
        assertEquals(Utils.currentDate(), text(viewer, R.id.date));

        longPress(main, 0);
        click(main, R.id.item_option_delete);
        assertFalse(drafted());
        assertEquals(3, main.items.size());
        assertNotEquals(0, main.items.get(0).getId());
    }
}
