/*
 * Shows one stored diary entry read-only. onCreate opens the database, loadItem fetches the entry
 * and looks up its music track in the media store, and showItem fills in the time, date, text,
 * images and music player. The MediaPlayer, buttons, timer and handler sit in package-visible
 * fields so that the listener and handler objects created in onCreate can share them. onDestroy
 * frees the bitmaps, stops the timer and pending handler messages, and releases the player. A lock
 * layout covers the screen from onPause until onResume.
 */
package cn.talderel.disconnected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ItemViewActivity extends Activity {
	private NoteDatabaseHelper dbHelper;
	/**
	 * Keys are image path strings and values are their decoded bitmaps. showItem fills it, and
	 * onDestroy recycles every bitmap still held.
	 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

	private DiaryItem item = null;
	private SQLiteDatabase database = null;

	/**
	 * Stays null when the entry has no music or no media row matched. showItem also sets it back
	 * to null if preparing the player fails.
	 */
	MusicItem musicTrack = null;
	ImageView playOrPauseButton = null;
	private ImageView stopButton = null;
	/**
	 * Created together with the activity and released only in onDestroy. Its data source is set
	 * and prepared once, in showItem.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	FrameLayout progressContainer = null;
	View progressView = null;
	TimerTask progressTask = null;
	Timer progressTimer = null;
	double touchDownX = 0;
	double touchDownY = 0;

	Handler handler = new ItemProgressHandler(this);

	private static final String[] projectionColumns = new String[] {
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, };

	private void showItem() {
		if (item != null) {
			Date date = new Date(item.getCreateTime());
			// Formats only the clock part, for example 14:05:09. The date line comes separately
			// from getCreateTimeText.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			((TextView) findViewById(R.id.time)).setText(formatter
					.format(date));
			((TextView) findViewById(R.id.date)).setText(item.getCreateTimeText());
			((TextView) findViewById(R.id.item_content)).setText(item.getContent());
			String pathNames = item.getImages();
			if (pathNames != null && pathNames.length() > 0) {
				// The images field holds media-store ids joined by '|'. For example, "12|40" gives
				// two views loaded from the content URI with /12 and /40 appended. split takes a
				// regex, so the pipe is escaped.
				String[] paths = pathNames.split("\\|");
				LinearLayout imagesLayout = (LinearLayout) findViewById(R.id.item_images_layout);
				for (int i = 0; i < paths.length; i++) {
					ImageView itemImageView = (ImageView) LayoutInflater.from(
							this).inflate(R.layout.item_view_imageview, null);
					Bitmap bitmap = BitmapLoader.loadBitmap(
							this,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI
									.buildUpon().appendPath(paths[i]).build(),
							400, 400);

					itemImageView.setImageBitmap(bitmap);
					ViewGroup.LayoutParams params = itemImageView
							.getLayoutParams();
					// Inflating with a null parent can leave the view without layout params. In
					// that case full-width, wrap-height params are created here before the
					// 20-pixel top and bottom margins are applied.
					if (params == null) {
						params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					((LinearLayout.LayoutParams) params).setMargins(0, 20, 0,
							20);
					itemImageView.setLayoutParams(params);
					bitmapCache.put(paths[i], bitmap);
					imagesLayout.addView(itemImageView);
				}
			}
			if (musicTrack != null) {
				((TextView) findViewById(R.id.music_title))
						.setText(musicTrack.title);
				// Any failure to set or prepare the source is printed, and the track is dropped so
				// that the buttons leave the unprepared player alone.
				try {
					mediaPlayer.setDataSource(musicTrack.path);
					mediaPlayer.prepare();
				} catch (Exception ex) {
					ex.printStackTrace();
					musicTrack = null;
				}
			} else {
				findViewById(R.id.music_player_layout)
						.setVisibility(View.GONE);
			}
			// The last-modified line is filled only when the two times differ by value, because
			// equals compares the values and not the references.
			if (!item.getCreateTime().equals(item.getModifiedTime())) {
				((TextView)findViewById(R.id.last_modified)).setText(getResources().getString(R.string.last_modified) + item.getModifiedTimeText());
			}
		}
	}

	/**
	 * Other screens open an entry through this method. The id travels as the "intent_item_id"
	 * extra, which onCreate reads back.
	 */
	static void start(Context context, int itemId) {
		Intent intent = new Intent(context, ItemViewActivity.class);
		intent.putExtra("intent_item_id", itemId);
		context.startActivity(intent);
	}

	private void loadItem(SQLiteDatabase database, int itemId) {
		this.item = DiaryItem.findItem(database, itemId);
		// No item (the draft row, id 0) or a null or empty music id skips the query, so musicTrack
		// stays null and showItem hides the player.
		if (item != null && item.getMusic() != null && item.getMusic().length() > 0) {
			Cursor query = getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					projectionColumns, "_id=?", new String[] { item.getMusic() }, null);
			// Only the first matching row is used. Columns are read in projectionColumns order,
			// which must match the MusicItem constructor's argument order.
			if (query.moveToFirst()) {
				musicTrack = new MusicItem(
						this,
						query.getString(query
								.getColumnIndex(projectionColumns[0])),
						query.getString(query
								.getColumnIndex(projectionColumns[1])),
						query.getString(query
								.getColumnIndex(projectionColumns[2])),
						query.getString(query
								.getColumnIndex(projectionColumns[3])),
						query.getString(query
								.getColumnIndex(projectionColumns[4])),
						query.getString(query
								.getColumnIndex(projectionColumns[5])));
			}
			query.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_item_view);

		Utils.applyTheme(this, R.color.theme_blue);
		((TextView) findViewById(R.id.date)).setText(Utils.currentDate());

		Bundle bundle = getIntent().getExtras();

		// The database stays open for the whole life of the activity and is closed in onDestroy.
		dbHelper = new NoteDatabaseHelper(this, "Items.db", null, 3);
		database = dbHelper.getReadableDatabase();

		// getExtras must not be null, and start always adds the id. If the key is missing, getInt
		// gives 0.
		loadItem(database, bundle.getInt("intent_item_id"));

		// Must run after loadItem, because it reads item and musicTrack. It also runs before the
		// listeners exist, so no button can reach the player before it is prepared.
		showItem();

		playOrPauseButton = (ImageView)findViewById(R.id.music_play_or_pause);
		stopButton = (ImageView) findViewById(R.id.music_stop);
		playOrPauseButton.setOnClickListener(new ItemPlayListener(this));
		stopButton.setOnClickListener(new ItemStopListener(this));
		findViewById(R.id.content_scrollview).setOnTouchListener(new ItemSwipeBackListener(this));
		
		progressContainer = (FrameLayout) findViewById(R.id.music_progress_container);
		progressView = findViewById(R.id.music_progress);
		
		mediaPlayer.setOnCompletionListener(new ItemCompletionListener(this));
		
		findViewById(R.id.lock_layout).setOnTouchListener(new ItemTouchBlocker(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_item_view, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
		// The keys are copied into an array first, so the loop walks a fixed snapshot of the
		// cache.
		String[] keys = bitmapCache.keySet().toArray(new String[0]);
		Bitmap bm;
		for (int i = 0; i < keys.length; i++) {
			bm = bitmapCache.get(keys[i]);
			if (bm != null) {
				bm.recycle();
			}
		}
		// The player is stopped first. Then the progress timer is cancelled and pending handler
		// messages with code 1 are dropped. release comes last.
		mediaPlayer.stop();
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		handler.removeMessages(1);
		mediaPlayer.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The lock layout is made visible whenever the activity pauses, and onResume hides it
		// again.
		findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.lock_layout).setVisibility(View.GONE);
	}

}
