/*
 * Maps the word-type pick menu to pick modes and applies the choice through changePickMode, after
 * emptying the search field, which happens for every item, handled or not.
 */
package de.lanviria.lateincoach.custom;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.lanviria.lateincoach.R;

class PickMenuListener implements PopupMenu.OnMenuItemClickListener {
    final CustomActivity activity;

    PickMenuListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        activity.searchField.setText("");

        // Modes: nouns 3, verbs 4, adjectives 5, adverbs 6, prepositions 7, pronouns 8,
        // conjunctions 9, others 10, numerals 11, all 99; an unknown item returns false and
        // changes nothing but the search field.
        if (id == R.id.action_subst )  		     activity.changePickMode(3);
        else if (id == R.id.action_verb )  		 activity.changePickMode(4);
        else if (id == R.id.action_adj )  		 activity.changePickMode(5);
        else if (id == R.id.action_adv )  		 activity.changePickMode(6);
        else if (id == R.id.action_prep )  		 activity.changePickMode(7);
        else if (id == R.id.action_conj )  		 activity.changePickMode(9);
        else if (id == R.id.action_prep )  		 activity.changePickMode(7);
        else if (id == R.id.action_zahl )  		 activity.changePickMode(11);
        else if (id == R.id.action_pron )  		 activity.changePickMode(8);
        else if (id == R.id.action_other )  	 activity.changePickMode(10);
        else if (id == R.id.action_all)  		 activity.changePickMode(99);
        else                                     handled = false;
        return handled;
    }
}
