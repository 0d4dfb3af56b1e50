/*
 * Loads the user's vocabulary sets into the fragment's vokabelSets field, then posts the
 * fragment's loadRunnable to its handler.
 */
package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelFileStore;

class ContextLoadRunnable implements Runnable
{
    final EditDialogFragment fragment;

    ContextLoadRunnable(final EditDialogFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            this.fragment.vokabelSets =
                VokabelFileStore.loadUserSets(fragment.getActivity().getApplicationContext());
        }
        catch(Throwable t)
        {
            // On failure vokabelSets keeps its previous value, and loadRunnable is still posted
            // below.
            System.out.println(t.getMessage());
        }

        this.fragment.handler.post(this.fragment.loadRunnable);
    }
}
