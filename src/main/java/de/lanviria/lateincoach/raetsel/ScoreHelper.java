package de.lanviria.lateincoach.raetsel;

import android.content.Context;

import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.raetsel.control.ScoreEntry;

import java.util.Date;

/**
 * Scoring and highscore saving. Both methods read the Chronometer text as "M:SS" and treat
 * "inaktiv" or "inactive" as untimed.
 */
public class ScoreHelper {

    /**
     * Adds the points for the latest find to the total parsed from the display. For example, "12
     * Pkt." gives 12, and unreadable text counts as 0.
     */
    public static int calculateScore(String pointField, String timerText, int gridSize, int numWordsFound) {

        // Beware that points are all zeros if get NumberFormatException!
        int oldPoints = 0;
        int newPoints = 0;

        // Take care of old details
        if (pointField.length() > 0) {
            // remove trailing unit string
            String units = " Pkt.";
            String strippedString = pointField.replaceAll(units, "").replaceAll(" pts.", "").trim();
            try {

                // Get old points
                oldPoints = Integer.parseInt(strippedString);
            }
            catch (Throwable t) {
                // ignored
            }
        }

        // Calculate new score
        if (timerText.equals("inaktiv") || timerText.equals("inactive")){
            newPoints = oldPoints + 1;
        } else {
            // Extract minutes and seconds
            String minutes = timerText.substring(0, timerText.indexOf(":"));
            String seconds = timerText.substring(timerText.indexOf(":")+1, timerText.length());

            int zeitMinuten = -1;
            int zeitSekunden = -1;
            try {
                // Get minutes and seconds
                zeitMinuten = Integer.parseInt(minutes);
                zeitSekunden = Integer.parseInt(seconds);
            }
            catch (Throwable t) {
                // ignored
            }
            // Calculate total GameTime in seconds
            int timeInSeconds = -1;
            if (zeitSekunden > -1 && zeitMinuten > -1) {
                timeInSeconds = (60 * zeitMinuten) + zeitSekunden;
            }
            if (timeInSeconds == -1) {
                // An unreadable time yields oldPoints + 1, as for an untimed game.
                newPoints = oldPoints + 1;
            } else {
                // Base score on an expectation of 30s per found word
                int timeModifier = timeInSeconds - numWordsFound * 30;

                if (timeModifier >= gridSize) {
                    newPoints = oldPoints + 1;
                } else if (timeModifier > 0) {
                    newPoints = oldPoints + gridSize - timeModifier;
                } else if (timeModifier < 0) {
                    // numWordsFound is at least 1 here, since a negative modifier needs 30 *
                    // numWordsFound > timeInSeconds >= 0.
                    newPoints = oldPoints + gridSize + ((30 * numWordsFound - timeInSeconds) / numWordsFound);
                } else {
                    newPoints = oldPoints + gridSize;
                }
            }
        }
        return newPoints;
    }

    /**
     * Saves a score entry whose play time is in seconds, or -1 when the time is inactive or
     * unreadable; the highscore list shows -1 as inactive.
     */
    public static void saveHighscore(String levelInfo, String gameModeInfo, String timeInfo, int points, Context context,  Date currTimeStamp) {

        ScoreEntry score = new ScoreEntry();
        int timeInSeconds = -1;

        score.points = points;
        score.date = currTimeStamp;

        // Set time in seconds
        if (timeInfo.equals("inaktiv") || timeInfo.equals("inactive")){
            timeInSeconds = -1;
        } else {
            // Extract minutes and seconds
            String minutes = timeInfo.substring(0, timeInfo.indexOf(":"));
            String seconds = timeInfo.substring(timeInfo.indexOf(":")+1, timeInfo.length());

            int zeitMinuten = -1;
            int zeitSekunden = -1;
            try {
                // Get minutes and seconds
                zeitMinuten = Integer.parseInt(minutes);
                zeitSekunden = Integer.parseInt(seconds);
            }
            catch (Throwable t) {
                // ignored
            }
            // Calculate total GameTime in seconds
            if (zeitSekunden > -1 && zeitMinuten > -1) {
                timeInSeconds = (60 * zeitMinuten) + zeitSekunden;
            }
        }
        score.seconds = timeInSeconds;
        score.gameMode = gameModeInfo;
        score.gridType = levelInfo;

        // Save highscore
        VokabelStore.saveHighScore(context, score);
    }
}
