/*
 * Shows a short toast explaining a lesson's status colour when its status icon is tapped. The
 * colour name comes from the tag LektionListAdapter.getView sets on the icon, one of "green",
 * "yellow", "red", "grey" or "white", and maps to the matching string resource, using the
 * adapter's activity as context.
 */
package de.lanviria.lateincoach.learn;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import de.lanviria.lateincoach.R;

class StatusIconClickListener implements View.OnClickListener {
    final LektionListAdapter adapter;

    StatusIconClickListener(final LektionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        final String text = (String) ((ImageButton) v).getTag();
        final Toast toast;

        // Tags outside the five colour names fall through to the fixed placeholder text; the tag
        // must not be null, since equals is called on it.
        if (text.equals("green"))
            toast = Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.status_gruen), Toast.LENGTH_SHORT);
        else if (text.equals("yellow"))
            toast = Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.status_gelb), Toast.LENGTH_SHORT);
        else if (text.equals("red"))
            toast = Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.status_rot), Toast.LENGTH_SHORT);
        else if (text.equals("grey"))
            toast = Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.status_grau), Toast.LENGTH_SHORT);
        else if (text.equals("white"))
            toast = Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.status_weiss), Toast.LENGTH_SHORT);
        else
            toast = Toast.makeText(adapter.activity, "????????", Toast.LENGTH_SHORT);

        toast.show();
    }
}
