/*
 * When the track ends, the button shows the play icon again; the progress timer keeps running
 * until the next start.
 */
package cn.talderel.disconnected;

import android.media.MediaPlayer;

class ItemCompletionListener implements MediaPlayer.OnCompletionListener {

	final ItemViewActivity activity;
	ItemCompletionListener(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playOrPauseButton.setImageResource(R.drawable.play);
	}
	
}
