/*
 * Callback interface whose single method receives a key's int tone.
 */
package com.britevik.LBComposerLite.piano;

public interface PianoKeyListener {
    void onKeyPressed(int tone);
}
