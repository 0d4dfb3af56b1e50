package de.lanviria.lateincoach;

import de.lanviria.lateincoach.contol.VokabelStore;

/**
 * Opens the database with the application context. It then posts startupRunnable, which happens
 * only if initDatabase returns without throwing.
 */
class InitRunnable implements Runnable
{
    final StartActivity activity;

    InitRunnable(final StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        VokabelStore.initDatabase(this.activity.getApplication().getApplicationContext());
        this.activity.handler.post(this.activity.startupRunnable);
    }
}
