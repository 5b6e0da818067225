/*
 * Handles the lock screen keypad. Digits fill activity.cypherDigits from the left, with a dot
 * shown per slot. dial_c empties every slot, and dial_b or any unlisted view removes the rightmost
 * digit. Filling the last slot calls activity.checkCypher(); nothing here judges the entry.
 */
package cn.talderel.disconnected;

import android.view.View;

class LockDialListener implements View.OnClickListener {

	final LockActivity activity;
	LockDialListener(LockActivity activity) {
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
			// Walks back from the end so only the rightmost digit goes; an empty entry is left as
			// is.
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
		// The break keeps i at the slot just filled; if all slots were full, i reaches the length
		// and neither the digit nor the check happens.
		for (i=0; i<activity.cypherDigits.length; i++) {
			if (activity.cypherDigits[i] == null) {
				activity.cypherDigits[i] = String.valueOf(id);
				activity.cypherViews[i].setImageResource(R.drawable.white_dot);
				break;
			}
		}
		// The last slot has just been filled
		if (i == activity.cypherDigits.length - 1) {
			activity.checkCypher();
		}
	}
}
