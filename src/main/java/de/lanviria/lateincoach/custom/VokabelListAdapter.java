/*
 * Binds user vocabulary entries to list rows, showing the Latin word, remark, a word-type icon,
 * grammar details, and the German or English meaning depending on device language. getView
 * inflates a row once, caches its views in a RowHolder tag and reuses it for recycled rows. Each
 * row's delete button carries its current position as a tag, which DeleteButtonListener uses to
 * pick the entry from items. findPositionById finds an entry by its uid.
 */
package de.lanviria.lateincoach.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.List;
import java.util.Locale;

public class VokabelListAdapter extends ArrayAdapter<Vokabel> {

    final Activity activity;

    /**
     * The list handed to the super constructor; DeleteButtonListener indexes it directly by row
     * position.
     */
    final List items;

    public VokabelListAdapter(Activity activity, List items) {
        super(activity, R.layout.custom_vokabel_list_row, items);
        this.items = items;
        this.activity = activity;
    }

    /**
     * Linear scan that returns the first index whose uid equals id, or -1 if there is none; null
     * items are skipped.
     */
    public int findPositionById(String id) {

        int pos = -1;

        for (int i = 0, n = getCount(); i < n; i++) {
            Vokabel v = getItem(i);
            if (v != null && v.uid.equals(id)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates and wires a row only when no recycled view is given. The delete listener is
        // attached once here, while its position tag is refreshed on every bind below.
        if (view == null) {

            view =
                    ((Activity) this.getContext()).getLayoutInflater().inflate(
                            R.layout.custom_vokabel_list_row, null);
            RowHolder rh = new RowHolder();

            rh.latinView = (TextView) view.findViewById(R.id.eigene_vok_latein);
            rh.addInfoView = (TextView) view.findViewById(R.id.eigene_vok_addTInfo);
            rh.germanView = (TextView) view.findViewById(R.id.eigene_vok_deutsch);
            rh.remarkView = (TextView) view.findViewById(R.id.eigene_vok_bemerkung);
            rh.icon = (ImageView) view.findViewById(R.id.eigene_vok_wortart);
            rh.deleteButton = (ImageButton) view.findViewById(R.id.deleteEigeneVokBtn);
            rh.deleteButton.setOnClickListener(new DeleteButtonListener(this));
            view.setTag(rh);
        }

        RowHolder holder = (RowHolder) view.getTag();

        Vokabel item = getItem(position);

        holder.latinView.setText(item.nominative);

        // show remark
        if (item.remark == null || item.remark.length() == 0
                || item.remark.equals("null")) {
            holder.remarkView.setVisibility(View.GONE);
        } else {
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(item.remark);
        }

        // wordType holds the word-type code. Nouns, conjunctions and prepositions have
        // locale-dependent icons, and unknown codes get the unassigned icon.
        String w = item.wordType;
        StringBuffer addInfo = new StringBuffer();
        // Language code of the default locale, for example de, which selects the icons for W0, W5
        // and W7 and which meaning text is shown.
        String systemLanguage = Locale.getDefault().getLanguage();

        if (w.equals("W0")) {
            if (systemLanguage.equals("de"))
                holder.icon.setImageResource(R.drawable.substantiv);
            else
                holder.icon.setImageResource(R.drawable.noun);
        } else if (w.equals("W1")) {
            holder.icon.setImageResource(R.drawable.verb);
        } else if (w.equals("W2")) {
            holder.icon.setImageResource(R.drawable.adjektiv);
        } else if (w.equals("W3")) {
            holder.icon.setImageResource(R.drawable.adverb);
        } else if (w.equals("W10")) {
            holder.icon.setImageResource(R.drawable.zahl);
        } else if (w.equals("W9")) {
            holder.icon.setImageResource(R.drawable.nichtzugeordnet);
        } else if (w.equals("W5")) {
            if (systemLanguage.equals("de"))
                holder.icon.setImageResource(R.drawable.konjunktion);
            else
                holder.icon.setImageResource(R.drawable.conj);
        } else if (w.equals("W4")) {
            holder.icon.setImageResource(R.drawable.pronomen);
        } else if (w.equals("W7")) {
            if (systemLanguage.equals("de"))
                holder.icon.setImageResource(R.drawable.praeposition);
            else
                holder.icon.setImageResource(R.drawable.prep);
        } else {
            holder.icon.setImageResource(R.drawable.nichtzugeordnet);
        }

        // VERB
        if (item.wordType.equals("W1")) {

            if (item.conjugation != null && item.conjugation.length() > 0 && !item.conjugation.equals("null")) {
                addInfo.append(GrammarLabels.getLabel(item.conjugation)).append("; ");
            }

        }
        // NOUN, ADJ
        if (item.wordType.equals("W0") || item.wordType.equals("W2")) {

            if (item.declension != null && item.declension.length() > 0 && !item.declension.equals("null")) {

                addInfo.append(GrammarLabels.getLabel(item.declension)).append(" ");
                if (item.wordType.equals("W0") && item.gender != null && !item.gender.equals("null")
                        && !item.gender.equals("")) {
                    addInfo.append("[").append(GrammarLabels.getLabel(item.gender)).append("]; ");
                } else {
                    addInfo.append(";");
                }
            }
        }

        // OTHER
        if (item.hint != null && item.hint.length() > 0 && !item.hint.equals("null")) {
            addInfo.append(item.hint);
        }

        // An empty result hides the line; the text is cleared as well so a recycled row shows
        // nothing from an earlier entry.
        if (addInfo.length() > 0) {
            holder.addInfoView.setVisibility(View.VISIBLE);
            holder.addInfoView.setText(addInfo.toString());
        } else {
            holder.addInfoView.setText("");
            holder.addInfoView.setVisibility(View.GONE);
        }

        // German locales show german. Others show english, which the dialog fills with the
        // same input.
        if (systemLanguage.equals("de")) {
            holder.germanView.setText(item.german);
        } else {
            holder.germanView.setText(item.english);
        }
        // Set on every bind, because a recycled view may now stand for a different position.
        holder.deleteButton.setTag(position);

        return view;
    }
}
