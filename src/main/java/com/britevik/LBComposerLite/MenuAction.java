package com.britevik.LBComposerLite;

/**
 * Code relying on ordinal() depends on this order of constants.
 */
enum MenuAction {
	CLEAR_NOTES, DELETE_LEHRA, ADD_LEHRA_NEWNAME, SHARE_LEHRA, SAVE_LEHRA, RESTORE_LIBRARY_DEFAULTS,
}
