package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lanviria.lateincoach.R;

import java.util.Date;

public class PremiumManager {

    static PremiumCallback premiumCallback;

    /**
     * Prüft einen gespeicherten Premium-Code im Hintergrund über das Internet.
     *
     * @param context
     * @param code    gespeicherter Premium-Code
     */
    private static void verifyCodeAsync(Context context, String code) {
        new Thread(new PremiumCodeChecker(context, code)).start();
    }

    /**
     * Initialisiert die Premium-Abfragen und merkt sich den Callback.
     *
     * @param context
     * @param verify
     */
    public static void initBilling(Context context, boolean verify, PremiumCallback customFontCallback) {

        try {
            if (verify) {
                // Configure/Register ourself as Premium using Google Play APIs
                setupBilling(context);

                // Check the stored premium code
                checkStoredCode(context);

                // Callback for the result of the verification
                premiumCallback = customFontCallback;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Premium ist aktiv, wenn werbefrei gekauft, ein gültiger Testcode
     * vorliegt oder ein Premium-Code bestätigt wurde.
     *
     * @param context
     * @return
     */
    public static boolean isPremium(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean werbeEntfernt = pref.getBoolean("isWerbefrei", false);

        long endDate = pref.getLong("TEST_CODE_DATE", 0);
        boolean isDemoValid = false;
        if (endDate > 0) {
            // Datum berücksichtigen
            Date currentDate = new Date(System.currentTimeMillis());
            long currentMillies = currentDate.getTime();
            if (currentMillies <= endDate)
                isDemoValid = true;
        }

        boolean poki = pref.getBoolean("isPREMIUM", false);

        return werbeEntfernt || isDemoValid || poki;
    }

    /**
     * Prüft einen gespeicherten Premium-Code oder setzt den Premium-Status zurück.
     *
     * @param context
     */
    private static void checkStoredCode(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        String storePremiumCode = pref.getString("PREMIUM_CODE", null);

        if (storePremiumCode == null) {
            pref.edit().putBoolean("isPREMIUM", false).apply();
            pref.edit().remove("PREMIUM_CODE").apply();
        } else {
            // Haupt-Abfrage steht im Hintergrund kurz darauf an...
            verifyCodeAsync(context, storePremiumCode);
        }
    }

    /**
     * Initialisiert Google In App Billing Dienste
     *
     * @param context
     */
    private static void setupBilling(Context context) {

        String base64EncodedPublicKey1 = context.getResources().getString(R.string.key1);
        String base64EncodedPublicKey = base64EncodedPublicKey1;

        com.billing.inapp.helper.util.BillingHelper mHelper = new com.billing.inapp.helper.util.BillingHelper(context, base64EncodedPublicKey);
        mHelper.startSetup(new SetupListener(mHelper, context));

    }

}
