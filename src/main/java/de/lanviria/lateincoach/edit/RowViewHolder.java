/*
 * Caches one list row's child views so that VokabelListAdapter looks them up once per inflated
 * row.
 */
package de.lanviria.lateincoach.edit;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

class RowViewHolder
{
    protected CheckBox checkBox;

    protected TextView infoText;

    protected boolean isCustom;

    protected ImageButton editButton;

    protected TextView germanText;
}
