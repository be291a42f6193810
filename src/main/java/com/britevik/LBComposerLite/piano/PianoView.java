/*
 * Draws a keyboard layout under a horizontal zoom and scroll, and turns touches into scrolling,
 * flinging, zooming and key presses. onTouchEvent hands every event to the scale detector and then
 * the gesture detector, whose listeners hold this view and work on its package-visible fields
 * (scroller, scrollOffset, scaleFactor, the edge effects and pulled flags) and call back
 * onNoteTapped or onNoteLongPressed. On finger up or cancel the view releases the pressed key and
 * the edge glows and clamps the offset, and computeScroll copies a running fling into scrollOffset
 * frame by frame. onSizeChanged lays the keys out for the new height and takes contentWidth from
 * the layout, and SavedState carries offset and zoom across recreation.
 */
package com.britevik.LBComposerLite.piano;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

/**
 * A horizontally scrollable and zoomable keyboard. scrollOffset is in keyboard units, and only x
 * is scaled, so a touch at x maps to x / scaleFactor + scrollOffset.
 */
public class PianoView extends View {
    /**
     * Drives flings; computeScroll copies its current x straight into scrollOffset, so its
     * positions are in keyboard units.
     */
    final OverScroller scroller;
    final KeyboardLayout keyboard;
    final EdgeEffect leftEdgeEffect;
    final EdgeEffect rightEdgeEffect;
    /**
     * Both pulled flags are cleared, together with the glows, by releaseEdgeEffects when the
     * finger lifts or the gesture is cancelled.
     */
    boolean leftEdgePulled;
    boolean rightEdgePulled;
    /**
     * Zoom applies to x only; at 1.0 one keyboard unit is one pixel.
     */
    float scaleFactor = 1.0f;
    /**
     * Left edge of the visible keyboard in keyboard units; clampScrollOffset brings it back to 0
     * or more.
     */
    int scrollOffset;
    int flingDirection;
    /**
     * Stays 0 until the first onSizeChanged reads the width from the layout.
     */
    int contentWidth;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private PianoKeyListener keyListener;
    /**
     * The pitch spinner's position, 0 to 6. The note labels start on this key slot.
     */
    private int pitch = 2;

    /**
     * Each detector gets a listener built on this view, so gestures change this view's fields
     * directly.
     */
    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboard = new KeyboardLayout(context);
        gestureDetector = new GestureDetector(context, new PianoGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new PianoScaleListener(this));
        scroller = new OverScroller(context);
        leftEdgeEffect = new EdgeEffect(context);
        rightEdgeEffect = new EdgeEffect(context);
    }

    public void setPianoKeyListener(PianoKeyListener listener) {
        keyListener = listener;
    }

    /**
     * The note labels are drawn from pitch in onDraw, so a new pitch needs a redraw.
     */
    public void setPitch(int pitch) {
        this.pitch = pitch;
        invalidate();
    }

    /**
     * Without a listener the tap is dropped; taps and long presses both reach the listener through
     * onKeyPressed.
     */
    void onNoteTapped(int note) {
        if (keyListener != null)
            keyListener.onKeyPressed(note);
    }

    void onNoteLongPressed(int note) {
        if (keyListener != null)
            keyListener.onKeyPressed(note);
    }

    /**
     * Redraws only when the layout reports that a pressed key was let go.
     */
    void releaseKey() {
        if (keyboard.releasePressedKey())
            invalidate();
    }

    /**
     * onRelease lets each glow fade; onDraw keeps asking for frames until both report finished.
     */
    void releaseEdgeEffects() {
        leftEdgePulled = false;
        rightEdgePulled = false;
        leftEdgeEffect.onRelease();
        rightEdgeEffect.onRelease();
    }

    @Override
    protected boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    /**
     * Brings an offset that was pulled past either end back into 0 to contentWidth minus the
     * view width.
     */
    private void clampScrollOffset() {
        // Example: contentWidth 2000 and width 800 give an upper bound of 1200, so 1500 becomes
        // 1200 and -40 becomes 0; a keyboard narrower than the view gives a negative bound, and
        // max pins the offset to 0.
        int clamped = Math.max(0, Math.min(scrollOffset, contentWidth - getWidth()));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // contentWidth depends on the key layout, so it is read only after layoutKeys, and the
        // offset is clamped again against the new width.
        keyboard.layoutKeys(h);
        contentWidth = keyboard.getContentWidth();
        clampScrollOffset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // findNearestKey fails below minus one white key, so the visible range stays inside the
        // keyboard even while an edge is pulled.
        int start = scrollOffset;
        // The visible span in keyboard units is the pixel width divided by the zoom: width 800 at
        // scale 2.0 with offset 300 covers 300 to 700.
        int end = scrollOffset + (int) (getWidth() / scaleFactor);
        keyboard.visibleStart = Math.max(0, Math.min(start, contentWidth));
        keyboard.visibleEnd = Math.max(0, Math.min(end, contentWidth));

        // Scaling before translating keeps the translation in keyboard units, so keyboard x lands
        // at pixel (x - scrollOffset) * scaleFactor.
        int save = canvas.save();
        canvas.scale(scaleFactor, 1.0f);
        canvas.translate(-scrollOffset, 0);
        keyboard.drawKeys(canvas);
        // Labels come after the keys so they paint over them.
        keyboard.drawNoteLabels(pitch, canvas);
        canvas.restoreToCount(save);

        // The edge effects draw along the top of their bounds, so they are rotated onto the left
        // and right edges.
        boolean animating = false;
        if (!leftEdgeEffect.isFinished()) {
            save = canvas.save();
            // Moving to the bottom-left and turning -90 degrees lays the effect's top edge along
            // the left side, which is why its size is height by width.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
            leftEdgeEffect.setSize(getHeight(), getWidth());
            animating |= leftEdgeEffect.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!rightEdgeEffect.isFinished()) {
            save = canvas.save();
            // Moving to the top-right and turning 90 degrees lays the effect along the right side.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
            rightEdgeEffect.setSize(getHeight(), getWidth());
            animating |= rightEdgeEffect.draw(canvas);
            canvas.restoreToCount(save);
        }
        // draw returns true while a glow is still moving, and only then is another frame
        // requested.
        if (animating)
            postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches both detectors, and returning true keeps the rest of the gesture
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        // Release is where an offset left past either end by a pull snaps back inside.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releaseKey();
            releaseEdgeEffects();
            clampScrollOffset();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the fling ends, which stops the frame requests.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only offset and zoom are saved; contentWidth is rebuilt by the next onSizeChanged.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.scrollOffset = scrollOffset;
        state.scaleFactor = scaleFactor;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this view did not make goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The restored offset is not clamped here; that happens on the next size change or finger
        // release.
        scrollOffset = savedState.scrollOffset;
        scaleFactor = savedState.scaleFactor;
        invalidate();
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int scrollOffset;
        float scaleFactor;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the offset as an int, then the zoom as a float.
         */
        SavedState(Parcel in) {
            super(in);
            scrollOffset = in.readInt();
            scaleFactor = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollOffset);
            out.writeFloat(scaleFactor);
        }
    }
}
