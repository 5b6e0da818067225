/*
 * Drives the keypad of the screen that sets the cypher. Typed digits go into
 * activity.cypherDigits, with a dot or blank image per slot in activity.cypherViews. The first
 * full entry is stored in activity.cypherInput and the slots are cleared for a repeat. A matching
 * repeat is saved in the default shared preferences with the lock flag, and the activity finishes
 * with RESULT_OK. A different repeat shows a toast and starts over from the first entry.
 */
package cn.talderel.disconnected;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

class CypherDialListener implements View.OnClickListener {

	final SetCypherActivity activity;
	CypherDialListener(SetCypherActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Digits map to 0-9, -2 clears all input, -1 deletes the last digit
		int id = -1;
		switch (v.getId()) {
			case R.id.dial_1: {
				id = 1;
				break;
			}
			case R.id.dial_2: {
				id = 2;
				break;
			}
			case R.id.dial_3: {
				id = 3;
				break;
			}
			case R.id.dial_4: {
				id = 4;
				break;
			}
			case R.id.dial_5: {
				id = 5;
				break;
			}
			case R.id.dial_6: {
				id = 6;
				break;
			}
			case R.id.dial_7: {
				id = 7;
				break;
			}
			case R.id.dial_8: {
				id = 8;
				break;
			}
			case R.id.dial_9: {
				id = 9;
				break;
			}
			case R.id.dial_c: {
				id = -2;
				break;
			}
			case R.id.dial_0: {
				id = 0;
				break;
			}
			case R.id.dial_b: {
				id = -1;
				break;
			}
			// Any view id not listed also deletes the last digit, just like dial_b.
			default: {
				id = -1;
				break;
			}
		}
		if (id == -2) {
			for (int i=0; i<activity.cypherDigits.length; i++) {
				activity.cypherDigits[i] = null;
				activity.cypherViews[i].setImageResource(R.drawable.transparent);
			}
			return;
		}
		if (id == -1) {
			// Scans from the end so only the rightmost filled slot is emptied; with no digits
			// entered nothing changes.
			for (int i=activity.cypherDigits.length-1; i>=0; i--) {
				if (activity.cypherDigits[i] != null) {
					activity.cypherDigits[i] = null;
					activity.cypherViews[i].setImageResource(R.drawable.transparent);
					return;
				}
			}
			return;
		}
		int i;
		// The break leaves i at the slot just filled; when every slot was already full, i ends at
		// the length and the digit is dropped.
		for (i=0; i<activity.cypherDigits.length; i++) {
			if (activity.cypherDigits[i] == null) {
				activity.cypherDigits[i] = String.valueOf(id);
				activity.cypherViews[i].setImageResource(R.drawable.white_dot);
				break;
			}
		}
		// The last slot has just been filled
		if (i == activity.cypherDigits.length - 1) {
			// Slots are joined in order, e.g. digits 5, 0 and 9 in the first three slots start the
			// string with "509".
			String cypher = "";
			for (int j=0; j<activity.cypherDigits.length; j++) {
				cypher += activity.cypherDigits[j];
			}
			if (activity.cypherInput.equals("")) {
				activity.cypherInput = cypher;
				activity.hintText.setText(R.string.cypher_second_time);
				for (int j=0; j<activity.cypherDigits.length; j++) {
					activity.cypherDigits[j] = null;
					activity.cypherViews[j].setImageResource(R.drawable.transparent);
				}
				return;
			}
			else if (activity.cypherInput.equals(cypher)) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("PREFS_CYPHER", cypher);
				editor.putBoolean("PREFS_LOCKED", true);
				// commit() writes both values synchronously, before the result is set and the
				// activity finishes.
				editor.commit();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			else {
				Toast.makeText(activity, R.string.two_cypher_not_match, Toast.LENGTH_SHORT).show();
				activity.cypherInput = "";
				activity.hintText.setText(R.string.cypher_first_time);
				for (int j=0; j<activity.cypherDigits.length; j++) {
					activity.cypherDigits[j] = null;
					activity.cypherViews[j].setImageResource(R.drawable.transparent);
				}
			}
		}
	}
	
}
