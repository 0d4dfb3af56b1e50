/*
 * Maps each item of the sample-lesson popup menu to one call of the activity's importSampleLektion
 * with a fixed key string. It reports back to the PopupMenu whether the click was consumed. The
 * result is true for each of the sixteen listed ids and false for any other id, so other handling
 * can still take an unknown item.
 */
package de.lanviria.lateincoach.edit;

import android.view.MenuItem;

import de.lanviria.lateincoach.R;

class ExampleFilterMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
  final MeineLektionenActivity activity;

  ExampleFilterMenuListener(MeineLektionenActivity activity) {
      this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // This starts as true so that each matched branch needs no assignment; only the final else
    // sets it to false.
    boolean isHandled = true;
    int i = item.getItemId();
    if (i == R.id.action_example_all) {
        // Each menu id maps to one fixed key passed to importSampleLektion: "ALL" for the first, and for
        // the rest a code such as W0 followed by an underscore and two characters.
        activity.importSampleLektion("ALL");
    } else if (i == R.id.action_example_da) {
        activity.importSampleLektion("W0_DA");
    } else if (i == R.id.action_example_de) {
        activity.importSampleLektion("W0_DE");
    } else if (i == R.id.action_example_di) {
        activity.importSampleLektion("W0_DI");
    } else if (i == R.id.action_example_dk) {
        activity.importSampleLektion("W0_DK");
    } else if (i == R.id.action_example_dm) {
        activity.importSampleLektion("W0_DM");
    } else if (i == R.id.action_example_do) {
        activity.importSampleLektion("W0_DO");
    } else if (i == R.id.action_example_du) {
        activity.importSampleLektion("W0_DU");
    } else if (i == R.id.action_example_ka) {
        activity.importSampleLektion("W1_KA");
    } else if (i == R.id.action_example_ke) {
        activity.importSampleLektion("W1_KE");
    } else if (i == R.id.action_example_ki) {
        activity.importSampleLektion("W1_KI");
    } else if (i == R.id.action_example_kk) {
        activity.importSampleLektion("W1_KK");
    } else if (i == R.id.action_example_km) {
        activity.importSampleLektion("W1_KM");
    } else if (i == R.id.action_example_ku) {
        activity.importSampleLektion("W1_KU");
    } else if (i == R.id.action_example_ad3) {
        activity.importSampleLektion("W2_D3");
    } else if (i == R.id.action_example_adi) {
        activity.importSampleLektion("W2_DI");
    } else {
      // An unknown id triggers no import.
      isHandled = false;
    }

    return isHandled;
}
}
