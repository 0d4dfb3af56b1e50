/*
 * Runs on the thread started by loadVocables: loads the user's entries through VokabelStore into
 * allVocables, then posts refreshTask to the activity's handler so the list is rebuilt on the main
 * thread.
 */
package de.lanviria.lateincoach.custom;

import java.util.ArrayList;

import android.util.Log;

import de.lanviria.lateincoach.contol.VokabelStore;

class VocableLoaderTask implements Runnable {
    final CustomActivity activity;

    VocableLoaderTask(CustomActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.allVocables = VokabelStore.loadUserVokabeln(activity.getApplicationContext());
            activity.handler.post(activity.refreshTask);
        } catch (Throwable t) {
            // On failure the error is logged, the list becomes empty, and refreshTask is posted.
            Log.e("VocableLoaderTask", "Loading user vocables failed", t);
            activity.allVocables =  new ArrayList();
            activity.handler.post(activity.refreshTask);
        }
    }
}
