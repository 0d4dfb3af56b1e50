/*
 * Holds the five column views of one highscore row so that a recycled row needs no findViewById
 * calls.
 */
package de.lanviria.lateincoach.raetsel;

import android.widget.TextView;

class HighscoreViewHolder {
    protected TextView pointsView;
    protected TextView modeView;
    protected TextView timeView;
    protected TextView gridType;
    protected TextView dateView;
}
