/*
 * Opens a question dialog for a clicked vocabulary list entry, but only for entries whose status
 * is STATUS_NEW.
 */
package de.lanviria.lateincoach.grammatik;

import android.view.View;
import android.widget.AdapterView;

import de.lanviria.lateincoach.model.Vokabel;

/**
 *
 * Called when a list entry was clicked
 *
 */
class VokabelItemClickListener implements AdapterView.OnItemClickListener {

    final GrammatikActivity activity;

    VokabelItemClickListener(final GrammatikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

        Vokabel vok;

        // The position must be non-negative before the adapter is asked for the item.
        if (position > -1 ) {

            vok = (Vokabel) activity.adapter.getItem(position);

            if (vok.status == Vokabel.STATUS_NEW) {

                // grammarMode 0 opens showBestimmungDialog, and any other value starts the test
                // dialog through the static startTestDialog; both receive the row position.
                if (activity.grammarMode == 0) {
                    activity.showBestimmungDialog(vok, position);
                } else {
                    GrammatikActivity.startTestDialog(activity, vok, position);
                }

            }
        }
    }

}
