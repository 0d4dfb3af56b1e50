/*
 * Click handler for a list row's delete button. It reads the row position from the button's tag,
 * takes that entry from the adapter's items and asks CustomActivity to confirm the deletion.
 */
package de.lanviria.lateincoach.custom;

import android.view.View;

import de.lanviria.lateincoach.model.Vokabel;

class DeleteButtonListener implements View.OnClickListener {

    DeleteButtonListener(VokabelListAdapter a) {
        adapter = a;
    }

    final VokabelListAdapter adapter;

    @Override
    public void onClick(final View v) {
        int position = (Integer) v.getTag();
        Vokabel deleteVok = (Vokabel) adapter.items.get(position);

        ((CustomActivity) adapter.activity).confirmDelete(deleteVok);

    }
}
