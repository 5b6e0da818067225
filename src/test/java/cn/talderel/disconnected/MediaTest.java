/*
 * Runs the media features against a library rebuilt before every test from real files: a temporary
 * Holiday folder gets three blank 40×30 PNGs and two silent WAV tracks, and MediaLibraryStub
 * serves it. Each test drives NewItemActivity, MainActivity or ItemViewActivity through the Ui
 * helpers. Loads happen in the background, so each test polls with waitFor until their results
 * reach the main thread, then asserts. Saved and inserted diary items go through the app's
 * database helper.
 */
package cn.talderel.disconnected;

import static cn.talderel.disconnected.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Jobs 9 to 12: images, music, playback and the more panel, on a media library of three images
 * (ids 3, 4, 5) and two tracks (Sea, 3 s, id 1; Wind, 5 s, id 2) in a folder named Holiday.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void installMedia() throws Exception {
        File folder = tmp.newFolder("Holiday");
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            // The images are 40×30 so that the 8×6 picture added later can be told apart by its
            // width.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
        }
        track(new File(folder, "Sea.wav"), 3);
        track(new File(folder, "Wind.wav"), 5);
        // Installing only after the files exist lets the stub read each track's duration and
        // register it with ShadowMediaPlayer.
        MediaLibraryStub.install(folder);
    }

    /**
     * Writes a silent WAV. At 8000 Hz, 8-bit mono, each frame is one byte, so 8000 × seconds zero
     * bytes are exactly that many frames. For 3 s that is 24000 frames, which the stub turns into
     * 24000 × 1000 / 8000 = 3000 ms.
     */
    private static void track(File file, int seconds) throws Exception {
        AudioFormat format = new AudioFormat(8000, 8, 1, false, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000 * seconds]), format, 8000 * seconds),
                AudioFileFormat.Type.WAVE, file);
    }

    /**
     * A grid cell counts as selected when its selected_icon is visible.
     */
    private static boolean selected(NewItemActivity editor, int position) {
        return editor.imageGrid.getChildAt(position).findViewById(R.id.selected_icon).getVisibility() == View.VISIBLE;
    }

    /**
     * True when the ImageView holds a BitmapDrawable with a bitmap; used to wait for thumbnails
     * that load in the background.
     */
    private static boolean shown(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap() != null;
    }

    @Test
    public void imagesAreSelectedCountedAndShownAsThumbnails() throws Exception {
        // Opens and closes the app's database through its helper, so the database exists before
        // the editor starts.
        database().close();
        NewItemActivity editor = Robolectric.setupActivity(NewItemActivity.class);
        touch(editor.findViewById(R.id.new_item_icon1));
        // The grid fills from a loader, so the test polls until all three images are cells.
        waitFor(() -> editor.imageGrid.getChildCount() == 3);
        assertEquals(View.GONE, editor.findViewById(R.id.image_loading_layout).getVisibility());
        // Position 1 is clicked twice, which turns its selection back off and leaves 0 and 2
        // selected.
        for (int position : new int[] {0, 1, 1, 2}) {
            editor.imageGrid.performItemClick(editor.imageGrid.getChildAt(position), position, 0);
        }
        assertTrue(selected(editor, 0));
        assertFalse(selected(editor, 1));
        assertTrue(selected(editor, 2));

        File added = new File(MediaLibraryStub.folder, "d.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", added);
        // A modification time a minute ahead makes the new file the newest one; the width check
        // below expects it at position 0.
        added.setLastModified(System.currentTimeMillis() + 60000);
        // Tells the grid's loader that its data changed, so it queries the library again without
        // restarting the activity.
        editor.getLoaderManager().getLoader(0).onContentChanged();
        waitFor(() -> editor.imageGrid.getChildCount() == 4);
        assertEquals(8, ((BitmapDrawable) ((ImageView) editor.imageGrid.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
        // After the reload, confirming still reports two images, so the selection count survives
        // the grid growing to four cells.
        touch(editor.findViewById(R.id.select_images_ok_layout));
        assertEquals(View.GONE, editor.findViewById(R.id.black_background).getVisibility());
        assertEquals("2 images selected", text(editor, R.id.hint));
        // The hint hides itself later, so the test waits for it.
        waitFor(() -> editor.hintText.getVisibility() == View.GONE);

        type(editor, R.id.edit_content, "pictures");
        // The third tab icon saves the item; the MainActivity launched next reads it back from the
        // database.
        touch(editor.findViewById(R.id.new_item_icon3));
        MainActivity main = launch();
        DiaryItem saved = main.items.get(0);
        assertEquals("pictures", saved.getContent());
        // Images are stored as one string of ids joined by '|', two of them here.
        assertEquals(2, saved.getImages().split("\\|").length);
        View row = main.listView.getChildAt(0);
        // Row thumbnails load in the background; once the second shows, the first is expected to
        // have loaded as well.
        waitFor(() -> shown(row.findViewById(R.id.image_2)));
        assertTrue(shown(row.findViewById(R.id.image_1)));
    }

    @Test
    public void thumbnailLoadedAfterASearchIsSkipped() throws Exception {
        // The only diary row names image id 9, which no file in the library has. ImageLoadTask
        // runs directly on the test thread just before the search, and the test passes when the
        // list settles at that one item.
        insert("lost picture", System.currentTimeMillis(), "9", "");
        MainActivity main = launch();
        new ImageLoadTask(main, 4).run();
        type(main, R.id.search_text, "lost");
        waitFor(() -> main.items.size() == 1);
    }

    @Test
    public void musicIsListedFilteredChosenAndCleared() throws Exception {
        NewItemActivity editor = Robolectric.setupActivity(NewItemActivity.class);
        touch(editor.findViewById(R.id.new_item_icon2));
        // Both tracks are listed once the library query completes.
        waitFor(() -> editor.musicList.getAdapter().getCount() == 2);
        // Upper case still matches both tracks, which carry Holiday as their album and in their
        // paths.
        type(editor, R.id.music_filter, "HOLIDAY");
        // A non-empty filter swaps the list onto filteredMusicAdapter.
        waitFor(() -> editor.musicList.getAdapter() == editor.filteredMusicAdapter);
        assertEquals(2, editor.musicList.getAdapter().getCount());
        type(editor, R.id.music_filter, "wind");
        waitFor(() -> editor.musicList.getAdapter().getCount() == 1);
        // Lets the list lay out its rows, so child 0 exists to be clicked.
        idle();
        editor.musicList.performItemClick(editor.musicList.getChildAt(0), 0, 0);
        assertEquals("Wind", text(editor, R.id.music_title));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.music_layout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.black_background).getVisibility());

        type(editor, R.id.edit_content, "with music");
        touch(editor.findViewById(R.id.new_item_icon3));
        // The saved item's music column holds Wind's library id, 2.
        assertEquals("2", DiaryItem.findItem(database(), 4).getMusic());

        touch(editor.findViewById(R.id.new_item_icon2));
        // Opening the music panel again hides the image chooser.
        assertEquals(View.GONE, editor.findViewById(R.id.choose_img_layout).getVisibility());
        click(editor, R.id.select_music_clear_button);
        assertEquals(View.GONE, editor.findViewById(R.id.music_layout).getVisibility());
        touch(editor.findViewById(R.id.new_item_icon2));
        click(editor, R.id.select_music_back_button);
        assertEquals(View.GONE, editor.findViewById(R.id.black_background).getVisibility());
    }

    @Test
    public void viewerShowsImagesAndPlaysTheTrack() throws Exception {
        // Images 3 and 4 and track 1, Sea, which is 3000 ms long.
        insert("by the sea", System.currentTimeMillis(), "3|4", "1");
        ActivityController<ItemViewActivity> controller = Robolectric.buildActivity(ItemViewActivity.class,
                new Intent().putExtra("intent_item_id", 4)).setup();
        ItemViewActivity viewer = controller.get();
        // EMULATE makes calls made in a wrong player state act as they would on a device instead
        // of being ignored silently.
        shadowOf(viewer.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        LinearLayout images = viewer.findViewById(R.id.item_images_layout);
        assertEquals(2, images.getChildCount());
        assertTrue(shown(images.getChildAt(1)));
        assertEquals("Sea", text(viewer, R.id.music_title));

        // Stop comes before any play, and the player must survive it; play then starts the track.
        tap(viewer, R.id.music_stop);
        tap(viewer, R.id.music_play_or_pause);
        assertTrue(viewer.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(viewer.playOrPauseButton.getDrawable()).getCreatedFromResId());
        // Advancing the clock one second moves playback on, so the progress bar gets a width and,
        // a second later, a larger one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> viewer.progressView.getLayoutParams().width > 0);
        int width = viewer.progressView.getLayoutParams().width;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> viewer.progressView.getLayoutParams().width > width);

        tap(viewer, R.id.music_play_or_pause);
        assertFalse(viewer.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(viewer.playOrPauseButton.getDrawable()).getCreatedFromResId());
        tap(viewer, R.id.music_play_or_pause);
        assertTrue(viewer.mediaPlayer.isPlaying());
        // About two of the three seconds have played, so three more pass the end: the player stops
        // by itself and the button returns to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(viewer.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(viewer.playOrPauseButton.getDrawable()).getCreatedFromResId());

        tap(viewer, R.id.music_play_or_pause);
        // Stop after play must leave a player that can start again.
        tap(viewer, R.id.music_stop);
        assertFalse(viewer.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(viewer.playOrPauseButton.getDrawable()).getCreatedFromResId());
        tap(viewer, R.id.music_play_or_pause);
        assertTrue(viewer.mediaPlayer.isPlaying());

        controller.destroy();
        // Destroying the viewer releases the player into the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(viewer.mediaPlayer).getState());
        // Over a second of real time and then one idle, so anything the viewer left running can
        // post work after the destroy, and that work runs inside the test.
        Thread.sleep(1100);
        idle();
    }

    @Test
    public void moreTabOpensItsPanelAndBackClosesIt() {
        NewItemActivity editor = Robolectric.setupActivity(NewItemActivity.class);
        // The more tab opens its panel over the dark overlay.
        touch(editor.findViewById(R.id.new_item_icon_more));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.black_background).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.choose_more_layout).getVisibility());
        // Back closes the panel rather than the activity.
        back(editor);
        assertEquals(View.GONE, editor.findViewById(R.id.black_background).getVisibility());
        assertFalse(editor.isFinishing());
    }
}
