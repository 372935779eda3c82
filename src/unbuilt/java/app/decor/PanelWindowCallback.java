/*
 * Wraps a window callback for a ToolbarPanelState, creating panel 0's view itself and marking the
 * toolbar once a panel is first prepared.
 */
package app.decor;

import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.j2_2;

import app.window.WindowCallbackWrapper;

public class PanelWindowCallback extends WindowCallbackWrapper {

	public final ToolbarPanelState state;
	
	public PanelWindowCallback(ToolbarPanelState toolbarPanelState, Window.Callback callback) {
      super(callback);
      this.state = toolbarPanelState;
   }
	
	@Override
	public View onCreatePanelView(int i) {
		if (i == 0) {
			return new View(((j2_2) state.toolbar).a());
		}
		return wrapped.onCreatePanelView(i);
	}
	
	@Override
	public boolean onPreparePanel(int i, View view, Menu menu) {
      boolean prepared = wrapped.onPreparePanel(i, view, menu);
      // Only the first successful prepare sets the toolbar's m flag; menuCallbackSet stops later
      // prepares from repeating it.
      if (prepared && !state.menuCallbackSet) {
         ((j2_2) state.toolbar).m = true;
         state.menuCallbackSet = true;
      }
      return prepared;
	}
}
