/*
 * Forwards every click to the start activity's startEinkauf method, whichever view was clicked.
 */
package de.lanviria.lateincoach;

import android.view.View;

class StartEinkaufClickListener implements View.OnClickListener
{
    final StartActivity activity;

    StartEinkaufClickListener(final StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startEinkauf();
    }
}
