/*
 * Finishes the forms screen: fills the forms, updates the Gerundium toggle and shows the info
 * dialog, and only then dismisses and clears the loading dialog.
 */
package de.lanviria.lateincoach;

class FormenDismissTask implements Runnable
{
    final ShowFormenAction action;

    FormenDismissTask(final ShowFormenAction action)
    {
        this.action = action;
    }

    @Override
    public void run()
    {
        this.action.showForms();
        this.action.updateGerundiumToggle();
        this.action.showInfoDialog();

        if (this.action.loadingDialog != null)
        {
            this.action.loadingDialog.dismiss();
            this.action.loadingDialog = null;
        }
    }
}
