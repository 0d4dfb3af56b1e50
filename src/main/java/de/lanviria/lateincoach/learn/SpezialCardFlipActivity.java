package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.contol.Vokabelabfrage;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Diese Activity zeigt einen Ablauf der Vokabelabfrage an. Hierbei kann
 * eingestellt werden, ob auf einer Karte die Vorderseite oder direkt die
 * Rückseite angezeigt wird. Dafür werden die Vokabelkarten im Stile des
 * Cardflip Effekts dynamisch aufgebaut
 * 
 */
public class SpezialCardFlipActivity extends Activity {

	// Liste der Lektionen, die für die Vokabelkartei verwendet werden
	private ArrayList unitList = new ArrayList();

	// Modus der Abfrage
	String modus = "ALL";

	// Sprache, in der die Vokabelkarten abgefragt werden
	// (LAT = Abfrage Lateinisch -> Deutsch
	// DE = Abfrage Deutsch -> Lateinisch (immer nur Nominativ))
	// EN = Abfrage Englisch -> Latein (immer nur Nominativ))
	private String sprache = "LAT";

	// Vokabelabfrage
	Vokabelabfrage quiz = null;

	// Ansichtstyp für die Lernabfrage (Normal, mit Multiple Choice oder
	// nur Anschauen)
	private String abfrageTyp = "NORMAL";

	// TextView für die Werbung
	private TextView adView = null;

	// Textview für den Karten-Header
	static TextView headerLabel = null;

	// Textview für den Link die Formentabelle anzusehen
	static TextView formenTabelleLink = null;

	// Handler für die Hintergrundprozesse
	final Handler handler = new Handler();

	// Datenladeprozess
	final Runnable loadTask = new SpezialCardFlipDismissTask(this);

	// Speicherprozess
	final Runnable saveTask = new SpezialCardFlipSaveTask(this);

	// Multiple-Choice-Frage anzeigen
	final Runnable showMultipleChoiceTask = new SpezialCardFlipStopTask(this);

	// Fortschrittsanzeige
	ProgressDialog progressDialog;

	// aktuelle Vokabel
	private Vokabel currentVokabel = null;

	// falsche Bedeutungen
	ArrayList falseMeanings = null;

	/**
	 * Holt eine Vokabellektion aus dem File Store
	 * 
	 * @param lektionId
	 */
	Lektion loadLektion(String lektionId) {
		return VokabelFileStore.loadLektion(this, lektionId);
	}

