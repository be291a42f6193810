/*
 * Builds, draws and hit-tests a three-octave piano keyboard. layoutKeys must run first: it sizes
 * the keys from the view height and fills the 36-entry keys array that drawKeys, drawNoteLabels
 * and pressKeyAt read. Each key's stored index is its array position plus 12, the same shift
 * getPressedNote applies. drawKeys limits drawing to bounds that findNearestKey derives from the
 * visible range. pressKeyAt and releasePressedKey share pressedIndex and flip the pressed flag
 * that drawKey turns into the drawable's pressed state.
 */
package com.britevik.LBComposerLite.piano;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.britevik.LBComposerLite.R;

class KeyboardLayout {
    /**
     * Static, so each constructor call overwrites it for every instance; drawNoteLabels reads
     * resources through it.
     */
    private static Context context;
    /**
     * Semitone offsets of the seven white keys, which are also their array positions inside each
     * 12-key octave block.
     */
    private static final int [] whiteKeyOffsets = {
            // C,  D,  E, F,  G,  A,  B
            0,   2,  4, 5,  7,  9, 11
    };

    /**
     * Offsets of the five black keys; together with whiteKeyOffsets they cover all 12 positions of
     * an octave.
     */
    private static final int [] blackKeyOffsets = {
            // C#,  D#,  F#,  G#,  A#
            1,   3,   6,   8,   10
    };

    /**
     * Thirty labels, placed on consecutive keys starting at the key drawNoteLabels is given.
     */
    private static final String [] noteLabels = {
            "'R", "'g", "'G", "'m", "'M", "'P", "'d", "'D", "'n", "'N", "S", "r", "R", "g",
            "G", "m", "M", "P", "d", "D", "n", "N", "S'", "r'", "R'", "g'", "G'", "m'", "M'", "P'"
    };

    /**
     * Each index of keys[ ] will store one key info for white and black keys for 3 octaves.
     */
    private PianoKey [] keys;
    /**
     * Seven white key widths, set by layoutKeys and zero until then.
     */
    private int octaveWidth;
    private int blackKeyHeight;
    private int whiteKeyWidth;

    /**
     * Left and right x positions, in layout pixels, that drawKeys hands to findNearestKey.
     */
    protected int visibleStart;
    protected int visibleEnd;

    /**
     * Reused for each label's text measurement.
     */
    protected Rect textBounds=new Rect();
    protected Paint paint;
    private Drawable whiteKeyDrawable;
    private Drawable blackKeyDrawable;

    /**
     * Array index of the key last hit by pressKeyAt, or -1 after a miss or a release; it starts at
     * 0 by Java default.
     */
    private int pressedIndex;

    public void drawKeys(Canvas canvas) {
        PianoKey[] keys = this.keys;

        // findNearestKey returns an array index or -1; -1 falls back to the first key, and adding
        // 12 moves the bound into the key.index numbering drawKey compares against.
        int nearestLeft = findNearestKey(visibleStart, true);
        if (nearestLeft == -1) nearestLeft = 0;
        nearestLeft += 12;

        int nearestRight = findNearestKey(visibleEnd, false);
        // When the right edge hits no key, keys up to the last one (35 + 12 = 47) stay drawable.
        if (nearestRight == -1) nearestRight = keys.length - 1;
        nearestRight += 12;

        // An octave's white keys are drawn before its black keys, so the shorter black keys paint
        // over them.
        for (int octave = 0; octave<3; ++octave) {
            for (int i = 0; i < whiteKeyOffsets.length; ++i) {
                drawKey(canvas, keys[octave * 12 + whiteKeyOffsets[i]], nearestLeft, nearestRight);
            }

            for (int i = 0; i < blackKeyOffsets.length; ++i) {
                drawKey(canvas, keys[octave * 12 + blackKeyOffsets[i]], nearestLeft, nearestRight);
            }
        }
    }

