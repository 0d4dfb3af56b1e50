/*
 * Converts one high-score record between its pipe-separated text and public fields. parse reads
 * the fields in order, turning "mm:ss" into total seconds and reading the date with the device
 * locale. toString writes the same layout back with two-digit minutes and seconds. Ordering uses
 * points alone.
 */
package de.lanviria.lateincoach.raetsel.control;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * One high-score line: "id|points|mm:ss|dd.MM.yyyy, HH:mm:ss|grid|mode|name|#END#". Natural order puts
 * the highest points first.
 */
public class ScoreEntry implements Comparable {
	public int puzzleId = -1;
	public Date date = null;
	public int seconds = -1;
	public int points = -1;
	public String extra = null;
	public String playerName = null;
	public String gameMode = null;
	public String gridType = null;
	public boolean latest = false; 
	
	/**
	 * Never returns null: any exception, such as too few tokens or a non-numeric id, is swallowed
	 * and leaves the later fields at their defaults. Name, mode and grid are assigned before the
	 * numbers are parsed, so they survive a bad id.
	 */
	public static ScoreEntry parse(String scoreString) {		
		ScoreEntry entry = null;
		
		try {
			entry = new ScoreEntry();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"dd.MM.yyyy, HH:mm:ss", Locale.getDefault());
			// StringTokenizer treats consecutive '|' as one separator, so an empty field shifts
			// every later one.
			StringTokenizer str = new StringTokenizer(scoreString, "|");
			String tmpPuzzleId = str.nextToken();
			String tmpPoints = str.nextToken();
			String tmpTime = str.nextToken();
			String tmpDate = str.nextToken();
			String tmpGridType = str.nextToken();
			String tmpGameMode = str.nextToken();
			// Only seven tokens are read, so the trailing #END# marker is ignored.
			String tmpName = str.nextToken();
			
			entry.playerName = tmpName;
			entry.gameMode = tmpGameMode;
			entry.gridType = tmpGridType;
			entry.puzzleId = Integer.parseInt(tmpPuzzleId.trim());
			entry.points = Integer.parseInt(tmpPoints.trim());
			
			try {
				// An unparsable date is logged and leaves date null, and then toString returns an
				// empty string.
				entry.date = dateFormat.parse(tmpDate);
			}
			catch(ParseException pe) {
				pe.printStackTrace();
			}
			
			// "-1" means no stopwatch.
			if(tmpTime.equals("-1")) {
				entry.seconds = -1;
			}
			else {
				// E.g. "12:07" gives 12 * 60 + 7 = 727 seconds; a value without ':' throws here
				// and leaves seconds at -1.
				String minutes = tmpTime.substring(0,
						tmpTime.indexOf(":"));
				String seconds = tmpTime.substring(
						tmpTime.indexOf(":") + 1, tmpTime.length());
				entry.seconds = Integer.parseInt(minutes) * 60 +
						Integer.parseInt(seconds);
			}

		}
		catch(Throwable e) {}
		return entry;
	}
	
	public int comparePoints(ScoreEntry entry) {
		// The arguments are reversed: with this at 50 and the other at 30, 30 is compared with 50,
		// the result is negative, and this sorts first.
		return(Integer.valueOf(entry.points).compareTo(this.points)); 
	}
	
	@Override
	public int compareTo(Object another) {
		return(comparePoints((ScoreEntry)another));
	}
	
	@Override
	public int hashCode() {
		return 1;
	}
	
	@Override
	public String toString() {
		String score = "";
		
		// Without a date, or with negative points, the result is an empty string.
		if(this.date != null && this.points > -1) {
			try {
				String time = null;
				
				// -1 (no stopwatch) is written as is; the highscore list shows it as inactive.
				if(this.seconds == -1) {
					time = "-1";
				}
				else {
					// E.g. 727 seconds gives "12:07" and 125 gives "02:05"; 100 minutes or more
					// print three digits.
					int minutes = this.seconds / 60;
					int seconds = this.seconds % 60;
					String strMinutes = (minutes < 10) ? "0" + 
							String.valueOf(minutes) : String.valueOf(minutes);
					String strSeconds = (seconds < 10) ? "0" + 
							String.valueOf(seconds) : String.valueOf(seconds);

					time = strMinutes + ":" + strSeconds;
				}				
				SimpleDateFormat io = new SimpleDateFormat(
						"dd.MM.yyyy, HH:mm:ss", Locale.getDefault());
				String dateStr = io.format(this.date);
				StringBuffer buffer = new StringBuffer();
				
				buffer.append(String.valueOf(this.puzzleId)).append("|");
				buffer.append(String.valueOf(this.points)).append("|");
				buffer.append(time).append("|");
				buffer.append(dateStr).append("|");
				buffer.append(this.gridType).append("|");
				buffer.append(this.gameMode).append("|");
				buffer.append(this.playerName).append("|");
				buffer.append("#END#");
				score = buffer.toString();
			}
			catch(Throwable e) {}
		}
		return(score);
	}
}
