/*
 * On a long press, stores the pressed list item in activity.selectedItem before calling
 * showItemOptions, and returns true so the press is consumed.
 */
package cn.talderel.disconnected;

import android.view.View;
import android.widget.AdapterView;

class MainItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MainActivity activity;
	MainItemLongClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		activity.selectedItem = (DiaryItem) activity.adapter.getItem(position);
		activity.showItemOptions();
		return true;
	}
	
}