    public void drawNoteLabels(int nearestLeft, Canvas canvas) {
        // Labels are always taken from the start of noteLabels, keys from nearestLeft on
        int labelIndex = 0;
        // Runs noteLabels.length + 1 times, but labelIndex caps drawing at 30 labels; the key used
        // is nearestLeft + labelIndex, so nearestLeft 0 labels keys 0 to 29.
        for (int noteIndex = (12+nearestLeft); noteIndex <= (nearestLeft+noteLabels.length+12); ++noteIndex) {
            if(labelIndex<noteLabels.length) {
                String label = noteLabels[labelIndex];

                PianoKey key = this.keys[noteIndex - 12];


                // Both names point at the one shared paint, so each colour is set just before the
                // shape or text that uses it.
                final Paint labelBack = this.paint;
                final Paint labelText = this.paint;
                final Resources res = context.getResources();
                labelBack.setColor(res.getColor(R.color.lpColor));


                // A 48 by 48 pixel rounded square with corner radius 8, centred on the key's label
                // point.
                canvas.drawRoundRect(new RectF(key.getCenterX() - 24, key.getLabelY() -24, key.getCenterX() + 24, key.getLabelY() +24), 8, 8, labelBack);

                labelText.getTextBounds(label,0,label.length(),textBounds);
                final int twidth = textBounds.right - textBounds.left;
                final int theight = textBounds.bottom - textBounds.top;
                labelText.setColor(Color.BLACK);
                // Shifting by half the measured width and height places the text roughly centred
                // in the square, since y is the text baseline.
                canvas.drawText(label, key.getCenterX() - (twidth/2), key.getLabelY()+(theight/2), labelText);
                labelIndex++;
            }
        }
    }

    private boolean isPointOnKey(float x, float y, int keyIndex) {
        if (keyIndex < 0 || keyIndex >= keys.length)
            return false;

        PianoKey key = keys[keyIndex];
        // Left and top edges count as inside, right and bottom do not, so a point on a shared edge
        // belongs to the key to its right or below.
        return key.left <= x && key.right > x && key.top <= y && key.bottom > y;
    }

    private void drawKey(Canvas canvas, PianoKey key, int nearestLeft, int nearestRight){

        // The bounds are in key.index numbering (array index + 12).
        if(key.index<nearestLeft || key.index > nearestRight)
            return;

        Drawable drawable = key.black ? blackKeyDrawable : whiteKeyDrawable;
        // The negative attribute selects the selector's not-pressed state.
        drawable.setState(new int[]{key.pressed ? android.R.attr.state_pressed : -android.R.attr.state_pressed});
        drawable.setBounds((int) key.left, (int) key.top, (int) key.right, (int) key.bottom);
        drawable.draw(canvas);
    }

    /**
     * Probes at a fixed y of 40, so only x decides. black1 keeps the last black key hit in the
     * octave, or 0 if none. When the white key under x is hit, left returns the lower of the two
     * indices and right the higher; with C# (13) and D (14) both hit, left gives 13 and right 14.
     * Past the third octave no key is hit and -1 results.
     */
    private int findNearestKey(float x, boolean left) {
        int octaveIndex = (int)(x / octaveWidth);

        int black1 = 0;
        for(int i=0; i < blackKeyOffsets.length; ++i) {
            int keyIndex = octaveIndex * 12 + blackKeyOffsets[i];
            if (isPointOnKey(x, 40, keyIndex))
                black1 = keyIndex;
        }

        // Offset inside the octave over the white key width picks white key 0 to 6; x 850 with
        // widths 100 and 700 gives octave 1, whiteIndex 1, array index 14.
        int whiteIndex = (int)((x - octaveIndex * octaveWidth) / whiteKeyWidth);
        int white = octaveIndex * 12 + whiteKeyOffsets[whiteIndex];

        if (isPointOnKey(x, 40, white)) {
            if (left)
                return black1 > white ? white : black1;
            else
                return black1 <= white ? white : black1;
        }
        return -1;
    }

    /**
     * Converts to key.index numbering; with no key pressed (-1) this returns 11.
     */
    public int getPressedNote() {
        return pressedIndex + 12;
    }

