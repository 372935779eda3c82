/*
 * Turns menu close and open events into panel actions on a WindowDelegate: a close looks up and
 * closes the delegate's matching panel, and an open is reported to the window callback.
 */
package app.decor;

import android.view.Window;

import app.menu.MenuPresenter;

public class ActionMenuCallback implements androidx.appcompat.widget.d1_2.a_2, MenuPresenter.Callback {
	public final WindowDelegate delegate;

	public ActionMenuCallback(WindowDelegate delegate, int i) {
		if (i != 1) {
			if (i != 2) {
				this.delegate = delegate;
				return;
			} else {
				this.delegate = delegate;
				return;
			}
		}
		this.delegate = delegate;
	}

	/**
	 * When k() returns a different menu, the panel is found by that menu, reported closed, and
	 * then closed with true whatever allMenusClosing says.
	 */
	@Override
	public void b(androidx.appcompat.view.menu.a_2 menu, boolean allMenusClosing) {
		androidx.appcompat.view.menu.a_2 rootMenu = menu.k();
		boolean isSubMenu = rootMenu != menu;
		PanelState panel = delegate.findMenuPanel(isSubMenu ? rootMenu : menu);
		if (panel != null) {
			if (isSubMenu) {
				delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
				delegate.closePanel(panel, true);
			} else {
				delegate.closePanel(panel, allMenusClosing);
			}
		}
	}

	@Override
	public boolean h(androidx.appcompat.view.menu.a_2 menu) {
		if (menu == menu.k() && delegate.hasActionBar) {
			Window.Callback callback = delegate.getWindowCallback();
			if (callback != null && !delegate.destroyed) {
				callback.onMenuOpened(108, menu);
			}
		}
		return true;
	}
}
