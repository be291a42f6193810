package androidx.appcompat.view.menu;

import android.view.MenuItem;

/**
 * Stand-in for the support library's menu builder callback: b is told when an item is chosen.
 */
public interface o {
	boolean b(q menu, MenuItem item);

	void d(q menu);
}