    public boolean pressKeyAt(float x, float y) {
        int octaveIndex = (int)(x / octaveWidth);

        int keyIndex = -1;
        boolean onBlackKey = false;
        // Black keys are tested first, and only down to their bottom edge, because they lie over
        // the top of the white keys.
        if (y <= blackKeyHeight) {
            for(int i = 0; i < blackKeyOffsets.length; ++i) {
                keyIndex = octaveIndex * 12 + blackKeyOffsets[i];
                if (isPointOnKey(x, y, keyIndex)) {
                    onBlackKey = true;
                    break;
                }
            }
        }
        // No black key was hit, so check the white key below the point
        if (!onBlackKey) {
            int whiteIndex = (int)((x - octaveIndex * octaveWidth) / whiteKeyWidth);
            keyIndex = octaveIndex * 12 + whiteKeyOffsets[whiteIndex];

            if (!isPointOnKey(x, y, keyIndex))
                keyIndex = -1;
        }

        // Stored even when -1, so after a miss releasePressedKey has nothing to clear.
        pressedIndex = keyIndex;
        if (keyIndex != -1) {
            keys[keyIndex].pressed = true;
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a pressed key was actually cleared.
     */
    public boolean releasePressedKey() {
        if (pressedIndex != -1) {
            keys[pressedIndex].pressed = false;
            pressedIndex = -1;
            return true;
        }
        return false;
    }

    public int getContentWidth() {
        return 3 * octaveWidth;
    }

    public KeyboardLayout(Context context){
        this.context=context;
        paint=new Paint();
        // Label text size in pixels, used when drawNoteLabels measures and draws text.
        paint.setTextSize(32);
        whiteKeyDrawable = context.getResources().getDrawable(R.drawable.white_key_selector);
        blackKeyDrawable = context.getResources().getDrawable(R.drawable.black_key_selector);
    }

    /**
     * At height 412, white keys are round(412 / 4.12) = 100 wide, an octave is 700, black keys are
     * 700 / 20 * 2 = 70 wide (integer division) and round(412 / 1.57) = 262 tall.
     */
    public void layoutKeys(float height) {
        final int white_key_width = Math.round(height / 4.12f);
        final int octaveWidth = white_key_width * 7;
        final int black_key_width = octaveWidth / 20 * 2;
        final int black_key_height =  Math.round(height / 1.57f);

        //3 octaves * 12 keys = 36 keys
        keys = new PianoKey[36];
        int whiteIndex = 0;
        int blackIndex = 0;

        //Store the information of all white and black keys of the first octave in keys[0..11]
        for(int octave_4_index=0; octave_4_index < 12; ++octave_4_index){
            PianoKey key = new PianoKey();
            // True for exactly the seven positions listed in whiteKeyOffsets.
            boolean octaveWhite =(octave_4_index == 0 || octave_4_index == 2 || octave_4_index == 4 || octave_4_index == 5 || octave_4_index == 7 || octave_4_index == 9 || octave_4_index == 11 );

            if(octaveWhite) {
                //White Key Information storage
                key.black = false;
                float left = white_key_width * whiteIndex;
                key.left = left;
                key.top = 0;
                key.right = left + white_key_width;
                key.bottom = height;
                whiteIndex += 1;
            }

            else {
                //Black Key Information storage
                key.black = true;
                // Black keys are centred on a white key boundary; the extra step after D# skips
                // the E–F boundary, which has no black key. C# (blackIndex 0) centres at 1 white
                // width, D# at 2, F# at 4.
                int whiteIndexPlus = (octave_4_index == 1) ? 1 : (octave_4_index == 3) ? 1 : 2;
                float center = white_key_width * (whiteIndexPlus + blackIndex);
                // The half width uses integer division; with width 70, C# centred at 100 spans 65
                // to 135.
                float left = center - black_key_width / 2;
                float bottom = black_key_height;
                key.left = left;
                key.top = 0;
                key.right = center + black_key_width /2;
                key.bottom = bottom;
                blackIndex += 1;
            }

            key.index = octave_4_index+12;
            keys[octave_4_index] = key;

        }
        //End of storage

        //Copy the first octave into the second and third octaves, shifted right by one octave width each
        for(int octave_3_index=12; octave_3_index<36; ++octave_3_index) {
            // clone leaves pressed false, so copies start unpressed; top and bottom are kept.
            PianoKey key = keys[octave_3_index%12].clone();
            // octave_3_index / 12 is 1 for the second octave and 2 for the third; with octave
            // width 700, array key 13 sits 700 pixels right of key 1.
            float left = key.left + (octave_3_index/12)*octaveWidth;
            key.left = left;
            key.right += (octave_3_index/12) * octaveWidth;
            key.index = octave_3_index+12;
            keys[octave_3_index] = key;
        }
        //End of storage

        this.octaveWidth = octaveWidth;
        this.blackKeyHeight = black_key_height;
        this.whiteKeyWidth = white_key_width;
    }
}
