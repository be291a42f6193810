package androidx.appcompat.view.menu;

/**
 * Stand-in for the support library's menu presenter callback: a is told when the menu closes,
 * c when a submenu opens.
 */
public interface d0 {
	void a(q menu, boolean allMenusAreClosing);

	boolean c(q subMenu);
}
