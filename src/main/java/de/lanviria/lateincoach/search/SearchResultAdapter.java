/*
 * Renders each TextHighlighter search hit as a list row with matched text, grammar info, remark,
 * word-type icon and translation. Rows are recycled through SearchRowHolder so the child views are
 * looked up once per inflated row. What appears on the matching and translation lines depends on
 * the entry's own language. Remark text and some icons also follow the device locale. Entries of
 * types W0, W1 and W2 get a note that form tables exist, the same types ResultItemClickListener
 * opens.
 */
package de.lanviria.lateincoach.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.model.TextHighlighter;

import java.util.List;
import java.util.Locale;

/**
 * Ergebnis Adapter
 */
public class SearchResultAdapter extends ArrayAdapter {

    /**
     * Kept to read string resources for the further-matches hint and the form-table note.
     */
    private final Activity activity;

    public SearchResultAdapter(Activity context, List records) {

        // The row layout id given here is the same one getView inflates itself.
        super(context, R.layout.search_list_row2, records);
        activity = context;
    }

    @SuppressWarnings({"unchecked"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        SearchRowHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered; its child views are found
        // once and stored in the holder as its tag.
        if (rowView == null) {
            // Erzeuge Viewholder aus dem Inflater der Activity, die die
            // Liste
            // verwendet.
            rowView = ((Activity)getContext()).getLayoutInflater()
                    .inflate(R.layout.search_list_row2, null);
            viewHolder = new SearchRowHolder();
            viewHolder.matchingView = (TextView) rowView
                    .findViewById(R.id.ResultListMatching);
            viewHolder.additionalView = (TextView) rowView
                    .findViewById(R.id.ResultListAdditionalInfo);
            viewHolder.germanView = (TextView) rowView
                    .findViewById(R.id.ResultListDeutsch);
            viewHolder.wordTypeIcon = (ImageView) rowView
                    .findViewById(R.id.ResultListWortart);
            viewHolder.remarkView = (TextView) rowView
                    .findViewById(R.id.ResultListBemerkung);
            viewHolder.furtherView = (TextView) rowView
                    .findViewById(R.id.ResultListFurther);
            rowView.setTag(viewHolder);
        }
        else {
            // Recycled rows still show the previous entry's values, so each field below has to be
            // set or hidden explicitly.
            viewHolder = (SearchRowHolder) rowView
                    .getTag();
        }
        // Setze die Werte dieses Eintrags
        // in den Holder.
        TextHighlighter element = (TextHighlighter) getItem(position);
        // For "DE" or "EN" the matching line shows getLemma(); any other value shows the
        // highlighted sentence and the more-matches hint.
        String language = element.getLanguage();
        // With a null or empty query neither the matching text nor the further hint is set, so a
        // recycled row keeps what it showed before.
        if (element.query != null && element.query.length() > 0) {
            if (language.equals("DE") ||
                    language.equals("EN")) {
                viewHolder.matchingView.setText(element.getLemma());
                viewHolder.furtherView.setVisibility(View.GONE);
            }
            else {
                viewHolder.matchingView.setText(element
                        .buildHighlightedSentence());

                if (element.hasMultipleMatches()) {
                    viewHolder.furtherView.setVisibility(View.VISIBLE);
                    viewHolder.furtherView.setText(activity.getResources().getString(R.string.weitereSuchTreffer));
                } else {
                    viewHolder.furtherView.setVisibility(View.GONE);
                }
            }
        }
        // Info is hidden when null, empty or containing the text "null" anywhere.
        if (element.info != null && element.info.indexOf("null") == -1 &&
                element.info.length() > 0) {
            String tag = "";
            // Only the part after the last ';' is passed to GrammarLabels.describeCode and
            // replaced by its description; for example, "abc;X1" becomes "abc; " plus the
            // description of "X1". Info ending in ';' or without ';' is shown unchanged.
            if (element.info.indexOf(";") > -1 && !element.info.endsWith(";")) {
                // Dekodiere den Code
                String code = element.info;
                String last = code.substring(code.lastIndexOf(";") + 1, code.length()).trim();
                tag = GrammarLabels.describeCode(last);
                tag = code.substring(0, code.lastIndexOf(";")) + "; " + tag;
            }
            else {
                tag = element.info;
            }
            viewHolder.additionalView.setText(tag);
            viewHolder.additionalView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.additionalView.setVisibility(View.GONE);
        }
        String bem = null;
        // Bemerkung passend zur Sprache des Geräts
        String locale = Locale.getDefault().getLanguage();
        if (locale.equals("de")) {
            // The literal text "null" counts as no remark.
            if (element.remark != null && element.remark.length() > 0 &&
                    !element.remark.equals("null")) {
                bem = element.remark;
            }
        }
        else {
            if (element.remarkEnglish != null && element.remarkEnglish.length() > 0 &&
                    !element.remarkEnglish.equals("null")) {
                bem = element.remarkEnglish;
            }
        }
        // Gibt es Formentabellen zu diesem Vokabeleintrag?
        if (element.wordType.equals("W0") ||
                element.wordType.equals("W1") ||
                element.wordType.equals("W2")) {
            String appended = activity.getResources().getString(R.string.formenTabVorhanden);
            // With no remark the note stands alone; otherwise it is appended after " / " unless
            // the remark already contains it. For example, remark "selten" becomes "selten / "
            // plus the note.
            if (bem == null || bem.length() == 0) {
                bem = appended;
            }
            else if (bem.indexOf(appended) == -1){
                bem += " / " + appended;
            }
        }
        if (bem != null && bem.length() > 0 && !bem.equals("null")) {
            viewHolder.remarkView.setText(bem);
            viewHolder.remarkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.remarkView.setVisibility(View.GONE);
        }
        // Zeige passenden Icon
        String wordType = element.wordType;
        // Only W0, W5 and W7 use different icons for German and other locales; the other branches
        // set the same image either way, and unknown types fall back to nichtzugeordnet.
        if (wordType.equals("W0")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.substantiv);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.noun);
            }
        }
        else if (wordType.equals("W1")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.verb);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.verb);
            }
        }
        else if (wordType.equals("W2")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.adjektiv);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.adjektiv);
            }
        }
        else if (wordType.equals("W3")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.adverb);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.adverb);
            }
        }
        else if (wordType.equals("W10")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.zahl);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.zahl);
            }
        }
        else if (wordType.equals("W9")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.nichtzugeordnet);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.nichtzugeordnet);
            }
        }
        else if (wordType.equals("W4")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.pronomen);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.pronomen);
            }
        }
        else if (wordType.equals("W5")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.konjunktion);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.conj);
            }
        }
        else if (wordType.equals("W7")) {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.praeposition);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.prep);
            }
        }
        else
        {
            if (locale.equals("de")) {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.nichtzugeordnet);
            }
            else {
                viewHolder.wordTypeIcon.setImageResource(R.drawable.nichtzugeordnet);
            }
        }
        // Anzuzeigende Übersetzung ermitteln
        if (language.equals("DE")) {
            viewHolder.germanView.setText(element.highlightGerman());
        } else if (language.equals("EN")) {
            viewHolder.germanView.setText(element.highlightEnglish());
        } else if (locale.equals("de")) {
            viewHolder.germanView.setText(element.german);
        } else {
            viewHolder.germanView.setText(element.english);
        }
        // Stores the row position on the matching view.
        viewHolder.matchingView.setTag(Integer.valueOf(position));
        return rowView;
    }
}
