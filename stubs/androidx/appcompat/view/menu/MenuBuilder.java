package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's menu builder: a Menu that hands every call on to a
 * framework Menu and keeps the callback told when an item is chosen.
 */
public class MenuBuilder implements Menu {
	/**
	 * onMenuItemSelected is told when an item is chosen.
	 */
	public interface Callback {
		boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

		void onMenuModeChange(MenuBuilder menu);
	}

	final Menu menu;
	Callback callback;

	public MenuBuilder(Context context) {
		// Items live in a framework PopupMenu's menu and come back as framework MenuItems, unlike
		// the library class, which keeps its own item list.
		menu = new PopupMenu(context, new View(context)).getMenu();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public MenuItem add(CharSequence title) { return menu.add(title); }
	public MenuItem add(int titleRes) { return menu.add(titleRes); }
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return menu.add(groupId, itemId, order, title); }
	public MenuItem add(int groupId, int itemId, int order, int titleRes) { return menu.add(groupId, itemId, order, titleRes); }
	public SubMenu addSubMenu(CharSequence title) { return menu.addSubMenu(title); }
	public SubMenu addSubMenu(int titleRes) { return menu.addSubMenu(titleRes); }
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return menu.addSubMenu(groupId, itemId, order, title); }
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return menu.addSubMenu(groupId, itemId, order, titleRes); }
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
			Intent intent, int flags, MenuItem[] outSpecificItems) {
		return menu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
	}
	public void removeItem(int id) { menu.removeItem(id); }
	public void removeGroup(int groupId) { menu.removeGroup(groupId); }
	public void clear() { menu.clear(); }
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { menu.setGroupCheckable(group, checkable, exclusive); }
	public void setGroupVisible(int group, boolean visible) { menu.setGroupVisible(group, visible); }
	public void setGroupEnabled(int group, boolean enabled) { menu.setGroupEnabled(group, enabled); }
	public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
	public MenuItem findItem(int id) { return menu.findItem(id); }
	public int size() { return menu.size(); }
	public MenuItem getItem(int index) { return menu.getItem(index); }
	public void close() { menu.close(); }
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return menu.performShortcut(keyCode, event, flags); }
	public boolean isShortcutKey(int keyCode, KeyEvent event) { return menu.isShortcutKey(keyCode, event); }
	/**
	 * Passed straight to the framework menu, so the callback set above is not told. In the
	 * library, performing an item's action dispatches onMenuItemSelected to the callback.
	 */
	public boolean performIdentifierAction(int id, int flags) { return menu.performIdentifierAction(id, flags); }
	public void setQwertyMode(boolean isQwerty) { menu.setQwertyMode(isQwerty); }
}
