/*
 * Fills each lesson row with its label, a statistics tag, a start tag and a coloured status icon
 * derived from the lesson's last result. Rows are recycled through a LektionRowHolder kept in the
 * view's tag, so view lookup and listener setup happen only when a new row is inflated. The status
 * icon's tag holds the colour name, which StatusIconClickListener reads to pick its toast text.
 */
package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;

import java.util.Date;
import java.util.List;

public class LektionListAdapter extends ArrayAdapter {
    Activity activity = null;

    public LektionListAdapter(final Activity context, final List vokList) {
        super(context, R.layout.lern_table_row, vokList);
        this.activity = context;
    }

    @Override
    public View getView(final int position, final View item, final ViewGroup parent) {
        View rowView = item;

        // Only a freshly inflated row gets a holder and a click listener; a recycled row already
        // carries both from an earlier call, and the holder is read back from the tag below.
        if (rowView == null) {
            final LayoutInflater inflator = ((Activity) getContext()).getLayoutInflater();
            rowView = inflator.inflate(R.layout.lern_table_row, null);

            final LektionRowHolder viewHolder = new LektionRowHolder();
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.LearnLektionName);
            viewHolder.statistikButton = (ImageView) rowView.findViewById(R.id.LearnLektionStatistikBtn);
            viewHolder.startButton = (ImageView) rowView.findViewById(R.id.LearnLektionStartBtnn);
            viewHolder.statusIcon = (ImageView) rowView.findViewById(R.id.learnStatus);
            viewHolder.statusIcon.setOnClickListener(new StatusIconClickListener(this));

            rowView.setTag(viewHolder);
        }

        final LektionRowHolder viewHolder = (LektionRowHolder) rowView.getTag();
        final Lektion lektion = (Lektion) getItem(position);

        final String lektionLabel = lektion.getLabel();

        viewHolder.nameText.setText(lektionLabel);
        viewHolder.statistikButton.setTag(lektion.id);

        // The start tag is "id|title" or "id|title°note", the key format that
        // KnownLessonDialogListener and UnknownLessonDialogListener split on "|" and "°".
        if (lektion.lastResult != null && lektion.lastResult.note != null)
            viewHolder.startButton.setTag(lektion.id + "|" + lektion.title + "°" + lektion.lastResult.note);
        else
            viewHolder.startButton.setTag(lektion.id + "|" + lektion.title);

        // A null statistics object gives a white icon; otherwise lastResult is read without a
        // check, so it must be non-null whenever statistics exist.
        if (lektion.getStatistics() == null) {
            // keine Statistiken -> weiss
            viewHolder.statusIcon.setImageResource(R.drawable.white_circle_button);
            viewHolder.statusIcon.setTag("white");
        } else {
            final Ergebnis ergebnis = lektion.lastResult;
            // Example: correctCount 9 and totalCount 10 give 90.0, which is green. Both 0 give
            // NaN, which falls through to the red branch below.
            final float perc = ((float) ergebnis.correctCount / (float) ergebnis.totalCount) * 100;

            // Results older than 30 days override the colour with grey: 30L * 24 * 60 * 60 * 1000
            // is 2,592,000,000 ms, above Integer.MAX_VALUE, so the long suffix keeps the product
            // from overflowing.
            final Date jetzt = new Date(System.currentTimeMillis());

            // Bands are 90 and above green, 50 up to below 90 yellow, everything else red; for
            // example 7 correct of 10 gives 70.0, which is yellow.
            if (perc >= 90) {
                viewHolder.statusIcon.setImageResource(R.drawable.green_circle_button);
                viewHolder.statusIcon.setTag("green");
            } else if (perc >= 50 && perc < 90) {
                viewHolder.statusIcon.setImageResource(R.drawable.yellow_circle_button);
                viewHolder.statusIcon.setTag("yellow");
            } else {
                viewHolder.statusIcon.setImageResource(R.drawable.red_circle_button);
                viewHolder.statusIcon.setTag("red");
            }

            // aeltere Ergebnisse -> grau
            if (jetzt.getTime() - ergebnis.timestamp > 30L * 24 * 60 * 60 * 1000) {
                viewHolder.statusIcon.setImageResource(R.drawable.grey_circle_button);
                viewHolder.statusIcon.setTag("grey");
            }
        }

        return (rowView);
    }
}
