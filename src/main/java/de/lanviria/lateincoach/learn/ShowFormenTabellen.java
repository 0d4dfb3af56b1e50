/*
 * Shows the inflected forms of one vocabulary entry: a verb conjugation list with an optional
 * gerund page, a noun declension table, or an adjective ending table. onCreate inflates all three
 * layouts and reads the entry id from the intent. onStart opens a progress dialog and starts a
 * background thread running ShowFormenLoadTask, while a Handler and a ShowFormenFinishTask
 * runnable are kept for posting work back. onStop removes that runnable and closes the dialog. The
 * package-private methods share the exercise, the view references looked up in showForms and the
 * gerund flag, so showForms must run before updateGerundiumToggle or toggleGerundium can touch
 * those views.
 */
package de.lanviria.lateincoach.learn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.lanviria.lateincoach.FormenListAdapter;
import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.model.AdjectiveDeclension;
import de.lanviria.lateincoach.model.ConjugatedForm;
import de.lanviria.lateincoach.model.ExerciseState;
import de.lanviria.lateincoach.model.ImportRecord;
import de.lanviria.lateincoach.model.NounDeclension;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Locale;

public class ShowFormenTabellen extends Activity{

	/**
	 * Set in onStart and dismissed and cleared in onStop, so it is null while the activity is
	 * stopped.
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * Read once in onCreate from the intent extra "SEARCHED_VOK_ID" and not changed afterwards in
	 * this class.
	 */
	String searchedVokId = null;

	// the vocabulary whose forms are shown
	private ExerciseState exercise = null;

	// handler to post the update runnable
	final Handler handler = new Handler();

	// list view and adapter for the conjugation table
	private ListView formListView = null;
	private FormenListAdapter formAdapter = null;
	
	// overlay views for the display of the different types (verb, noun, adjective)
	private HorizontalScrollView konjugationScroll = null;
	private HorizontalScrollView deklinationScroll = null;
	private HorizontalScrollView adjektivScroll = null;
	
	// header text for the form view
	private TextView formHeader = null;
	/**
	 * Looked up only in the verb branch of showForms; it stays null for nouns and adjectives.
	 */
	private TextView gerundiumLabel = null;
	
	/**
	 * Also assigned only in the verb branch of showForms, so updateGerundiumToggle and
	 * toggleGerundium must not run before it.
	 */
	private Button gerundiumToggle = null;
	
	/**
	 * Child 0 holds the conjugation ListView and child 1 is the page that toggleGerundium flips to
	 * for the gerund.
	 */
	private ViewFlipper formFlipper = null;
	
	/**
	 * One instance is built with the activity, so the removeCallbacks call in onStop matches
	 * exactly what was posted, since removal compares by instance.
	 */
	final Runnable updateRunnable = new ShowFormenFinishTask(this); 

	// flag for the visibility of the gerundium box (only visible if gerundium is set and contains an entry)
	private boolean gerundiumVisible = false;

	/**
	 * Shows the hint only while the preference "showInfoBeugungsFormen" is false (its default) and
	 * the current entry's wordType is "W1". The negative button gets the preferences so its
	 * listener can act on them.
	 */
	final void showFormInfoDialog() {
		SharedPreferences prefs = this.getSharedPreferences("de.lanviria.lateincoach", MODE_PRIVATE);
		boolean showFormInfo = prefs.getBoolean("showInfoBeugungsFormen", false);
		if (!showFormInfo && exercise != null && exercise.getCurrentVokabel().wordType.equals("W1")) {
			// inform the user about the individual form tables
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setTitle(R.string.individual_tables);
			bld.setMessage(R.string.individual_tables_desc);
			bld.setPositiveButton(R.string.ok, new NoOpDialogListener(this));
			bld.setNegativeButton(R.string.no_repeat, new DontShowInfoDialogListener(this, prefs));
			AlertDialog infoDialog = bld.create();
			// The window attributes are changed before show(), so the dialog first appears
			// anchored at the bottom of the screen.
			infoDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
			infoDialog.show();
		}
	}

