/*
 * Receives the progress ticks sent from the timer thread and, on the handler's own thread, widens
 * the progress bar to match playback.
 */
package cn.talderel.disconnected;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

class ItemProgressHandler extends Handler {

	final ItemViewActivity activity;
	ItemProgressHandler(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// Resize the progress bar to the played fraction of the track
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.progressView.getLayoutParams();
				// e.g. 30000 ms played of 120000 gives 0.25, so an 800 px container yields a 200
				// px bar.
				double r = (double) activity.mediaPlayer.getCurrentPosition() / activity.mediaPlayer.getDuration();
				params.width = (int) (r * activity.progressContainer.getWidth());
				activity.progressView.setLayoutParams(params);
			}
		}
	}
	
}
