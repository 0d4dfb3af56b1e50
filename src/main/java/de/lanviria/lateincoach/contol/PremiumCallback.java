package de.lanviria.lateincoach.contol;

public interface PremiumCallback {

    /**
     * Called when premium has been enabled.
     */
    void onPremiumEnabled();
}
