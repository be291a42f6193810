package androidx.appcompat.view.menu;

/**
 * Stand-in for the support library's menu presenter: its Callback is told when the menu closes
 * (onCloseMenu) and when a submenu opens (onOpenSubMenu).
 */
public interface MenuPresenter {
	interface Callback {
		void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

		boolean onOpenSubMenu(MenuBuilder subMenu);
	}
}
