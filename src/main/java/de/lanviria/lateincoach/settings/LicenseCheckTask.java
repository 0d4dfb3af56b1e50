package de.lanviria.lateincoach.settings;

import de.lanviria.lateincoach.contol.VocabularyImporter;
import de.lanviria.lateincoach.contol.VokabelFileStore;

/**
 * Laedt die Daten zum Code vom Server, importiert sie und meldet das Ende an das Fragment.
 */
class LicenseCheckTask implements Runnable {
	final ServerSettingsFragment owner;
	final String code;

	LicenseCheckTask(ServerSettingsFragment owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void run() {
		owner.errorMessage = VokabelFileStore.downloadSetZip(code);
		if (owner.errorMessage == null) {
			owner.resultMessage = VocabularyImporter.importAllData(owner.activity.getApplicationContext());
		}
		owner.handler.post(owner.downloadFinishedTask);
	}
}
