/*
 * Fills each row of the highscore list from a ScoreEntry. An entry whose toString is empty becomes
 * the header row with localized column titles on dark gray. Every other entry is split into its
 * fields and drawn on dark red when flagged as latest, otherwise on gray. Rows are recycled with a
 * HighscoreViewHolder kept in the row's tag, so the five text views are looked up only when a row
 * is first inflated.
 */
package de.lanviria.lateincoach.raetsel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.raetsel.control.ScoreEntry;

import java.util.List;
import java.util.StringTokenizer;

public class HighscoreAdapter extends ArrayAdapter<ScoreEntry> {

    /**
     * Used for the resource lookups of titles and labels.
     */
    private Activity activity = null;

    public HighscoreAdapter(Activity act, List<ScoreEntry> list) {
        super(act, R.layout.raetsel_highscore_list_row, list);
        activity = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its holder in its tag; a new row is inflated and gets a
        // fresh holder, so each row has exactly one.
        View row = convertView;
        HighscoreViewHolder holder = null;
        if (row == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            row = inflater.inflate(R.layout.raetsel_highscore_list_row, null);
            holder = new HighscoreViewHolder();
            holder.pointsView = (TextView) row.findViewById(R.id.highscorePoints);
            holder.gridType = (TextView) row.findViewById(R.id.highscoreGitter);
            holder.modeView = (TextView) row.findViewById(R.id.highscoreModus);
            holder.timeView = (TextView) row.findViewById(R.id.highscoreSpielzeit);
            holder.dateView = (TextView) row.findViewById(R.id.highscoreDatum);
            row.setTag(holder);
        } else {
            holder = (HighscoreViewHolder) row.getTag();
        }

        ScoreEntry score = (ScoreEntry) getItem(position);
        // The whole row depends on this string; its format comes from ScoreEntry.toString.
        String details = score.toString();

        // An empty entry marks the header row
        if (details.equals("")) {

            // Set values
            holder.pointsView.setText(activity.getResources().getString(R.string.Scores));
            holder.timeView.setText(activity.getResources().getString(R.string.Spielzeit));
            holder.dateView.setText(activity.getResources().getString(R.string.Datum_Zeit));
            holder.modeView.setText(activity.getResources().getString(R.string.Spiel_Modus));
            holder.gridType.setText(activity.getResources().getString(R.string.Gittertyp));

            // define colors
            int darkBlack = 0xFF333333;
            holder.dateView.setBackgroundColor(darkBlack);
            holder.pointsView.setBackgroundColor(darkBlack);
            holder.timeView.setBackgroundColor(darkBlack);
            holder.modeView.setBackgroundColor(darkBlack);
            holder.gridType.setBackgroundColor(darkBlack);
            holder.pointsView.setBackgroundColor(darkBlack);
        } else {

            // StringTokenizer skips empty tokens, so no field may be empty; fewer than six
            // '|'-separated fields make nextToken throw NoSuchElementException. Expected order:
            // id, points, seconds, date, grid type, mode.
            StringTokenizer token = new StringTokenizer(details, "|");

            // Skip the id
            token.nextToken();
            String points = token.nextToken();
            String time = token.nextToken();
            String date = token.nextToken();
            String level = token.nextToken();
            String mode = token.nextToken();

            // Set values
            holder.pointsView.setText(points);
            // -1 is what ScoreHelper.saveHighscore stores when the stopwatch read inactive or
            // could not be parsed, so it is shown as the inactive label.
            if (time.equals("-1")) {
                holder.timeView.setText(activity.getResources().getString(R.string.inaktiv));
            } else {
                holder.timeView.setText(time);
            }
            holder.dateView.setText(date);
            // Only the exact value "LEARN-M" is shown as learn mode; any other mode string is
            // shown as search mode.
            if (mode.equals("LEARN-M")){
                holder.modeView.setText(activity.getResources().getString(R.string.Lernmodus));
            } else {
                holder.modeView.setText(activity.getResources().getString(R.string.Suchmodus));
            }
            holder.gridType.setText(level);

            // Highlight marked entries
            if (score.latest) {
                int darkRed = 0xFFAA0000;
                int myColor = darkRed;
                holder.dateView.setBackgroundColor(myColor);
                holder.pointsView.setBackgroundColor(myColor);
                holder.timeView.setBackgroundColor(myColor);
                holder.modeView.setBackgroundColor(myColor);
                holder.gridType.setBackgroundColor(myColor);
                holder.pointsView.setBackgroundColor(myColor);
            } else {
                int defaultGray = 0xFF999999;
                int myColor = defaultGray;
                holder.dateView.setBackgroundColor(myColor);
                holder.pointsView.setBackgroundColor(myColor);
                holder.timeView.setBackgroundColor(myColor);
                holder.modeView.setBackgroundColor(myColor);
                holder.gridType.setBackgroundColor(myColor);
                holder.pointsView.setBackgroundColor(myColor);
            }
        }

        return row;
    }
}
