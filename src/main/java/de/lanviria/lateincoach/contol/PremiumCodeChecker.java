/*
 * Background check of a stored premium code, started on its own thread by PremiumManager. It
 * appends the code to a fixed server path and records the result in default shared preferences. If
 * the connection opens, the code counts as valid. A not-found style failure clears premium, and
 * any other error leaves the stored state unchanged.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

final class PremiumCodeChecker implements Runnable {
    final Context context;
    final String code;

    PremiumCodeChecker(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void run() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        try {
            URL web = new URL("http://www.licence-server.example/lic/user/" + code);
            // Only whether the stream opens matters; the body is never read, and the stream is
            // closed at once.
            InputStreamReader reader = new InputStreamReader(web.openStream());
            reader.close();
            sharedPref.edit().putBoolean("isPREMIUM", true).apply();
            sharedPref.edit().putString("PREMIUM_CODE", code).apply();
        } catch (MalformedURLException | FileNotFoundException e) {
            sharedPref.edit().putBoolean("isPREMIUM", false).apply();
            sharedPref.edit().remove("PREMIUM_CODE").apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
