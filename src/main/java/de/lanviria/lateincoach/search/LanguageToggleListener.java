/*
 * Decides which language the search uses when the toggle beside the input is tapped. Non-premium
 * users get no language change: the toggle's label is reset and a premium hint dialog opens
 * instead. For premium users the toggle's current text picks DE, EN or LAT. The search then reruns
 * with the new language.
 */
package de.lanviria.lateincoach.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.contol.PremiumHintDialog;
import de.lanviria.lateincoach.contol.PremiumManager;

/**
 * Suchsprache einstellen
 */
class LanguageToggleListener implements View.OnClickListener {

    final SearchActivity activity;

    LanguageToggleListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Without premium, searchLanguage keeps its value, so searches stay in whatever language
        // was last set.
        if (!PremiumManager.isPremium(activity.getApplicationContext())) {
            if (v instanceof ToggleButton) {
                ((ToggleButton) v).setText(activity.getResources().getString(R.string.search_toggle_off));
            }
            Bundle bundle = new Bundle();
            // The hint dialog receives the key VORTEIL_BEISPIEL with the value SEARCH as its
            // argument.
            bundle.putString("VORTEIL_BEISPIEL", "SEARCH");
            PremiumHintDialog pd = new PremiumHintDialog();
            pd.setArguments(bundle);
            pd.show(activity.getFragmentManager(), "Die Premiumversion kann mehr!");
        } else {
            if (v instanceof ToggleButton) {
                String status = ((ToggleButton) v).getText().toString();
                // The match is by substring of the label: a text containing "Aktiv: DE" gives DE,
                // one containing "Active: EN" gives EN, and any other text falls back to LAT.
                if (status.indexOf("Aktiv: DE") > -1) {
                    activity.searchLanguage = "DE";
                } else if (status.indexOf("Active: EN") > -1) {
                    activity.searchLanguage = "EN";
                } else {
                    activity.searchLanguage = "LAT";
                }
                // Clearing lastQuery defeats startSearch's same-text check, so the current input
                // is searched again under the new language.
                activity.lastQuery = null;
                activity.startSearch();
            }
        }
    }
}
