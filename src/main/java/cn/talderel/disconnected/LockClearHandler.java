/*
 * When message 1 arrives, empties every digit slot of the lock screen and blanks its dot images on
 * the handler's thread; other messages only reach the base Handler.
 */
package cn.talderel.disconnected;

import android.os.Handler;
import android.os.Message;

class LockClearHandler extends Handler {

	final LockActivity activity;
	LockClearHandler(LockActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				for (int i=0; i<activity.cypherDigits.length; i++) {
					activity.cypherDigits[i] = null;
					activity.cypherViews[i].setImageResource(R.drawable.transparent);
				}
				break;
			}
		}
		super.handleMessage(msg);
	}
}
