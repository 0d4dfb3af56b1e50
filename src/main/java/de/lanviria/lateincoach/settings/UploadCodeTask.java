/*
 * Background job that backs up the user data under an upload code. It stores the code and the
 * upload time only on success. It always posts uploadFinishedTask to the fragment's handler
 * afterwards, with uploadError either null or set.
 */
package de.lanviria.lateincoach.settings;

import android.content.Context;
import android.content.SharedPreferences;

import de.lanviria.lateincoach.contol.LessonExporter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sichert die Benutzerdaten unter dem Upload-Code auf dem Server. Ein schon vergebener Code wird
 * wiederverwendet, sonst wird ein freier Code gesucht.
 */
class UploadCodeTask implements Runnable {
	final ServerSettingsFragment owner;
	final boolean agreed;

	UploadCodeTask(ServerSettingsFragment owner, boolean agreed) {
		this.owner = owner;
		this.agreed = agreed;
	}

	@Override
	public void run() {
		owner.uploadError = null;
		owner.retryCount = 0;
		SharedPreferences prefs = owner.activity.getSharedPreferences("de.example.lateincoach", Context.MODE_PRIVATE);
		String code = prefs.getString("SERVER_UPLOAD_CODE", null);
		// With no saved code a fresh one is generated; it is kept only if the upload below
		// succeeds, so after a failed first upload a new code is generated next time.
		if (code == null) {
			code = owner.generateUploadCode();
		}
		if (!code.equals("check_fehler") && LessonExporter.backupAndUpload(owner.activity.getApplicationContext(), code, agreed)) {
			prefs.edit().putString("SERVER_UPLOAD_CODE", code)
					.putString("SERVER_UPLOAD_LASTDATE", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date())).apply();
		} else {
			owner.uploadError = "Upload fehlgeschlagen";
		}
		owner.handler.post(owner.uploadFinishedTask);
	}
}
