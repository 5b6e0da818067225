/*
 * Closes the item options, then starts the new-item screen through its static start helper,
 * passing the selected item's id.
 */
package cn.talderel.disconnected;

import android.view.View;

class OptionEditClickListener implements View.OnClickListener {

    final MainActivity activity;

    OptionEditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideItemOptions();
        NewItemActivity.start(activity, activity.selectedItem.getId());
    }
}
