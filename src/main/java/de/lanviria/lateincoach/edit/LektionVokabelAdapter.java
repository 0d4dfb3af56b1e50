/*
 * Renders each Vokabel of a lesson into an edit_vokabel_lektionen_row view. getView reuses
 * recycled rows through a LektionRowHolder stored as the view's tag. It then fills the remark,
 * translation, Latin form, word-type icon and an extra-info line built from grammar fields. The
 * default locale picks German or English texts and some icons, and vocables flagged ownWord get a
 * different remark and a shorter info line built from their hint.
 */
package de.lanviria.lateincoach.edit;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.GrammarLabels;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.List;
import java.util.Locale;

public class LektionVokabelAdapter extends ArrayAdapter {
	/**
	 * Kept for the string resources used in the remark of own words.
	 */
	private Activity activity = null;

	public LektionVokabelAdapter(Activity activity, List vokabeln) {
		super(activity, R.layout.edit_vokabel_lektionen_row, vokabeln);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and looked up; a recycled convertView already carries its
		// holder in the tag. Every view below is therefore set again on each call, or values from
		// an earlier position would remain.
		if (convertView == null) {
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.edit_vokabel_lektionen_row, null);
			LektionRowHolder viewHolder = new LektionRowHolder();
			viewHolder.latin = (TextView) convertView
					.findViewById(R.id.LektionsvokabelLatein);
			viewHolder.addInfo = (TextView) convertView.findViewById(R.id.LektionsVokabelAddInfo);
			viewHolder.german = (TextView) convertView.findViewById(R.id.lektionsvokabelDeutsch);
			viewHolder.removeButton = (ImageView) convertView.findViewById(R.id.LektionsVokabelRemove);
			viewHolder.wordTypeIcon = (ImageView) convertView.findViewById(R.id.LektionsvokabelWortart);
			viewHolder.remark = (TextView) convertView.findViewById(R.id.LektionsVokabelBemerkung);
			convertView.setTag(viewHolder);
		}

		LektionRowHolder holder = (LektionRowHolder) convertView
				.getTag();
		Vokabel vok = (Vokabel) this.getItem(position);
		holder.isCustom = vok.ownWord;

		// A German default locale selects remark and german; every other language uses
		// remarkEnglish and english.
		String language = Locale.getDefault().getLanguage();

