/*
 * Caches the views of one vocable row, plus whether the bound vocable is the user's own, so
 * LektionVokabelAdapter can rebind recycled rows without repeated lookups.
 */
package de.lanviria.lateincoach.edit;

import android.widget.ImageView;
import android.widget.TextView;

class LektionRowHolder {
    protected TextView latin;
    protected TextView german;
    protected TextView addInfo;
    protected TextView remark;
    protected ImageView removeButton;
    protected ImageView wordTypeIcon;
    protected boolean isCustom;

}
