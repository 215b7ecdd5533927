/*
 * Callback handed a FloatingActionButton: it moves the button horizontally to the offset the bar's
 * y returns for targetPosition, then calls the button's k with a no-op callback and true.
 */
package bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ButtonTranslateCallback extends FloatingActionButton.a_2 {
	public final BottomAppBar bottomAppBar;

	public final int targetPosition;

	public ButtonTranslateCallback(BottomAppBar bar, int pos) {
		this.bottomAppBar = bar;
		this.targetPosition = pos;
	}

	public void a(FloatingActionButton fab) {
		fab.setTranslationX(bottomAppBar.y(targetPosition));
		fab.k(
				new FloatingActionButton.a_2() {
					@Override
					public void b() {
					}
				},
				true);
	}
}
