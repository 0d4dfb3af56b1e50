/*
 * Runs the prefix search on every text change and replaces the adapter's contents with the result;
 * the other two callbacks do nothing.
 */
package de.lanviria.lateincoach.custom;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Live-Suche unmittelbar nach Texteingabe
 */
class SearchTextWatcher implements TextWatcher {
    final CustomActivity activity;

    SearchTextWatcher(CustomActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        // Typing drops the remembered selection; an empty text shows the whole filtered or full
        // list, sorted.
        activity.selectedId = null;
        String toSearch = s.toString();
        ArrayList suchErgebnis = activity.searchVocables(toSearch);
        activity.adapter.clear();
        if (suchErgebnis != null) activity.adapter.addAll(suchErgebnis);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
