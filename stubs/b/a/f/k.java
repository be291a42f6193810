package b.a.f;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's menu inflater: hands the inflation on to the framework
 * MenuInflater.
 */
public class k {
	private final MenuInflater inflater;

	public k(Context context) {
		inflater = new MenuInflater(context);
	}

	public void inflate(int menuRes, Menu menu) {
		inflater.inflate(menuRes, menu);
	}
}
