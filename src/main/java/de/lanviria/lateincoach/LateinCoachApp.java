/*
 * Application subclass with no overrides, so it adds nothing beyond the platform default
 * behaviour.
 */
package de.lanviria.lateincoach;

import android.app.Application;

public class LateinCoachApp extends Application {
}
