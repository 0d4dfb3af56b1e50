package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.LektionStatistik;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Diese Activity zeigt die Statistikwerte einer ausgewählten Lektion an z.B.
 * wurde sie bisher noch nicht abgefragt, oder wann wurde sie zuletzt mit
 * welchem Ergebnis abgefragt?
 * 
 */
public class StatistikActivity extends Activity {

	// Die TableLayoutview, die die Statsdaten darstellt
	private TableLayout statsTable = null;
	
	// Fortschrittsanzeige
	de.lanviria.lateincoach.util.LoadingDialog progressDialog;

	// Ausgewählte Lektionsdatei
	String lektionId = null;

	// Vokabellektion, zu der die Statistikdaten angezeigt werden sollen
	private Lektion lektion = null;

	// Layout der Activity
	private ScrollView layout = null;

	// Haupthandler
	final Handler handler = new Handler();

	// die Main-Thread Runnables
	final Runnable updateTask = new StatistikDismissRunnable(this);

	/**
	 * Diese Methode aktualisiert die Tabellenansicht mit den Statistikdaten
	 * der Lektion.
	 */
	final void updateStatistikTable() {
		// Any error is swallowed, so the table stays as far as it was built.
		try {
			// Tabellenview holen
			statsTable = (TableLayout) layout.findViewById(R.id.statsTable);

			// Alle vorhandenen Statistikzeilen löschen
			if (statsTable.getChildCount() > 3) {
				// Children 0 to 2 are the fixed title and two header rows, and rows from index 3
				// on are results of an earlier run. They are removed back to front so the indices
				// stay valid. For example, with 6 children, 5, 4 and then 3 are removed.
				for (int i = statsTable.getChildCount() - 1; i >= 3; i--)
					statsTable.removeViewAt(i);
			}

			// Beide Toprows sollen nun wieder angezeigt werden
			statsTable.getChildAt(1).setVisibility(View.VISIBLE);
			// A previous run for a lesson without statistics may have hidden these rows.
			statsTable.getChildAt(2).setVisibility(View.VISIBLE);

			// Titelzeile der Tabelle
			TextView lektionsTitelView = (TextView) statsTable.getChildAt(0);
			// With no lesson loaded, the result rows are cleared and the title stays as it was.
			if (lektion != null) {
				String language = Locale.getDefault().getLanguage();

				if (lektion.getStatistics() != null) {
					// Aktuelle Statistik dieser Lektion holen
					LektionStatistik aktuelleStatistik = lektion
							.getStatistics();

					// Titel der Lektion setzen
					if (language.equals("de"))
						lektionsTitelView.setText("von Lektion "
								+ lektion.title);
					else
						lektionsTitelView.setText("of unit " + lektion.title);

					// Statistikdaten durchgehen
					ArrayList allStats = aktuelleStatistik.getResults();
					// Sorts the list from getResults in place by the natural order of Ergebnis.
					Collections.sort(allStats);
					for (int i = 0; i < allStats.size(); i++) {
						Ergebnis stat = (Ergebnis) allStats.get(i);

						// Erzeuge eine neue zeile für diese Statistik
						 TableRow newRow = (TableRow)
						 LayoutInflater.from(this).inflate(R.layout.learn_statistik_table_row,null);

						// Erhalte Statistikzeile-Layouts
						TextView statsDatum = (TextView) newRow
								.findViewById(R.id.statsDatum);
						TextView statsGewusst = (TextView) newRow
								.findViewById(R.id.statsAnzahlGewusst);
						TextView statsGesamt = (TextView) newRow
								.findViewById(R.id.statsAnzahlGesamt);

						// Daten vorfüllen
						Date statsDate = new Date(stat.timestamp);
						// The timestamp is read as milliseconds since the epoch.
						statsDatum.setText(new SimpleDateFormat(
								"dd.MM.yyyy, HH:mm:ss", Locale.getDefault())
								.format(statsDate));
						statsGewusst.setText(String.valueOf(stat.correctCount));
						statsGesamt.setText(String.valueOf(stat.totalCount));

						// neue Statistik-Zeile hinzufügen
						statsTable.addView(newRow);
					}

				} else {
					// Die ausgewählte Lektion wurde bisher noch nicht
					// abgefragt!

					// Hinweis, dass die Lektion bisher noch gar nicht
					// abgefragt wurde
					if (language.equals("de"))
						lektionsTitelView
								.setText("Diese Lektion wurde bisher nicht abgefragt!");
					else
						lektionsTitelView
								.setText("This lesson was not learned so far!");
					int neueFarbe = getResources().getColor(
							R.color.lektion_bisher_nicht_abgefragt);
					lektionsTitelView.setTextColor(neueFarbe);

					// Kopfzeilen der Statistik ausblenden
					statsTable.getChildAt(1).setVisibility(View.GONE);
					statsTable.getChildAt(2).setVisibility(View.GONE);
				}
			}
		} catch (Throwable t) {
			// Fehler beim Aufbau der Tabelle werden ignoriert
		}
	}

	/**
	 * Holt die ausgewählte Vokabellektion aus dem File Store
	 * 
	 * @param lektionId
	 */
	final void loadLektion(String lektionId) {
		// Reads the field lektionId; the argument is not used.
		lektion = VokabelFileStore.loadLektion(getApplicationContext(),
				this.lektionId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout der Activity
		layout = (ScrollView) LayoutInflater.from(this).inflate(
				R.layout.learn_statistik, null);
		setContentView(layout);

		// Prüfen, welche Vokabellektionsstatistik erzeugt werden soll
		lektionId = (String) this.getIntent().getExtras()
				.get("STATS_LEKTION_ID");

	}

	@Override
	public void onStart() {
		// The lesson is reloaded on each start so results saved meanwhile appear. The dialog is
		// shown before the thread starts.
		super.onStart();

		// Ladeanzeige erzeugen
		progressDialog = LoadingDialog.showProgress(this,null,null,true);
		
		// Lektion beim Start der Activity neu laden
		new Thread(new StatistikUpdateRunnable(this)).start();

	}

	@Override
	public void onStop() {
		super.onStop();

		// unpost areadyposted tasks
		if (handler != null && updateTask != null)
			handler.removeCallbacks(updateTask);

		// Dismissed here so no dialog is left open after the activity is stopped.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

}
