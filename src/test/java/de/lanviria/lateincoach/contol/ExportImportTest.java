/*
 * The test builds user data (a lesson holding one own word and one database word, plus two saved
 * translations for "229") and runs LessonExporter.backupAndUpload. It then unpacks the resulting
 * zip by hand into the directory an import reads from. LessonExporter.deleteUserData wipes
 * everything, and VocabularyImporter.importAllData rebuilds it. The final checks cover the
 * restored lesson title, both words, and that only the newest translation survives.
 */
package de.lanviria.lateincoach.contol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import de.lanviria.lateincoach.TestDb;
import de.lanviria.lateincoach.model.Vokabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Backup of the user's data (LessonExporter) and its import (VocabularyImporter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportImportTest {

	@Test
	public void exportedLessonIsRestoredByTheImportWithTheNewestTranslation() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		TestDb.open(ctx);
		String id = VokabelFileStore.createUserLektion(ctx, "Export");
		String own = VokabelStore.addUserVokabel(ctx, UserDataTest.ownWord("porta", "Tür"));
		UserDataTest.link(ctx, id, own);
		UserDataTest.link(ctx, id, "229");
		VokabelStore.saveUserTranslation(ctx, "Röschen", "229", "Rose");
		// Both translations are saved for the same uid, and "Blume" is saved last; after the round
		// trip only this one is expected.
		VokabelStore.saveUserTranslation(ctx, "Blume", "229", "Rose");

		// No upload server runs here: the upload fails and the backup zip stays in lc_vokabeln,
		// where a downloaded backup is unpacked too (VokabelFileStore.downloadSetZip).
		LessonExporter.backupAndUpload(ctx, "nick", false);
		File dir = LessonExporter.getExportDirectory("lc_vokabeln");
		// The zip is named after the nick passed to backupAndUpload.
		ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(dir, "nick.zip")));
		for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
			// Each entry is copied flat into the export directory under its own name, overwriting
			// any existing file.
			Files.copy(zip, new File(dir, e.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		zip.close();

		LessonExporter.deleteUserData(ctx);
		// Zero lessons here confirms that what loads later can only come from the import.
		assertEquals(0, VokabelFileStore.loadLektionMap(ctx, true).size());
		VocabularyImporter.importAllData(ctx);

		// imported lessons are marked with "*"
		assertEquals("*Export", VokabelFileStore.loadLektion(ctx, id).title);
		HashMap<String, Vokabel> words = new HashMap<String, Vokabel>();
		// The words are keyed by uid, so the own word is found under the uid that addUserVokabel
		// returned.
		for (Object o : VokabelStore.loadVokabelsForLektion(ctx, id, null, false)) words.put(((Vokabel) o).uid, (Vokabel) o);
		assertEquals(2, words.size());
		assertEquals("porta", words.get(own).nominative);
		assertEquals("Blume", words.get("229").ownTranslation);
		String translations = new String(Files.readAllBytes(new File(ctx.getFilesDir(), "userTranslations").toPath()), "UTF-8");
		// The whole file content is passed as the failure message, so a failing run shows the
		// stored translations.
		assertTrue(translations, !translations.contains("Röschen"));
	}
}
