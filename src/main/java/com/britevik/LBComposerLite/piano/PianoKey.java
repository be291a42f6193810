/*
 * Holds one key's rectangle in layout pixels, its shifted index, colour flag and pressed flag,
 * plus the points where its label goes.
 */
package com.britevik.LBComposerLite.piano;

class PianoKey implements Cloneable {
	float left;
	float right;
	float top;
	float bottom;
    int index;
    boolean black;
	boolean pressed = false;
	
	@Override
	protected PianoKey clone() {
		PianoKey result = new PianoKey();
		result.left=left;
		result.right=right;
		result.top=top;
		result.bottom=bottom;
		result.index=index;
		result.black = black;
		
		return result;
	}

    float getCenterX() {
        return (right - left) / 2 + left;
    }
    float getLabelY() {
        // The label sits 88% down a black key and 90% down a white one; a white key 412 tall gives
        // 370.8.
        return (black ? (bottom - top) * 0.88f + top : (bottom - top) * 0.90f + top);
    }
}
