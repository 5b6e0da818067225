/*
 * Closes the item options on click, with no other change to the selected item or the list.
 */
package cn.talderel.disconnected;

import android.view.View;

class OptionCancelClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideItemOptions();
    }
}