		String kategorie = null;
		if (language.equals("de")) {
            // The literal string "null" counts as missing, like a real null, so kategorie stays
            // null and, for non-custom words, the remark row is hidden.
            if (vok.remark != null && !vok.remark.equals("null")) {
                kategorie = vok.remark;
            }
		} else {
            if (vok.remarkEnglish != null && !vok.remarkEnglish.equals("null")) {
                kategorie = vok.remarkEnglish;
            }
		}
		// Own words always show the remark row: with a category, the own-words label and the
		// category joined by " / "; otherwise only the own-word label.
		if (holder.isCustom) {
			holder.remark.setVisibility(View.VISIBLE);
			if (kategorie != null) {
				holder.remark.setText(activity.getResources().getString(R.string.this_is_eigene_vokabeln)+" / "+kategorie);
			} else {
				holder.remark.setText(R.string.eigene_vokabel);
			}
		} else {
			if (kategorie != null) {
				holder.remark.setVisibility(View.VISIBLE);
				holder.remark.setText(kategorie);
			} else {
				holder.remark.setVisibility(View.GONE);
			}
		}
		if (vok.ownTranslation != null) {
			// entries ending with '*' are shown in bold. The translation is parsed as HTML, so
			// markup characters in it are interpreted rather than shown literally.
			holder.german.setText(Html.fromHtml(Vokabel.ownTranslationHtml(vok.ownTranslation)));
		} else {
			if (language.equals("de")) {
				holder.german.setText(vok.german);
			} else {	
				holder.german.setText(vok.english);
			}
		}
		holder.latin.setText(vok.nominative);
		// The word-type code is read from vok.wordType and must not be null, or equals throws.
		// Unknown codes fall to the last branch with the nichtzugeordnet icon.
		String wordType = vok.wordType;
		StringBuffer text = new StringBuffer();
		// Example for a non-custom W0 word: genitive "x" and gender "m" give "x,[m], " followed by
		// the label for declension. For a custom word, the hint (when set, followed by ", ") and
		// the bracketed gender label come first, then the declension label.
		if (wordType.equals("W0")) {
			String genetiv = vok.declension;
			if (holder.isCustom) {
				if (vok.hint == null || vok.hint.equals("null") || vok.hint.equals("")) {

				} else {
					text.append(vok.hint).append(", ");
				}
				if (vok.gender != null && vok.gender.length() > 0) {
					text.append("[")
						.append(GrammarLabels.getLabel(vok.gender))
						.append("]; ");
				}
				text.append(GrammarLabels.getLabel(genetiv));
			} else {
				text.append(vok.genitive).append(",[")
				.append(vok.gender).append("], ")
				.append(GrammarLabels.getLabel(genetiv));
			}
				
			if (language.equals("de")) {
				holder.wordTypeIcon.setImageResource(R.drawable.substantiv);
			} else {
				holder.wordTypeIcon.setImageResource(R.drawable.noun);
			}
			
		} else if (wordType.equals("W1")) {
			// Non-custom words list presentForm, perfectForm and participle separated by commas,
			// then "; " and the conjugation label. Custom words show only the optional hint and
			// that label.
			String perfekt = vok.conjugation;
			if (holder.isCustom) {
				if (vok.hint == null || vok.hint.equals("null") || vok.hint.equals("")) {

				} else {
					text.append(vok.hint).append("; ");
				}
				text.append(GrammarLabels.getLabel(perfekt));
			} else {
				text.append(vok.presentForm).append(",")
				.append(vok.perfectForm).append(",")
				.append(vok.participle).append("; ")
				.append(GrammarLabels.getLabel(perfekt));
			}
			holder.wordTypeIcon.setImageResource(R.drawable.verb);
		} else if (wordType.equals("W2")) {
			holder.wordTypeIcon.setImageResource(R.drawable.adjektiv);
			String genetiv = vok.declension;
			if (holder.isCustom) {
				if (vok.hint == null || vok.hint.equals("null")  || vok.hint.equals("")) {

				} else {
					text.append(vok.hint).append("; ");
				}
				text.append("(").append(GrammarLabels.getLabel(genetiv)).append(")");
			} else {
				text.append(vok.hint).append("; (")
					.append(GrammarLabels.getLabel(genetiv)).append(")");
			}
		} else if (wordType.equals("W3")) {
			// W3 reuses kategorie, the remark text chosen above, as the info line.
			holder.wordTypeIcon.setImageResource(R.drawable.adverb);
			if (kategorie != null && !kategorie.equals("null")) {
				text.append(kategorie);
			}
		} else if (wordType.equals("W10")) {
			holder.wordTypeIcon.setImageResource(R.drawable.zahl);
			
		} else if (wordType.equals("W9")) {
			holder.wordTypeIcon.setImageResource(R.drawable.nichtzugeordnet);
		} else if (wordType.equals("W5")) {
			if (language.equals("de")) {
				holder.wordTypeIcon.setImageResource(R.drawable.konjunktion);
			} else {
				holder.wordTypeIcon.setImageResource(R.drawable.conj);
			}
			
		} else if (wordType.equals("W7")) {
			if (language.equals("de")) {
				holder.wordTypeIcon.setImageResource(R.drawable.praeposition);
			} else {
				holder.wordTypeIcon.setImageResource(R.drawable.prep);
			}
		} else if (wordType.equals("W4")) {
			if (vok.hint != null && !vok.hint.equals("null")) {
				text.append(vok.hint);
			}
			holder.wordTypeIcon.setImageResource(R.drawable.pronomen);
		} else {
			if (vok.hint != null && !vok.hint.equals("null")) {
				text.append(vok.hint);
			}
			holder.wordTypeIcon.setImageResource(R.drawable.nichtzugeordnet);
		}
		// When no info text was built, the raw hint is shown if present. Otherwise the line is
		// emptied and hidden, so a recycled row shows nothing old.
		if (text.length() > 0) {
			holder.addInfo.setVisibility(View.VISIBLE);
			holder.addInfo.setText(text.toString());
		} else {
			if (vok.hint != null && !vok.hint.equals("null")) {
				holder.addInfo.setVisibility(View.VISIBLE);
				holder.addInfo.setText(vok.hint);
			} else {
				holder.addInfo.setText("");
				holder.addInfo.setVisibility(View.GONE);
			}
		}
		holder.latin.setText(vok.nominative);
		// The row position is stored on the remove button's tag, so a handler for clicks on that
		// button can read which row it belongs to.
		holder.removeButton.setTag(position);
		return (convertView);
	}

}
