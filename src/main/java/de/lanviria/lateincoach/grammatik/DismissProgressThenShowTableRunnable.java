package de.lanviria.lateincoach.grammatik;

/**
 *
 * Close the progress dialog and show all forms
 *
 */
class DismissProgressThenShowTableRunnable implements Runnable {

    final GrammatikFormDialog fragment;

    DismissProgressThenShowTableRunnable(final GrammatikFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // dismiss progress dialog
        if (fragment.progressDialog != null) {
            // showAllForms runs even without an open progress dialog. Clearing the field prevents
            // a second dismiss.
            fragment.progressDialog.dismiss();

            // allow GC to collect
            fragment.progressDialog = null;
        }

        fragment.showAllForms();
    }

}
