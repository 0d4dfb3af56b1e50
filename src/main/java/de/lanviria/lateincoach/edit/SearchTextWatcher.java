/*
 * Re-filters the owner's vocabulary list after each edit of the search field. Only
 * afterTextChanged acts, and the other two callbacks are empty.
 */
package de.lanviria.lateincoach.edit;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher
{
    final NewVokabelAction owner;

    SearchTextWatcher(final NewVokabelAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable editable)
    {
        final String search = editable.toString();

        // Matches the typed prefix within the static current letter. An empty search string is
        // passed through unchanged.
        ArrayList vokabels =
            this.owner.searchByPrefix(search, NewVokabelAction.currentLetter);

        this.owner.vokabelAdapter.clear();

        // A null result leaves the adapter empty, so the list shows no rows.
        if(vokabels != null)
        {
            this.owner.vokabelAdapter.addAll(vokabels);
        }

        // The adapter is cleared and refilled first, and only then redrawn.
        this.owner.vokabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count,
        final int after)
    {
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before,
        final int count)
    {
    }
}
