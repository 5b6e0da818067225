/*
 * Handles taps on rows of the main list, choosing a screen by the tapped row's diary item id.
 */
package cn.talderel.disconnected;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Id 0 is the draft row and opens the new-item screen with no id. Every other id opens the
        // item view screen for that id.
        if (((DiaryItem) activity.adapter.getItem(position)).getId() == 0) {
            Intent intent = new Intent(activity, NewItemActivity.class);
            activity.startActivity(intent);
        } else {
            ItemViewActivity.start(activity, ((DiaryItem) activity.adapter.getItem(position)).getId());
        }
    }
}
