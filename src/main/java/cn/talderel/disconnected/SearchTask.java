/*
 * Searches entry text off the UI thread. Under activity.lock it queries every item newest first
 * and appends each item whose content contains the keyword, ignoring case, to activity.items. It
 * then sends message 2 to the activity's handler.
 */
package cn.talderel.disconnected;

class SearchTask implements Runnable {
    final MainActivity activity;
    final String keyword;

    SearchTask(MainActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        synchronized (activity.lock) {
            // The cursor is stored on the activity, replacing any earlier one.
            activity.cursor = activity.database.query("items", null, null, null, null, null, "create_time DESC");
            if (activity.cursor.moveToFirst()) {
                do {
                    // Both sides are lower-cased with the default locale; a row whose content is
                    // NULL throws here.
                    if (activity.cursor.getString(activity.cursor.getColumnIndex("content")).toLowerCase()
                            .contains(keyword.toLowerCase())) {
                        DiaryItem item = new DiaryItem(
                                activity.cursor.getInt(activity.cursor.getColumnIndex("id")),
                                activity.cursor.getString(activity.cursor.getColumnIndex("content")),
                                String.valueOf(activity.cursor.getLong(activity.cursor.getColumnIndex("create_time"))),
                                String.valueOf(activity.cursor.getLong(activity.cursor.getColumnIndex("modified_time"))),
                                activity.cursor.getInt(activity.cursor.getColumnIndex("mood")),
                                activity.cursor.getString(activity.cursor.getColumnIndex("images")),
                                activity.cursor.getString(activity.cursor.getColumnIndex("music"))
                        );
                        // The task only appends; emptying earlier results is left to the caller.
                        activity.items.add(item);
                    }
                } while (activity.cursor.moveToNext());
            }
            // Message 2 goes out after the full scan, even when nothing matched.
            activity.handler.sendEmptyMessage(2);
        }
    }
}
