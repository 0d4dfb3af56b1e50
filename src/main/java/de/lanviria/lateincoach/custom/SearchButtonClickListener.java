/*
 * Handles clicks on the search field: clears the remembered selection and records changed text in
 * lastSearch, hiding the keyboard only when a text was recorded before. Example: a first click
 * with "am" only stores it; then "ami" stores it and hides the keyboard; "ami" again does nothing.
 */
package de.lanviria.lateincoach.custom;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonClickListener implements View.OnClickListener {
    final CustomActivity activity;

    SearchButtonClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectedId = null;
        String currentSearch = activity.searchField.getText().toString();
        if (!currentSearch.equals(activity.lastSearch)) {
            if (activity.lastSearch == null) {
                activity.lastSearch = currentSearch;
            } else {
                activity.lastSearch = currentSearch;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
            }
        }
    }
}
