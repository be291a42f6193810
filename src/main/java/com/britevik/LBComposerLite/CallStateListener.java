/*
 * Pauses playback when a call rings or is answered, and resumes it once the line goes idle. If
 * playback was running when the call arrived, the shared pendingSave flag is set. The idle state
 * restarts playback only when that flag is set, and then clears it.
 */
package com.britevik.LBComposerLite;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final LBComposerLite activity;

	CallStateListener(LBComposerLite activity) {
		this.activity = activity;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			if (LBComposerLite.playing == true)
				LBComposerLite.pendingSave = true;
			activity.stopPlayback();
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (LBComposerLite.pendingSave == true) {
				activity.startPlayback(true);
				LBComposerLite.pendingSave = false;
			}
		} else if (state == TelephonyManager.CALL_STATE_RINGING) {
			if (LBComposerLite.playing == true)
				LBComposerLite.pendingSave = true;
			activity.stopPlayback();
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
