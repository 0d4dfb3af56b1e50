/*
 * Caches a lesson row's title and edit button so that rebinding the row skips findViewById.
 */
package de.lanviria.lateincoach.edit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    protected TextView title;
    protected ImageView editButton;
}
