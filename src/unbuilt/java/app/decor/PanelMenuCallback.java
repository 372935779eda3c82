/*
 * Forwards menu closes to the WindowDelegate's checkCloseActionMenu and reports menu opens to its
 * window callback with feature id 108, returning true even when no callback exists.
 */
package app.decor;

import android.view.Window;

import androidx.appcompat.widget.ContentFrameLayout;

import app.menu.MenuPresenter;

public class PanelMenuCallback implements ContentFrameLayout.a_2, MenuPresenter.Callback {
	public final WindowDelegate delegate;

	public PanelMenuCallback(WindowDelegate delegate, int i) {
		if (i != 1) {
			this.delegate = delegate;
		} else {
			this.delegate = delegate;
		}
	}

	@Override
	public void b(androidx.appcompat.view.menu.a_2 menu, boolean allMenusClosing) {
		delegate.checkCloseActionMenu(menu);
	}

	@Override
	public boolean h(androidx.appcompat.view.menu.a_2 menu) {
		Window.Callback callback = delegate.getWindowCallback();
		if (callback != null) {
			callback.onMenuOpened(108, menu);
		}
		return true;
	}
}
