/*
 * Premium hint dialog fragment. onCreateDialog inflates a layout and fills its example text view
 * from the string under argument key "VORTEIL_BEISPIEL". Known values pick a fixed HTML text:
 * inline German when the device language is "de", otherwise English inline text or a string
 * resource. Unknown values are shown verbatim without HTML parsing. The value "ALL" yields a
 * non-cancelable dialog with only a close button, wired by HintShowListener. Every other case gets
 * buy and close buttons wired by BuyDialogShowListener, whose buy handler dismisses the dialog and
 * then calls openPurchaseScreen.
 */
package de.lanviria.lateincoach.contol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.settings.InAppSellActivity;

import java.util.Locale;

public class PremiumHintDialog extends DialogFragment {

    /**
     * Assigned anew on every onCreateDialog call from the freshly inflated layout; it is never
     * read outside that method.
     */
    private TextView hintView = null;
    /**
     * Stays null until onAttach runs, so openPurchaseScreen works only while the fragment is
     * attached.
     */
    private Activity activity = null;

    /**
     * Invoked by BuyClickListener right after the dialog is dismissed; it launches the sell
     * activity through the fragment's own startActivity.
     */
    final void openPurchaseScreen() {
        Intent intent = new Intent(activity, InAppSellActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A null parent is passed because the AlertDialog supplies the container through setView
        // below.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.hinweis_premium, null);
        hintView = (TextView) dialogView.findViewById(R.id.premiumHinweisBeispiel);

        // Without arguments, or without the key, the layout's own text stays in place and the
        // dialog falls through to the buy-button variant.
        Bundle b = getArguments();
        // Only the language part of the locale is taken, so any German region variant (for example
        // de_AT or de_CH) also matches "de".
        String codeOnly = Locale.getDefault().getLanguage();

        // Set to true only in the "ALL" branch; it selects the close-only dialog below.
        boolean changeToTimerHint = false;
        if (b != null && b.getString("VORTEIL_BEISPIEL") != null) {
            String sternHint = b.getString("VORTEIL_BEISPIEL");

            // Each branch compares the exact key string, so a differently cased value falls into
            // the final else and is displayed literally.
            if (sternHint.equals("PREMIUM_LERNEN")) {
                if (codeOnly.equals("de")) // rather than switch case!

                    hintView.setText(Html.fromHtml(
                            "<b>Die Premium Version kann mehr:</b><br></br>->Mehr Lernoptionen, z.B. Multiple Choice oder flexible schriftliche Prüfung.<br></br>->Die Abfragerichtung(DE/LAT) ändern<br></br>->Beliebige Lektionen zusammenstellen<br></br>"));
                else {
                    // Non-German devices read the localized resource, so the language choice for
                    // this text is left to Android resource resolution.
                    String premiumInfo = getActivity().getResources().getString(R.string.premium_vorteil_lernen);

                    hintView.setText(Html.fromHtml(premiumInfo));
                }
            } else if (sternHint.equals("PREMIUM_SERVER")) {
                // This branch has no German inline text; every language uses the resource string.
                String premiumInfo = getActivity().getResources().getString(R.string.premium_vorteil_server);

                hintView.setText(Html.fromHtml(premiumInfo));

            } else if (sternHint.equals("PREMIUM_SETS")) {
                if (codeOnly.equals("de")) // rather than switch case!

                    hintView.setText(Html.fromHtml(
                            "<b>Die Premium Version kann mehr</b><br>Organisiere zum Beispiel deine Lektionen in eigenen Vokabelsets, kopiere oder verschiebe Lektionen und schaffe mehr Übersichtlichkeit.</br>"));
                else {
                    hintView.setText(Html.fromHtml(
                            "<b>Premium version is more comfortable:</b><br></br>For example: You can use vocabulary sets as ordering structures!<br></br>Create sets or/and copy/move lessons within those sets."));
                }
            } else if (sternHint.equals("SEARCH")) {

                // Search hint, likewise taken from a resource for every language.
                String searchInfo = getActivity().getResources().getString(R.string.premium_vorteil_suche);
                hintView.setText(Html.fromHtml(searchInfo));

            } else if (sternHint.equals("MORE_UNITS")) {
                // MORE_UNITS and MORE_UNITS_ALT below produce exactly the same texts in both
                // languages.
                if (codeOnly.equals("de"))

                    hintView.setText(Html.fromHtml(
                            "<b>Unbegrenzt Lektionen anlegen</b><br></br>Lege so viele Lektionen an, wie Du möchtest!<br></br>Ordne sie in Vokabelsets und sortiere sie zum Beispiel nach Lehrbüchern.<br></br>"));
                else
                    hintView.setText(Html.fromHtml(
                            "<b>In the Premium Version you can have as much lessons as you like!</b><br></br>And e.g. you can manage your lessons in vocabulary sets.<br></br>"));
            } else if (sternHint.equals("MORE_UNITS_ALT")) { 
                if (codeOnly.equals("de"))

                    hintView.setText(Html.fromHtml(
                            "<b>Unbegrenzt Lektionen anlegen</b><br></br>Lege so viele Lektionen an, wie Du möchtest!<br></br>Ordne sie in Vokabelsets und sortiere sie zum Beispiel nach Lehrbüchern.<br></br>"));
                else
                    hintView.setText(Html.fromHtml(
                            "<b>In the Premium Version you can have as much lessons as you like!</b><br></br>And e.g. you can manage your lessons in vocabulary sets.<br></br>"));
            } else if (sternHint.equals("SETS")) {
                if (codeOnly.equals("de"))

                    hintView.setText(Html.fromHtml(
                            "<b>Vokabel-Sets: </b>\nOrganisiere Deine Lektionen in Vokabelsets und schaffe mehr Übersichtlichkeit, wenn Du viele Lektionen hast, lege z.B. ein Set zu jedem Lehrbuch an oder kopiere und verschiebe Lektionen<br></br><br></br>"));
                else
                    hintView.setText(Html.fromHtml(
                            "<b>Vocabulary sets: </b>\nOrganize your lessons in a set, if you have many lessons, e.g. add a set with all lessons of every textbook.<br></br><br></br>"));
            } else if (sternHint.equals("GRAMMAR")) {

                // Grammar hint, taken from a resource for every language.
                String grammarInfo = getActivity().getResources().getString(R.string.premium_vorteil_grammatik);
                hintView.setText(Html.fromHtml(grammarInfo));

            } else if (sternHint.equals("ALL")) {

                // "ALL" is the only key that switches to the close-only dialog; it shows the full
                // feature list and offers no buy button.
                changeToTimerHint = true;

                if (codeOnly.equals("de"))

                    hintView.setText(Html.fromHtml(
                            "<b>Die Vorteile der Premiumversion:</b><br></br><br></br><b>Keine Werbung mehr!</b> Das führt indirekt auch zu einer besseren Performance der App, da keine unnötigen Netzanfragen für Werbeanzeigen mehr benötigt werden!<br></br><br></br><b>Unbegrenzt Lektionen: </b>Lege so viele Lektionen an, wie Du willst<br></br><br></br><b>Abfrage-Typ: </b>Individuelles Lernen durch Änderung des Abfragetyps, der Abfragerichtung(DE/LAT) u. der beliebigen Zusammestellung der Lektionen<br></br><br></br><b>Schriftlicher Prüfmodus: </b>Schriftliche Prüfung der Vokabeln und der wichtigen Formen<br></br><br></br><b>Mehr Abwechslung: </b>Multiple Choice Option<br></br><br></br><b>Wörterbuch: </b>Neben der Suche nach allen grammatikalischen Formen enthaltener Vokabeln, kannst Du auch noch deutschen Bedeutungen suchen.<br></br><br></br><b>Formentraining: </b>Neben Substantiven und Verben werden auch Adjektive geprüft. Du kannst die Wortarten, die im Test berücksichtigt werden, individuell wählen!<br></br><br></br><b>Wort-Suchspiel: </b>Du kannst die Lektionen, die im Spiel verwendet werden, frei wählen.<br></br><br></br><b>Vokabel-Sets: </b>Organisiere Deine Lektionen in Vokabelsets. Schaffe mehr Übersicht, wenn Du viele Lektionen hast, lege z.B. ein Set zu jedem Lehrbuch an oder Kopiere und Verschiebe Lektionen<br></br><br></br><b>Weiterentwicklung: </b>Profitiere von allen Weiterentwicklungen (Weiterentwicklung gibt es ab jetzt nur noch in der Premiumversion!) und das Wichtigste:<br></br><br></br><b>Selbst wenn Du diese Funktionen nicht unbedingt brauchst!<br></br>Ich stecke enorm viel Arbeit in diese App und versuche trotz sehr kleiner Einnahmen eine leistungsfähige App anzubieten. BITTE UNTERSTÜTZE DIESE APP!</b>"));

                else
                    hintView.setText(Html.fromHtml(
                            "<b>All features of the premium version:</b><br></br><br></br><b>Adfree application! </b>That also means a better performance, because every screen Ad-requests can be omitted while running the App.<br></br><br></br><b>Vocabulary test: </b>Individual learning by modifying the questioning type (e.g multiple choice), the requested language direction (EN-LAT,LAT-EN) or/and selected lessons.<br></br><br></br><b>Dictionary search: </b>You can not only search for all latin grammar forms of included vocabulary, but also for the english meanings of such latin words.<br></br><br></br><b>Grammar training: </b>Add an additional word class (adjectives) and have free selection of which word classes are used in the exercise!<br></br><br></br><b>Educationale game: </b>You can select particular units or all units, which should be used in the game!<br></br><br></br><b>Further development: </b>Take advantage of all further premium developments (most further dev. only in premium edition!) and last but not least:<br></br><br></br><b>I try my best to offer an efficient app. That means a lot of work - please support my work!</b>"));
            } else

                hintView.setText(sternHint);

        }

        // Exactly one of the two builders below assigns this before it is returned.
        AlertDialog dialog = null;
        if (changeToTimerHint) {

            dialog = new AlertDialog.Builder(getActivity()).setView(dialogView)
                    .setPositiveButton(R.string.schliessen, null).create();

            // Back presses and outside touches cannot close this variant; only the close button,
            // through HintShowListener, dismisses it.
            dialog.setCancelable(false);
            dialog.setOnShowListener(new HintShowListener(this, dialog));

        } else {

            // Null click listeners are passed because the real handlers replace the buttons'
            // listeners in onShow. That also removes the automatic dismissal, so each handler
            // calls dismiss itself.
            dialog = new AlertDialog.Builder(getActivity()).setView(dialogView)
                    .setPositiveButton(R.string.premium_buy_btn, null)
                    .setNegativeButton(R.string.schliessen, null).create();

            // The listener keeps both the fragment and the dialog, so the buy handler can dismiss
            // the dialog and then open the purchase screen.
            dialog.setOnShowListener(new BuyDialogShowListener(this, dialog));
        }

        return dialog;
    }




}
