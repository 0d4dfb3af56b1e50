/*
 * Runs a flashcard quiz over the vocabulary of one lesson. onCreate takes lesson id, name, mode
 * and language from saved state or from intent extras. onStart starts a background load with a
 * progress dialog, but only while no quiz object exists. Cards are fragments in
 * vokabelKarteLayout: showNextVokabel adds the first front, showLoesung swaps in the back, and
 * each known or unknown answer replaces the card with the next front or, once the quiz runs out,
 * with a result fragment. saveErgebnis stores the outcome; users without premium see an ad link
 * and a purchase prompt.
 */
package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.contol.VokabelFileStore;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.contol.Vokabelabfrage;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import java.util.ArrayList;
import java.util.Locale;

public class CardFlipActivity extends Activity {

	/**
	 * A null value means no quiz has been set up yet; startInitialization uses this to decide
	 * whether to load. A quiz restored from saved state skips the reload.
	 */
	Vokabelabfrage abfrage = null;
	private String lektionId = null;
	private Lektion aktiveLektion = null;
	private String lektionName = null;
	/**
	 * "ONLY" switches to practising the previously unknown ids in nichtGewusstIds and to saving
	 * through saveLernstand. Any other value saves a full Ergebnis.
	 */
	private String modus = "ALL";
	private String sprache = "LAT";
	private String nichtGewusstIds = null;
	ProgressDialog progressDialog;
	
	/* Einkaufstrigger */
	private TextView werbungView = null;
	
	/**
	 * These are static, so they outlive this instance; onDestroy clears them only when they still
	 * belong to this activity.
	 */
	static TextView headerLabel = null;
	static TextView tableLink = null;
	
	private Vokabel aktuelleVokabel = null;
	
	/* Asynchrone Initialisierungsverarbeitung */
	final Handler handler = new Handler();
	/**
	 * Removed from handler in onStop and stopAbfrage, so a pending post does not run after the
	 * activity is stopped or closed.
	 */
	final Runnable startRunnable = new CardFlipDismissTask(this);
	
	/**
	 * showPremiumDialog stays silent while this is null or empty; only the non-ONLY branch of
	 * saveErgebnis fills it.
	 */
	private String infoText = null;
	
	private void startInitialization() {
		// onStart calls this on every start, so the guard keeps a restored or already-loaded quiz
		// from being loaded again.
		if (abfrage == null) {
			Log.w(getClass().toString(), "Starte Processdialog");
			progressDialog = ProgressDialog.show(CardFlipActivity.this, this.getResources().getString(R.string.start_abfrage), this.getResources().getString(R.string.initialisiere_daten), true);
			new Thread(new CardFlipStartRunnable(this)).start();
		}
	}
	
	final void loadAbfrageData() {
		ArrayList vokabel = null;
		
		// With no lesson id nothing is loaded. setup is called on the existing abfrage field, so
		// abfrage must already be non-null when this runs.
		if (lektionId != null) {
			vokabel = VokabelStore.loadVokabelsForLektion(this, lektionId, nichtGewusstIds, false);
			aktiveLektion = VokabelFileStore.loadLektion(this, lektionId);
			abfrage.setup(vokabel, aktiveLektion);
		}
	}
	
	final void showNextVokabel() {
		/* Ermittle die nächste Vokabel */
		if (aktuelleVokabel == null) {
			aktuelleVokabel = abfrage.nextVokabel();
			updateTitle();
			final FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// A freshly begun transaction is empty, so this effectively checks that nextVokabel
			// returned a card. If none is left, only the title changes.
			if (transaction.isEmpty() && aktuelleVokabel != null) {
				final CardFrontFragment2 frontFragment = new CardFrontFragment2();
				// put argument in the fragment
				final Bundle args = new Bundle();
				args.putInt("INDEX", abfrage.getAskedCount());
				args.putInt("UNIT_SIZE", abfrage.getVokabelCount());
				args.putString("VOK_LATEIN", frontText(aktuelleVokabel));
				frontFragment.setArguments(args);
				// This uses add rather than replace, because it places the first card into the
				// layout; the answer handlers later use replace.
				getFragmentManager().beginTransaction().add(R.id.vokabelKarteLayout, frontFragment).commit();
			}
		
		}
	}
	
	/**
	 * Stores the joined unknown ids and the known count under aktiveLektion.id, so aktiveLektion
	 * must already be loaded.
	 */
	private void saveLernstand() {
		VokabelStore.updateLektionResult(this, aktiveLektion.id, abfrage.joinUnknownAnswers(), abfrage.getKnownCount());
	}

