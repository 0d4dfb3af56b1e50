/*
 * Starts CardFlipActivity in ONLY mode for one lesson when the dialog button is pressed, reading
 * id, name and an optional list of not-known entries from a key shaped "id|name" or
 * "id|name°rest".
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.content.Intent;

class UnknownLessonDialogListener implements DialogInterface.OnClickListener {
    final MyLearnBaseActivity activity;
    final String lessonKey;

    UnknownLessonDialogListener(final MyLearnBaseActivity activity, final String lessonKey) {
        this.activity = activity;
        this.lessonKey = lessonKey;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent callIntent = new Intent(activity.getApplicationContext(), CardFlipActivity.class);
        final String id = lessonKey.substring(0, lessonKey.indexOf("|"));
        String name;

        // Everything after "°" is passed on as ABFRAGE_LEKTION_NICHT_GEWUSST; for example
        // "12|Lektion 3°4,9" gives id "12", name "Lektion 3" and "4,9". Without "°" that extra is
        // not set and the name runs to the end.
        if (lessonKey.indexOf("°") > -1) {
            name = lessonKey.substring(lessonKey.indexOf("|") + 1, lessonKey.indexOf("°"));
            callIntent.putExtra("ABFRAGE_LEKTION_NICHT_GEWUSST", lessonKey.substring(lessonKey.indexOf("°") + 1, lessonKey.length()));
        } else
            name = lessonKey.substring(lessonKey.indexOf("|") + 1, lessonKey.length());

        callIntent.putExtra("ABFRAGE_LEKTION_ID", id);
        callIntent.putExtra("ABFRAGE_LEKTION_NAME", name);
        callIntent.putExtra("ABFRAGE_INIT", "init");
        callIntent.putExtra("ABFRAGE_MODUS", "ONLY");
        activity.startActivity(callIntent);
    }
}
