/*
 * Creates and upgrades the SQLite store of diary entries. onCreate runs each table statement in
 * order and seeds three sample entries from string resources. onUpgrade handles only the step from
 * version 2 to 3: it renames items and copies each row into a freshly built table.
 */
package cn.talderel.disconnected;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

public class NoteDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Index 0 builds items and is reused by onUpgrade to rebuild it; the images table is made only
     * in onCreate.
     */
    static final String[] createStatements = {
            "CREATE TABLE items (id integer primary key autoincrement, content text, create_time integer, " +
                    "modified_time integer, mood integer, images text, music text)",
            "CREATE TABLE images (img_id integer primary key autoincrement, img_file text)"
    };
    private Context context;

    public NoteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    private void insertSampleItems(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // One Date gives all three samples the same create and modified time, in milliseconds
        // since the epoch.
        Date now = new Date();

        values.put("content", context.getString(R.string.item_1));
        values.put("create_time", now.getTime());
        values.put("modified_time", now.getTime());
        values.put("mood", 1);

        db.insert("items", null, values);

        // images and music are never put, so the samples hold NULL in those columns.
        values.clear();

        values.put("content", context.getString(R.string.item_2));
        values.put("create_time", now.getTime());
        values.put("modified_time", now.getTime());
        values.put("mood", 1);

        db.insert("items", null, values);

        values.clear();

        values.put("content", context.getString(R.string.item_3));
        values.put("create_time", now.getTime());
        values.put("modified_time", now.getTime());
        values.put("mood", 1);

        db.insert("items", null, values);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < createStatements.length; ++i) {
            db.execSQL(createStatements[i]);
        }

        insertSampleItems(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any other version pair changes nothing; going from 1 to 3, for example, leaves the
        // schema as it was.
        if (oldVersion == 2 && newVersion == 3) {
            // Items is renamed to old_items and rebuilt from it.
            db.execSQL("ALTER TABLE items RENAME TO old_items");
            db.execSQL(createStatements[0]);
            // Rows are copied in id order but get new autoincrement ids, which can differ from the
            // old ones if rows were deleted.
            Cursor cursor = db.query("old_items", null, null, null, null, null, "id ASC");
            if (cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    values.put("content", cursor.getString(cursor.getColumnIndex("content")));
                    // Times are read as text and parsed with Long.valueOf, which throws on NULL or
                    // non-numeric values and stops the upgrade.
                    values.put("create_time", Long.valueOf(cursor.getString(cursor.getColumnIndex("create_time"))));
                    values.put("modified_time", Long.valueOf(cursor.getString(cursor.getColumnIndex("modified_time"))));
                    values.put("mood", cursor.getInt(cursor.getColumnIndex("mood")));
                    values.put("images", cursor.getString(cursor.getColumnIndex("images")));
                    values.put("music", cursor.getString(cursor.getColumnIndex("music")));

                    db.insert("items", null, values);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }
}
