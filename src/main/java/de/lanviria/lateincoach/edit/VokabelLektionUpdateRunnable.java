/*
 * Handler step for VokabelLektionAction that closes and drops its loading dialog if it is showing,
 * then calls updateView.
 */
package de.lanviria.lateincoach.edit;

class VokabelLektionUpdateRunnable implements Runnable
{
    final VokabelLektionAction owner;

    VokabelLektionUpdateRunnable(final VokabelLektionAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if(this.owner.loader != null && this.owner.loader.isShowing() == true)
        {
            this.owner.loader.dismiss();
            this.owner.loader = null;
        }

        this.owner.updateView();
    }
}
