/*
 * Builds list rows for MusicItem entries, each showing the title and the last segment of the path.
 * New rows are inflated and tagged with a MusicViewHolder. Recycled rows reuse that holder, so
 * both branches only refill the two text views.
 */
package cn.talderel.disconnected;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class MusicListAdapter extends ArrayAdapter {

	final NewItemActivity activity;
	public MusicListAdapter(NewItemActivity activity, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied to the row.
			v = LayoutInflater.
				from(activity.
					getApplicationContext()
				).
				inflate(
					R.layout.music_select_item,
					null);
			MusicViewHolder musicViewHolder = new MusicViewHolder(this);
			musicViewHolder.titleView = (TextView) v.findViewById(R.id.music_item_title);
			musicViewHolder.filenameView = (TextView) v.findViewById(R.id.music_item_filename);
			musicViewHolder.titleView.setText(((MusicItem) getItem(position)).title);
			// Show only the file name part of the path
			String[] pathParts = (((MusicItem) getItem(position)).path).split("/");
			// e.g. "/sdcard/Music/song.mp3" splits into parts ending with "song.mp3"; a path with
			// no slash is shown whole.
			musicViewHolder.filenameView.setText(pathParts[pathParts.length - 1]);
			v.setTag(musicViewHolder);
		}
		else {
			v = convertView;
			MusicViewHolder musicViewHolder = (MusicViewHolder) v.getTag();
			musicViewHolder.titleView.setText(((MusicItem) getItem(position)).title);
			String[] pathParts = (((MusicItem) getItem(position)).path).split("/");
			musicViewHolder.filenameView.setText(pathParts[pathParts.length - 1]);
		}
		return v;
	}
	
}
