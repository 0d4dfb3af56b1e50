package de.lanviria.lateincoach.grammarbook;

/**
 * Lädt die Flexionsformen aus Datenbank
 * Wird in separatem Thread aufgerufen
 *
 */

class FormLoader implements Runnable {
    final FormTableFragment fragment;

    FormLoader(FormTableFragment in_fragment) {
        fragment = in_fragment;
    }

    /**
     * Runs off the UI thread. It only loads data and posts updateTask, because views are touched
     * only on the handler's thread.
     */
    public void run() {

        String vocID = fragment.vocabularyId;
        fragment.loadFormTable(vocID);

        // im Android-UI Thread das ListView aktualisieren
        fragment.handler.post(fragment.updateTask);
    }
}