	/**
	 * Zeigt eine Meldung an, das Ergebnis wurde gespeichert
	 */
	final void showResultSavedMessage() {
		// Only a German device locale gets German text; every other language gets English.
		if (Locale.getDefault().getLanguage().equals("de"))
			Toast.makeText(this, "Das Ergebnis wurde gespeichert.",
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "The result was saved!", Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Speichert eine aktualisierte Lektion
	 * 
	 * @param statLektion
	 */
	void saveLektion(Lektion statLektion) {
		// Only stores the lesson; nothing is displayed.
		VokabelStore.saveLektion(this, statLektion);
	}

	/**
	 * Aktualisiert bei der Arbeit mit der Quiz-Kartei die Daten
	 * 
	 * @param key
	 * @param id
	 * @param index
	 */
	void updateLektionResult(String lektionId, String missedIds, int newlyKnown) {
		VokabelStore.updateLektionResult(this, lektionId, missedIds, newlyKnown);
	}

	/**
	 * Lädt die Daten für eine Multiple Choice Karte im Hintergrund
	 */
	private void loadVokabelInBackground(String text, String sprache,
			String wortart) {
		// Without a quiz no background load starts.
		if (quiz == null)
			return;

		new Thread(new ContentLoadRunnable(this, text, wortart, sprache))
				.start();
	}

	/**
	 * Startet die Abfrage
	 */
	private void startAbfrage() {
		// The dialog is shown on the UI thread before the loader thread starts. A quiz that was
		// restored or already built is not loaded again.
		if (quiz == null) {
			// Loading ProgressDialog im UI Thread anzeigen
			if (Locale.getDefault().getLanguage().equals("de"))
				progressDialog = ProgressDialog.show(this,
						"Starte Vokabelabfrage", "Initialisiere Daten...",
						true);
			else
				progressDialog = ProgressDialog.show(this, "Start questioning",
						"Initialize data...", true);

			// Thread die Lektionsdaten laden lassen
			new Thread(new QuizStarter(this)).start();
		}
	}

	/**
	 * Zeigt die Multiple Choice Karte an
	 */
	final void showMultipleChoice() {
		showMultipleChoiceCard();
	}

	/**
	 * Speichert das aktuelle Ergebnis einer Vokabelabfrage in einem Background
	 * Thread
	 */
	private void saveErgebnis2() {

		// Without a quiz nothing is saved and no dialog appears.
		if (quiz != null) {

			// Indeterminate ProgressDialog anzeigen
			if (Locale.getDefault().getLanguage().equals("de"))
				progressDialog = ProgressDialog.show(this, "Ergebnisspeicherung",
						"Statistikdaten werden aktualisiert...", true);
			else
				progressDialog = ProgressDialog.show(this, "Save result",
						"Statistic data are updated...", true);

			// Thread die Statistikdaten speichern lassen
			new Thread(new ResultSaver(this)).start();
		}
	}

	/**
	 * Needs a non-null quiz, since setup is called on it without a check. Only modus "ONLY" sets
	 * the third loader flag.
	 */
	final void loadSelectedUnits() {
		// Bestimme die vereinigte Lektionsliste
		HashMap lektionsListe = new HashMap();
		for (Iterator it = unitList.iterator(); it.hasNext();) {
			String currentUnit = (String) it.next();
			String key = currentUnit;
			String lektionen = null;
			// Each unit entry is a key with an optional comma list after the first colon. For
			// example, "buch:3,1,3" gives key "buch" and numbers ["3","1"]. An entry without a
			// colon uses its whole text as key with an empty list. Duplicate numbers are dropped,
			// and the order of first appearance is kept.
			if (currentUnit.indexOf(":") > -1) {
				key = currentUnit.substring(0, currentUnit.indexOf(":"));
				lektionen = currentUnit.substring(currentUnit.indexOf(":") + 1,
						currentUnit.length());
			}

			ArrayList units = new ArrayList();
			if (lektionen != null) {
				StringTokenizer tokenizer = new StringTokenizer(lektionen, ",");
				while (tokenizer.hasMoreTokens()) {
					String unitNumberString = tokenizer.nextToken();
					if (!units.contains(unitNumberString))
						units.add(unitNumberString);
				}
			}
			// A key that appears in two entries keeps only the list of the later one, because put
			// replaces the earlier value.
			lektionsListe.put(key, units);

		}

		// Abfrageliste bilden
		ArrayList abfrageListe = VokabelStore.loadLektionVokabeln(this,
				lektionsListe, modus.equals("ONLY"), false);

		// Abfrage initialisieren
		quiz.setup(abfrageListe, null);
	}

	/**
	 * Zeigt die nächste Fragekarte in der Abfrage an
	 */
	final void showCurrentCard() {
		// Returns when a card is already open, for example after currentVokabel was restored from
		// saved state. Calling nextVokabel again would skip that item. Without a quiz there is
		// nothing to take.
		if (currentVokabel != null || quiz == null)
			return;

		String language = Locale.getDefault().getLanguage();

		// Nächste Vokabel nehmen
		currentVokabel = quiz.nextVokabel();

		// NORMAL opens with a front card, and MULTI first loads the wrong meanings in the
		// background. Every other type, such as ANSEHEN, opens straight on the solution card.
		if (abfrageTyp.equals("NORMAL")) {
			FragmentManager fManager = getFragmentManager();
			FragmentTransaction transaction = fManager.beginTransaction();
			// A transaction that was just begun holds no operations, so this check passes. The
			// front card itself is committed through a second transaction.
			if (transaction.isEmpty()) {
				// Frag 1 erzeugen
				CardFrontFragment frag1 = new CardFrontFragment();

				// Argumente setzen
				Bundle args = new Bundle();
				args.putInt("INDEX", quiz.getAskedCount());
				args.putInt("UNIT_SIZE", quiz.getVokabelCount());

				// For DE and EN the card shows the translation side: german on a device set to
				// German, english otherwise. LAT, any other value and null show nominative. The
				// same rule is used for every front card below; the multiple choice load passes the
				// answer side instead.
				if (sprache != null
						&& (sprache.equals("DE") || sprache.equals("EN"))) {
					if (language.equals("de"))
						args.putString("VOK_LATEIN", currentVokabel.german);
					else
						args.putString("VOK_LATEIN", currentVokabel.english);
				} else {
					args.putString("VOK_LATEIN", currentVokabel.nominative);
				}
				frag1.setArguments(args);

				// Add fragment 1
				getFragmentManager().beginTransaction()
						.add(R.id.vokabelKarteLayout, frag1).commit();
			}
		} else if (abfrageTyp.equals("MULTI")) {

			// The right answer is left out of the wrong options: Latin for DE/EN, else the
			// translation.
			if (sprache == null
					|| !(sprache.equals("DE") || sprache.equals("EN"))) {
				if (language.equals("de"))
					loadVokabelInBackground(currentVokabel.german, sprache,
							currentVokabel.wordType);
				else
					loadVokabelInBackground(currentVokabel.english,

					sprache, currentVokabel.wordType);
			} else {
				loadVokabelInBackground(currentVokabel.nominative, sprache,
						currentVokabel.wordType);
			}
		} else {
			showSolutionCard();
		}
	}

	/**
	 * Lädt die Lösungskarte mit den korrekten Vokabeldaten
	 */
	private void showSolutionCard() {
		// Needs a non-null currentVokabel, and replaces whatever card is shown in the layout.
		CardBackFragment frag2 = new CardBackFragment();

		// Argumente setzen
		Bundle args = new Bundle();
		args.putBoolean("EIGENE_VOK", (currentVokabel).ownWord);
		args.putString("WORTART", (currentVokabel).wordType);
		args.putString("LATEIN", (currentVokabel).nominative);
		args.putString("CUSTOM_TRANSLATION", (currentVokabel).ownTranslation);
		args.putString("DEUTSCH", (currentVokabel).german);
		args.putString("ENGLISH", (currentVokabel).english);
		args.putString("ADJ_FORMEN", (currentVokabel).hint);
		args.putString("GENUS", (currentVokabel).gender);
		args.putString("DEKL_TYP", (currentVokabel).declension);
		args.putString("GENITIV_SG", (currentVokabel).genitive);
		args.putString("KONJ_TYP", (currentVokabel).conjugation);
		args.putString("PRAES_FIRST", (currentVokabel).presentForm);
		args.putString("PERFEKT_FIRST", (currentVokabel).perfectForm);
		args.putString("PPP", (currentVokabel).participle);
		args.putString("VOKABEL_ID", (currentVokabel).uid);
		args.putString("TRANS_ADD", (currentVokabel).remark);
		args.putString("TRANS_ADD_EN", (currentVokabel).remarkEnglish);
		args.putString("ABFRAGE_TYP", abfrageTyp);
		// ANSEHEN shows no front card, so only in that mode does the solution card get the
		// progress numbers.
		if (abfrageTyp.equals("ANSEHEN")) {
			args.putInt("INDEX", quiz.getAskedCount());
			args.putInt("UNIT_SIZE", quiz.getVokabelCount());
		}
		frag2.setArguments(args);

		// Aktuelles Fragement ersetzen
		getFragmentManager().beginTransaction()
				.replace(R.id.vokabelKarteLayout, frag2).commit();
	}

	/**
	 * Zeigt eine Multiple Choice Karte an, bei der die richtige Bedeutung
	 * ausgewählt werden muss.
	 */
	private void showMultipleChoiceCard() {
		MultiChoiceBackFragment frag2 = new MultiChoiceBackFragment();

		// Argumente setzen
		Bundle args = new Bundle();
		args.putBoolean("EIGENE_VOK", (currentVokabel).ownWord);
		args.putString("WORTART", (currentVokabel).wordType);
		args.putString("LATEIN", (currentVokabel).nominative);
		args.putString("CUSTOM_TRANSLATION", (currentVokabel).ownTranslation);
		args.putString("DEUTSCH", (currentVokabel).german);
		args.putString("ENGLISH", (currentVokabel).english);
		args.putString("ADJ_FORMEN", (currentVokabel).hint);
		args.putString("GENUS", (currentVokabel).gender);
		args.putString("DEKL_TYP", (currentVokabel).declension);
		args.putString("GENITIV_SG", (currentVokabel).genitive);
		args.putString("KONJ_TYP", (currentVokabel).conjugation);
		args.putString("PRAES_FIRST", (currentVokabel).presentForm);
		args.putString("PERFEKT_FIRST", (currentVokabel).perfectForm);
		args.putString("PPP", (currentVokabel).participle);
		args.putString("VOKABEL_ID", (currentVokabel).uid);
		args.putString("TRANS_ADD", (currentVokabel).remark);
		args.putString("TRANS_ADD_EN", (currentVokabel).remarkEnglish);
		args.putString("ABFRAGE_TYP", abfrageTyp);
		args.putString("ABFRAGE_SPRACHE", sprache);
		args.putInt("INDEX", quiz.getAskedCount());
		args.putInt("UNIT_SIZE", quiz.getVokabelCount());
		// FALSCH1 and FALSCH2 are only set when falseMeanings has at least one or two entries.
		// Further entries are not shown.
		if (falseMeanings != null && falseMeanings.size() > 0)
			args.putString("FALSCH1", (String) falseMeanings.get(0));
		if (falseMeanings != null && falseMeanings.size() > 1)
			args.putString("FALSCH2", (String) falseMeanings.get(1));
		frag2.setArguments(args);

		// Aktuelles Fragement ersetzen
		getFragmentManager().beginTransaction()
				.replace(R.id.vokabelKarteLayout, frag2).commit();
	}

	/**
	 * Beginnt den Einkauf
	 */
	final void startEinkauf() {
		startActivity(new Intent(this, InAppSellActivity.class));
	}

	/**
	 * Gibt an, dass die aktuelle Vokabel gewusst wurde und lädt die nächste
	 * Karte
	 * 
	 * @param evt
	 */
	public void actionGewusst(View evt) {

		// aktuelle Karte in Abfrage als gewusst markieren
		quiz.addKnownAnswer((currentVokabel).uid);

		// Nächste Vokabel nehmen
		currentVokabel = quiz.nextVokabel();

		// The finished card was recorded with addKnownAnswer and its bare uid, and currentVokabel
		// already holds the next item. Null means the quiz is over and the result card follows.
		String language = Locale.getDefault().getLanguage();

		if (abfrageTyp.equals("ANSEHEN")) {
			// Wenn abgefragte Vokabel nicht null ist, dann neue Karte anzeigen
			// Ansonsten Anzeigen der Ergebniskarte

			if (currentVokabel != null) {
				// Lösungskarte der nächsten Vokabel anzeigen
				showSolutionCard();
			} else {
				// Ergebniskarte
				ViewResultFragment frag2 = new ViewResultFragment();

				// Argumente setzen
				Bundle args = new Bundle();
				// "gewusst" carries the count filled by addKnownAnswer, which this method calls
				// for known cards. "nichtgewusst" carries the count filled by addUnknownAnswer,
				// which is used for unknown ones.
				args.putString("gewusst", String.valueOf(quiz.getKnownCount()));
				args.putString("gesamt", String.valueOf(quiz.getVokabelCount()));
				args.putString("nichtgewusst",
						String.valueOf(quiz.getUnknownCount()));
				args.putString("ABFRAGE_TYP", "ANSEHEN");

				args.putString("modus", modus);
				frag2.setArguments(args);

				// Aktuelles Fragement ersetzen
				getFragmentManager().beginTransaction()
						.replace(R.id.vokabelKarteLayout, frag2).commit();
			}
		} else {
			// Wenn abgefragte Vokabel nicht null ist, dann neue Karte anzeigen
			// Ansonsten Anzeigen der Ergebniskarte
			if (currentVokabel != null) {
				CardFrontFragment frag1 = new CardFrontFragment();

				// Argumente setzen
				Bundle args = new Bundle();

				args.putInt("INDEX", quiz.getAskedCount());
				args.putInt("UNIT_SIZE", quiz.getVokabelCount());

				if (sprache != null
						&& (sprache.equals("DE") || sprache.equals("EN"))) {
					if (language.equals("de"))
						args.putString("VOK_LATEIN", currentVokabel.german);
					else
						args.putString("VOK_LATEIN", currentVokabel.english);
				} else {
					args.putString("VOK_LATEIN", currentVokabel.nominative);
				}
				frag1.setArguments(args);

				// Replace fragment 1
				getFragmentManager().beginTransaction()
						.replace(R.id.vokabelKarteLayout, frag1).commit();
			} else {
				// Ergebniskarte
				ViewResultFragment frag2 = new ViewResultFragment();

				// Argumente setzen
				Bundle args = new Bundle();
				args.putString("gewusst", String.valueOf(quiz.getKnownCount()));
				args.putString("gesamt", String.valueOf(quiz.getVokabelCount()));
				args.putString("nichtgewusst",
						String.valueOf(quiz.getUnknownCount()));

				args.putString("modus", modus);
				args.putString("ABFRAGE_TYP", abfrageTyp);
				frag2.setArguments(args);

				// Aktuelles Fragement ersetzen
				getFragmentManager().beginTransaction()
						.replace(R.id.vokabelKarteLayout, frag2).commit();
			}
		}
	}

	/**
	 * Markiert eine Vokabel als nicht gewusst
	 * 
	 * @param evt
	 */
	public void actionNichtGewusst(View evt) {

		// aktuelle Karte in Abfrage als nicht gewusst markieren
		quiz.addUnknownAnswer((currentVokabel).lessonId + ":"
				+ (currentVokabel).uid);

		// Nächste Vokabel nehmen
		currentVokabel = quiz.nextVokabel();

		// Unlike a known card, an unknown one is recorded as "lessonId:uid", so the entry carries
		// the lesson id in front of the id.
		String language = Locale.getDefault().getLanguage();

		// Wenn abgefragte Vokabel nicht null ist, dann neue Karte anzeigen
		// Ansonsten Anzeigen der Ergebniskarte
		if (currentVokabel != null) {
			CardFrontFragment frag1 = new CardFrontFragment();

			// Argumente setzen
			Bundle args = new Bundle();

			args.putInt("INDEX", quiz.getAskedCount());
			args.putInt("UNIT_SIZE", quiz.getVokabelCount());

			if (sprache != null
					&& (sprache.equals("DE") || sprache.equals("EN"))) {
				if (language.equals("de"))
					args.putString("VOK_LATEIN", currentVokabel.german);
				else
					args.putString("VOK_LATEIN", currentVokabel.english);
			} else {
				args.putString("VOK_LATEIN", currentVokabel.nominative);
			}
			frag1.setArguments(args);

			// Replace fragment 1
			getFragmentManager().beginTransaction()
					.replace(R.id.vokabelKarteLayout, frag1).commit();
		} else {

			// Ergebniskarte
			ViewResultFragment frag2 = new ViewResultFragment();

			// Argumente setzen
			Bundle args = new Bundle();
			args.putString("gewusst", String.valueOf(quiz.getKnownCount()));
			args.putString("gesamt", String.valueOf(quiz.getVokabelCount()));
			args.putString("nichtgewusst",
					String.valueOf(quiz.getUnknownCount()));
			args.putString("modus", modus);
			args.putString("ABFRAGE_TYP", abfrageTyp);
			frag2.setArguments(args);

			// Aktuelles Fragement ersetzen
			getFragmentManager().beginTransaction()
					.replace(R.id.vokabelKarteLayout, frag2).commit();
		}
	}

	/**
	 * Liest die Antwort der Multiple Choice Abfrage aus.
	 * 
	 * @param evt
	 */
	public void nextMultiFrage(View evt) {
		// The click source must be a Button with a String tag. Only the tag "Falsch" counts as a
		// wrong pick. Any other tag counts as known, and a null tag throws on equals.
		Button multiChoiceButton = (Button) evt;
		String buttonTag = (String) multiChoiceButton.getTag();
		String language = Locale.getDefault().getLanguage();

		// Prüfen, ob es sich um eine falsche Antwort handelt
		if (buttonTag.equals("Falsch")) {
			// Falsche Antwort, daher Vokabel markieren, dass sie nicht gewusst
			// wurde
			quiz.addUnknownAnswer((currentVokabel).lessonId + ":"
					+ (currentVokabel).uid);
		} else {
			// Richtige Antwort, daher Vokabel markieren, dass sie gewusst wurde
			quiz.addKnownAnswer((currentVokabel).uid);
		}

		// Nächste Vokabel nehmen
		currentVokabel = quiz.nextVokabel();

		// Wenn abgefragte Vokabel nicht null ist, dann neue Karte anzeigen
		// Ansonsten Anzeigen der Ergebniskarte
		if (currentVokabel != null) {
			// generiere die falschen Bedeutungen

			if (sprache == null
					|| !(sprache.equals("DE") || sprache.equals("EN"))) {
				if (language.equals("de"))
					loadVokabelInBackground(currentVokabel.german, sprache,
							currentVokabel.wordType);
				else
					loadVokabelInBackground(currentVokabel.english,

					sprache, currentVokabel.wordType);
			} else {
				loadVokabelInBackground(currentVokabel.nominative, sprache,
						currentVokabel.wordType);
			}

		} else {

			// Ergebniskarte
			ViewResultFragment frag2 = new ViewResultFragment();

			// Argumente setzen
			Bundle args = new Bundle();
			args.putString("gewusst", String.valueOf(quiz.getKnownCount()));
			args.putString("gesamt", String.valueOf(quiz.getVokabelCount()));
			args.putString("nichtgewusst",
					String.valueOf(quiz.getUnknownCount()));
			args.putString("modus", modus);
			args.putString("ABFRAGE_TYP", abfrageTyp);
			frag2.setArguments(args);

			// Aktuelles Fragement ersetzen
			getFragmentManager().beginTransaction()
					.replace(R.id.vokabelKarteLayout, frag2).commit();
		}
	}

	/**
	 * Bei der Erzeugung der Activity die erste Programmseite anzeigen
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.learn_card_flip, null);
		setContentView(layout);

		// These fields are static, so they point to the views of the most recently created
		// instance.
		headerLabel = (TextView) layout.findViewById(R.id.karte_header_Label);
		formenTabelleLink = (TextView) layout
				.findViewById(R.id.formenTabelleLnk);

		// getStringArrayList returns null for a missing key, so unitList can be null after
		// restore. falseMeanings is read back only in MULTI, matching what onSaveInstanceState
		// writes.
		if (savedInstanceState != null) {
			// Gespeicherte Daten wiederherstellen

			// Alle Konfigurationsdaten lesen
			unitList = savedInstanceState
					.getStringArrayList("ABFRAGE_UNIT_LIST");
			modus = (String) savedInstanceState.get("ABFRAGE_MODUS");
			sprache = (String) savedInstanceState.get("ABFRAGE_SPRACHE");

			// Defaultwerte setzen
			if (sprache == null)
				sprache = "LAT";
			if (modus == null)
				modus = "ALL";

			// Abfragetyp auslesen
			abfrageTyp = (String) savedInstanceState.get("ABFRAGE_TYP");

			// Defaultwerte setzen
			if (abfrageTyp == null)
				abfrageTyp = "NORMAL";

			// Aktuelle Abfrage auslesen
			quiz = (Vokabelabfrage) savedInstanceState
					.getParcelable("AKTIVE_ABFRAGE");

			// Aktuelle Vokabel auslesen
			currentVokabel = savedInstanceState.getParcelable("AKTIVE_VOKABEL");

			// Falsche Bedeutungen
			if (abfrageTyp.equals("MULTI"))
				falseMeanings = savedInstanceState
						.getStringArrayList("FALSCHE_BDEUTUNGEN");

		} else {

			// Aufruf-Parameter lesen
			Bundle params = getIntent().getExtras();
			if (params != null) {
				String selectedLektionen = (String) params
						.get("ABFRAGE_LEKTIONEN");
				if (selectedLektionen != null) {
					selectedLektionen = selectedLektionen.trim();
					// Entries are split at ";", so "a:1,2;b" gives ["a:1,2","b"]. Empty pieces
					// between separators are skipped. A value without ";" is added whole, even
					// when it is empty after trim.
					if (selectedLektionen.indexOf(";") > -1) {
						StringTokenizer tokenizer = new StringTokenizer(
								selectedLektionen, ";");
						while (tokenizer.hasMoreTokens()) {
							String lektionsName = tokenizer.nextToken();
							unitList.add(lektionsName);
						}
					} else {
						unitList.add(selectedLektionen);
					}
				}

				modus = (String) params.get("ABFRAGE_MODUS");
				abfrageTyp = (String) params.get("ABFRAGE_TYP");
				sprache = (String) params.get("ABFRAGE_SPRACHE");

				// Defaultwerte setzen
				if (sprache == null)
					sprache = "LAT";
				if (modus == null)
					modus = "ALL";
				if (abfrageTyp == null)
					abfrageTyp = "NORMAL";

				// Prüfen, ob Neustart nötig
				if (params.get("ABFRAGE_INIT") != null) {
					quiz = null;
					getIntent().removeExtra("ABFRAGE_INIT");
				}
			}
		}

		// Prüfen, ob die App bereits ein Premium-Konto besitzt
		boolean isPremium = PremiumManager.isPremium(getApplicationContext());

		// Werbung nur ohne Premium-Konto anzeigen
		adView = (TextView) findViewById(R.id.werbung);
		// The ad click opens the purchase screen. onStart checks premium again, so a purchase made
		// there hides the ad on return.
		if (isPremium)
			adView.setVisibility(View.GONE);
		else
			adView.setOnClickListener(new SpezialEinkaufListener(this));

	}

	@Override
	protected void onSaveInstanceState(Bundle saveInstanceState) {
		super.onSaveInstanceState(saveInstanceState);

		// Alle Variablen im Instance-Bundle speichern

		// Abfragekonfigurationsdaten
		saveInstanceState.putStringArrayList("ABFRAGE_UNIT_LIST", unitList);
		// The running quiz and the open card are stored as Parcelables. Restoring currentVokabel
		// lets showCurrentCard keep the same card instead of taking a new one.
		saveInstanceState.putString("ABFRAGE_MODUS", modus);
		saveInstanceState.putString("ABFRAGE_SPRACHE", sprache);
		saveInstanceState.putString("ABFRAGE_TYP", abfrageTyp);

		// Aktuelle Vokabelabfrage
		saveInstanceState.putParcelable("AKTIVE_ABFRAGE", quiz);

		// Aktuelle Vokabel der Abfrage
		saveInstanceState.putParcelable("AKTIVE_VOKABEL", currentVokabel);

		// Falsche Bedeutungen
		if (abfrageTyp.equals("MULTI"))
			saveInstanceState.putStringArrayList("FALSCHE_BDEUTUNGEN",
					falseMeanings);

	}

	@Override
	public void onStart() {
		// startAbfrage runs on every start but only loads when quiz is still null, so a restored
		// quiz is not rebuilt.
		super.onStart();

		// Prüfen, ob die App bereits ein Premium-Konto besitzt
		boolean isPremium = PremiumManager.isPremium(getApplicationContext());

		// Werbung nur ohne Premium-Konto anzeigen
		if (!isPremium)
			adView.setVisibility(View.VISIBLE);
		else
			adView.setVisibility(View.GONE);

		// Starte Abfrage
		startAbfrage();
	}

	@Override
	public void onStop() {
		// Removes runnables still queued on the handler so they do not run while stopped. Threads
		// already started keep running.
		super.onStop();

		// unpost all remaining tasks
		if (handler != null && loadTask != null)
			handler.removeCallbacks(loadTask);
		if (handler != null && saveTask != null)
			handler.removeCallbacks(saveTask);
		if (handler != null && showMultipleChoiceTask != null)
			handler.removeCallbacks(showMultipleChoiceTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (headerLabel != null && headerLabel.getContext() == this) {
			headerLabel = null;
			formenTabelleLink = null;
		}
	}

	public void saveErgebnis(View evt) {
		// The button hides itself so the same result is not saved twice from this card.
		if (evt instanceof Button) {
			Button button = (Button) evt;
			button.setVisibility(View.GONE);
		}

		saveErgebnis2();
	}

	/**
	 * Die Lösungskarte anzeigen
	 * 
	 * @param evt
	 */
	public void showLoesung(View evt) {
		showSolutionCard();
	}

	public void stopAbfrage(View evt) {
		if (handler != null && loadTask != null)
			handler.removeCallbacks(loadTask);
		if (handler != null && saveTask != null)
			handler.removeCallbacks(saveTask);

		// The dialog is dismissed before leaving so it is not left attached to this activity. The
		// activity itself is not finished here.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		startActivity(new Intent(getApplicationContext(), LearnActivity.class));
	}
}
