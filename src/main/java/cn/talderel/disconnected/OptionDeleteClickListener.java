/*
 * Deletes the item picked in the options and then closes the options. For id 0, the preference
 * flag and the draft text, music and image fields are reset. Any other id is deleted through
 * DiaryItem.deleteItem on the activity's database. On success, the row is removed from the item
 * list and the adapter is refreshed.
 */
package cn.talderel.disconnected;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class OptionDeleteClickListener implements View.OnClickListener {

    final MainActivity activity;

    OptionDeleteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = activity.selectedItem.getId();
        if (id == 0) {
            // Id 0 is the unsaved draft kept in the preferences
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("PREFS_IS_DRAFTED", false);
            editor.putString("PREFS_DRAFT_TEXT", "");
            editor.putString("PREFS_DRAFT_MUSIC", "");
            editor.putString("PREFS_DRAFT_IMAGES", "");
            editor.commit();
            activity.items.remove(activity.selectedItem);
            activity.adapter.notifyDataSetChanged();
        } else {
            // A false result leaves the row in the list, though the options still close below.
            if (DiaryItem.deleteItem(activity.database, id)) {
                activity.items.remove(activity.selectedItem);
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.hideItemOptions();
    }
}
