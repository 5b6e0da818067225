/*
 * When the finger lifts, opens LockActivity with request code 2 if the lock box is checked,
 * otherwise SetCypherActivity with code 1. Every touch event is consumed, so the view gets no
 * clicks of its own.
 */
package cn.talderel.disconnected;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class SettingsLockTouchListener implements View.OnTouchListener {

	final SettingsActivity activity;
	SettingsLockTouchListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.lockCheckBox.isChecked()) {
				Intent intent = new Intent(activity, LockActivity.class);
				activity.startActivityForResult(intent, 2);
			}
			else {
				Intent intent = new Intent(activity, SetCypherActivity.class);
				activity.startActivityForResult(intent, 1);
			}
		}
		return true;
	}
	
}
