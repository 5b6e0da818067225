/*
 * On click, empties the main screen's search field by setting its text to an empty string.
 */
package cn.talderel.disconnected;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final MainActivity activity;

    ClearTextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchText.setText("");
    }
}
