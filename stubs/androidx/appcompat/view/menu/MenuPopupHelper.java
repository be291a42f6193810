package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's menu popup helper: show lists the menu's items in a
 * framework PopupMenu anchored on the view, passing a chosen item to the menu's callback and the
 * closing to the presenter callback.
 */
public class MenuPopupHelper {
	private final Context context;
	private final MenuBuilder menu;
	private final View anchor;
	private MenuPresenter.Callback presenterCallback;

	public MenuPopupHelper(Context context, MenuBuilder menu, View anchor, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
		this.context = context;
		this.menu = menu;
		this.anchor = anchor;
	}

	public void setPresenterCallback(MenuPresenter.Callback callback) {
		presenterCallback = callback;
	}

	public void setForceShowIcon(boolean forceShowIcon) {
	}

	public void show() {
		PopupMenu popup = new PopupMenu(context, anchor);
		for (int n = 0; n < menu.size(); n++) {
			MenuItem item = menu.getItem(n);
			popup.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle())
					.setVisible(item.isVisible()).setEnabled(item.isEnabled());
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return menu.callback != null && menu.callback.onMenuItemSelected(menu, menu.findItem(item.getItemId()));
			}
		});
		popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
			public void onDismiss(PopupMenu p) {
				if (presenterCallback != null)
					presenterCallback.onCloseMenu(menu, true);
			}
		});
		popup.show();
	}
}
