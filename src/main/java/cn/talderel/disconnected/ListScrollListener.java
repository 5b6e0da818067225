/*
 * Reacts to scroll state changes of the main list and copies the latest state into the activity's
 * scrollState field. When scrolling stops, it recycles thumbnails far from the visible rows, loads
 * thumbnails for the visible rows and asks for more items near the end. When a fling starts
 * outside search, it hides the search bar and the soft keyboard.
 */
package cn.talderel.disconnected;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final MainActivity activity;


    ListScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            int start = activity.listView.getFirstVisiblePosition();
            int end = activity.listView.getLastVisiblePosition();
            // Keeps a 30-row margin on each side of the visible rows. For example, with rows 40 to
            // 50 visible, the ranges passed are 0 to 10 and 80 to the last row.
            activity.recycleBitmapRange(0, start - 30);
            activity.recycleBitmapRange(end + 30, activity.adapter.getCount() - 1);
            for (int i = start; i <= end; i++) {
                activity.loadThumbnails(((DiaryItem) activity.adapter.getItem(i)).getId());
            }
            // Loads more once one of the last two rows is visible. With 20 rows, last position 18
            // gives 21 > 20, while 17 gives 20 > 20, which is false. This is skipped while
            // searching.
            if (activity.listView.getLastVisiblePosition() + 3 > activity.listView.getCount() && !activity.searching) {
                activity.loadMoreItems();
            }
        } else if (!activity.searching && scrollState == SCROLL_STATE_FLING) {
            activity.searchBar.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.searchText.getApplicationWindowToken(), 0);
            }
        }

    }
}
