/*
 * On click, copies the search field's text into the action's lektionName when it differs. If
 * lektionName was null, the text is only stored; otherwise the soft keyboard is also hidden. Equal
 * text changes nothing.
 */
package de.lanviria.lateincoach.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchQueryClickListener implements View.OnClickListener {
    final VokabelLektionAction action;

    SearchQueryClickListener(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        String query = action.searchEdit.getText().toString();
        if (!query.equals(action.lektionName)) {
            if (action.lektionName == null)
                action.lektionName = query;
            else {
                action.lektionName = query;
                InputMethodManager inputManager = (InputMethodManager)
                        action.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(action.searchEdit.getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
    }
}
