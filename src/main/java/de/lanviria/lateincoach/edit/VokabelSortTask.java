/*
 * Loads a lesson's vocables and its ordered list of vocable ids, using the static lektionId, and
 * rebuilds action.vokabeln in that order. It then posts reloadRunnable to the action's handler.
 */
package de.lanviria.lateincoach.edit;

import de.lanviria.lateincoach.model.Vokabel;

import java.util.ArrayList;
import java.util.Arrays;

class VokabelSortTask implements Runnable {
    final VokabelLektionAction action;

    VokabelSortTask(VokabelLektionAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        try {
            ArrayList<Vokabel> vokabeln =
                    action.loadVokabeln(VokabelLektionAction.lektionId);
            ArrayList<String> order =
                    action.loadAssignedVokabeln(VokabelLektionAction.lektionId);
            // place each vocable at the position of its id in the lesson's order list
            Vokabel[] sortedVoks = new Vokabel[vokabeln.size()];
            for (int i = 0; i < vokabeln.size(); i++) {
                Vokabel vok = vokabeln.get(i);
                // Example: order [b, a] with vocables loaded as a, b gives a index 1 and b index
                // 0, so the result is b, a.
                int sortIndex = order.indexOf(vok.uid);
                sortedVoks[sortIndex] = vok;
            }
            action.vokabeln = new ArrayList<>();
            action.vokabeln.addAll(Arrays.asList(sortedVoks));
        } catch (Throwable t) {
            // do nothing
        }
        // This is posted after the try, so it also runs when loading or sorting failed and
        // action.vokabeln kept its old contents.
        action.handler.post(action.reloadRunnable);
    }
}
