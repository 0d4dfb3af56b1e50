/*
 * Tests licence activation, the start-screen premium checks and the backup upload and download
 * against a local server that StandInServer.start opens before each test and stop closes after it.
 * Each test builds a fresh MySettingsBaseActivity and opens its fragments through openDrawerEntry;
 * background requests are awaited with await until the fragment's progress dialog is gone. Results
 * are read from the views, the default shared preferences, toasts and the files in the app's files
 * directory.
 */
package de.lanviria.lateincoach.settings;

import static de.lanviria.lateincoach.settings.SettingsScreensTest.await;
import static de.lanviria.lateincoach.settings.SettingsScreensTest.idle;
import static de.lanviria.lateincoach.settings.SettingsScreensTest.openDrawerEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.contol.VokabelStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import server.StandInServer;

/** Licence code, billing check at the start and server backup against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class ServerStandInTest {

	private StandInServer server;
	private MySettingsBaseActivity activity;

	@Before
	public void setUp() throws Exception {
		// The server starts before the activity is built, so anything the screen requests finds it
		// listening.
		server = StandInServer.start();
		activity = Robolectric.buildActivity(MySettingsBaseActivity.class).setup().get();
		idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SharedPreferences defaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	private static void write(File file, String text) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}

	@Test
	public void refusedLicenceCodeIsShownAndNeverMakesPremium() throws Exception {
		// Drawer entry 4 shows the licence screen.
		final LicenseFragment fragment = (LicenseFragment) openDrawerEntry(activity, 4);
		((EditText) activity.findViewById(R.id.licenseCodeInput)).setText("A1B2C3");
		activity.findViewById(R.id.licenseActivateBtn).performClick();
		await(() -> fragment.progressDialog == null);
		// The refusal text from the request is shown in the licence status field.
		assertEquals("Der Lizenzserver hat die Anfrage abgelehnt.",
				((TextView) activity.findViewById(R.id.licenseStatus)).getText().toString());
		assertFalse(PremiumManager.isPremium(activity));
		// A refused code leaves neither a stored code nor a test date behind.
		assertNull(defaultPrefs().getString("PREMIUM_CODE", null));
		assertEquals(0, defaultPrefs().getLong("TEST_CODE_DATE", 0));
	}

	@Test
	public void startScreenChecksLeaveTheUserUnpaid() throws Exception {
		// StartActivity needs the database set up before it is built.
		VokabelStore.initDatabase(activity.getApplicationContext());
		// stale flags from an earlier run: billing finds no purchase, the server refuses the stored code
		defaultPrefs().edit().putBoolean("isWerbefrei", true).putBoolean("isPREMIUM", true)
				.putString("PREMIUM_CODE", "4711").apply();
		Robolectric.buildActivity(StartActivity.class).setup();
		// The billing check clears the ad-free flag during setup, so this needs no waiting.
		assertFalse(defaultPrefs().getBoolean("isWerbefrei", true));
		// The code check runs in the background; the stored code is removed once the refusal
		// arrives.
		await(() -> defaultPrefs().getString("PREMIUM_CODE", null) == null);
		assertFalse(PremiumManager.isPremium(activity));
	}

	@Test
	public void uploadThenDownloadOnAFreshInstallBringsTheDataBack() throws Exception {
		Context ctx = activity.getApplicationContext();
		VokabelStore.initDatabase(ctx);
		// The backup uploads these two files, so the test writes known content into them first.
		File lessons = new File(ctx.getFilesDir(), "userlektionen");
		File sets = new File(ctx.getFilesDir(), "usersets");
		write(lessons, "7|Caesar Kapitel 1#EOR\n");
		write(sets, "Schulbuch|7#EOR\n");

		// the backup travels over https only: the stand-in's plain http side takes no upload
		final ServerSettingsFragment fragment = (ServerSettingsFragment) openDrawerEntry(activity, 3);
		activity.findViewById(R.id.settingServerUploadBtn).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		await(() -> fragment.progressDialog == null);
		String code = ((TextView) activity.findViewById(R.id.settingServerCode)).getText().toString();
		// The upload result shows a numeric code, which a new install later uses to fetch the
		// data.
		assertTrue(code, code.matches("\\d+"));
		assertTrue(((TextView) activity.findViewById(R.id.settingServerCodeStatus)).getText().toString()
				.contains("Letzte Aktualisierung"));

		// fresh install
		lessons.delete();
		sets.delete();
		ctx.getSharedPreferences("de.example.lateincoach", Context.MODE_PRIVATE).edit().clear().commit();
		MySettingsBaseActivity fresh = Robolectric.buildActivity(MySettingsBaseActivity.class).setup().get();
		final ServerSettingsFragment download = (ServerSettingsFragment) openDrawerEntry(fresh, 3);
		((EditText) fresh.findViewById(R.id.InputCodeText)).setText(code);
		fresh.findViewById(R.id.settingServerDownloadBtn).performClick();
		await(() -> download.progressDialog == null);
		// The download ends with a result dialog, after which both files hold their old content
		// again.
		assertEquals("Downloadergebnis", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(new String(Files.readAllBytes(lessons.toPath()), "UTF-8").contains("Caesar Kapitel 1"));
		assertTrue(new String(Files.readAllBytes(sets.toPath()), "UTF-8").contains("Schulbuch|7"));
	}

	@Test
	public void unknownDownloadCodeShowsTheError() throws Exception {
		final ServerSettingsFragment fragment = (ServerSettingsFragment) openDrawerEntry(activity, 3);
		((EditText) activity.findViewById(R.id.InputCodeText)).setText("999999");
		activity.findViewById(R.id.settingServerDownloadBtn).performClick();
		await(() -> fragment.progressDialog == null);
		assertNotNull(fragment.errorMessage);
		// The failure text is kept in errorMessage and shown as a toast.
		assertEquals(fragment.errorMessage, ShadowToast.getTextOfLatestToast());
		// The download button is enabled again so the user can retry.
		assertTrue(activity.findViewById(R.id.settingServerDownloadBtn).isEnabled());
	}
}
