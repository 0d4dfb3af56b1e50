/*
 * Tests the settings screens on MySettingsBaseActivity, built anew before each test. idle, await
 * and openDrawerEntry are static and shared with ServerStandInTest: idle runs posted main-looper
 * work, await polls a condition while idling, and openDrawerEntry clicks a drawer row and returns
 * the fragment now in settingfragmentLayout. The tests cover the drawer, conjugation and
 * vocabulary-set switches, the purchase screen, the licence e-mail and the backup input checks,
 * reading results from views and shared preferences.
 */
package de.lanviria.lateincoach.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.billing.inapp.helper.util.BillingHelper;
import com.billing.inapp.helper.util.PurchaseFinishedListener;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.contol.GrammarFormPicker;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.model.GrammarForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Settings drawer, conjugation and set settings, purchase screen, licence e-mail, server backup input checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class SettingsScreensTest {

	private MySettingsBaseActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MySettingsBaseActivity.class).setup().get();
		// Runs what the activity posted during setup before a test looks at its views.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a background thread of the screen and runs what it posted. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 1000 × 10 ms, about 10 s, and ends with an assertion, so a condition that
		// never holds fails the test.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Clicks a drawer entry as the user does and returns the fragment it shows. */
	static Fragment openDrawerEntry(MySettingsBaseActivity activity, int position) {
		ListView list = activity.drawerList;
		// Passes the adapter's own row view and uses the position as id, as a real tap would;
		// idling afterwards lets the fragment change complete before it is looked up.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		return activity.getFragmentManager().findFragmentById(R.id.settingfragmentLayout);
	}

	private SharedPreferences defaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void drawerShowsTheFragmentOfEachEntry() {
		// The conjugation settings show first without any click.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.settingfragmentLayout) instanceof ConjugationSettingsFragment);
		assertEquals(5, activity.drawerList.getAdapter().getCount());
		assertTrue(openDrawerEntry(activity, 2) instanceof VocableSetFragment);
		assertTrue(openDrawerEntry(activity, 3) instanceof ServerSettingsFragment);
		assertTrue(openDrawerEntry(activity, 4) instanceof LicenseFragment);
		assertTrue(openDrawerEntry(activity, 1) instanceof ConjugationSettingsFragment);
		// Entry 0 leaves settings and starts StartActivity instead of showing a fragment.
		openDrawerEntry(activity, 0);
		assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void conjugationsTickUntickCheckAllUncheckAll() throws InterruptedException {
		final ViewGroup rows = (ViewGroup) activity.findViewById(R.id.konjugationenContainer);
		// The 25 conjugation rows are filled in the background, so the test waits for them.
		await(() -> rows.getChildCount() == 25);
		SharedPreferences prefs = activity.getSharedPreferences("de.lanviria.lateincoach", Context.MODE_PRIVATE);
		CheckBox passiv = (CheckBox) rows.getChildAt(1).findViewById(R.id.settingCheckbox);
		passiv.performClick();
		// Each click writes its flag at once, so unticking stores false.
		assertFalse(prefs.getBoolean("isPraesensPassivBekannt", true));
		passiv.performClick();
		assertTrue(prefs.getBoolean("isPraesensPassivBekannt", false));

		// The prefs change at once, but the check boxes are updated later, so only their state is
		// awaited.
		activity.findViewById(R.id.decheckAllBtn).performClick();
		assertFalse(prefs.getBoolean("isVokativBekannt", true));
		assertFalse(prefs.getBoolean("isFuturIIPassivBekannt", true));
		await(() -> !((CheckBox) rows.getChildAt(24).findViewById(R.id.settingCheckbox)).isChecked());
		// Praesens Aktiv bleibt angehakt und gesperrt
		CheckBox fixed = (CheckBox) rows.getChildAt(0).findViewById(R.id.settingCheckbox);
		assertTrue(fixed.isChecked());
		assertFalse(fixed.isEnabled());
		// the grammar training now asks Praesens Aktiv only
		GrammarForm form = GrammarFormPicker.pickRandomEnabledForm(activity);
		// The picked form is read as mood, tense and case joined together.
		assertEquals("M1T1F1", form.getMood() + form.getTense() + form.getCaseForm());

		activity.findViewById(R.id.checkAllBtn).performClick();
		assertTrue(prefs.getBoolean("isVokativBekannt", false));
		await(() -> ((CheckBox) rows.getChildAt(24).findViewById(R.id.settingCheckbox)).isChecked());
	}

	@Test
	public void vocabularySetsStayOffForFreeUsersAndSwitchOnForPaidOnes() {
		openDrawerEntry(activity, 2);
		CheckBox sets = (CheckBox) activity.findViewById(R.id.settingsVocableSetCheck);
		// For a free user the click does not stick and the premium fragment is shown under its
		// title tag.
		sets.performClick();
		idle();
		assertFalse(sets.isChecked());
		assertFalse(defaultPrefs().getBoolean("SET_STATUS", false));
		assertNotNull(activity.getFragmentManager().findFragmentByTag("Die Premiumversion kann mehr!"));

		// With isWerbefrei true, the same check box switches on and stores SET_STATUS.
		defaultPrefs().edit().putBoolean("isWerbefrei", true).apply();
		sets.performClick();
		assertTrue(sets.isChecked());
		assertTrue(defaultPrefs().getBoolean("SET_STATUS", false));
	}

	@Test
	public void purchaseScreenStaysUnpaidWhenThePurchaseFails() {
		InAppSellActivity sell = Robolectric.buildActivity(InAppSellActivity.class).setup().get();
		// no price and no purchase came back
		assertEquals("", ((TextView) sell.findViewById(R.id.premiumPrize)).getText().toString());
		assertTrue(sell.buyButton.isEnabled());
		assertEquals(View.GONE, sell.feedbackView.getVisibility());

		final String[] payload = new String[1];
		// Wraps the billing helper to capture the payload the screen sends and then runs the
		// normal purchase flow.
		sell.billingProcessor = new BillingHelper(sell, "") {
			@Override
			public void launchPurchaseFlow(Activity a, String sku, int requestCode, PurchaseFinishedListener l, String p) {
				payload[0] = p;
				super.launchPurchaseFlow(a, sku, requestCode, l, p);
			}
		};
		sell.findViewById(R.id.inAppBuyButton).performClick();
		// The payload is 36 characters of digits and lowercase a–f.
		assertTrue(payload[0], payload[0].matches("[0-9a-f]{36}"));
		assertEquals(View.GONE, sell.feedbackView.getVisibility());
		// A purchase that returns nothing shows no feedback and leaves the user unpaid.
		assertFalse(PremiumManager.isPremium(sell));
	}

	@Test
	public void settingsAdOpensThePurchaseScreen() {
		activity.findViewById(R.id.werbung).performClick();
		assertEquals(InAppSellActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void licenceMailButtonOpensAMailIntent() {
		openDrawerEntry(activity, 4);
		activity.findViewById(R.id.licenseMailBtn).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		// The licence mail uses ACTION_SENDTO with a mailto address.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void emptyDownloadCodeTurnsTheHintRed() {
		openDrawerEntry(activity, 3);
		EditText code = (EditText) activity.findViewById(R.id.InputCodeText);
		// Clicking download with no code entered changes the hint colour from its first value to
		// the second.
		assertEquals(0x66666666, code.getCurrentHintTextColor());
		activity.findViewById(R.id.settingServerDownloadBtn).performClick();
		assertEquals(0x66880000, code.getCurrentHintTextColor());
	}

	@Test
	public void uploadOfflineShowsTheNetworkDialog() {
		openDrawerEntry(activity, 3);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the upload is refused before any request is sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.settingServerUploadBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Netzwerkprüfung", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button closes the network dialog.
		assertFalse(dialog.isShowing());
	}
}
