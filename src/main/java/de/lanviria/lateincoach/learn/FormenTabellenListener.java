/*
 * Opens ShowFormenTabellen for one word when the forms-table link is clicked, passing the word id,
 * an empty search text and the lesson id and name as extras. The fragment must still be attached
 * when the click arrives. The intent is built from its activity's application context and started
 * through the fragment.
 */
package de.lanviria.lateincoach.learn;

import android.content.Intent;
import android.view.View;

class FormenTabellenListener implements View.OnClickListener {

    private final String vokabelId;
    private final CardBackFragment fragment;
    private final String lektionId;
    private final String lektionName;

    FormenTabellenListener(CardBackFragment fragment, String vokabelId, String lektionId, String lektionName) {
        this.fragment = fragment;
        this.vokabelId = vokabelId;
        this.lektionId = lektionId;
        this.lektionName = lektionName;
    }

    @Override
    public void onClick(View v) {
        Intent startActivity = new Intent(fragment.getActivity().getApplicationContext(), ShowFormenTabellen.class);
        startActivity.putExtra("SEARCHED_VOK_ID", vokabelId);
        startActivity.putExtra("SEARCHTEXT", "");
        startActivity.putExtra("ABFRAGE_LEKTION_ID", lektionId);
        startActivity.putExtra("ABFRAGE_LEKTION_NAME", lektionName);
        fragment.startActivity(startActivity);
    }

}
