/*
 * Caches the three text views of one training-list row so the adapter can reuse them without new
 * lookups.
 */
package de.lanviria.lateincoach.grammatik;

import android.widget.TextView;

class GrammatikListRowHolder {

    protected TextView formView;
    protected TextView baseLabelView;
    protected TextView numberView;
}
