/*
 * Caches a set header's title and edit button so that rebinding the header skips findViewById.
 */
package de.lanviria.lateincoach.edit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    protected TextView title;
    protected ImageView editButton;
}
