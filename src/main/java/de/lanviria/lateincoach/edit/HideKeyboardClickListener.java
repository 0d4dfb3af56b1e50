/*
 * Hides the soft keyboard from the owner's search field when a click comes with search text
 * different from the last recorded search.
 */
package de.lanviria.lateincoach.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener
{
    final NewVokabelAction owner;

    HideKeyboardClickListener(final NewVokabelAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final View view)
    {
        final String text = this.owner.searchField.getText().toString();

        // Example: with lastSearch null, "am" is only recorded and the keyboard stays open. A
        // later click with "ama" records it and hides the keyboard. A click with "ama" again does
        // nothing.
        if(text.equals(this.owner.lastSearch) == false)
        {
            if(this.owner.lastSearch == null)
            {
                this.owner.lastSearch = text;
            }
            else
            {
                this.owner.lastSearch = text;
                final InputMethodManager inputManager =
                    (InputMethodManager)this.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                    this.owner.searchField.getWindowToken(),
                    0);
            }
        }
    }
}
