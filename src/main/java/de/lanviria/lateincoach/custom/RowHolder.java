/*
 * Caches a list row's views so that VokabelListAdapter looks them up once per inflated row, not on
 * every bind.
 */
package de.lanviria.lateincoach.custom;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {

    protected ImageView icon;

    protected TextView latinView;

    protected TextView addInfoView;

    protected TextView germanView;

    protected TextView remarkView;

    protected ImageButton deleteButton;

}
