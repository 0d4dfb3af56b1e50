/*
 * Closes the start activity's progress dialog if the field is set, nulls it so a later run skips
 * it, then refreshes the info text.
 */
package de.lanviria.lateincoach;

class DismissAndLoadRunnable implements Runnable
{
    final StartActivity activity;

    DismissAndLoadRunnable(final StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (this.activity.progressDialog != null)
        {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }

        this.activity.updateInfoText();
    }
}
