/*
 * Does the same as FormenTabellenListener, but for MultiChoiceBackFragment: on click it starts
 * ShowFormenTabellen with the word id, an empty search text and the lesson id and name. The
 * fragment must be attached at click time, since its activity supplies the context and the
 * fragment starts the intent.
 */
package de.lanviria.lateincoach.learn;

import android.content.Intent;
import android.view.View;

class MultiFormenTabellenListener implements View.OnClickListener {

    private final String vokabelId;
    private final String lektionId;
    private final String lektionName;
    private final MultiChoiceBackFragment fragment;

    MultiFormenTabellenListener(MultiChoiceBackFragment fragment, String vokabelId, String lektionId, String lektionName) {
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
