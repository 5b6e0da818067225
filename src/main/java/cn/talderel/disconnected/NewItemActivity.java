/*
 * Screen for writing a new diary entry or editing an existing one, with attached images and one
 * piece of music. onCreate creates the lists, wires the tab, picker and list listeners, and then
 * either loads the row for the item id passed through start or restores a draft from shared
 * preferences. The image, music and more pickers share one dark overlay, and each show method
 * leaves exactly one picker visible. The back key closes an open picker before anything else. save
 * writes the entry to the items table with image paths joined by '|', while leaving a new entry
 * with the back key stores the same fields as a draft.
 */
package cn.talderel.disconnected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("HandlerLeak")
public class NewItemActivity extends Activity {
	
	// Static variables
	private static int themeColor = R.color.theme_blue;
	static int thumbnailSize = 100;
	/**
	 * Key of the int extra that carries the item id; start writes it and onCreate reads it.
	 */
	private static String extraItemIdKey = "EXTRA_EDIT_ITEM_ID";
	
	/**
	 * Columns to request in MediaStore image queries.
	 */
	@SuppressLint("InlinedApi")
	static final String[] IMAGE_PROJECTION = { 
		MediaStore.MediaColumns.DISPLAY_NAME,
		MediaStore.Images.ImageColumns._ID,
		MediaStore.Images.ImageColumns.DATA
    };
	
	/**
	 * Order matters: loadMusic and onCreate read columns by index 0 to 5 and pass them in this
	 * order to MusicItem, all as strings, including the id and the duration.
	 */
	@SuppressLint("InlinedApi")
	static final String[] AUDIO_PROJECTION = {
		MediaStore.Audio.Media.ARTIST,
		MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.ALBUM,
		MediaStore.Audio.Media._ID,
	    MediaStore.Audio.Media.DATA,
		MediaStore.Audio.Media.DURATION
    };
	
	// Thread control
	private Object lock = new Object();
	
	/* Data structures */
	// Permanent
	private int editItemId = 0;
	/**
	 * Stays null for a new entry; save tests it to choose insert or update, and onKeyDown tests it
	 * to decide whether to keep a draft.
	 */
	private DiaryItem editingItem = null;
	/**
	 * Readable connection opened only when editing and kept open until onDestroy closes it; save
	 * opens its own writable one.
	 */
	private SQLiteDatabase database = null;
	
	// Temporary
	GridView imageGrid = null;
	ListView musicList = null;
	ImageCursorAdapter imageAdapter = null;
	MusicListAdapter musicAdapter = null;
	MusicListAdapter filteredMusicAdapter = null;
	TextView hintText = null;
	
	private EditText musicFilter = null;
	private FrameLayout blackBackground = null;
	private LinearLayout chooseImgLayout = null;
	private LinearLayout chooseMusicLayout = null;
	private LinearLayout chooseMoreLayout = null;
	
	/**
	 * Paths in selection order; addImage appends without checking for duplicates.
	 */
	private List<String> selectedImages = null;
	private List<MusicItem> allMusic = null;
	private List<MusicItem> filteredMusic = null;
	
	/**
	 * null means no music, which save and saveDraft store as an empty music id.
	 */
	private MusicItem selectedMusic = null;
	
	/**
	 * Keyed by the decimal position string, e.g. "3"; recycleBitmaps removes and recycles entries
	 * by that key.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<>();
	Map thumbnailMap = new HashMap();
	
	Timer hintTimer = null;
	
	/* Handlers */
	final Handler uiHandler = new NewItemHandler(this);
	
	/* Methods */
	public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    // A factor of 1 means decoding at full size, which is returned whenever the image already
	    // fits the request.
	    int inSampleSize = 1;

