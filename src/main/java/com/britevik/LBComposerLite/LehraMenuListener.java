/*
 * A type with no methods; PopupMenuHelper stores one and casts it to LongPressMenuListener.
 */
package com.britevik.LBComposerLite;

public interface LehraMenuListener {
	
}
