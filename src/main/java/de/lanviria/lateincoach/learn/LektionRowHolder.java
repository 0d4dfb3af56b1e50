/*
 * Holds the four views of one lesson row so LektionListAdapter can rebind a recycled row without
 * looking them up again.
 */
package de.lanviria.lateincoach.learn;

import android.widget.ImageView;
import android.widget.TextView;

class LektionRowHolder {
    protected TextView nameText;
    protected ImageView statistikButton;
    protected ImageView startButton;
    protected ImageView statusIcon;
}
