/*
 * Passes the tapped list position straight to the activity's selectLehra.
 */
package com.britevik.LBComposerLite;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	final LBComposerLite activity;

	ItemSelectListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long l) {
		activity.selectLehra(position);
	}
}
