/*
 * Click handler for the second answer option: it marks the clicked view selected and asks
 * MultiChoiceBackFragment.showResult to grade option "2".
 */
package de.lanviria.lateincoach.learn;

import android.view.View;

class ChoiceTwoListener implements View.OnClickListener {

    private final MultiChoiceBackFragment fragment;

    ChoiceTwoListener(MultiChoiceBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        arg0.setSelected(true);
        this.fragment.showResult("2");
    }

}
