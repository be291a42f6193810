package com.britevik.LBComposerLite;

import android.text.Editable;
import android.text.TextWatcher;

class LehraNameWatcher implements TextWatcher {
	final LBComposerLite activity;

	LehraNameWatcher(LBComposerLite activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// listenersActive is lowered around the activity's own setText, so only a typed name
		// marks the selected lehra changed.
		if (LBComposerLite.listenersActive && LBComposerLite.selectedLehra != null)
			LBComposerLite.selectedLehra.changed = true;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