	    // The factor comes from the shorter side only: a 4000x3000 image asked for at 100x100 uses
	    // the height, round(3000 / 100) = 30.
	    if (height > reqHeight || width > reqWidth) {

	        // Calculate ratios of height and width to requested height and
	        // width
	        if (width > height) {
	        	inSampleSize = Math.round((float) height / (float) reqHeight);
	        } else {
	        	inSampleSize = Math.round((float) width / (float) reqWidth);
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Covers positions from start up to but not including end; positions with no cached bitmap are
	 * skipped, and each entry leaves the map before it is recycled.
	 */
	void recycleBitmaps(int start, int end) {
		for (int i = start; i < end; i ++) {
			Bitmap oldBmp = bitmapCache.get(String.valueOf(i));
			if (oldBmp != null) {
				bitmapCache.remove(String.valueOf(i));
				oldBmp.recycle();
			}
		}
	}
	
	/**
	 * An itemId of 0 opens an empty editor with draft restore; any other id makes onCreate load
	 * that row.
	 */
	public static void start(Context context, int itemId) {
		Intent intent = new Intent(context, NewItemActivity.class);
		intent.putExtra(extraItemIdKey, itemId);
		context.startActivity(intent);
	}
	
	/**
	 * Replaces allMusic with one MusicItem per cursor row, so an empty cursor leaves the list
	 * empty. The cursor is left open, positioned past its last row.
	 */
	void loadMusic(Cursor c) {
		allMusic.clear();
		
		if (c.moveToFirst()) {
			do {
				MusicItem music = new MusicItem(
					this,
					c.getString(c.getColumnIndex(AUDIO_PROJECTION[0])),
					c.getString(c.getColumnIndex(AUDIO_PROJECTION[1])),
					c.getString(c.getColumnIndex(AUDIO_PROJECTION[2])),
					c.getString(c.getColumnIndex(AUDIO_PROJECTION[3])),
					c.getString(c.getColumnIndex(AUDIO_PROJECTION[4])),
					c.getString(c.getColumnIndex(AUDIO_PROJECTION[5]))
				);
	            allMusic.add(music);
			} while (c.moveToNext());
		}
	}
	
	/**
	 * Also closes the music picker, so choosing a track returns straight to the editor.
	 */
	void showSelectedMusic(MusicItem music) {
		selectedMusic = music;
		
		hideMusicPicker();
		((TextView) findViewById(R.id.music_title)).setText(music.title);
		findViewById(R.id.music_layout).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Rebuilds filteredMusic under lock with a case-insensitive substring match on title, artist
	 * and album joined by spaces. A query can therefore span fields: "sky ann" matches title "Blue
	 * Sky" with artist "Ann". An empty query keeps every track.
	 */
	void filterMusic(String query) {
		synchronized (lock) {
			query = query.toLowerCase();
			filteredMusic.clear();
			for (int i = 0; i < allMusic.size(); i ++) {
				MusicItem music = allMusic.get(i);
				String testString = music.title + " " + music.artist + " " + music.album;
				testString = testString.toLowerCase();
				if (testString.contains(query)) {
					filteredMusic.add(music);
				}
			}
		}
	}
	
	/**
	 * Matches paths by string equality.
	 */
	final void removeImage(String path) {
		for (int i = 0; i < selectedImages.size(); i ++) {
			if (selectedImages.get(i).equals(path)) {
				selectedImages.remove(i);
			}
		}
	}
	
	final void addImage(String path) {
		selectedImages.add(path);
	}
	
	/**
	 * Must run after allMusic and filteredMusic exist and the overlay is found, because the
	 * adapters wrap those lists and blackBackground gets a listener here. Two adapters are built
	 * up front, one over all tracks and one over the filtered list, and the full list is shown
	 * first.
	 */
	private void setupListeners() {
		findViewById(R.id.new_item_icon1).setOnTouchListener(new ImageTabTouchListener(this));
		findViewById(R.id.new_item_icon2).setOnTouchListener(new MusicTabTouchListener(this));
		findViewById(R.id.new_item_icon3).setOnTouchListener(new DoneTouchListener(this));
		findViewById(R.id.new_item_icon_more).setOnTouchListener(new MoreTabTouchListener(this));
		
		blackBackground.setOnTouchListener(new NoOpTouchListener(this));
		
		findViewById(R.id.select_images_ok_layout).setOnTouchListener(new ImagesOkTouchListener(this));
		
		findViewById(R.id.select_music_clear_button).setOnClickListener(new ClearMusicClickListener(this));
		findViewById(R.id.select_music_back_button).setOnClickListener(new HideClickListener(this));
		
		imageGrid = (GridView) findViewById(R.id.select_images);
		imageGrid.setOnScrollListener(new ImageScrollListener(this));
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		
		musicList = (ListView) findViewById(R.id.select_music);
		musicList.setOnItemClickListener(new MusicSelectListener(this));
		
		musicAdapter = new MusicListAdapter(this, this, R.layout.music_select_item, allMusic);
		filteredMusicAdapter = new MusicListAdapter(this, this, R.layout.music_select_item, filteredMusic);
		musicList.setAdapter(musicAdapter);
		musicFilter = (EditText) findViewById(R.id.music_filter);
		musicFilter.addTextChangedListener(new MusicFilterWatcher(this));	
		
		findViewById(R.id.lock_layout).setOnTouchListener(new ConsumeTouchListener(this));		
	}
	
	/**
	 * Linear scan by equality that stops at the first match.
	 */
	final boolean containsImage(String path) {
		boolean r = false;
		for (int i = 0; i < selectedImages.size(); i ++) {
			if (selectedImages.get(i).equals(path)) {
				r = true;
				break;
			}
		}
		return r;
	}
	
	/**
	 * Hides the soft keyboard first if the input method is active, using the editor's window
	 * token, then shows the overlay with only the image picker visible.
	 */
	final void showImagePicker() {
    	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.edit_content).getApplicationWindowToken(), 0);
		}
		blackBackground.setVisibility(View.VISIBLE);
    	chooseMusicLayout.setVisibility(View.GONE);
    	chooseMoreLayout.setVisibility(View.GONE);
    	chooseImgLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides only the overlay and the image picker; the other pickers keep their visibility.
	 */
	private void hidePicker() {
		blackBackground.setVisibility(View.GONE);
		chooseImgLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Same keyboard dismissal as showImagePicker, followed by the overlay with only the music
	 * picker.
	 */
	final void showMusicPicker() {
    	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.edit_content).getApplicationWindowToken(), 0);
		}
		
