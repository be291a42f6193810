/*
 * Turns single-finger gestures into key presses, note callbacks and horizontal scrolling of a
 * PianoView, reading and writing its fields directly. onDown converts the touch to keyboard
 * coordinates and presses a key. Tap and long press report that key's note before releasing it,
 * scrolls and double taps release it, and flings drive scrollOffset through the view's scroller.
 */
package com.britevik.LBComposerLite.piano;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PianoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PianoView pianoView;

    PianoGestureListener(PianoView pianoView) {
        this.pianoView = pianoView;
    }

    @Override
    public boolean  onDoubleTapEvent(MotionEvent e) {
        pianoView.releaseKey();
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean     onDown(MotionEvent e) {
        pianoView.releaseEdgeEffects();
        pianoView.scroller.forceFinished(true);

        // Touch x is divided by the zoom and shifted by the scroll: x 300 at scale 2 with offset
        // 100 gives 250. y is passed unscaled.
        if (pianoView.keyboard.pressKeyAt(e.getX() / pianoView.scaleFactor + pianoView.scrollOffset, e.getY()))
            pianoView.invalidate();

        return true;
    }

    @Override
    public boolean    onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        pianoView.releaseEdgeEffects();

        // Positive velocityX, a finger moving right, gives 1.
        pianoView.flingDirection = velocityX > 0 ? 1 : -1;
        // Velocity is negated because content moves opposite to the finger; the fling stays within
        // 0 and contentWidth minus the view width.
        pianoView.scroller.fling(pianoView.scrollOffset, 0,
                (int) -velocityX, 0,
                0, pianoView.contentWidth - pianoView.getMeasuredWidth(),
                0, 0);

        // awakenScrollBars returns true when it already invalidated the view, so a redraw is
        // requested only otherwise.
        if (!pianoView.awakenScrollBars())
            pianoView.postInvalidateOnAnimation();

        return true;
    }

    @Override
    public void  onLongPress(MotionEvent e) {
        // The note is read before releaseKey runs, while the key pressed in onDown is still
        // recorded.
        pianoView.onNoteLongPressed(pianoView.keyboard.getPressedNote());
        super.onLongPress(e);
        pianoView.releaseKey();
    }

    @Override
    public boolean   onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        pianoView.releaseKey();


        // distanceX is the previous minus the current x, so dragging left raises the offset; no
        // clamping happens here.
        pianoView.scrollOffset += distanceX;

        if (pianoView.scrollOffset < 0) {
            // The pull is the distance as a fraction of view width: -50 pixels on a 1000-pixel
            // view gives -0.05.
            pianoView.leftEdgeEffect.onPull(distanceX / pianoView.getMeasuredWidth());
            pianoView.leftEdgePulled = true;
        }
        if (pianoView.scrollOffset > pianoView.contentWidth - pianoView.getMeasuredWidth()) {
            pianoView.rightEdgeEffect.onPull(distanceX / pianoView.getMeasuredWidth());
            pianoView.rightEdgePulled = true;
        }


        if (!pianoView.awakenScrollBars())
            pianoView.invalidate();
        return true;
    }

    @Override
    public boolean     onSingleTapUp(MotionEvent e) {
        pianoView.onNoteTapped(pianoView.keyboard.getPressedNote());
        pianoView.releaseKey();
        return super.onSingleTapUp(e);
    }
}
