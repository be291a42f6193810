package androidx.core.widget;

import android.content.Context;
import android.widget.EdgeEffect;

/**
 * Stand-in for the support library's edge effect: e pulls the framework EdgeEffect.
 */
public class g extends EdgeEffect {
	public g(Context context) {
		super(context);
	}

	public void e(float deltaDistance) {
		onPull(deltaDistance);
	}
}
