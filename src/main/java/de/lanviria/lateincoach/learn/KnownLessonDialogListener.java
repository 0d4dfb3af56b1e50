/*
 * Starts CardFlipActivity for a whole lesson in ALL mode when the dialog button is pressed, taking
 * the lesson id and name from a key shaped "id|name" or "id|name°note".
 */
package de.lanviria.lateincoach.learn;

import android.content.DialogInterface;
import android.content.Intent;

class KnownLessonDialogListener implements DialogInterface.OnClickListener {
    final MyLearnBaseActivity activity;
    final String lessonKey;

    KnownLessonDialogListener(final MyLearnBaseActivity activity, final String lessonKey) {
        this.activity = activity;
        this.lessonKey = lessonKey;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent callIntent = new Intent(activity.getApplicationContext(), CardFlipActivity.class);
        // The key must contain "|", since otherwise substring(0, -1) throws. Example: "12|Lektion
        // 3°2" gives id "12" and name "Lektion 3"; without "°" the name runs to the end of the
        // key.
        final String id = lessonKey.substring(0, lessonKey.indexOf("|"));
        final String name = lessonKey.indexOf("°") > -1 ? lessonKey.substring(lessonKey.indexOf("|") + 1, lessonKey.indexOf("°")) : lessonKey.substring(lessonKey.indexOf("|") + 1, lessonKey.length());

        callIntent.putExtra("ABFRAGE_LEKTION_ID", id);
        callIntent.putExtra("ABFRAGE_LEKTION_NAME", name);
        callIntent.putExtra("ABFRAGE_INIT", "init");
        callIntent.putExtra("ABFRAGE_MODUS", "ALL");
        activity.startActivity(callIntent);
    }
}
