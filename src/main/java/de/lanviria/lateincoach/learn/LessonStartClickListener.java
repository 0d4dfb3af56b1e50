/*
 * Starts a quiz from the fragment's current choices: the fragment type picks the activity and
 * question type, mode and language are copied as extras, and the selected units are joined into
 * one ABFRAGE_LEKTIONEN string. When nothing is selected, or ONLY mode leaves no unit with item
 * ids, a message appears in the fragment's status text instead and nothing is started. Messages
 * are German when the device language is "de", English otherwise.
 */
package de.lanviria.lateincoach.learn;

import android.content.Intent;
import android.view.View;

import java.util.Iterator;
import java.util.Locale;

class LessonStartClickListener implements View.OnClickListener {
    final IndividualFragment fragment;

    LessonStartClickListener(final IndividualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final String sprache = Locale.getDefault().getLanguage();
        Intent callIntent = null;

        // WRITE goes to WriteCardFlipActivity; NORMAL, ANSEHEN and MULTI go to
        // SpezialCardFlipActivity with the type as ABFRAGE_TYP.
        if (fragment.type.equals("NORMAL")) {
            callIntent = new Intent(fragment.getActivity().getApplicationContext(), SpezialCardFlipActivity.class);
            callIntent.putExtra("ABFRAGE_TYP", "NORMAL");
        } else if (fragment.type.equals("ANSEHEN")) {
            callIntent = new Intent(fragment.getActivity().getApplicationContext(), SpezialCardFlipActivity.class);
            callIntent.putExtra("ABFRAGE_TYP", "ANSEHEN");
        } else if (fragment.type.equals("MULTI")) {
            callIntent = new Intent(fragment.getActivity().getApplicationContext(), SpezialCardFlipActivity.class);
            callIntent.putExtra("ABFRAGE_TYP", "MULTI");
        } else if (fragment.type.equals("WRITE")) {
            callIntent = new Intent(fragment.getActivity().getApplicationContext(), WriteCardFlipActivity.class);
            callIntent.putExtra("ABFRAGE_TYP", "MULTI");
        }

        if (fragment.mode != null && fragment.mode.equals("ONLY"))
            callIntent.putExtra("ABFRAGE_MODUS", "ONLY");

        // Only "DE" and "EN" are passed on; any other or null language sets no ABFRAGE_SPRACHE
        // extra.
        if (fragment.language != null && fragment.language.equals("DE"))
            callIntent.putExtra("ABFRAGE_SPRACHE", "DE");

        else if (fragment.language != null && fragment.language.equals("EN"))
            callIntent.putExtra("ABFRAGE_SPRACHE", "EN");

        if (fragment.selectedUnits.size() == 0) {
            // Bitte waehlen Sie Lektionen aus
            fragment.statusText.setVisibility(View.VISIBLE);
            if (sprache.equals("de"))
                fragment.statusText.setText("Es sind keine Lektionen zum Lernen selektiert");
            else
                fragment.statusText.setText("There are no units/lessons selected!");
        } else {
            final StringBuffer strBuff = new StringBuffer();

            int m = 0;

            // Builds "unit;unit" in ALL mode and "unit:items;unit:items" in ONLY mode, with items
            // as stored in selectedUnits. Example with units 3 mapped to "4,9" and 5 mapped to "",
            // iterated in that order: ONLY mode gives "3:4,9;" because a unit without items adds
            // nothing, while the separator still follows every entry but the last, as counted by
            // m.
            for (final Iterator iter = fragment.selectedUnits.keySet().iterator(); iter.hasNext(); ) {
                final String unit = (String) iter.next();

                if (fragment.mode != null && fragment.mode.equals("ONLY")) {
                    final String items = (String) fragment.selectedUnits.get(unit);

                    if (items != null && items.length() > 0)
                        strBuff.append(unit).append(":").append(items);
                } else
                    strBuff.append(unit);

                if (m < fragment.selectedUnits.size() - 1) strBuff.append(";");

                m++;
            }

            // ONLY mode starts the quiz only if at least one ":" made it into the string, that is,
            // if some unit contributed item ids.
            if (fragment.mode != null && fragment.mode.equals("ONLY")) {
                if (strBuff.length() > 0 && strBuff.toString().indexOf(":") > -1) {
                    callIntent.putExtra("ABFRAGE_LEKTIONEN", strBuff.toString());
                    fragment.startActivity(callIntent);
                } else {
                    // Die Lektionsauswahl enthaelt keine nicht gewussten Vokabeln
                    fragment.statusText.setVisibility(View.VISIBLE);
                    if (sprache.equals("de"))
                        fragment.statusText.setText("Bei den selektierten Lektionen liegen keine Vokabeln vor, die bei der letzten Abfrage nicht gewusst wurden!");
                    else
                        fragment.statusText.setText("In your selected lesson/units are no in your last test unknown words!");
                }
            } else {
                callIntent.putExtra("ABFRAGE_LEKTIONEN", strBuff.toString());
                fragment.startActivity(callIntent);
            }
        }
    }
}
