/*
 * Closes the item options, then starts the item view screen through its static start helper for
 * the selected item's id.
 */
package cn.talderel.disconnected;

import android.view.View;

class OptionViewClickListener implements View.OnClickListener {

    final MainActivity activity;

    OptionViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideItemOptions();
        ItemViewActivity.start(activity, activity.selectedItem.getId());
    }
}
