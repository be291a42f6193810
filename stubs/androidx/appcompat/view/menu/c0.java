package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's menu popup helper: j shows the menu's items in a framework
 * PopupMenu anchored on the view, passing a chosen item to the menu's callback and the closing
 * to the presenter callback.
 */
public class c0 {
	private final Context context;
	private final q menu;
	private final View anchor;
	private d0 presenterCallback;

	public c0(Context context, q menu, View anchor, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
		this.context = context;
		this.menu = menu;
		this.anchor = anchor;
	}

	public void i(d0 callback) {
		presenterCallback = callback;
	}

	public void f(boolean forceShowIcon) {
	}

	public void j() {
		PopupMenu popup = new PopupMenu(context, anchor);
		for (int n = 0; n < menu.size(); n++) {
			MenuItem item = menu.getItem(n);
			popup.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle())
					.setVisible(item.isVisible()).setEnabled(item.isEnabled());
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return menu.callback != null && menu.callback.b(menu, menu.findItem(item.getItemId()));
			}
		});
		popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
			public void onDismiss(PopupMenu p) {
				if (presenterCallback != null)
					presenterCallback.a(menu, true);
			}
		});
		popup.show();
	}
}
