/*
 * On every scroll, recycles bitmaps for positions more than 100 rows away from the visible ones.
 */
package cn.talderel.disconnected;

import android.widget.AbsListView;

class ImageScrollListener implements AbsListView.OnScrollListener {
    final NewItemActivity activity;

    ImageScrollListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. with the first visible row at 150, 20 visible and 500 in total, the ranges are 0 to
        // 50 and 270 to 500.
        activity.recycleBitmaps(0, firstVisibleItem - 100);
        activity.recycleBitmaps(firstVisibleItem + visibleItemCount + 100, totalItemCount);
    }
}
