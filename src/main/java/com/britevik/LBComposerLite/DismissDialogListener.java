/*
 * Only closes the shared alert dialog; the activity passed to the constructor goes unused.
 */
package com.britevik.LBComposerLite;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	DismissDialogListener(LBComposerLite activity) {
	}

	public void onClick(View v) {
		LBComposerLite.alertDialog.dismiss();
	}
}
