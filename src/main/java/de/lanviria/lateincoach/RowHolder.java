/*
 * Holds the seven text views of one forms row; it is kept as the row's tag so recycled rows skip
 * findViewById.
 */
package de.lanviria.lateincoach;

import android.widget.TextView;

class RowHolder
{
    protected TextView casusModusView;

    protected TextView firstPersSgView;
    protected TextView firstPersPlView;

    protected TextView secondPersSgView;
    protected TextView secondPersPlView;

    protected TextView thirdPersSgView;
    protected TextView thirdPersPlView;
}
