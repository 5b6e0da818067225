/*
 * Shows the tapped music entry as the selection, taking it by position from whichever adapter
 * musicList holds now, full or filtered.
 */
package cn.talderel.disconnected;

import android.view.View;
import android.widget.AdapterView;

class MusicSelectListener implements AdapterView.OnItemClickListener {
    final NewItemActivity activity;

    MusicSelectListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.showSelectedMusic((MusicItem)activity.musicList.getAdapter().getItem(position));
    }
}
