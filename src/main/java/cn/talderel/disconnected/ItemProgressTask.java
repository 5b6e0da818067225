/*
 * Runs on the Timer's thread, posting message 1 to activity.handler so the bar is resized on the
 * handler's thread.
 */
package cn.talderel.disconnected;

import android.os.Message;

import java.util.TimerTask;

class ItemProgressTask extends TimerTask {

	final ItemViewActivity activity;
	ItemProgressTask(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message m = new Message();
		m.what = 1;
		activity.handler.sendMessage(m);
	}
	
}
