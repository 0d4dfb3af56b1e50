/*
 * Pairs a label TextView with an ImageView; it has no behavior of its own.
 */
package de.lanviria.lateincoach.edit;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
    protected TextView label;
    protected ImageView icon;
}
