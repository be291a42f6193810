/*
 * Rebuilds PianoView.SavedState objects from a Parcel through their Parcel constructor and
 * allocates typed arrays of them.
 */
package com.britevik.LBComposerLite.piano;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PianoView.SavedState> {

    @Override
    public PianoView.SavedState createFromParcel(Parcel in) {
        return new PianoView.SavedState(in);
    }

    @Override
    public PianoView.SavedState[] newArray(int size) {
        return new PianoView.SavedState[size];
    }
}
