/*
 * On a long press of a list row, selects that lehra and stores its position as selectedIndex. It
 * then shows the lehra popup menu anchored to the pressed row.
 */
package com.britevik.LBComposerLite;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LBComposerLite activity;

	ItemLongClickListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.selectLehra(position);
		LBComposerLite.selectedIndex = position;
		PopupMenuHelper popupHelper = new PopupMenuHelper(activity, view);
		popupHelper.inflateMenu(R.menu.lehramenu);
		popupHelper.setListener(new LongPressMenuListener(this));
		popupHelper.show();
		// True marks the long press as consumed.
		return true;
	}
}
