/*
 * Closes the search screen's progress dialog if one is open, clears its reference, then has the
 * screen set up its grid.
 */
package de.lanviria.lateincoach.raetsel;

class DismissAndRefreshTask implements Runnable {
	final Wortsuche wortsuche;

	DismissAndRefreshTask(Wortsuche wortsuche) {
		this.wortsuche = wortsuche;
	}
	
	@Override
	public void run() {
		if(this.wortsuche.progressDialog != null) {
			this.wortsuche.progressDialog.dismiss();
			this.wortsuche.progressDialog = null;
		}		
		this.wortsuche.setUpGrid();
	}
}
