/*
 * Saves a finished write quiz one unit at a time. buildAnswerMap groups the answers by unit id.
 * For each unit the code loads it, fills an Ergebnis with a timestamp and counts, and joins the
 * answers into a comma-separated note. In ONLY mode it passes the note and a reduced unknown count
 * to recordAnswer instead of storing the result; otherwise it adds the result to the unit and
 * saves it with applyLektion. Finally it posts hideRunnable.
 */
package de.lanviria.lateincoach.learn;

import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;

import java.util.ArrayList;
import java.util.HashMap;

class WriteSaveResultsRunnable implements Runnable {
	final WriteCardFlipActivity activity;
	WriteSaveResultsRunnable(final WriteCardFlipActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		HashMap<String, ArrayList<String>> resultMaps = activity.abfrage.buildAnswerMap();
		// daraus Ergebnis-Objekt bauen und in Lektionen speichern
		for (String lektionId : resultMaps.keySet()){
			ArrayList<String> answers = resultMaps.get(lektionId);
			Lektion l = activity.loadLektion(lektionId);
			
			Ergebnis e = new Ergebnis();
			e.timestamp = System.currentTimeMillis();
			e.totalCount = l.vocabCount;
			int nichtgewusst = answers.size();
			// Every answer listed for the unit counts as not known and the rest of the unit as
			// known, e.g. vocabCount 20 with 3 answers gives 17 known.
			int gewusst = l.vocabCount - nichtgewusst;
			
			// Because gewusst is derived from nichtgewusst, this always comes out as 0, e.g. 20 -
			// 17 - 3.
			int remaining = l.vocabCount - gewusst - nichtgewusst;
			
			e.correctCount = gewusst;
			e.remainingCount = remaining;
			StringBuffer sb = new StringBuffer();
			// Joins the answers with commas and no trailing comma, e.g. three answers a, b, c give
			// "a,b,c"; no answers give an empty note.
			for (int i = 0; i < answers.size(); i++) {
				sb.append(answers.get(i));
				if (i < answers.size()-1)
					sb.append(",");
			}
			e.note = sb.toString();
			if (activity.modus != null && activity.modus.equals("ONLY")){
				// Example: a last result of 20 total and 12 correct gives 8 unknown; with 3
				// unknown now, 5 is passed to recordAnswer.
				int lastNichtGewusstAnzahl = l.lastResult.totalCount - l.lastResult.correctCount;
				int newNichtGewusstAnzahl = lastNichtGewusstAnzahl - nichtgewusst;
				activity.recordAnswer(lektionId, sb.toString(), newNichtGewusstAnzahl);
			} else {
				// Ergebnis-Objekt in Lektion einbinden
				l.addResult(e);
				
				// Ergebnis in Datenbank speichern
				activity.applyLektion(l);
			}
		}
		        
		// Posted once, after every unit has been handled, so the follow-up step runs only when all
		// saving is done.
		activity.handler.post(activity.hideRunnable);            
	}
}