    	blackBackground.setVisibility(View.VISIBLE);
    	chooseMoreLayout.setVisibility(View.GONE);
    	chooseImgLayout.setVisibility(View.GONE);
    	chooseMusicLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideMusicPicker() {
		blackBackground.setVisibility(View.GONE);
		chooseMusicLayout.setVisibility(View.GONE);
	}
	
	final void showMorePicker() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.edit_content).getApplicationWindowToken(), 0);
		}
		
		blackBackground.setVisibility(View.VISIBLE);
    	chooseMusicLayout.setVisibility(View.GONE);
    	chooseMoreLayout.setVisibility(View.VISIBLE);
    	chooseImgLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Returns to the no-music state that save stores as an empty id.
	 */
	final void clearMusic() {
		selectedMusic = null;
		((TextView) findViewById(R.id.music_title)).setText("");
		findViewById(R.id.music_layout).setVisibility(View.GONE);
	}
	
	/**
	 * Runs when the image picker is closed: it hides the picker, shows the selection count and
	 * schedules DelayedMessageTask for 2000 ms later.
	 */
	final void showHint() {
		hidePicker();
		
		// The resource's "int" placeholder is replaced by the count, e.g. three selected images
		// turn it into "3".
		hintText.setText(getResources().getString(R.string.images_selected).replace("int", String.valueOf(selectedImages.size())));
		hintText.setVisibility(View.VISIBLE);
		
		// TimerTask runs on the timer's own thread, not the UI thread. The last Timer is cancelled
		// here, and onDestroy cancels this one so the task cannot fire after the activity is gone.
		if (hintTimer != null) {
			hintTimer.cancel();
		}
		hintTimer = new Timer();
		DelayedMessageTask task = new DelayedMessageTask(this);
		hintTimer.schedule(task, 2000);
	}
	
	/**
	 * Returns false without writing when the text is empty. Otherwise it inserts a new row, with
	 * id 0 and both times set to the current epoch milliseconds, or it updates the edited row
	 * while keeping its create time. Mood is 1 in both cases.
	 */
	final boolean save() {
		boolean success = false;
		
		if (((EditText) findViewById(R.id.edit_content)).getText().toString().length() == 0) {
			success = false;
		} else {
			Date d = new Date();
			
			String imgString = "";
			String musicId = "";
			
			// Three paths become "a|b|c"; with no images the string stays empty.
			if (selectedImages.size() > 0) {
				for (int i = 0; i < selectedImages.size(); i ++) {
					if (i > 0) {
						imgString += "|";
					}
					imgString += selectedImages.get(i);
				}
			}
			
			if (selectedMusic != null) {
				musicId = selectedMusic.id;
			}
			
			long currentTime = d.getTime();
			
			// A local connection that hides the field of the same name and is closed right after
			// the write.
			NoteDatabaseHelper dbHelper = new NoteDatabaseHelper(this, "Items.db", null, 3);
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			
			if (editingItem == null) {			
				success = DiaryItem.insertItem(database, new DiaryItem(
					0, 
					((EditText) findViewById(R.id.edit_content)).getText().toString(),
					String.valueOf(currentTime),
					String.valueOf(currentTime),
					1,
					imgString,
					musicId
				));
			} else {
				success = DiaryItem.updateItem(database, new DiaryItem(
					this.editItemId,
					((EditText) findViewById(R.id.edit_content)).getText().toString(),
					String.valueOf(editingItem.getCreateTime()),
					String.valueOf(currentTime),
					1,
					imgString,
					musicId
				));
			}
			database.close();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			// The draft flag is cleared after any write attempt, whether or not the write
			// succeeded.
			editor.putBoolean("PREFS_IS_DRAFTED", false);
			editor.commit();
		}
		
		return success;
	}
	
	/**
	 * Stores in shared preferences the same text, joined image paths and music id that save would
	 * write.
	 */
	private void saveDraft() {
		String content = ((EditText) findViewById(R.id.edit_content)).getText().toString();
		String imgString = "";
		String musicId = "";
		
		if (selectedImages.size() > 0) {
			for (int i = 0; i < selectedImages.size(); i ++) {
				if (i > 0) {
					imgString += "|";
				}
				imgString += selectedImages.get(i);
			}
		}
		
		if (selectedMusic != null) {
			musicId = selectedMusic.id;
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("PREFS_DRAFT_TEXT", content);
		editor.putString("PREFS_DRAFT_IMAGES", imgString);
		editor.putString("PREFS_DRAFT_MUSIC", musicId);
		// The flag looks only at text and images, so music alone does not mark a draft.
		if (content.equals("") && imgString.equals("")) {
			editor.putBoolean("PREFS_IS_DRAFTED", false);
		} else {
			editor.putBoolean("PREFS_IS_DRAFTED", true);
		}
		// commit writes synchronously before returning.
		editor.commit();
	}
	
    public Bitmap loadBitmap(Uri resourceUri, int reqWidth, int reqHeight) {
		return BitmapLoader.loadBitmap(this, resourceUri, reqWidth, reqHeight);
    }
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_item);
		
		selectedImages = new ArrayList<>();
		allMusic = new ArrayList<>();
		filteredMusic = new ArrayList<>();
		
        // Apply theme
        Utils.applyTheme(this, themeColor);
        
        // Hold onto the background and picker layouts
        blackBackground = (FrameLayout) findViewById(R.id.black_background);
        chooseImgLayout = (LinearLayout) findViewById(R.id.choose_img_layout);
        chooseMusicLayout = (LinearLayout) findViewById(R.id.choose_music_layout);
        chooseMoreLayout = (LinearLayout) findViewById(R.id.choose_more_layout);
		
		setupListeners();
		
		hintText = (TextView) findViewById(R.id.hint);
        
        // Without extras editItemId stays 0, which means a new entry.
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			editItemId = extras.getInt(extraItemIdKey);
		}
		
		if (editItemId != 0) {
			NoteDatabaseHelper dbHelper = new NoteDatabaseHelper(this, "Items.db", null, 3);
			database = dbHelper.getReadableDatabase();
			Cursor c = database.query("items", null, "id=" + editItemId, null, null, null, null);
			if (c.moveToFirst()) {
				editingItem = new DiaryItem(
					c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("content")),
					c.getString(c.getColumnIndex("create_time")),
					c.getString(c.getColumnIndex("modified_time")),
					c.getInt(c.getColumnIndex("mood")),
					c.getString(c.getColumnIndex("images")),
					c.getString(c.getColumnIndex("music"))
				);
			}
			c.close();
			
			// Load music
			if (editingItem.getMusic() != null && editingItem.getMusic().length() > 0) {
				c = this.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
					AUDIO_PROJECTION, 
					"_id=" + editingItem.getMusic(), null, null
				);
				if (c.moveToFirst()) {
					showSelectedMusic(new MusicItem(
						this, 
						c.getString(c.getColumnIndex(AUDIO_PROJECTION[0])), 
						c.getString(c.getColumnIndex(AUDIO_PROJECTION[1])), 
						c.getString(c.getColumnIndex(AUDIO_PROJECTION[2])),
						c.getString(c.getColumnIndex(AUDIO_PROJECTION[3])), 
						c.getString(c.getColumnIndex(AUDIO_PROJECTION[4])), 
						c.getString(c.getColumnIndex(AUDIO_PROJECTION[5]))
					));
				}
				c.close();
			}
			
			// Load images
			if (editingItem.getImages() != null) {
				// The pipe is escaped because split takes a regex; "a.jpg||b.jpg" yields an empty
				// middle piece, which the length check drops.
				String[] imageArr = editingItem.getImages().split("\\|");
				for (int i = 0; i < imageArr.length; i ++) {
					if (imageArr[i].length() > 0) {
						selectedImages.add(imageArr[i]);
					}
				}
			}
			
			((EditText) findViewById(R.id.edit_content)).setText(editingItem.getContent());
			((TextView) findViewById(R.id.date)).setText(editingItem.getCreateTimeText());
		} else {
			((TextView) findViewById(R.id.date)).setText(Utils.currentDate());
			
			// Handle drafts
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        	// Drafts are restored only for new entries, and only when the flag is set.
        	boolean isDraft = prefs.getBoolean("PREFS_IS_DRAFTED", false);
        	
        	if (isDraft) {
        		((EditText) findViewById(R.id.edit_content)).setText(prefs.getString("PREFS_DRAFT_TEXT", ""));
        		String draftImages = prefs.getString("PREFS_DRAFT_IMAGES", "");
        		String draftMusic = prefs.getString("PREFS_DRAFT_MUSIC", "");
        		
        		// Load images
        		if (!draftImages.equals("")) {
        			String[] imageArr = draftImages.split("\\|");
    				for (int i = 0; i < imageArr.length; i ++) {
    					if (!imageArr[i].equals("")) {
    						selectedImages.add(imageArr[i]);
    					}
    				}
    			}
        		
        		// Load music
        		if (!draftMusic.equals("")) {
        			// Same MediaStore lookup by _id as the edit path.
        			Cursor c = this.getContentResolver().query(
    					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
    					AUDIO_PROJECTION, 
    					"_id=" + draftMusic, null, null
    				);
    				if (c.moveToFirst()) {
    					showSelectedMusic(new MusicItem(
    						this, 
    						c.getString(c.getColumnIndex(AUDIO_PROJECTION[0])), 
    						c.getString(c.getColumnIndex(AUDIO_PROJECTION[1])), 
    						c.getString(c.getColumnIndex(AUDIO_PROJECTION[2])),
    						c.getString(c.getColumnIndex(AUDIO_PROJECTION[3])), 
    						c.getString(c.getColumnIndex(AUDIO_PROJECTION[4])), 
    						c.getString(c.getColumnIndex(AUDIO_PROJECTION[5]))
    					));
    				}
    				c.close();
        		}
        	}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_new_item, menu);
		return true;
	}
	
	/**
	 * Cancels the hint timer, recycles every cached thumbnail position the image adapter covers,
	 * and closes the connection opened for editing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (hintTimer != null) {
			hintTimer.cancel();
			hintTimer = null;
		}
		
		if (imageAdapter != null) {
			recycleBitmaps(0, imageAdapter.getCount());
		}
		
		if (database != null) {
			database.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes whatever is open and consumes the key: the image picker closes
			// through showHint so the count is shown, the music picker closes, and in any other
			// case only the overlay is hidden.
			if (blackBackground.getVisibility() == View.VISIBLE) {
				if (chooseImgLayout.getVisibility() == View.VISIBLE) {
					showHint();
				} else if (chooseMusicLayout.getVisibility() == View.VISIBLE) {
					hideMusicPicker();
				} else {
					blackBackground.setVisibility(View.GONE);
				}
				return true;
			}
			// With nothing open, a new entry is saved as a draft before the default back handling;
			// edits of an existing row are never drafted.
			if (editingItem == null) {
				saveDraft();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// lock_layout is shown whenever the screen is paused and hidden again on resume.
		findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		findViewById(R.id.lock_layout).setVisibility(View.GONE);
	}
}
