/*
 * Saves the quiz outcome per lesson. For each lesson id in the quiz's answer map it loads the
 * lesson and builds an Ergebnis with counts and the comma-joined missed ids. In modus ONLY it
 * updates the last result; otherwise it stores the new result. It needs activity.quiz to be set,
 * as QuizStarter does, and finally posts saveTask to the handler.
 */
package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class ResultSaver implements Runnable {

    private final SpezialCardFlipActivity activity;

    ResultSaver(SpezialCardFlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Lektion lektion;
        Ergebnis ergebnis;
        final HashMap<String, ArrayList<String>> missedByLektion = activity.quiz.buildAnswerMap();
        Set<String> lektionIdKeys = missedByLektion.keySet();

        for (String lektionId : lektionIdKeys) {
            ArrayList<String> missedIds = missedByLektion.get(lektionId);
            lektion = activity.loadLektion(lektionId);

            ergebnis = new Ergebnis();
            ergebnis.timestamp = System.currentTimeMillis();
            ergebnis.totalCount = lektion.vocabCount;
            // E.g. 20 words and 3 missed give correct 17 and remaining 20 - 17 - 3 = 0.
            int correct = lektion.vocabCount - missedIds.size();
            int remaining = lektion.vocabCount - correct - missedIds.size();
            ergebnis.correctCount = correct;
            ergebnis.remainingCount = remaining;

            final StringBuffer note = new StringBuffer();
            // Joins the missed ids without a trailing comma, e.g. a, b, c become "a,b,c"; no ids
            // give "".
            for (int i = 0; i < missedIds.size(); i++) {
                note.append(missedIds.get(i));
                if (i < missedIds.size() - 1) {
                    note.append(",");
                }
            }
            ergebnis.note = note.toString();

            if (activity.modus != null && activity.modus.equals("ONLY")) {
                // Uses the previous result: 20 total, 15 correct and 2 missed now give 3 newly
                // known; lastResult must be non-null here.
                int newlyKnown = lektion.lastResult.totalCount - lektion.lastResult.correctCount - missedIds.size();
                activity.updateLektionResult(lektionId, note.toString(), newlyKnown);
            } else {
                lektion.addResult(ergebnis);
                activity.saveLektion(lektion);
            }
        }

        // Ziel wird im UI-Thread ausgeführt:
        activity.handler.post(activity.saveTask);
    }

}
