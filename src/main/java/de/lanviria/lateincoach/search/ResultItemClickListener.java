/*
 * Handles a tap on a search result by opening its form table, when one exists. Only word types W0,
 * W1 and W2 get form tables, and the same three types are the ones the result adapter labels as
 * having them. A W2 entry whose German remark says it cannot be declined gets a toast instead.
 * Every other type also gets a toast.
 */
package de.lanviria.lateincoach.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.ShowFormenAction;
import de.lanviria.lateincoach.model.TextHighlighter;

/**
 * Klick auf ein Ergebnis
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    ResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter's items are TextHighlighter entries, so the cast matches what
        // SearchResultAdapter shows.
        TextHighlighter element = (TextHighlighter) parent.getItemAtPosition(position);
        // Überprüfe, ob Formen angezeigt werden können
        if (element.wordType.equals("W0") ||
                element.wordType.equals("W1") ||
                element.wordType.equals("W2")) {
            // Only W2 entries are checked against the remark, and only the German remark field is
            // searched for "nicht deklinierbar"; a null remark skips the check.
            if (element.wordType.equals("W2") &&
                    element.remark != null && element.remark.indexOf("nicht deklinierbar") > -1) {
                Toast.makeText(activity.getApplicationContext(), R.string.no_dek_formen, Toast.LENGTH_SHORT).show();
                return;
            }
            // The form screen receives the entry's vokId and the query that found it, under
            // SEARCHED_VOK_ID and SEARCHTEXT.
            Intent intent  = new Intent(activity.getApplicationContext(), ShowFormenAction.class);
            intent.putExtra("SEARCHED_VOK_ID", element.vokId);
            intent.putExtra("SEARCHTEXT", element.query);
            activity.startActivity(intent);
        }
        else {
            Toast.makeText(activity.getApplicationContext(), R.string.no_formen, Toast.LENGTH_SHORT).show();
        }
    }
}
