/*
 * Posted to the dialog's handler by VokabelLookupRunnable once a save attempt ends, so that the
 * listener callback and the dismiss run on the handler's thread.
 */
package de.lanviria.lateincoach.edit;

class ApplyResultRunnable implements Runnable
    {
        final EditTranslationDialog dialog;

        ApplyResultRunnable(final EditTranslationDialog dialog)
        {
            super();
            this.dialog = dialog;
        }

        @Override
        public void run()
        {
            this.dialog.notifyResultAndDismiss();
        }
    }