	/**
	 * loads the vocabulary with the given id
	 * @param vokId the vocabulary ID
	 */
	final void loadVokabel(String vokId) {
		// May leave exercise null. showForms and the fill methods check it for null before use.
		this.exercise = VokabelStore.loadExercise(this.getApplicationContext(), vokId);
	}

	/**
	 * update the gerundium toggle button and show the conjugation table
	 */
	final void updateGerundiumToggle() {
		// The catch covers calls made when showForms took the noun or adjective branch.
		// gerundiumToggle is then null and the resulting NullPointerException is swallowed, so
		// nothing changes.
		try {
			if (this.gerundiumVisible) {
				// Resetting the label to "show gerund" together with child 0 keeps the label in
				// step with the page, which toggleGerundium relies on.
				this.gerundiumToggle.setVisibility(View.VISIBLE);
				this.gerundiumToggle.setText(R.string.formen_gerundium_anzeigen);
				formFlipper.setDisplayedChild(0);
			} else {
				this.gerundiumToggle.setVisibility(View.GONE);
				formFlipper.setDisplayedChild(0);
			}
		} catch (Throwable t) {
			// ignore error
		}
	}
	
	/**
	 * Branch order sets priority: conjugation items win over adjective data
	 * (getAdjectiveDeclension), which win over noun data (getNounDeclension). If none applies, or
	 * exercise is null, the content view is left unchanged. Any exception is swallowed, which can leave a table partly filled.
	 */
	final void showForms() {
		try {
			if (this.exercise != null) {
				if (this.exercise.getItems() != null && this.exercise.getItems().size() > 0) {
					// setContentView must come before the findViewById calls below, because they
					// search the current content view; otherwise each lookup would return null.
					this.setContentView(this.konjugationScroll);

					this.formHeader = (TextView) this.findViewById(R.id.VokabelFormenHeader);
					this.gerundiumLabel  = (TextView) this.findViewById(R.id.gerundiumVerb);
					this.gerundiumToggle = (Button) this.findViewById(R.id.showGerundiumToggle);
					
					this.formFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipperKonjugationen);
					
					// initialize the form table view
					ArrayList<ConjugatedForm> values = new ArrayList<ConjugatedForm>();
					// The adapter starts empty and is attached first. fillKonjugationViews then
					// replaces its contents with clear/addAll instead of creating a new adapter.
					this.formAdapter = new FormenListAdapter(this, values);
					this.formListView = (ListView) this.formFlipper.getChildAt(0);
					this.formListView.setAdapter(this.formAdapter);

					// fill local views
					this.fillKonjugationViews();
					// Runs after gerundiumLabel is assigned above, because fillGerundiumViews
					// writes to it without a null check.
					fillGerundiumViews();
				} else if (this.exercise.getAdjectiveDeclension() != null) {
					this.setContentView(this.adjektivScroll);
					// fill local views
					this.fillAdjektivViews();
				} else if (this.exercise.getNounDeclension() != null) {
					this.setContentView(this.deklinationScroll);
					// fill local views
					this.fillDeklinationViews();
				}
			}
		} catch (Throwable t) {
			// ignore error
		}
	}

	/**
	 * show the table for noun flection
	 */
	private void fillDeklinationViews() {
		// For example, with nominative "X", a code that describeCode renders as "Y" and gender
		// "m", the title reads "<bindung_von text> X, Y [m]".
		if (this.exercise != null) {
			NounDeclension declension = this.exercise.getNounDeclension();
			if (declension != null) {
				// set the title
				TextView deklinationsTyp = (TextView) this.findViewById(R.id.DeklTextuTyp);
				deklinationsTyp.setText(this.getResources().getString(R.string.bindung_von) + " " + this.exercise.getCurrentVokabel().nominative + ", " + GrammarLabels.describeCode(declension.declensionCode) + " [" + this.exercise.getCurrentVokabel().gender +"]");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

				// set the table values
				TextView dekl_SingularNom = (TextView) this.findViewById(R.id.dekl_SingularNom);
				dekl_SingularNom.setText(declension.nominativeSg);
				TextView dekl_pluralNom   = (TextView) this.findViewById(R.id.dekl_pluralNom);
				dekl_pluralNom.setText(declension.nominativePl);
				TextView dekl_singularGen = (TextView) this.findViewById(R.id.dekl_singularGen);
				dekl_singularGen.setText(declension.genitiveSg);
				TextView dekl_pluralGen   = (TextView) this.findViewById(R.id.dekl_pluralGen);
				dekl_pluralGen.setText(declension.genitivePl);
				TextView dekl_singularDat = (TextView) this.findViewById(R.id.dekl_singularDat);
				dekl_singularDat.setText(declension.dativeSg);
				TextView dekl_pluralDat   = (TextView) this.findViewById(R.id.dekl_pluralDat);
				dekl_pluralDat.setText(declension.dativePl);
				TextView dekl_singularAkk = (TextView) this.findViewById(R.id.dekl_singularAkk);
				dekl_singularAkk.setText(declension.accusativeSg);
				TextView dekl_pluralAkk   = (TextView) this.findViewById(R.id.dekl_pluralAkk);
				dekl_pluralAkk.setText(declension.accusativePl);
				TextView dekl_singularAbl = (TextView) this.findViewById(R.id.dekl_singularAbl);
				dekl_singularAbl.setText(declension.ablativeSg);
				TextView dekl_pluralAbl   = (TextView) this.findViewById(R.id.dekl_pluralAbl);
				dekl_pluralAbl.setText(declension.ablativePl);
				TextView dekl_singularVok = (TextView) this.findViewById(R.id.dekl_singularVok);
				dekl_singularVok.setText(declension.vocativeSg);
				TextView dekl_pluralVok   = (TextView) this.findViewById(R.id.dekl_pluralVok);
				dekl_pluralVok.setText(declension.vocativePl);

				// show the remark of the vocabulary if given
				TextView formDeskription = (TextView) this.findViewById(R.id.deklinationBemerkung);
				// The language choice is made only when the German remark is non-empty. An entry
				// with only remarkEnglish set shows an empty remark in every locale.
				if (this.exercise.getCurrentVokabel().remark != null && this.exercise.getCurrentVokabel().remark.length() > 0) {
					String language =  Locale.getDefault().getLanguage();
					if (language.equals("de"))
						formDeskription.setText(this.exercise.getCurrentVokabel().remark);
					else
						formDeskription.setText(this.exercise.getCurrentVokabel().remarkEnglish);
				} else {
					// The layout views are inflated once and reused, so clearing the text here
					// stops a remark left over from an earlier fill from showing.
					formDeskription.setText("");
				}
			}
		}
	}

	/**
	 * show the table for adjective endings
	 */
	private void fillAdjektivViews() {
		if (this.exercise != null) {
			AdjectiveDeclension declension = this.exercise.getAdjectiveDeclension();
			if (declension != null) {

				// set the title
				TextView deklinationsTyp = (TextView) this.findViewById(R.id.deklinationsTypEndigkeitLabel);
				// The title joins two describeCode results: the entry's declension code first,
				// then the table's endingClass in parentheses.
				deklinationsTyp.setText(this.getResources().getString(R.string.detail_deklinationstyp) + ": " + GrammarLabels.describeCode(this.exercise.getCurrentVokabel().declension) + " (" + GrammarLabels.describeCode(declension.endingClass) + ")");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

				// set the table values
				TextView adj_Nom_M = (TextView) this.findViewById(R.id.adj_Nom_M);
				adj_Nom_M.setText(declension.nomSgMasc);
				TextView adj_Nom_FN = (TextView) this.findViewById(R.id.adj_Nom_FN);
				// Feminine and neuter share one cell, joined by ", ". For example "a" and "b" give
				// "a, b". A null field appears as "null" through string concatenation.
				adj_Nom_FN.setText(declension.nomSgFem + ", " + declension.nomSgNeut); //$NON-NLS-1$
				TextView adj_Gen_M = (TextView) this.findViewById(R.id.adj_Gen_M);
				adj_Gen_M.setText(declension.genSgMasc);
				TextView adj_Gen_FN = (TextView) this.findViewById(R.id.adj_Gen_FN);
				adj_Gen_FN.setText(declension.genSgFem + ", " + declension.genSgNeut); //$NON-NLS-1$
				TextView adj_Dat_M = (TextView) this.findViewById(R.id.adj_Dat_M);
				adj_Dat_M.setText(declension.datSgMasc);
				TextView adj_Dat_FN = (TextView) this.findViewById(R.id.adj_Dat_FN);
				adj_Dat_FN.setText(declension.datSgFem + ", " + declension.datSgNeut); //$NON-NLS-1$
				TextView adj_Akk_M = (TextView) this.findViewById(R.id.adj_Akk_M);
				adj_Akk_M.setText(declension.accSgMasc);
				TextView adj_Akk_FN = (TextView) this.findViewById(R.id.adj_Akk_FN);
				adj_Akk_FN.setText(declension.accSgFem + ", " + declension.accSgNeut); //$NON-NLS-1$
				TextView adj_Abl_M = (TextView) this.findViewById(R.id.adj_Abl_M);
				adj_Abl_M.setText(declension.ablSgMasc);
				TextView adj_Abl_FN = (TextView) this.findViewById(R.id.adj_Abl_FN);
				adj_Abl_FN.setText(declension.ablSgFem + ", " + declension.ablSgNeut); //$NON-NLS-1$
				// The plural rows repeat the singular pattern: masculine alone, then feminine and
				// neuter combined.
				TextView adj_Nom_Mpl = (TextView) this.findViewById(R.id.adj_Nom_Mpl);
				adj_Nom_Mpl.setText(declension.nomPlMasc);
				TextView adj_Nom_FNpl = (TextView) this.findViewById(R.id.adj_Nom_FNpl);
				adj_Nom_FNpl.setText(declension.nomPlFem + ", " + declension.nomPlNeut); //$NON-NLS-1$
				TextView adj_Gen_Mpl = (TextView) this.findViewById(R.id.adj_Gen_Mpl);
				adj_Gen_Mpl.setText(declension.genPlMasc);
				TextView adj_Gen_FNpl = (TextView) this.findViewById(R.id.adj_Gen_FNpl);
				adj_Gen_FNpl.setText(declension.genPlFem + ", " + declension.genPlNeut); //$NON-NLS-1$
				TextView adj_Dat_Mpl = (TextView) this.findViewById(R.id.adj_Dat_Mpl);
				adj_Dat_Mpl.setText(declension.datPlMasc);
				TextView adj_Dat_FNpl = (TextView) this.findViewById(R.id.adj_Dat_FNpl);
				adj_Dat_FNpl.setText(declension.datPlFem + ", " + declension.datPlNeut); //$NON-NLS-1$
				TextView adj_Akk_Mpl = (TextView) this.findViewById(R.id.adj_Akk_Mpl);
				adj_Akk_Mpl.setText(declension.accPlMasc);
				TextView adj_Akk_FNpl = (TextView) this.findViewById(R.id.adj_Akk_FNpl);
				adj_Akk_FNpl.setText(declension.accPlFem + ", " + declension.accPlNeut); //$NON-NLS-1$
				TextView adj_Abl_Mpl = (TextView) this.findViewById(R.id.adj_Abl_Mpl);
				adj_Abl_Mpl.setText(declension.ablPlMasc);
				TextView adj_Abl_FNpl = (TextView) this.findViewById(R.id.adj_Abl_FNpl);
				adj_Abl_FNpl.setText(declension.ablPlFem + ", " + declension.ablPlNeut); //$NON-NLS-1$

				// show the remark of the vocabulary if given
				TextView formDeskription = (TextView) this.findViewById(R.id.adjektivBemerkung);
				// The language is read before the remark check here, unlike fillDeklinationViews,
				// but the outcome is the same: German locales get remark, others get
				// remarkEnglish, and only when remark is non-empty.
				String language =  Locale.getDefault().getLanguage();
				if (this.exercise.getCurrentVokabel().remark != null && this.exercise.getCurrentVokabel().remark.length() > 0) {
					if (language.equals("de"))
						formDeskription.setText(this.exercise.getCurrentVokabel().remark);
					else
						formDeskription.setText(this.exercise.getCurrentVokabel().remarkEnglish);
				} else {
					formDeskription.setText("");
				}
			}
		}
	}

	/**
	 * show the gerundium view with the cases of the gerundium of the vocabulary
	 */
	private void fillGerundiumViews() {
		if (this.exercise != null) {
			SharedPreferences prefs = this.getSharedPreferences("de.lanviria.lateincoach", MODE_PRIVATE);
			// This preference defaults to true, so the gerund page is filled unless the user
			// turned it off.
			boolean gerundiumBekannt = prefs.getBoolean("isGerundiumBekannt", true); //$NON-NLS-1$
			if (gerundiumBekannt) {
				ImportRecord gerundium = this.exercise.getGerund();

				if (gerundium != null) {
					// The flag is only ever set to true in this class, so once an entry has a
					// gerund it stays true for the rest of the activity's life.
					this.gerundiumVisible = true;

					// set the title with the current verb
					this.gerundiumLabel.setText(this.getResources().getString(R.string.gerund_of) + " " + this.exercise.getCurrentVokabel().nominative); //$NON-NLS-1$//$NON-NLS-2$								

					// set the table values
					TextView nominativ= (TextView) this.findViewById(R.id.gerundiumNom);
					// Each of the five case cells takes the matching field of the gerund record.
					nominativ.setText(gerundium.nominative);
					TextView genetiv= (TextView) this.findViewById(R.id.gerundiumGen);
					genetiv.setText(gerundium.genitive);
					TextView dativ= (TextView) this.findViewById(R.id.gerundiumDat);
					dativ.setText(gerundium.dative);
					TextView akkusativ= (TextView) this.findViewById(R.id.gerundiumAkk);
					akkusativ.setText(gerundium.accusative);
					TextView ablativ= (TextView) this.findViewById(R.id.gerundiumAbl);
					ablativ.setText(gerundium.ablative);
				}
			}
		}
	}

	/**
	 * show the table for verb conjugation
	 */
	private void fillKonjugationViews() {
		// get the user defined forms
		SharedPreferences prefs = this.getSharedPreferences("de.lanviria.lateincoach", MODE_PRIVATE);

		// create the table header
		this.formHeader.setText(this.getResources().getString(R.string.formen_konjugationen) + ": " + this.exercise.getCurrentVokabel().nominative + " (" + GrammarLabels.describeCode(this.exercise.getCurrentVokabel().conjugation) + ")");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

		// create the table data
		ArrayList<ConjugatedForm> values = new ArrayList<ConjugatedForm>();
		// praesens aktiv
		ConjugatedForm form = this.exercise.findItem("T1", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		// The first lookup is not gated by a preference, so it is always shown when present. Every
		// later lookup is skipped when its preference is false; missing keys default to true. Null
		// or empty forms are never added.
		if (form != null && !form.isEmpty()) {
			values.add(form);
		}

		// praesens konjunktiv aktiv
		boolean isPraesensKonjuntivAktivBekannt = prefs.getBoolean("isPraesensKonjuntivAktivBekannt", true); //$NON-NLS-1$
		if (isPraesensKonjuntivAktivBekannt) {
			form = this.exercise.findItem("T1", "F1", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// praesens passiv
		boolean isPraesensPassivBekannt = prefs.getBoolean("isPraesensPassivBekannt", true); //$NON-NLS-1$
		// For example, if this preference is false and all forms exist, the list goes from the
		// (T1,F1,M2) entry straight to (T1,F2,M2).
		if (isPraesensPassivBekannt) {
			form = this.exercise.findItem("T1", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// praesens konjunktiv passiv
		boolean isPraesensKonjuntivPassivBekannt = prefs.getBoolean("isPraesensKonjuntivPassivBekannt", true); //$NON-NLS-1$
		if (isPraesensKonjuntivPassivBekannt) {
			form = this.exercise.findItem("T1", "F2", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// imperfekt aktiv
		boolean isImperfektAktivBekannt = prefs.getBoolean("isImperfektAktivBekannt", true); //$NON-NLS-1$
		if (isImperfektAktivBekannt) {
			form = this.exercise.findItem("T2", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// imperfekt konjunktiv aktiv
		boolean isImperfektKonjuntivAktivBekannt = prefs.getBoolean("isImperfektKonjuntivAktivBekannt", true); //$NON-NLS-1$
		if (isImperfektKonjuntivAktivBekannt) {
			form = this.exercise.findItem("T2", "F1", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// imperfekt passiv
		boolean isImperfektPassivBekannt = prefs.getBoolean("isImperfektPassivBekannt", true); //$NON-NLS-1$
		if (isImperfektPassivBekannt) {
			form = this.exercise.findItem("T2", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// imperfekt konjunktiv passiv
		boolean isImperfektKonjuntivPassivBekannt = prefs.getBoolean("isImperfektKonjuntivPassivBekannt", true); //$NON-NLS-1$
		if (isImperfektKonjuntivPassivBekannt) {
			form = this.exercise.findItem("T2", "F2", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// perfekt-stamm aktiv
		boolean isPerfektAktivBekannt = prefs.getBoolean("isPerfektAktivBekannt", true); //$NON-NLS-1$
		if (isPerfektAktivBekannt) {
			form = this.exercise.findItem("T3", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// perfekt-stamm konjunktiv aktiv
		boolean isPerfektKonjuntivAktivBekannt = prefs.getBoolean("isPerfektKonjuntivAktivBekannt", true); //$NON-NLS-1$
		if (isPerfektKonjuntivAktivBekannt) {
			form = this.exercise.findItem("T3", "F1", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// perfekt-stamm passiv
		boolean isPerfektPassivBekannt = prefs.getBoolean("isPerfektPassivBekannt", true); //$NON-NLS-1$
		if (isPerfektPassivBekannt) {
			form = this.exercise.findItem("T3", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// perfekt-stamm konjunktiv passiv
		boolean isPerfektKonjuntivPassivBekannt = prefs.getBoolean("isPerfektKonjuntivPassivBekannt", true); //$NON-NLS-1$
		if (isPerfektKonjuntivPassivBekannt) {
			form = this.exercise.findItem("T3", "F2", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// plusquamperfekt-stamm aktiv
		boolean isPlusquamPerfektAktivBekannt = prefs.getBoolean("isPlusquamPerfektAktivBekannt", true); //$NON-NLS-1$
		if (isPlusquamPerfektAktivBekannt) {
			form = this.exercise.findItem("T4", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// plusquamperfekt-stamm konjunktiv aktiv 
		boolean isPlusquamPerfektKonjuntivAktivBekannt = prefs.getBoolean("isPlusquamPerfektKonjuntivAktivBekannt", true); //$NON-NLS-1$
		if (isPlusquamPerfektKonjuntivAktivBekannt) {
			form = this.exercise.findItem("T4", "F1", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// plusquamperfekt-stamm passiv
		boolean isPlusquamPerfektPassivBekannt = prefs.getBoolean("isPlusquamPerfektPassivBekannt", true); //$NON-NLS-1$
		if (isPlusquamPerfektPassivBekannt) {
			form = this.exercise.findItem("T4", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// plusquamperfekt-stamm konjunktiv passiv
		boolean isPlusquamPerfektKonjuntivPassivBekannt = prefs.getBoolean("isPlusquamPerfektKonjuntivPassivBekannt", true); //$NON-NLS-1$
		if (isPlusquamPerfektKonjuntivPassivBekannt) {
			form = this.exercise.findItem("T4", "F2", "M2"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// futur I aktiv
		boolean isFuturIAktivBekannt = prefs.getBoolean("isFuturIAktivBekannt", true); //$NON-NLS-1$
		// From here on, the T5 and T6 codes are looked up only with M1, so no M2 rows exist for
		// them.
		if (isFuturIAktivBekannt) {
			form = this.exercise.findItem("T5", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// futur I passiv
		boolean isFuturIPassivBekannt = prefs.getBoolean("isFuturIPassivBekannt", true); //$NON-NLS-1$
		if (isFuturIPassivBekannt) {
			form = this.exercise.findItem("T5", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// futur II aktiv
		boolean isFuturIIAktivBekannt = prefs.getBoolean("isFuturIIAktivBekannt", true); //$NON-NLS-1$
		if (isFuturIIAktivBekannt) {
			form = this.exercise.findItem("T6", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// futur II passiv
		boolean isFuturIIPassivBekannt = prefs.getBoolean("isFuturIIPassivBekannt", true); //$NON-NLS-1$
		if (isFuturIIPassivBekannt) {
			form = this.exercise.findItem("T6", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// imperativ I aktiv
		boolean isImperativBekannt = prefs.getBoolean("isImperativBekannt", true); //$NON-NLS-1$
		// The T8 and T9 lookups also use only M1. T9 is looked up only with F1.
		if (isImperativBekannt) {
			form = this.exercise.findItem("T8", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// imperativ II passiv
		boolean isImperativIIPassivBekannt = prefs.getBoolean("isImperativIIPassivBekannt", true); //$NON-NLS-1$
		if (isImperativIIPassivBekannt) {
			form = this.exercise.findItem("T8", "F2", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}
		// imperativ II aktiv
		boolean isImperativIIBekannt = prefs.getBoolean("isImperativIIBekannt", true); //$NON-NLS-1$
		if (isImperativIIBekannt) {
			form = this.exercise.findItem("T9", "F1", "M1"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			if (form != null && !form.isEmpty()) {
				values.add(form);
			}
		}

		// set the table view
		this.formAdapter.clear();
		this.formAdapter.addAll(values);
		// Tells the ListView to redraw from the new contents.
		this.formAdapter.notifyDataSetChanged();
	}

	/**
	 * called when the activity is created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// call superclass
		super.onCreate(savedInstanceState);

		LayoutInflater li = LayoutInflater.from(this);
		// All three layouts are inflated once with no parent. showForms later picks one as the
		// content view, and later fills reuse the same views.
		this.konjugationScroll = (HorizontalScrollView) li.inflate(R.layout.formen_konjugationen, null);
		this.deklinationScroll = (HorizontalScrollView) li.inflate(R.layout.formen_deklinationen, null);
		this.adjektivScroll    = (HorizontalScrollView) li.inflate(R.layout.formen_adjektiv, null);

		// This requires the intent to carry extras. Without them getExtras() returns null and the
		// cast line throws. A non-String value under the key would throw a ClassCastException.
		this.searchedVokId = (String)this.getIntent().getExtras().get("SEARCHED_VOK_ID");
	}

	/**
	 * called when the activity becomes visible
	 */
	@Override
	public void onStart() {
		// call superclass
		super.onStart();

		// create a progress dialog
		this.loadingDialog = LoadingDialog.showProgress(this, null, null, true);

		// start the thread
		new Thread(new ShowFormenLoadTask(this)).start();
	}

	/**
	 * called when the activity is no longer visible
	 */
	@Override
	public void onStop() {
		// call superclass
		super.onStop();

		// remove pending callbacks and close the progress dialog
		if (this.handler != null && this.updateRunnable != null) {
			// This removes any updateRunnable posted but not yet run, so it does not run while the
			// activity is stopped.
			handler.removeCallbacks(this.updateRunnable);
		}

		if (this.loadingDialog != null) {
			// Dismissing and nulling the field lets a later onStart create a fresh dialog.
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	/**
	 * Takes a View so it can serve as a click handler. It does nothing unless fillGerundiumViews
	 * found a gerund.
	 */
	public void toggleGerundium(View view) {
		if (this.gerundiumVisible) {
			// The current page is inferred from the button text, not from the flipper. A label
			// equal to "show gerund" means child 0 is showing, so the page flips to 1 and the
			// label changes. Any other label flips back to 0.
			if (this.gerundiumToggle.getText().toString().equals(this.getString(R.string.formen_gerundium_anzeigen))) {
				this.formFlipper.setDisplayedChild(1);
				this.gerundiumToggle.setText(R.string.formen_konjugationen_anzeigen);
			} else {
				this.formFlipper.setDisplayedChild(0);
				this.gerundiumToggle.setText(R.string.formen_gerundium_anzeigen);
			}
		}
	}
	
}
