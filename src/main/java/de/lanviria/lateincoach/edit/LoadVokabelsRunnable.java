/*
 * Rebuilds the letter-grouped vocabulary from the owner's static filter state (word type, lesson
 * and custom mode) and stores it in a static field. It then posts delayedRefresh to the owner's
 * handler.
 */
package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.contol.VokabelStore;

class LoadVokabelsRunnable implements Runnable
{
    final NewVokabelAction owner;

    LoadVokabelsRunnable(final NewVokabelAction owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.updating = true;

        NewVokabelAction.vokabelsByLetter =
            VokabelStore.groupVokabelsByLetter(this.owner.getApplicationContext(), NewVokabelAction.wordTypeFilter,
                NewVokabelAction.lessonId, NewVokabelAction.customMode);

        this.owner.handler.post(this.owner.delayedRefresh);
    }
}
