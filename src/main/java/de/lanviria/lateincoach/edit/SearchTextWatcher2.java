/*
 * Refilters the vocable list after every edit: afterTextChanged passes the whole current text to
 * filterByText and replaces the adapter's contents with the result. The other two callbacks are
 * empty.
 */
package de.lanviria.lateincoach.edit;

import android.text.Editable;
import android.text.TextWatcher;

import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;

class SearchTextWatcher2 implements TextWatcher {
    final VokabelLektionAction action;

    SearchTextWatcher2(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        ArrayList<Vokabel> modified = action.filterByText(query);
        action.vokabelAdapter.clear();
        // A null result leaves the adapter empty rather than keeping the old items;
        // notifyDataSetChanged runs either way.
        if (modified != null)
            action.vokabelAdapter.addAll(modified);
        action.vokabelAdapter.notifyDataSetChanged();
    }
}