	private void showPremiumDialog() {
		// In ONLY mode saveErgebnis does not set infoText, so the dialog appears there only if an
		// earlier save filled it.
		if (infoText != null && infoText.length() > 0 && !isFinishing()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // Not cancelable, so the user has to pick one of the two buttons to close it.
	        builder.setCancelable(false);
	        final String lang =  Locale.getDefault().getLanguage();
	        if (lang.equals("de")) {
	        	builder.setMessage(Html.fromHtml("<h3>Bitte unterstütze meine Arbeit und profitiere von neuen Funktionen!</h3>" 
	        									+"<p>" 
		        								+"Wenn Du diese App gerne und regelmäßig nutzt, sei bitte fair und unterstütze mich, indem Du die Premiumversion kaufst!"
	        									+"<br></br><b>Du erhälst eine Reihe zusätzlicher Lernfunktionen und profitierst von permanenter Weiterentwicklung!</b>" 
	        									+"</p><h4>Vielen Dank!"));
	        } else {
		        builder.setMessage(Html.fromHtml("<h3>Please support this app and profit by further developments!</h3>" 
						+"<p>" 
						+"If you use this app regularly, please be fair and reward my work by buying the premium version! "
						+"Please have a look at the additional premium functions." 
						+"</p><h4>Thank you very much!</h4>"));	        	
	        }
	        builder.setPositiveButton(R.string.premium_buy_btn, new CardFlipConfirmListener(this)); 
	        builder.setNegativeButton(R.string.schliessen, new DialogDismissListener(this));
	        
			// Finishing is checked again right before show, because the activity may be closing
			// while the builder is prepared.
			if (!isFinishing()) {
				builder.show();
			}
		}		
	}
	
	/**
	 * Opens the same InAppSellActivity as startEinkauf.
	 */
	final void openPremiumPurchase() {
		final Intent einkauf = new Intent(this, InAppSellActivity.class);
		startActivity(einkauf);
	}
	
	/**
	 * For DE or EN, the front shows the translation: german on German devices, english elsewhere.
	 * Any other sprache shows the Latin nominative.
	 */
	private String frontText(Vokabel vokabel) {
		if (sprache != null && (sprache.equals("DE") || sprache.equals("EN"))) {
			if (Locale.getDefault().getLanguage().equals("de")) {
				return vokabel.german;
			}
			return vokabel.english;
		}
		return vokabel.nominative;
	}
	
	private void updateTitle() {
		// A null lektionName turns into the text "null" in the title through string concatenation.
		final String title =  this.getResources().getString(R.string.abfrage) + " " + lektionName;
		setTitle(title);
	}
	
