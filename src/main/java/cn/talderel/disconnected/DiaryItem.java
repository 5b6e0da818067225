/*
 * Models one diary entry and maps it to rows of the items table. Times arrive as strings of epoch
 * milliseconds and are kept both as a Long and as a medium-style date string in the default
 * locale. findItem builds an item from a row, while insertItem, updateItem and deleteItem write
 * through the SQLiteDatabase passed in, so the caller owns opening and closing it.
 */
package cn.talderel.disconnected;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.util.Date;

public class DiaryItem {
	private int id;
	private String content;
	private String createTimeText;
	private String modifiedTimeText;
	private Long createTime;
	private Long modifiedTime;
	private int mood;
	private String images;
	private String music;
	/**
	 * Set only through setDirty; nothing else in this class changes it.
	 */
	private boolean dirty = false;
	
	/**
	 * Both time strings must parse as longs, or Long.valueOf throws NumberFormatException; the
	 * same strings feed formatDate.
	 */
	public DiaryItem(int id,
			String content,
			String createTime,
			String modifiedTime,
			int mood,
			String images,
			String music) {
		this.id = id;
		this.content = content;
		this.createTimeText = formatDate(createTime);
		this.createTime = Long.valueOf(createTime);
		this.modifiedTimeText = formatDate(modifiedTime);
		this.modifiedTime = Long.valueOf(modifiedTime);
		this.mood = mood;
		this.images = images;
		this.music = music;
	}
	
	public static DiaryItem findItem(SQLiteDatabase db, int itemId) {
		// Selects all columns of rows with that id; only the first is read, and null is returned
		// when none match.
		Cursor c = db.query("items", null, "id=" + itemId, null, null, null, null);
        DiaryItem diaryItem = null;
        if (c.moveToFirst()) {
            diaryItem = new DiaryItem(
                    c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("content")),
                    String.valueOf(c.getLong(c.getColumnIndex("create_time"))),
                    String.valueOf(c.getLong(c.getColumnIndex("modified_time"))),
                    c.getInt(c.getColumnIndex("mood")),
                    c.getString(c.getColumnIndex("images")),
                    c.getString(c.getColumnIndex("music")));
        }
        c.close();
        return diaryItem;
	}
	
	/**
	 * Turns an epoch-millisecond string into a date only, dropping the time of day.
	 */
	public static String formatDate(String time) {
		Date date = new Date(Long.valueOf(time));
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
	}
	
	protected static boolean insertItem(SQLiteDatabase db, DiaryItem diaryItem) {
		// The item's id is not written; which id the new row gets is left to the table.
		ContentValues values = new ContentValues();
		values.put("content", diaryItem.getContent());
		values.put("create_time", diaryItem.getCreateTime());
		values.put("modified_time", diaryItem.getModifiedTime());
		values.put("mood", 1);
		values.put("images", diaryItem.getImages());
		values.put("music", diaryItem.getMusic());
		db.insert("items", null, values);
		return true;
	}
	
	protected static boolean deleteItem(SQLiteDatabase db, int id) {
		// Deletes by id and reports true whether or not a row existed.
		String sql = "DELETE FROM items WHERE id=" + String.valueOf(id);
		db.execSQL(sql);
		return true;
	}
	
	protected static boolean updateItem(SQLiteDatabase db, DiaryItem diaryItem) {
		ContentValues values = new ContentValues();
		values.put("content", diaryItem.getContent());
		values.put("create_time", diaryItem.getCreateTime());
		values.put("modified_time", diaryItem.getModifiedTime());
		values.put("mood", 1);
		values.put("images", diaryItem.getImages());
		values.put("music", diaryItem.getMusic());
		// Overwrites every column, creation time included, of the row with the item's id; true
		// only when exactly one row changed.
		int result = db.update("items", values, "id=" + diaryItem.getId(), null);
		return result == 1;
	}
	
	public int getId() {
		return id;
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getCreateTimeText() {
		return createTimeText;
	}

	public Long getCreateTime() {
		return createTime;
	}
	
	public Long getModifiedTime() {
		return modifiedTime;
	}
	
	public String getModifiedTimeText() {
		return modifiedTimeText;
	}
	
	public String getImages() {
		return images;
	}
	
	public String getMusic() {
		return music;
	}
	
	public boolean isDirty() {
		return dirty;
	}
}
