/*
 * Loads the word for the action's searchedVokId, then posts the action's runnable to its handler
 * to run afterwards.
 */
package de.lanviria.lateincoach;

class FormenPostTask implements Runnable
{
    final ShowFormenAction action;

    FormenPostTask(final ShowFormenAction action)
    {
        this.action = action;
    }

    @Override
    public void run()
    {
        this.action.loadWord(action.searchedVokId);
        this.action.handler.post(this.action.runnable);
    }
}
