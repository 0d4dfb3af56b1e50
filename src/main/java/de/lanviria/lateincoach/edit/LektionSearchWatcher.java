package de.lanviria.lateincoach.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filtert die Lektionsliste nach jeder Eingabe im Suchfeld; die beiden anderen Callbacks tun
 * nichts.
 */
class LektionSearchWatcher implements TextWatcher {
    final MeineLektionenActivity activity;

    LektionSearchWatcher(MeineLektionenActivity activity) {
        this.activity = activity;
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
        activity.applyFilter(s.toString());
    }
}
