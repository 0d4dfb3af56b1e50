/*
 * Builds the question side of a flash card. It shows the Latin word from VOK_LATEIN and writes the
 * card position into the shared header label of SpezialCardFlipActivity. It also hides the shared
 * forms-table link, which the back-side fragments may show again.
 */
package de.lanviria.lateincoach.learn;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lanviria.lateincoach.R;

/**
 * Die Vorderseite der Kartenabfrage mit der lateinischen Vokabelfrage.
 *
 */
public class CardFrontFragment extends Fragment {
    /**
     * Both views are looked up in onCreateView and stay null until it runs.
     */
    TextView questionLabel = null;
    TextView descLabel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.learn_fragment_card_front, container, false);

        // ***** Variablen laden
        questionLabel = (TextView) rootView.findViewById(R.id.karteVorneFrage);
        descLabel = (TextView) rootView.findViewById(R.id.karteVorneDesc);

        // Daten holen
        Bundle bundle = getArguments();
        if (bundle != null) {
            // get card index
            int indexCard = bundle.getInt("INDEX");
            int unitSize = bundle.getInt("UNIT_SIZE");
            // E.g. INDEX 5 and UNIT_SIZE 12 show "5/12".
            SpezialCardFlipActivity.headerLabel.setText(indexCard + "/" + unitSize);

            // latin word for question
            String vok_latein = bundle.getString("VOK_LATEIN");
            questionLabel.setText(vok_latein);
            descLabel.setVisibility(View.GONE);

        }

        // Runs even without arguments, so the link never shows while a question is open.
        SpezialCardFlipActivity.formenTabelleLink.setVisibility(View.GONE);

        return rootView;

    }
}
