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
		// Stops playback and the ticks, then shows the play icon again; the bar keeps its last
		// width.
		if (activity.musicTrack != null) {
			activity.mediaPlayer.stop();
			activity.progressTimer.cancel();
			activity.playOrPauseButton.setImageResource(R.drawable.play);
		}
	}
	
}
