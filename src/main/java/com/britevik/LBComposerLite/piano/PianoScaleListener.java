/*
 * Applies pinch zoom to a PianoView by multiplying its scaleFactor by each step's factor, clamping
 * the result between 1 and 2, then requesting a redraw.
 */
package com.britevik.LBComposerLite.piano;

import android.util.Log;
import android.view.ScaleGestureDetector;

class PianoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final PianoView pianoView;

    PianoScaleListener(PianoView pianoView) {
        this.pianoView = pianoView;
    }

    @Override
    public boolean    onScale(ScaleGestureDetector detector) {
        Log.d("View", "Scale: " + detector.getScaleFactor());
        // Factors compound across events: 1.8 times 1.25 is 2.25, which is clamped to 2.0.
        pianoView.scaleFactor *= detector.getScaleFactor();
        if (pianoView.scaleFactor < 1.0f)
            pianoView.scaleFactor = 1.0f;
        if (pianoView.scaleFactor > 2.0f)
            pianoView.scaleFactor = 2.0f;
        pianoView.postInvalidateOnAnimation();
        return true;
    }

    @Override
    public boolean   onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on with the scale gesture.
        return true;
    }

    @Override
    public void    onScaleEnd(ScaleGestureDetector detector) {
    }
}
