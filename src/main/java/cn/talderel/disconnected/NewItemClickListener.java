/*
 * On each click, starts the new-item screen from the main activity with a plain intent carrying no
 * extras.
 */
package cn.talderel.disconnected;

import android.content.Intent;
import android.view.View;

class NewItemClickListener implements View.OnClickListener {

    final MainActivity activity;

    NewItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewItemActivity.class);
        activity.startActivity(intent);
    }
}
