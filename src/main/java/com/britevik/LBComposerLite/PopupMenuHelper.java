package com.britevik.LBComposerLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.view.menu.c0;
import androidx.appcompat.view.menu.d0;
import androidx.appcompat.view.menu.o;
import androidx.appcompat.view.menu.q;

public class PopupMenuHelper implements o, d0 {
	
	private View anchorView;
	private Context context;
	private q menuBuilder;
	private c0 popup;
	
	private LehraMenuListener listener;

    // Constructor
    public PopupMenuHelper(Context context, View anchorView) {
		this.context = context;
		this.menuBuilder = new q(context);
		
		menuBuilder.E(this);
		
		this.anchorView = anchorView;

		popup = new c0(context, menuBuilder, anchorView, false, R.attr.popupMenuStyle, 0);
		
		popup.i(this);
		popup.f(true);
	}
	
	public void inflateMenu(int menuId) {
		b.a.f.k inflater = new b.a.f.k(context);
		inflater.inflate(menuId, menuBuilder);
	}
	
	public void show() {
		popup.j();
	}
	
	public void setListener(LehraMenuListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void a(q menu, boolean allMenusAreClosing) {
	}

	@Override
	public boolean b(q menu, MenuItem item) {
		// Without a listener, the selection is left unhandled.
		if(listener == null)
			return false;
		
		// The listener must be a LongPressMenuListener; any other type throws ClassCastException
		// here.
		LongPressMenuListener l = (LongPressMenuListener) listener;
		LBComposerLite composer;
		MenuAction action;

		switch (item.getItemId()) {
		case R.id.menu_bookmark: {
			ListView listView = (ListView) l.parent.activity.findViewById(R.id.listviewlnames);
			// Captured before the list is refreshed so the scroll position can be restored
			// afterwards.
			int firstVisiblePosition = listView.getFirstVisiblePosition();

			// Toggle the bookmark of the current lehra and store it
			LBComposerLite.selectedLehra.starred ^= true;
			SQLiteOpenHelper helper = LBComposerLite.database;
			LehraEntry lehra = LBComposerLite.selectedLehra;
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("taal", lehra.taal);
			cv.put("name", lehra.displayName);
			cv.put("composition", lehra.composition);
			cv.put("rbpm", lehra.tempo);
			cv.put("bmark", lehra.starred ? 1 : 0);
			// Rewrites every column of the row keyed by id, not only bmark.
			db.update("lehras", cv, "id = ?", new String[] { String.valueOf(lehra.id) });
			db.close();

			// Refresh the list with the selected taal filter and keep the scroll position
			String taalFilter = ((Spinner) l.parent.activity.findViewById(R.id.taalfilterspinner)).getSelectedItem().toString();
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
			// Unknown items are reported as handled, so nothing else processes them.
			return true;
		}

		// Delete and share pass no extra argument.
		composer.showActionDialog(action);
		return true;
	}

	@Override
	public boolean c(q subMenu) {
        if (subMenu == null) {
            return false;
        }

        // Don't show the menu if it has no visible items
        if (!subMenu.hasVisibleItems()) {
            // A submenu without visible items is reported as handled but is never shown.
            return true;
        }

        // Otherwise, show the submenu in a new popup.
        (new c0(context, subMenu, anchorView, false, R.attr.popupMenuStyle, 0)).j();
		return true;
	}
	
	@Override
	public void d(q menu) {
	}
	
}
