/*
 * Timer-thread task that asks activity.handler, via message 1, to clear the entered digits.
 */
package cn.talderel.disconnected;

import java.util.TimerTask;

class LockClearTask extends TimerTask {

	final LockActivity activity;
	LockClearTask(LockActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
