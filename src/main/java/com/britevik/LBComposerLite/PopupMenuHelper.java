/*
 * Builds a popup menu anchored to a view, fills it from a menu resource and routes item taps to
 * the library screen. Callers construct it, call inflateMenu, optionally call setListener, then
 * call show; without a listener, onMenuItemSelected returns false for every item. Bookmark toggles
 * the selected lehra's star, writes the row back and reloads the list. Delete and share hand off
 * to the composer's action dialog.
 */
package com.britevik.LBComposerLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

public class PopupMenuHelper implements MenuBuilder.Callback, MenuPresenter.Callback {
	
	private View anchorView;
	private Context context;
	private MenuBuilder menuBuilder;
	private MenuPopupHelper popup;
	
	private LehraMenuListener listener;

    // Constructor
    public PopupMenuHelper(Context context, View anchorView) {
		this.context = context;
		this.menuBuilder = new MenuBuilder(context);
		
		// Item taps on the menu arrive in onMenuItemSelected through this callback.
		menuBuilder.setCallback(this);
		
		this.anchorView = anchorView;

		popup = new MenuPopupHelper(context, menuBuilder, anchorView, false, R.attr.popupMenuStyle, 0);
		
		popup.setPresenterCallback(this);
		popup.setForceShowIcon(true);
	}
	
	public void inflateMenu(int menuId) {
		MenuInflater inflater = new MenuInflater(context);
		inflater.inflate(menuId, menuBuilder);
	}
	
	public void show() {
		popup.show();
	}
	
	public void setListener(LehraMenuListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		if(listener == null)
			return false;
		
		// The listener must be a LongPressMenuListener, whose parent activity supplies the views
		// and dialogs used below; any other listener type throws ClassCastException here.
		LongPressMenuListener l = (LongPressMenuListener) listener;
		LBComposerLite composer;
		MenuAction action;

		switch (item.getItemId()) {
		case R.id.menu_bookmark: {
			ListView listView = (ListView) l.parent.activity.findViewById(R.id.listviewlnames);
			// The position is saved before the reload so the list can return to the same scroll
			// position afterwards.
			int firstVisiblePosition = listView.getFirstVisiblePosition();

			// Toggle the bookmark of the current lehra and store it
			LBComposerLite.selectedLehra.starred ^= true;
			// XOR with true flips the flag above; the whole row is then rewritten, matched by its
			// id.
			SQLiteOpenHelper helper = LBComposerLite.database;
			LehraEntry lehra = LBComposerLite.selectedLehra;
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("taal", lehra.taal);
			cv.put("name", lehra.displayName);
			cv.put("composition", lehra.composition);
			cv.put("rbpm", lehra.tempo);
			cv.put("bmark", lehra.starred ? 1 : 0);
			db.update("lehras", cv, "id = ?", new String[] { String.valueOf(lehra.id) });
			db.close();

			// Refresh the list with the selected taal filter and keep the scroll position
			String taalFilter = ((Spinner) l.parent.activity.findViewById(R.id.taalfilterspinner)).getSelectedItem().toString();
			// Reloading with the spinner's current taal keeps the filter the user chose.
			l.parent.activity.loadLehras(taalFilter);
			// loadLehras has already given the list a new adapter with the refreshed rows, and the
			// scroll position is restored last.
			LBComposerLite.libraryAdapter.notifyDataSetChanged();
			listView.setSelection(firstVisiblePosition);
			return true;
		}
		case R.id.menu_delete:
			composer = l.parent.activity;
			action = MenuAction.DELETE_LEHRA;
			break;
		case R.id.menu_share:
			composer = l.parent.activity;
			action = MenuAction.SHARE_LEHRA;
			break;
		default:
			// Unknown items are reported as handled, so they go no further.
			return true;
		}

		// Only delete and share reach this point, each with composer and action set.
		composer.showActionDialog(action);
		return true;
	}

	@Override
	public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (subMenu == null) {
            return false;
        }

        // Don't show the menu if it has no visible items
        if (!subMenu.hasVisibleItems()) {
            // Returning true without showing a popup treats an empty submenu as handled.
            return true;
        }

        // Otherwise, show the submenu in a new popup.
        (new MenuPopupHelper(context, subMenu, anchorView, false, R.attr.popupMenuStyle, 0)).show();
		return true;
	}
	
	@Override
	public void onMenuModeChange(MenuBuilder menu) {
	}
	
}
