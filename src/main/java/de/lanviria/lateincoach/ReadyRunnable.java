/*
 * Sets the static StartActivity.databaseInitialized flag, then dismisses the progress dialog and
 * clears its field if it is set.
 */
package de.lanviria.lateincoach;

class ReadyRunnable implements Runnable
{
    final StartActivity activity;

    ReadyRunnable(final StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        StartActivity.databaseInitialized = true;
        if (activity.progressDialog != null)
        {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
    }
}
