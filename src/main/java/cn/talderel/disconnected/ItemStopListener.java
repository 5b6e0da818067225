package cn.talderel.disconnected;

import android.view.View;

class ItemStopListener implements View.OnClickListener {

	final ItemViewActivity activity;
	ItemStopListener(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Stops playback and the ticks (none before the first play), prepares the player for the
		// next start, then shows the play icon again; the bar keeps its last width.
		if (activity.musicTrack != null) {
			activity.mediaPlayer.stop();
			try {
				activity.mediaPlayer.prepare();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (activity.progressTimer != null) {
				activity.progressTimer.cancel();
			}
			activity.playOrPauseButton.setImageResource(R.drawable.play);
		}
	}
	
}
