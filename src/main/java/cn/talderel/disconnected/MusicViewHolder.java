/*
 * Caches a music row's title and file name views so recycled rows skip findViewById.
 */
package cn.talderel.disconnected;

import android.widget.TextView;

class MusicViewHolder {
	TextView titleView;
	TextView filenameView;
	final MusicListAdapter adapter;
	MusicViewHolder (MusicListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
