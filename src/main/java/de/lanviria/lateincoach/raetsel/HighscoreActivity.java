/*
 * Screen that lists saved high scores, loading them off the main thread and then filling a list
 * with them. onCreate inflates the layout and connects an initially empty HighscoreAdapter to the
 * list view. onStart shows a loading dialog and starts a thread running HighscoreRefreshRunnable.
 * loadScores pulls the score map from VokabelStore into the shared scores field, and refreshList
 * turns that map into sorted adapter contents and sets the header. onStop removes refreshTask from
 * handler and dismisses the dialog.
 */
package de.lanviria.lateincoach.raetsel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.raetsel.control.ScoreEntry;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class HighscoreActivity extends Activity {
    private HighscoreAdapter adapter = null;
    /**
     * Score map with Integer keys and ScoreEntry values; it is null until loadScores has run, and
     * refreshList treats null like an empty map.
     */
    private HashMap             scores  = null;
    private TextView            headerView = null;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity.
     */
    final          Handler      handler    = new Handler();
    final          Runnable     refreshTask;
    LoadingDialog waitDialog;

    /**
     * List index of the blank ScoreEntry that refreshList places in front of the sorted scores.
     */
    final static private int HEADER_POSITION = 0;

    private HorizontalScrollView rootView = null;

    public HighscoreActivity() {
        super();

        // Built once per activity so that onStop can remove this same instance from handler.
        refreshTask = new HighscoreDismissRunnable(HighscoreActivity.this);
    }

    /**
     * Replaces the scores field with a new map, using the application context rather than the
     * activity.
     */
    final void loadScores() {
        scores = VokabelStore.loadHighScores(getApplicationContext());
    }

    /**
     * Rebuilds the adapter contents from scores and switches the header; it touches headerView, so
     * it has to run on the main thread. Any exception, such as a ClassCastException from a
     * non-Integer key, is logged and leaves the adapter in whatever state it had reached.
     */
    final void refreshList() {
        try {
            adapter.clear();
            int max = -1;

            // Find the highest key
            for (Object key : scores == null ? Collections.emptySet() : scores.keySet()) {
                // For keys 3, 7 and 5, max ends at 7; with no keys it stays -1 and the step below
                // that sets latest is skipped.
                int keyValue = (Integer) key;
                max = keyValue > max ? keyValue : max;
            }
            // The entry with the highest key counts as the most recent one and is flagged
            // latest.
            if (scores != null && scores.size() > 0) {
                ((ScoreEntry) scores.get(max)).latest = true;
            }

            // values() is a view of the map, not a copy; the sort below works on its own
            // ArrayList, so the map's contents are not reordered.
            Collection scoreEntries = scores == null ? Collections.emptyList() : scores.values();

            // With no scores the header is shown with the highscores text; otherwise the header is
            // hidden, so its saved_score text is not visible.
            if (scoreEntries == null || scoreEntries.size() == 0) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(R.string.highscores);
            } else {
                headerView.setVisibility(View.GONE);
                headerView.setText(R.string.saved_score);
            }

            // create sorted list of score entries with an empty entry in front
            ArrayList al = new ArrayList<ScoreEntry>();
            al.addAll(scoreEntries);
            // Uses ScoreEntry's natural ordering, so ScoreEntry must be Comparable or the sort
            // throws a ClassCastException.
            Collections.sort(al);
            // Inserted after sorting so the blank entry stays at index 0 whatever the ordering is.
            al.add(HEADER_POSITION , new ScoreEntry());
            adapter.addAll(al);

            // tell the adapter about it
            adapter.notifyDataSetChanged();
        } catch (Throwable t) {
            Log.e("HighscoreActivity", "refreshList failed", t);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and then installed as the whole content view.
        rootView = (HorizontalScrollView) LayoutInflater.from(this).inflate(R.layout.raetsel_highscore, null);

        setContentView(rootView);

        ListView hsl = (ListView) rootView.findViewById(R.id.raetsel_highscore_listView);

        View header = rootView.findViewById(R.id.raetsel_highscore_header);
        headerView = (TextView) header;

        ArrayList arrayList = new ArrayList<ScoreEntry>();
        // The adapter starts empty; rows appear only once refreshList runs.
        adapter = new HighscoreAdapter(HighscoreActivity.this, arrayList);

        hsl.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Load Highscores
        waitDialog = LoadingDialog.showProgress(this, null, null, true);

        new Thread(new HighscoreRefreshRunnable(HighscoreActivity.this)).start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops a pending refreshTask so that it does not run after the screen has stopped.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
            // Cleared so that the next onStart begins with a fresh dialog and a second onStop does
            // not dismiss it again.
            waitDialog = null;
        }
    }
}
