/*
 * Saves the edited translations through VokabelStore.saveUserTranslation and stores the returned
 * word in the dialog's result. It then posts the dialog's updateRunnable to its handler.
 */
package de.lanviria.lateincoach.edit;

import android.util.Log;

class VokabelLookupRunnable implements Runnable
{

    final EditTranslationDialog dialog;

    final String translations;

    final String vokabelKey;

    final String fallback;

    VokabelLookupRunnable(final EditTranslationDialog dialog, final String translations,
        final String vokabelKey, final String fallback)
    {
        super();
        this.dialog = dialog;
        this.translations = translations;
        this.vokabelKey = vokabelKey;
        this.fallback = fallback;
    }

    @Override
    public void run()
    {
        try
        {
            this.dialog.result =
                de.lanviria.lateincoach.contol.VokabelStore.saveUserTranslation(
                    this.dialog.activity,
                    this.translations,
                    this.vokabelKey,
                    this.fallback);
        }
        catch(final Throwable t)
        {
            // String.valueOf turns a null message into "null", because Log rejects a null message.
            Log.e(this.getClass().getName(), String.valueOf(t.getMessage()));
        }

        // The post happens after success and after failure alike, so the dialog always closes.
        // After a failure, result keeps its earlier value.
        this.dialog.handler.post(this.dialog.updateRunnable);
    }
}
