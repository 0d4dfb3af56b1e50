/*
 * Handler step for the owner that closes its progress dialog if it is showing, then refreshes the
 * vocabulary list and shows the filter info dialog.
 */
package de.lanviria.lateincoach.edit;

class NewVokabelUpdateRunnable implements Runnable
{
    final NewVokabelAction owner;

    NewVokabelUpdateRunnable(final NewVokabelAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if(this.owner.progressHelper != null
            && this.owner.progressHelper.isShowing())
        {
            this.owner.progressHelper.dismiss();
            this.owner.progressHelper = null;
        }

        this.owner.refreshVokabelList();
        this.owner.showFilterInfoDialog();
    }
}
