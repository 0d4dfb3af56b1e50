/*
 * Forwards a click on its view to the action's startEinkauf; it holds no other state.
 */
package de.lanviria.lateincoach.edit;

import android.view.View;

class ShopClickListener implements View.OnClickListener {
    final VokabelLektionAction action;

    ShopClickListener(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.startEinkauf();
    }
}
