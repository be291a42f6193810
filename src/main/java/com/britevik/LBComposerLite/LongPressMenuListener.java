/*
 * Popup menu listener holding the long-press handler that created it.
 */
package com.britevik.LBComposerLite;

class LongPressMenuListener implements LehraMenuListener {
	final ItemLongClickListener parent;

	LongPressMenuListener(ItemLongClickListener parent) {
		this.parent = parent;
	}
}
