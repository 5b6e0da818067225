/*
 * Gives settings rows a pressed look, grey on touch-down and white on lift, and on lift starts the
 * screen tied to the row's id. Every event is consumed, so these rows never see ordinary clicks.
 */
package cn.talderel.disconnected;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class SettingsMenuTouchListener implements View.OnTouchListener {

	final SettingsActivity activity;
	SettingsMenuTouchListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(activity.getResources().getColor(R.color.grey));
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(activity.getResources().getColor(R.color.white));
			switch (v.getId()) {
				// Same choice as the lock toggle listener: LockActivity with code 2 when checked,
				// otherwise SetCypherActivity with code 1.
				case R.id.pref_lock: {
					if (activity.lockCheckBox.isChecked()) {
						Intent intent = new Intent(activity, LockActivity.class);
						activity.startActivityForResult(intent, 2);
					}
					else {
						Intent intent = new Intent(activity, SetCypherActivity.class);
						activity.startActivityForResult(intent, 1);
					}
					break;
				}
				// Opens LockActivity with code 3 whatever the box shows.
				case R.id.pref_modify_cypher: {
					Intent intent = new Intent(activity, LockActivity.class);
					activity.startActivityForResult(intent, 3);
					break;
				}
				case R.id.pref_about: {
					Intent intent = new Intent(activity, AboutActivity.class);
					activity.startActivity(intent);
					break;
				}
			}
		}
		return true;
	}
	
}
