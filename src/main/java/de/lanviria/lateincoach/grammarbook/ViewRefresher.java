/*
 * Posted by FormLoader once loading finishes. It calls refreshView, then dismisses and clears the
 * progress dialog unless onStop already did.
 */
package de.lanviria.lateincoach.grammarbook;

class ViewRefresher implements Runnable {
    final FormTableFragment fragment;

    ViewRefresher(FormTableFragment f) {
        fragment = f;
    }

    public void run() {
        fragment.refreshView();
        // fortschritt dialog ausblenden
        if ( fragment.progressDialog != null ) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }
}