	/**
	 * Prepares the solution fragment and shows it.
	 */
	private void showSolutionFragment() {
		// Needs both aktuelleVokabel and aktiveLektion to be non-null. The back replaces whatever
		// card is in the layout and takes every field of the word as a separate argument.
		final CardBackFragment2 backFragment = new CardBackFragment2();
		final Bundle args = new Bundle();
		args.putBoolean("EIGENE_VOK", aktuelleVokabel.ownWord);
					
		args.putString("WORTART", aktuelleVokabel.wordType);
		args.putString("LATEIN", aktuelleVokabel.nominative);
		args.putString("CUSTOM_TRANSLATION", aktuelleVokabel.ownTranslation);
		args.putString("DEUTSCH", aktuelleVokabel.german);
		args.putString("ENGLISH", aktuelleVokabel.english);
		args.putString("ADJ_FORMEN", aktuelleVokabel.hint);
		args.putString("GENUS", aktuelleVokabel.gender);
		args.putString("DEKL_TYP",aktuelleVokabel.declension);
		args.putString("GENITIV_SG", aktuelleVokabel.genitive);
		args.putString("KONJ_TYP", aktuelleVokabel.conjugation);
		args.putString("PRAES_FIRST",aktuelleVokabel.presentForm);
		args.putString("PERFEKT_FIRST", aktuelleVokabel.perfectForm);
		args.putString("PPP", aktuelleVokabel.participle);

		args.putString("VOKABEL_ID", aktuelleVokabel.uid);
		args.putString("TRANS_ADD", aktuelleVokabel.remark);
		args.putString("TRANS_ADD_EN", aktuelleVokabel.remarkEnglish);
		
		args.putString("UNIT_ID", aktiveLektion.id);
		args.putString("UNIT_NAME", aktiveLektion.title);		
		backFragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, backFragment).commit();		
	}
	
	final void startEinkauf() {
		final Intent einkauf = new Intent(this, InAppSellActivity.class);
		startActivity(einkauf);
	}
	
	public void actionGewusst(View view) {
		// aktuelleVokabel.uid is read first, so this may only run while a card is showing. The id
		// is recorded before the quiz moves on.
		abfrage.addKnownAnswer(aktuelleVokabel.uid);
		aktuelleVokabel = abfrage.nextVokabel();
		if (aktuelleVokabel != null) {
			// load next question
			final CardFrontFragment2 frontFragment = new CardFrontFragment2();
			final Bundle args = new Bundle();
			args.putInt("INDEX", abfrage.getAskedCount());
			args.putInt("UNIT_SIZE", abfrage.getVokabelCount());
			args.putString("VOK_LATEIN", frontText(aktuelleVokabel));
			
			frontFragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, frontFragment).commit();					
		} else {
			// finish
			final ResultFragment2 fragment = new ResultFragment2();
			final Bundle args = new Bundle();
			// Counts are passed as strings. For example, a known count of 7 out of a vocabulary
			// count of 10 gives gewusst "7" and gesamt "10".
			args.putString("gewusst", String.valueOf(abfrage.getKnownCount()));
			args.putString("gesamt", String.valueOf(abfrage.getVokabelCount()));
			args.putString("nichtgewusst", String.valueOf(abfrage.getUnknownCount()));
			args.putString("modus", modus);
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, fragment).commit();
		}
	}

	public void actionNichtGewusst(View view) {
		// Same flow as actionGewusst, except the current id is recorded as unknown.
		abfrage.addUnknownAnswer(aktuelleVokabel.uid);
		aktuelleVokabel = abfrage.nextVokabel();
		if (aktuelleVokabel != null) {
			// load next question
			final CardFrontFragment2 frontFragment = new CardFrontFragment2();
			final Bundle args = new Bundle();
			args.putInt("INDEX", abfrage.getAskedCount());
			args.putInt("UNIT_SIZE", abfrage.getVokabelCount());
			args.putString("VOK_LATEIN", frontText(aktuelleVokabel));
			frontFragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, frontFragment).commit();				
		} else {
			// finish
			final ResultFragment2 fragment = new ResultFragment2();
			final Bundle args = new Bundle();
			args.putString("gewusst", String.valueOf(abfrage.getKnownCount()));
			args.putString("gesamt", String.valueOf(abfrage.getVokabelCount()));
			args.putString("nichtgewusst", String.valueOf(abfrage.getUnknownCount()));
			args.putString("modus", modus);
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.vokabelKarteLayout, fragment).commit();					
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		final LayoutInflater inflater = LayoutInflater.from(this);
		final RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.learn_card_flip, null);
		setContentView(view);	

		headerLabel = (TextView)view.findViewById(R.id.karte_header_Label);
		tableLink = (TextView)view.findViewById(R.id.formenTabelleLnk);
		
		// Saved state takes priority over the intent, so a recreated activity resumes the same
		// quiz with its card and answers.
		if (savedInstanceState != null) {
			// Lade gespeicherte Daten
			lektionId = (String)savedInstanceState.get("ABFRAGE_LEKTION_ID");
			lektionName = (String)savedInstanceState.get("ABFRAGE_LEKTION_NAME");
			modus = (String)savedInstanceState.get("ABFRAGE_MODUS");
			sprache = (String)savedInstanceState.get("ABFRAGE_SPRACHE");
			if (sprache == null) {
				sprache = "LAT"; // default
			}

			aktiveLektion = (Lektion)savedInstanceState.getParcelable("AKTIVE_LEKTION");
			abfrage = (Vokabelabfrage)savedInstanceState.getParcelable("AKTIVE_ABFRAGE");
			aktuelleVokabel = (Vokabel)savedInstanceState.getParcelable("AKTIVE_VOKABEL");
			
			// modus is dereferenced here, so the saved state or intent must always contain
			// ABFRAGE_MODUS.
			if (modus.equals("ONLY")) {
				nichtGewusstIds = (String)savedInstanceState.get("ABFRAGE_LEKTION_NICHT_GEWUSST");
			}	
		} else {
				final Bundle extras = getIntent().getExtras();
			if (extras != null) {
				lektionId = (String)extras.get("ABFRAGE_LEKTION_ID");
				lektionName = (String)extras.get("ABFRAGE_LEKTION_NAME");
				modus = (String)extras.get("ABFRAGE_MODUS");
				sprache = (String)extras.get("ABFRAGE_SPRACHE");
				if (sprache == null) {
					sprache = "LAT"; // default
				}
				if (modus.equals("ONLY")) {
					nichtGewusstIds = (String)extras.get("ABFRAGE_LEKTION_NICHT_GEWUSST");
				}
				
				// When the intent asks for a fresh start, the quiz is reset. The extra is then
				// removed so it is handled only once for this intent.
				if (extras.get("ABFRAGE_INIT") != null) {
					abfrage = null;
					// mark as consumed
					getIntent().removeExtra("ABFRAGE_INIT");
				}
			}
		}
		
		final boolean premium = PremiumManager.isPremium(getApplicationContext());
		
		werbungView = (TextView)view.findViewById(R.id.werbung);
		// disable for premium versions
		if (premium) {
			werbungView.setVisibility(View.GONE);
		} else {
			// Non-premium users get a click handler on the ad view; the view is made visible in
			// onStart.
			werbungView.setOnClickListener(new EinkaufListener(this));			
		}
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
		// Sichere aktuellen Abfragestatus
        outState.putString("ABFRAGE_LEKTION_ID", lektionId);
        outState.putString("ABFRAGE_LEKTION_NAME", lektionName);
        outState.putString("ABFRAGE_MODUS", modus);
        outState.putString("ABFRAGE_SPRACHE", sprache);

        outState.putParcelable("AKTIVE_LEKTION", aktiveLektion);
        outState.putParcelable("AKTIVE_ABFRAGE", abfrage);
        outState.putParcelable("AKTIVE_VOKABEL", aktuelleVokabel);
        
        // Written only in ONLY mode, which matches the condition under which onCreate reads it
        // back.
        if (modus.equals("ONLY")) {
        	outState.putString("ABFRAGE_LEKTION_NICHT_GEWUSST", nichtGewusstIds);
        }
    }	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Premium status is checked again on every start, so the ad view reflects a purchase made
		// on the sell screen once the user returns.
		final boolean premium = PremiumManager.isPremium(getApplicationContext());
		
		// ads only for free versions
		if (!premium) {
			werbungView.setVisibility(View.VISIBLE);
		} else {
			werbungView.setVisibility(View.GONE);
		}
		
		startInitialization();
	}	
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancels a pending start post and closes the progress dialog. If abfrage is still null,
		// the next onStart begins the load again.
		if (handler != null && startRunnable != null) {
			handler.removeCallbacks(startRunnable);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static views are cleared only when they still belong to this activity, so references
		// set by another instance remain.
		if (headerLabel != null && headerLabel.getContext() == this) {
			headerLabel = null;
			tableLink = null;
		}
	}
	
	public void saveErgebnis(View view) {
		// Either way, a clicked Button is hidden so the same result cannot be saved twice from it.
		// Premium users get a toast; others get the purchase dialog instead.
		if (modus.equals("ONLY")) {
			/* Übe nur nicht gewusste VOK */
			saveLernstand();
			if (view instanceof Button) {
				view.setVisibility(View.GONE);
			}
			final String responseText = this.getResources().getString(R.string.result_saved); 
			if (!PremiumManager.isPremium(getApplicationContext())) {
				showPremiumDialog();
				return;
			} else {
				Toast.makeText(this, responseText, Toast.LENGTH_SHORT).show();
				return;
			}
			
		} else {
			/* Übe alle Vokabeln der Lektion */
			final Ergebnis result = new Ergebnis();
			// Builds an Ergebnis from the quiz counts and the joined unknown ids, adds it to the
			// lesson and saves the whole lesson.
			result.timestamp = System.currentTimeMillis();
			result.totalCount = abfrage.getVokabelCount();
			result.correctCount = abfrage.getKnownCount();
			result.remainingCount = abfrage.getRemainingCount();
			result.note = abfrage.joinUnknownAnswers();
			aktiveLektion.addResult(result);
			VokabelStore.saveLektion(this, aktiveLektion);
			if (view instanceof Button) {
				view.setVisibility(View.GONE);
			}
			if (!PremiumManager.isPremium(getApplicationContext())) {
				infoText = this.getResources().getString(R.string.infoTextLernen);
				showPremiumDialog();
				return;
			} else {
				Toast.makeText(this, this.getResources().getString(R.string.result_saved), Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
	
	/**
	 * Public with a single View parameter, which is the method shape that layout onClick
	 * attributes require.
	 */
	public void showLoesung(View view) {
		showSolutionFragment();
	}
	
	/**
	 * Closes the flip activity immediately.
	 */
	public void stopAbfrage(View view) {

		/* Asynchrone Verarbeitung stoppen */
		if (handler != null && startRunnable != null) {
			handler.removeCallbacks(startRunnable);
		}		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// Finishes only after cleanup. onStop repeats the same steps without harm, since both
		// check for null first.
		finish();
	}	
}
