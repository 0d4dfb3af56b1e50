/*
 * Binds vocabulary entries to list rows. Each row shows a checkbox labelled with the word and its
 * word-type label, an info line built from the word's grammar fields, and the translation in the
 * current language. The checkbox is ticked when the word has a lesson id. Click listeners are
 * attached once per inflated row and read the position from view tags at click time. They reach
 * the host through the activity field.
 */
package de.lanviria.lateincoach.edit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.List;
import java.util.Locale;

public class VokabelListAdapter extends ArrayAdapter
{
    /**
     * The same list that backs the ArrayAdapter. The checked state below is read from it by
     * position.
     */
    private final List vokabels;

    /**
     * The click listeners read this field to call back into a NewVokabelAction host.
     */
    final Activity activity;

    public VokabelListAdapter(final Activity context, final List vokabels)
    {
        super(context, R.layout.edit_add_vokabel_list_row, vokabels);
        this.vokabels = vokabels;
        this.activity = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final String selectedLanguage = Locale.getDefault().getLanguage();

        // reuse views
        if(convertView == null)
        {
            convertView = ((Activity)getContext()).getLayoutInflater().inflate(
                R.layout.edit_add_vokabel_list_row,
                null);

            final RowViewHolder holder = new RowViewHolder();
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.vokabelAddCheckBox);
            holder.infoText = (TextView)convertView.findViewById(R.id.vokabelAddInfo);
            holder.editButton = (ImageButton)convertView.findViewById(R.id.ChangeEigeneVokBtn);
            holder.germanText = (TextView)convertView.findViewById(R.id.vokabelDeutsch);

            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
            holder.editButton.setOnClickListener(new EditButtonClickListener(this));

            convertView.setOnClickListener(new RowClickListener(this, holder));

            // tag view to speed up access
            convertView.setTag(holder);
        }

        // display text
        final RowViewHolder holder = (RowViewHolder)convertView.getTag();
        // The host context must be an Activity, since inflation above casts it.
        final Vokabel selectedVokabel = (Vokabel)getItem(position);
        // The ownWord flag decides the custom info layout and whether the edit button is shown.
        holder.isCustom = selectedVokabel.ownWord;

        if(selectedLanguage.equals("de"))
        {
            holder.infoText.setText(selectedVokabel.remark);
        }
        else
        {
            holder.infoText.setText(selectedVokabel.remarkEnglish);
        }

        final String perfect = selectedVokabel.wordType;
        // Example: nominative "amicus" with type "W0" gives "amicus [" + the W0 label + "]".
        holder.checkBox.setText(selectedVokabel.nominative + " ["
            + GrammarLabels.getLabel(perfect) + "]");

        final StringBuffer info = new StringBuffer();

        // info line depends on the word type
        if(perfect.equals("W0"))
        {
            if(holder.isCustom)
            {
                // Custom words may store the literal string "null" or an empty hint, and both are
                // left out.
                if(selectedVokabel.hint != null && selectedVokabel.hint.equals("null") == false
                    && selectedVokabel.hint.equals("") == false)
                {
                    info.append(selectedVokabel.hint).append("; ");
                }

                info.append(GrammarLabels.getLabel(selectedVokabel.declension));
            }
            else
            {
                info.append(selectedVokabel.genitive).append(",[")
                    .append(selectedVokabel.gender)
                    .append("], ")
                    .append(GrammarLabels.getLabel(selectedVokabel.declension));
            }
        }
        else if(perfect.equals("W1"))
        {
            if(holder.isCustom)
            {
                if(selectedVokabel.hint != null && selectedVokabel.hint.equals("null") == false
                    && selectedVokabel.hint.equals("") == false)
                {
                    info.append(selectedVokabel.hint).append("; ");
                }

                info.append(GrammarLabels.getLabel(selectedVokabel.conjugation));
            }
            else
            {
                info.append(GrammarLabels.getLabel(selectedVokabel.conjugation) + ": ").append(
                    "<" + selectedVokabel.presentForm).append(">, <")
                    .append(selectedVokabel.perfectForm)
                    .append(">, <")
                    .append(selectedVokabel.participle + ">");
            }
        }
        else if(perfect.equals("W2"))
        {
            if(holder.isCustom)
            {
                if(selectedVokabel.hint != null && selectedVokabel.hint.equals("null") == false
                    && selectedVokabel.hint.equals("") == false)
                {
                    info.append(selectedVokabel.hint).append("; ");
                }

                info.append("(").append(GrammarLabels.getLabel(selectedVokabel.declension)).append(")");
            }
            else
            {
                info.append(selectedVokabel.hint)
                    .append("; (")
                    .append(GrammarLabels.getLabel(selectedVokabel.declension))
                    .append(")");
            }

        }
        else if(perfect.equals("W3"))
        {
            // For W3, nothing is shown when remark is null, even though other languages use
            // remark.
            if(selectedVokabel.remark != null)
            {
                if(selectedLanguage.equals("de"))
                {
                    info.append(selectedVokabel.remark);
                }
                else
                {
                    info.append(selectedVokabel.remarkEnglish);
                }
            }
        }
        else
        {
            // other unknown type

            if(selectedVokabel.hint != null && selectedVokabel.hint.equals("null") == false)
            {
                info.append(selectedVokabel.hint);
            }
        }

        // An empty info line is hidden, so the row collapses. Otherwise info replaces whatever
        // remark was set above.
        if(info.length() > 0)
        {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(info.toString());
        }
        else
        {
            holder.infoText.setVisibility(View.GONE);
        }

        if(selectedLanguage.equals("de"))
        {
            holder.germanText.setText(selectedVokabel.german);
        }
        else
        {
            holder.germanText.setText(selectedVokabel.english);
        }

        // Refreshed on every bind because CheckBoxClickListener and RowClickListener read the
        // position from this tag.
        holder.checkBox.setTag(Integer.valueOf(position));

        // Only custom words get a visible edit button and a position tag.
        if(holder.isCustom)
        {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setTag(Integer.valueOf(position));
        }
        else
        {
            holder.editButton.setVisibility(View.GONE);
        }

        // Check, if vokabel is already included in the list
        if(((Vokabel)this.vokabels.get(position)).lessonId != null)
        {
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }
}
