package de.lanviria.lateincoach.edit;

// This runnable wraps the refresh of spinner data
class RefreshSpinnerRunnable implements Runnable {
	final EditDialogFragment dialog;

    RefreshSpinnerRunnable(EditDialogFragment dialog) {
		this.dialog = dialog;
	}
	    
    /**
     * Lets the spinner refresh be posted as a Runnable.
     */
    @Override
    public void run() {
		// Runs on whatever thread executes this Runnable. Because it touches views, that must be
		// the UI thread.
		this.dialog.refreshSpinner();
    }
    
}
