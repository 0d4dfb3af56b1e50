package de.lanviria.lateincoach.grammatik;

/**
 *
 * Close the progress dialog and report the result
 *
 */
class DismissProgressThenRefreshRunnable implements Runnable {

    final GrammatikFormDialog fragment;

    DismissProgressThenRefreshRunnable(final GrammatikFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // dismiss progress dialog
        if (fragment.progressDialog != null) {
            // reportResult runs even without an open progress dialog. Clearing the field prevents
            // a second dismiss.
            fragment.progressDialog.dismiss();

            // allow GC to collect
            fragment.progressDialog = null;
        }

        fragment.reportResult();
    }

}
