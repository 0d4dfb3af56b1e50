/*
 * Stores a vocabulary trainer's lessons, vocabulary sets and the links between them in plain-text
 * files in the app's private files directory, and downloads set archives and unpacks them to
 * external storage. The file contents are the only shared state: each changing method reads a
 * whole file into a list, filters or adds records, then rewrites the file from the start. The
 * files "userlektionen", "usersets" and "unitsets" hold pipe-separated records that end in "#EOR",
 * and "vokabelLektionen" holds one "lesson;order" pair per line. The loaders combine them: lesson
 * lists take their counts from countVokabelnPerLektion, and sets get their lessons through
 * loadUnitLektionIds. Most methods catch every Throwable and report failure only through their
 * return value.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.VokabelSet;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * All members are static and the class keeps no instance state, so every call works directly on
 * the files.
 */
public class VokabelFileStore {
	
	/**
	 * Löscht die 'Unit'-Beziehung zu der angegebenen Lektion.
	 * (verwaiste Unit wird nicht gelöscht)
	 * @param lektionName Schlüssel der Lektion
	 * @param context
	 */
	public static String removeUnitsForLektion(Context context,
			String lektionName) {
		// Both handles are declared outside the try so that the catch block can close whichever
		// one was opened before the failure.
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File unitFile = new File(context.getFilesDir(), "unitsets");
			// If no link file exists, the result is a German message and not the lesson name, so
			// callers have to compare the returned text to tell the cases apart.
			if (!unitFile.exists()) {
				return "Es gibt kein Vokabelset!";
			}
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(unitFile), "UTF-8"));
			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			// Physical lines without "#EOR" are buffered and joined with no separator until a line
			// with the marker completes the record; for example "S1|" followed by "L7|#EOR" gives
			// "S1|L7|#EOR".
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					// The lesson key is the text between the first and last pipe, so "S1|L7|#EOR"
					// yields "L7"; a record with only one pipe makes substring throw, the catch
					// swallows it, and the file is left as it was.
					String key2 = line
							.substring(line.indexOf("|") + 1, line.lastIndexOf("|"));
					if (lektionName.equals(key2)) {
						// geht nicht in die Datei zurück
					} else {
						listTemp.add(line);
					}
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}

			// The reader is closed before the writer opens, because a FileOutputStream truncates
			// the same file as soon as it is created.
			br.close();

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					unitFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();

		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return lektionName;
	}

	/**
	 * Setzt das Set in die 'Unit'-Beziehung zu der angegebenen Lektion.
	 * @param unitKey Schlüssel des Vokabelsets
	 * @param lektionKey Schlüssel der Lektion
	 * @param context
	 */
	public static String addUnitSet(Context context, String unitKey, String lektionKey) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File unitFile = new File(context.getFilesDir(), "unitsets");
			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			String tempRec = null;

			// When the link file does not exist yet, reading is skipped and the FileOutputStream
			// below creates the file.
			if (unitFile.exists()) {
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(unitFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					if (line.indexOf("#EOR") > -1) {
						sb.append(line);

						line = sb.toString();
						// Identical records are kept only once while reading, so every call also
						// removes duplicate lines that were already in the file.
						if (!listTemp.contains(line)) {
							listTemp.add(line);
						}
						sb.delete(0, sb.length());
					} else {
						sb.append(line);
					}
				}
				br.close();
			}

			// The new link has the form set|lesson|#EOR, for example "DEFAULT|L7|#EOR"; it is
			// added only when that exact record is missing, so a second identical call leaves the
			// file as it was.
			tempRec = unitKey + "|" + lektionKey + "|#EOR";

			if (!listTemp.contains(tempRec)) {
				listTemp.add(tempRec);
			}

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					unitFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				// Each record is trimmed while it is written, so stray surrounding whitespace on a
				// stored line does not survive the rewrite.
				bw.write(listTemp.get(i).toString().trim());
				bw.newLine();
			}
			bw.close();

		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		// unitKey is returned on every path, including after a swallowed error.
		return unitKey;
	}
	
	/**
	 * Entfernt die Zuordnung der Lektion lektionId zum Set sourceSetId und
	 * ordnet sie dem Set targetSetId zu.
	 */
	public static String removeUnitSet(Context context, String sourceSetId, String targetSetId, String lektionId) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File unitFile = new File(context.getFilesDir(), "unitsets");
			
			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			String key1 = null;
			String key2 = null;
			String tempRec = null;

			// With no link file there is nothing to move, and the German message is returned
			// before anything is written.
			if (!unitFile.exists()) {
				return "Es gibt kein Vokabelset!";
			}
			
			br = new BufferedReader(new InputStreamReader(
				new FileInputStream(unitFile), "UTF-8"));
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					key1 = line.substring(0, line.indexOf("|"));
					key2 = line.substring(line.indexOf("|") + 1,
							line.lastIndexOf("|"));
					// Every record is kept unless both its set field and its lesson field match;
					// for a source of S1 and lesson L7, "S1|L7|#EOR" is dropped and "S2|L7|#EOR"
					// stays.
					if (!sourceSetId.equals(key1) || !lektionId.equals(key2)) {
						listTemp.add(line);
					}
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();
		
			tempRec = targetSetId + "|" + lektionId + "|#EOR";

			// The target link is appended with no duplicate check, unlike addUnitSet, so a lesson
			// that is already in the target set ends up with two identical lines.
			listTemp.add(tempRec);
		
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					unitFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();
		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		// The source set id is returned whether or not the move succeeded.
		return sourceSetId;
	}
	

	/**
	 * Erzeugt eine neue Lektion für Userdaten.
	 * @param context
	 * @param name Name der Lektion 
	 * @return
	 */
	public static String createUserLektion(Context context, String name) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		String id = null;
		try {
			File lektionFile = null;

			// The id is generated before the file is read, and the record built below uses it.
			id = generateId();
			lektionFile = new File(context.getFilesDir(), "userlektionen");

			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			// String.valueOf turns a null name into "null", and pipes in the name become "-" so
			// the name cannot split the record; "DATES" marks a lesson with no results, which
			// loadLektionen and loadLektion test for.
			String tempRec = id + "|" + String.valueOf(name).replace("|", "-") + "|" + "DATES" + "|#EOR";

			if (lektionFile.exists()) {
				// Alte Daten laden
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(lektionFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					if (line.indexOf("#EOR") > -1) {
						sb.append(line);

						line = sb.toString();
						// Duplicate records are dropped while loading, just as in addUnitSet.
						if (!listTemp.contains(line)) {
							listTemp.add(line);
						}
						sb.delete(0, sb.length());
					} else {
						sb.append(line);
					}
				}
				br.close();
			} else {
				lektionFile.createNewFile();
			}
			if (!listTemp.contains(tempRec)) {
				listTemp.add(tempRec);
			}

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					lektionFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();

		} catch (Throwable e) {
			// A failure resets the id to null; copyLektion relies on this null to detect that
			// creation failed.
			id = null;
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return id;
	}

	/**
	 * Adds a record id|name|#EOR with a fresh id to "usersets", keeps the existing records
	 * (without duplicates) ahead of it, and returns the id.
	 */
	public static String createUserSet(Context context, String name) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		String id = null;
		try {
			File setFile = null;
			id = generateId();
			setFile = new File(context.getFilesDir(), "usersets");

			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			// The name is stored as given; readers take the text between the first and last pipe,
			// so a pipe inside the name stays part of the name.
			String tempRec = id + "|" + name + "|#EOR";

			if (setFile.exists()) {
				// Alte Daten laden
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(setFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					if (line.indexOf("#EOR") > -1) {
						sb.append(line);

						line = sb.toString();
						if (!listTemp.contains(line)) {
							listTemp.add(line);
						}
						sb.delete(0, sb.length());
					} else {
						sb.append(line);
					}
				}
				br.close();
			} else {
				setFile.createNewFile();
			}
			if (!listTemp.contains(tempRec)) {
				listTemp.add(tempRec);
			}

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					setFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();

		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return id;
	}

	/**
	 * Erzeugt eine neue Zufallszahl, die das Grundgerüst für die IDs von Sets und Userlektionen bildet.
	 * @return
	 */
	private static String generateId() {
		// Two random longs are joined as decimal text and minus signs are removed; for example -12
		// and 34 give "1234", so ids contain only digits and are at most 38 long (19 digits per
		// long).
		Random rand = new Random();
		long lg1 = rand.nextLong();
		long lg2 = rand.nextLong();
		String l1 = String.valueOf(lg1), l2 = String.valueOf(lg2);
		l1 = l1 + l2;
		l1 = l1.replaceAll("-", "");
		return l1;
	}

	/**
	 * Zählt alle Vokabeln in der angegebenen Lektion.
	 * @param lektionName Schlüssel der Lektion
	 * @param context
	 * @return
	 */
	public static int countVokabelnInLektion(String lektionName, Context context) {
		int result = 0;
		BufferedReader br = null;
		try {
			File lektionFile = new File(context.getFilesDir(), "vokabelLektionen");
			
			// File objects created with new are never null, so only a missing file leads to the
			// early result of 0.
			if (lektionFile == null || !lektionFile.exists()) {
				return result;
			}

			// This reader uses the platform default charset, while the record files elsewhere use
			// UTF-8.
			br = new BufferedReader(
					new InputStreamReader(new FileInputStream(lektionFile)));
			String line;
			// In jeder Zeile steht: [lektionName];[vokabelOrder]
			

			while ((line = br.readLine()) != null) {
				// Lines without ";" are skipped, and a line counts when the text before its first
				// ";" equals the lesson key, so "L7;3" counts for "L7".
				if (line.indexOf(";") == -1) {
				} else {
					if (line.substring(0, line.indexOf(";")).equals(lektionName)) {
						result++;
					}
				}
			}

			br.close();

		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Zählt alle Vokabeln pro Lektion und erzeugt dabei eine Map String (Lektionsname) - Integer (Anzahl).
	 * @param context
	 * @return
	 */
	public static HashMap countVokabelnPerLektion(Context context) {
		HashMap result = new HashMap();
		BufferedReader br = null;
		try {
			File lektionFile = new File(context.getFilesDir(), "vokabelLektionen");
			
			if (lektionFile == null || !lektionFile.exists()) {
				return result;
			}

			br = new BufferedReader(
					new InputStreamReader(new FileInputStream(lektionFile)));
			String line;
			// In jeder Zeile steht: [lektionName];[vokabelOrder]
			

			while ((line = br.readLine()) != null) {
				if (line.indexOf(";") == -1) {
				} else {
					// Each key is the text before the first ";"; for lines "A;1", "A;2", "B;1" the
					// map becomes {A=2, B=1}, with counts boxed as Integer.
					String key = line.substring(0, line.indexOf(";"));
					if (result.containsKey(key)) {
						result.put(key, (Integer) result.get(key) + 1);
					} else {
						result.put(key, 1);
					}
					
				}
			}

			br.close();

		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}
	
	/**
	 * Erzeugt die HashMap mit Lektionen.
	 * @param context
	 * @param includeEmpty wenn true, dann enthält die Liste auch Lektionen ohne Vokabeln
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static HashMap loadLektionMap(Context context, boolean includeEmpty) {
		HashMap result = new HashMap();
		BufferedReader br = null;
		try {
			// The counts are loaded first so that lessons without vocabulary can be filtered out
			// and each lesson gets its vocabCount.
			HashMap vokabelLektionen = countVokabelnPerLektion(context);

			File fileDir = context.getFilesDir();
			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			String key = null;

			// An empty or unreadable files directory returns an empty map before any file is
			// opened; listFiles is evaluated twice here.
			if (fileDir.listFiles() == null
					|| fileDir.listFiles().length <= 0) {
				return result;
			} else {
				File lektionFile = new File(fileDir, "userlektionen");

				if (lektionFile != null && lektionFile.exists()) {
					br = new BufferedReader(new InputStreamReader(
							new FileInputStream(lektionFile), "UTF-8"));
					while ((line = br.readLine()) != null) {
						if (line.indexOf("#EOR") > -1) {
							sb.append(line);

							line = sb.toString();
							key = line.substring(0, line.indexOf("|"));
							// Without includeEmpty, only records whose key appears in
							// vokabelLektionen, meaning at least one vocabulary line, are kept.
							if (!includeEmpty) {
								if (vokabelLektionen.containsKey(key)) {
									listTemp.add(line);
								}
							} else {
								listTemp.add(line);
							}

							sb.delete(0, sb.length());
						} else {
							sb.append(line);
						}
					}
					br.close();
				}
			}

			for (int i = 0; i < listTemp.size(); i++) {
				String lektionName = (String) listTemp.get(i);
				Lektion lektion = null;
				// StringTokenizer skips empty tokens, so an empty name shifts the fields:
				// "L1||DATES|#EOR" yields L1, DATES, #EOR.
				StringTokenizer st = new StringTokenizer(lektionName, "|");
				String lektionKey = st.nextToken();
				lektionName = st.nextToken();
				// The results field is skipped here, so lessons in this map carry no parsed
				// results, unlike those from loadLektionen.
				st.nextToken();
				
				lektion = new Lektion(lektionKey, lektionName);

				if (vokabelLektionen.containsKey(lektionKey)) {
					lektion.vocabCount = (Integer)vokabelLektionen.get(lektionKey);
				} else {
					lektion.vocabCount = 0;
				}
				
				if (lektion.vocabCount > 0) {
					// The map is keyed by lesson id, so if two records share an id, the later one
					// replaces the earlier.
					result.put(lektion.id, lektion);
				} else {
					if (includeEmpty) {
						result.put(lektion.id, lektion);
					}
				}
			}
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					throw sneakyThrow(e1);
				}
			}
			throw sneakyThrow(new Exception(e));
		}
		return result;
	}

	/**
	 * Erzeugt die Liste mit Lektionen.
	 * @param context
	 * @param includeEmpty wenn true, dann enthält die Liste auch Lektionen ohne Vokabeln
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList loadLektionen(Context context,
			boolean includeEmpty) {
		ArrayList result = new ArrayList();
		BufferedReader br = null;
		try {
			HashMap vokabelLektionen = countVokabelnPerLektion(context);

			File fileDir = context.getFilesDir();
			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			String key = null;

			if (fileDir.listFiles() == null
					|| fileDir.listFiles().length <= 0) {
				return result;
			} else {
				File lektionFile = new File(fileDir, "userlektionen");

				if (lektionFile != null && lektionFile.exists()) {
					br = new BufferedReader(new InputStreamReader(
							new FileInputStream(lektionFile), "UTF-8"));
					while ((line = br.readLine()) != null) {
						if (line.indexOf("#EOR") > -1) {
							sb.append(line);

							line = sb.toString();
							key = line.substring(0, line.indexOf("|"));
							if (!includeEmpty) {
								if (vokabelLektionen.containsKey(key)) {
									listTemp.add(line);
								}
							} else {
								listTemp.add(line);
							}

							sb.delete(0, sb.length());
						} else {
							sb.append(line);
						}
					}
					br.close();
				}
			}

			// The resulting list keeps the order of the records in "userlektionen".
			for (int i = 0; i < listTemp.size(); i++) {
				Lektion lektion = null;
				StringTokenizer st = new StringTokenizer(
						(String) listTemp.get(i), "|");
				String lektionKey = st.nextToken();
				String lektionName = st.nextToken();
				String ergebnisse = st.nextToken();
				lektion = new Lektion(lektionKey, lektionName);
				if (vokabelLektionen.containsKey(lektionKey)) {
					lektion.vocabCount = (Integer)vokabelLektionen.get(lektionKey);
				} else {
					lektion.vocabCount = 0;
				}
				
				// daten auslesen wenn vorhanden
				if (!ergebnisse.equals("DATES")) {
					// Ergebnisse auslesen
					StringTokenizer sergebnisse = new StringTokenizer(ergebnisse,";");
					while (sergebnisse.hasMoreTokens()) {
						String res = sergebnisse.nextToken();
						String erg = res.substring(0,res.indexOf(":"));
						String daten = res.substring(res.indexOf(":")+1,res.length());
						Ergebnis e = new Ergebnis();
						e.timestamp = Long.parseLong(erg);
						StringTokenizer stswg = new StringTokenizer(daten,"/");
						e.correctCount = Integer.parseInt(stswg.nextToken());
						e.totalCount = Integer.parseInt(stswg.nextToken());
						String temp = stswg.nextToken();
						String temp1 = temp;
						// A "(" without a later ")" makes substring throw, and a number that does
						// not parse throws NumberFormatException; both reach the rethrowing catch.
						if (temp.indexOf("(")>-1) {
							temp1 = temp.substring(0, temp.indexOf("("));
							e.note = temp.substring(temp.indexOf("(")+1, temp.indexOf(")"));
						}
						e.remainingCount = Integer.parseInt(temp1);
						lektion.addResult(e);
					}
				}
				
				// Lessons with a count of zero are added only when includeEmpty is set, matching
				// the filter applied while reading.
				if (lektion.vocabCount > 0) {
					result.add(lektion);
				} else {
					if (includeEmpty) {
						result.add(lektion);
					}
				}
			}
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					throw sneakyThrow(e1);
				}
			}
			throw sneakyThrow(new Exception(e));
		}
		return result;
	}
	
	/**
	 * Finds the first record in "userlektionen" with the given id, builds a Lektion from it with
	 * its parsed results and its vocabulary count, and returns null when no record matches.
	 */
	public static Lektion loadLektion(Context context, String key) {
		Lektion result = null;
		BufferedReader br = null;
		try {
			File fileDir = context.getFilesDir();
			String line = null;
			StringBuffer sb = new StringBuffer();
			String lektionKey = null;
			String lektionName = null;
			String ergebnisse = null;
			String tempRec = null;

			// The fileDir null check and the empty-directory check both return null before any
			// file is opened.
			if (fileDir == null || fileDir.listFiles() == null
					|| fileDir.listFiles().length <= 0) {
				return result;
			} else {
				File lektionFile = new File(fileDir, "userlektionen");

				if (lektionFile != null && lektionFile.exists()) {
					br = new BufferedReader(new InputStreamReader(
							new FileInputStream(lektionFile), "UTF-8"));
					while ((line = br.readLine()) != null) {
						if (line.indexOf("#EOR") > -1) {
							sb.append(line);

							line = sb.toString();
							lektionKey = line.substring(0, line.indexOf("|"));
							// The search stops at the first record with a matching key, so a later
							// record with the same id is never read.
							if (lektionKey.equals(key)) {
								tempRec = line;
								break;
							} else {
								sb.delete(0, sb.length());
							}
						} else {
							sb.append(line);
						}
					}
					br.close();
				}
			}
			
			// tempRec stays null when no record matched or the file is missing, and the result is
			// then null.
			if (tempRec != null) {
				StringTokenizer st = new StringTokenizer(tempRec, "|");
				lektionKey = st.nextToken();
				lektionName = st.nextToken();
				ergebnisse = st.nextToken();
				result = new Lektion(lektionKey, lektionName);
				// daten auslesen wenn vorhanden
				if (!ergebnisse.equals("DATES")) {
					// Ergebnisse auslesen
					StringTokenizer sergebnisse = new StringTokenizer(ergebnisse,";");
					while (sergebnisse.hasMoreTokens()) {
						String res = sergebnisse.nextToken();
						String erg = res.substring(0,res.indexOf(":"));
						String daten = res.substring(res.indexOf(":")+1,res.length());
						Ergebnis e = new Ergebnis();
						e.timestamp = Long.parseLong(erg);
						StringTokenizer stswg = new StringTokenizer(daten,"/");
						e.correctCount = Integer.parseInt(stswg.nextToken());
						e.totalCount = Integer.parseInt(stswg.nextToken());
						String temp = stswg.nextToken();
						String temp1 = temp;
						if (temp.indexOf("(")>-1) {
							temp1 = temp.substring(0, temp.indexOf("("));
							e.note = temp.substring(temp.indexOf("(")+1, temp.indexOf(")"));
						}
						e.remainingCount = Integer.parseInt(temp1);
						result.addResult(e);
					}
				}
				// The count is found by scanning "vokabelLektionen" once more for this one key.
				result.vocabCount = VokabelFileStore.countVokabelnInLektion(lektionKey, context);
			}
			
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Speichert ein VokabelSet und ersetzt dabei einen vorhandenen Eintrag mit gleicher ID.
	 * @param context
	 * @param setId ID des VokabelSets
	 * @param setName Name des VokabelSets
	 * @return
	 */
	public static String saveUserSet(Context context, String setName, String setId) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File setFile = null;

			setFile = new File(context.getFilesDir(), "usersets");

			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();
			String tempRec = setId + "|" + setName + "|#EOR";

			if (setFile.exists()) {
				// Alte Daten laden
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(setFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					if (line.indexOf("#EOR") > -1) {
						sb.append(line);

						line = sb.toString();
						String key1 = line.substring(0, line.indexOf("|"));
						// Every record with the same id is dropped and the new record is appended
						// at the end; saving "S1" with name "Neu" therefore moves S1 to the end of
						// the file under its new name.
						if (!setId.equals(key1)) {
							listTemp.add(line);
						}
						sb.delete(0, sb.length());
					} else {
						sb.append(line);
					}
				}

				br.close();
			} else {
				// A missing set file is created empty so that the new record becomes its only
				// line.
				setFile.createNewFile();
			}

			listTemp.add(tempRec);

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					setFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();

		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		// setId is returned even when writing failed.
		return setId;
	}

	/**
	 * Replaces the name of lesson record lektion, keeps its results, and when set is not null also
	 * links the lesson to that set.
	 */
	public static void renameLektion(Context context, String newName, String lektion, String set) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			// There is no existence check, so a missing file throws FileNotFoundException, the
			// catch swallows it, and neither the rename nor the set link happens.
			File lektionFile = lektionFile = new File(
					context.getFilesDir(), "userlektionen");;

			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();

			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(lektionFile), "UTF-8"));
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					String key1 = line.substring(0, line.indexOf("|"));
					
					if (key1.equals(lektion)) {
						// The second pipe is found, and everything after it, the results plus
						// "#EOR", is kept; "L1|Alt|DATES|#EOR" renamed to "Neu" becomes
						// "L1|Neu|DATES|#EOR".
						int ind = line.indexOf("|");
						ind = line.indexOf("|", ind+1);
						String ergeb = line.substring(ind+1, line.length());
						line = lektion+"|"+String.valueOf(newName).replace("|", "-") + "|"+ergeb;
					}
					listTemp.add(line);
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();

			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(lektionFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();
			// The link is added only after the rewrite succeeded, and addUnitSet keeps the
			// existing links, so the lesson may end up in more than one set.
			if (set != null) {
				addUnitSet(context, set, lektion);
			}
		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
	}
	
	/**
	 * Lege eine Lektion als Kopie an, trage diese in das angegebene
	 * Set ein und fülle sie mit den Vokabeln der Originallektion.
	 * 
	 * Im Erfolgsfall wird null zurückgegeben, sonst eine Fehlermeldung.
	 * @param targetSetId
	 * @param lektionId
	 * @return
	 */
	public static String copyLektion(Context context, String sourceSetId, String targetSetId, String lektionId) {
		String result = null;
		String locale = Locale.getDefault().getLanguage();
		try {
			// If the lesson is missing, loadLektion returns null, reading title throws, and the
			// catch returns the error message with the exception text.
			Lektion cpLektion = loadLektion(context, lektionId);
			String copyKey;
			if (locale.equals("de")) {
				// The copy's name gets a prefix in the device language, with "Kopie - " for German
				// and "Copy - " for all others.
				copyKey = createUserLektion(context, "Kopie - "+cpLektion.title);
			} else {
				copyKey = createUserLektion(context, "Copy - "+cpLektion.title);
			}
			if (copyKey == null) {
				return "Fehler beim Kopieren";
			}
			// The lesson record, the set link and the vocabulary lines are each written to their
			// own file in separate calls, so a failure in a later step leaves the earlier ones in
			// place.
			addUnitSet(context, targetSetId, copyKey);
			addVokabelToLektion(lektionId, copyKey, context);
			// Success is checked by reading back: the copy must appear in the target set, and its
			// vocabulary count must equal the original's.
			if (!loadUnitLektionIds(context, targetSetId).contains(copyKey)
					|| countVokabelnInLektion(copyKey, context) != countVokabelnInLektion(lektionId, context)) {
				result = "Fehler beim Kopieren";
			}
		} catch (Throwable e) {
			result = "Fehler beim Kopieren: "+e.getMessage();
		}
		return result;
	}

	/**
	 * Löscht eine Lektion aus der Userliste.
	 * 
	 * @param lektion
	 * @return
	 */
	public static String deleteLektion(Context context, String lektion, boolean ifNecessary) {
		String result = "";
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			// With ifNecessary the lesson's vocabulary lines are removed first; without it, the
			// deletion is refused while any remain.
			if (ifNecessary) {
				removeVokabelnOfLektion(lektion, context);
			} else {
				if (countVokabelnInLektion(lektion, context) > 0) {
					return "Diese Lektion kann nicht gelöscht werden. Es sind noch Vokabeln zugeordnet!";
				}
			}
			File lektionFile = lektionFile = new File(
					context.getFilesDir(), "userlektionen");

			String line = null;
			StringBuffer sb = new StringBuffer();
			ArrayList listTemp = new ArrayList();

			// A missing "userlektionen" throws here and is caught, and the result stays the empty
			// string.
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(lektionFile), "UTF-8"));
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					String key1 = line.substring(0, line.indexOf("|"));
					if (key1.equals(lektion)) {
						// Eintrag löschen
					} else {
						listTemp.add(line);
					}
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();

			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(lektionFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString());
				bw.newLine();
			}
			bw.close();
			// The set links are removed only after the lesson record was written away, and the
			// return value of that call is ignored.
			removeUnitsForLektion(context, lektion);
			result = "OK";
		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		// The result is "OK" on success, a German message when vocabulary blocks the deletion, and
		// an empty string after a caught error.
		return result;
	}

	/**
	 * Removes a set record from "usersets", but only when no link in "unitsets" still names the
	 * set; it returns "OK", a refusal message in the device language, or null after an error.
	 */
	public static String deleteUserSet(Context context, String set) {
		String locale = Locale.getDefault().getLanguage();
		String result = null;
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File unitLektionFile = new File(context.getFilesDir(), "unitsets");
			File setFile = new File(context.getFilesDir(), "usersets");

			ArrayList listTemp = new ArrayList();
			String line = null;

			// This loop reads each physical line as one record; a line without a pipe makes
			// substring throw, and the method then returns null without writing.
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(setFile), "UTF-8"));
			while ((line = br.readLine()) != null) {
				String key1 = line.substring(0, line.indexOf("|"));
				if (set.equals(key1)) {
					// Eintrag löschen
				} else {
					listTemp.add(line);
				}
			}
			br.close();

			boolean hasLektionen = false;

			// Prüfen, ob dem Set noch Lektionen zugeordnet sind
			if (unitLektionFile.exists()) {
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(unitLektionFile), "UTF-8"));
				StringBuffer sb = new StringBuffer();
				while ((line = br.readLine()) != null) {
					if (line.indexOf("#EOR") > -1) {
						sb.append(line);

						String key1 = sb.toString().substring(0, line.indexOf("|"));
						// The check stops at the first link whose set field equals the set id.
						if (key1.equals(set)) {
							hasLektionen = true;
							break;
						} else {
							sb.delete(0, sb.length());
						}
					} else {
						sb.append(line);
					}
				}
				br.close();
			}

			if (hasLektionen) {
				if (locale.equals("de")) {
					result = "Das Set enthält noch Lektionen und kann daher nicht gelöscht werden!";
				} else {
					result = "This set contains lessons, so you cannot delete it!";
				}
				return result;
			}

			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(setFile), "UTF-8"));
			for (int i = 0; i < listTemp.size(); i++) {
				bw.write(listTemp.get(i).toString().trim());
				bw.newLine();
			}
			bw.close();
			// "OK" is set only after the rewrite finished; a caught error leaves the result null.
			result = "OK";
		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Builds every set from "usersets" with its lessons, creating the default set and linking
	 * lessons that have no set to it, so the method rewrites both set files on every call.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList loadVokabelSets(Context context) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		ArrayList result = new ArrayList();
		try {
			// 1. Alle UserLektionen als HashMap laden
			HashMap userLektionen = loadLektionMap(context, true);
			
			File setFile = new File(context.getFilesDir(), "usersets");
			File unitLektionFile = new File(context.getFilesDir(), "unitsets");

			String line = null;
			ArrayList listTempSet = new ArrayList();
			ArrayList listTempUnit = new ArrayList();
			ArrayList listTempLines = new ArrayList();

			// 2. Startset anlegen wenn setFile noch leer! Oder fehlen noch Einträge?
			if (!setFile.exists()) {
				setFile.createNewFile();
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(setFile), "UTF-8"));
				bw.write("DEFAULT|Start-Set|#EOR");
				bw.newLine();
				bw.close();
			} else {
				listTempSet = new ArrayList();
				line = null;
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(setFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					listTempSet.add(line);
				}
				br.close();
				
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(setFile), "UTF-8"));
				// The default set is detected by an exact line match and, if missing, written
				// before the existing lines; a DEFAULT record with a different name does not
				// match, so another line is added.
				boolean hasDefault = listTempSet.contains("DEFAULT|Start-Set|#EOR");
				if (!hasDefault) {
					bw.write("DEFAULT|Start-Set|#EOR");
					bw.newLine();
				}
				for (int i = 0; i < listTempSet.size(); i++) {
					bw.write(listTempSet.get(i).toString());
					bw.newLine();
				}
				bw.close();
			}

			// 3. SetDefinitionen laden
			if (!unitLektionFile.exists()) {
				setFile.createNewFile();
				// Jede gefundene Lektion muss einem Starter-Set zugeordnet werden							
				if (userLektionen.size() > 0) {
					bw = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(unitLektionFile), "UTF-8"));
					Set keys = userLektionen.keySet();
					Iterator it = keys.iterator();
					while (it.hasNext()) {
						String key = (String)it.next();
						bw.write("DEFAULT|"+key+"|#EOR");
						bw.newLine();
					}
					bw.close();
				}
			} else {
				listTempUnit = new ArrayList();
				line = null;
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(unitLektionFile), "UTF-8"));
				// Each physical line is taken as one link, with the lesson key between the first
				// and last pipe; both the keys and the lines are collected without duplicates.
				while ((line = br.readLine()) != null) {
					String key = line.substring(
							line.indexOf("|") + 1, line.lastIndexOf("|"));
					if (!listTempUnit.contains(key)) {
						listTempUnit.add(key);
					}
					if (!listTempLines.contains(line)) {
						listTempLines.add(line);
					}
				}
				br.close();
				
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(unitLektionFile), "UTF-8"));
				Set keys = userLektionen.keySet();
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					String key = (String)it.next();
					// Lessons that no link names are written as DEFAULT links ahead of the
					// existing lines; for example, lesson L9 with no link gets "DEFAULT|L9|#EOR".
					if (!listTempUnit.contains(key)) {
						bw.write("DEFAULT|"+key+"|#EOR");
						bw.newLine();
					}
				}
				for (int i = 0; i < listTempLines.size(); i++) {
					bw.write(listTempLines.get(i).toString());
					bw.newLine();
				}
				bw.close();
			}
			
			// 5. Daten füllen
			// FileDaten aufbauen
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					setFile), "UTF-8"));
			StringBuffer sb = new StringBuffer();
			// One VokabelSet is built per set record, and its lessons follow the order of the
			// links.
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					String key = line.substring(0, line.indexOf("|"));
					String set = line.substring(
							line.indexOf("|") + 1, line.lastIndexOf("|"));
					
					VokabelSet vSet = new VokabelSet();
					vSet.key = key;
					vSet.name = set;

					// loadUnitLektionIds rereads "unitsets" once for every set record.
					ArrayList lektionen = loadUnitLektionIds(context, key);
					for (int i = 0; i < lektionen.size(); i++) {
						Lektion lektion = (Lektion)userLektionen.get((String)lektionen.get(i));
						// Link ids with no matching lesson in the map are skipped.
						if (lektion != null) {
							vSet.lessons.add(lektion);
						}
					}

					result.add(vSet);
					
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();
		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Works like loadVokabelSets, but takes the lesson list from loadLektionen, so only lessons
	 * with vocabulary are linked to the default set and shown, and they include their parsed
	 * results.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList loadVokabelSetsFromLektionen(Context context) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		ArrayList result = new ArrayList();
		try {
			// 1. Alle UserLektionen mit Vokabeln als Liste laden
			ArrayList userLektionen = loadLektionen(context, false);

			// 2. Dateien für Sets und Set-Zuordnungen
			File setFile = new File(context.getFilesDir(), "usersets");
			File unitLektionFile = new File(context.getFilesDir(), "unitsets");

			String line = null;
			ArrayList listTempSet = new ArrayList();
			ArrayList listTempUnit = new ArrayList();
			ArrayList listTempLines = new ArrayList();

			// 3. Startset anlegen wenn setFile noch leer! Oder fehlen noch Einträge?
			if (!setFile.exists()) {
				setFile.createNewFile();
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(setFile), "UTF-8"));
				bw.write("DEFAULT|Start-Set|#EOR");
				bw.newLine();
				bw.close();
			} else {
				listTempSet = new ArrayList();
				line = null;
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(setFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					listTempSet.add(line);
				}
				br.close();
				
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(setFile), "UTF-8"));
				boolean hasDefault = listTempSet.contains("DEFAULT|Start-Set|#EOR");
				if (!hasDefault) {
					bw.write("DEFAULT|Start-Set|#EOR");
					bw.newLine();
				}
				for (int i = 0; i < listTempSet.size(); i++) {
					bw.write(listTempSet.get(i).toString());
					bw.newLine();
				}
				bw.close();
			}

			// 4. SetDefinitionen importieren
			// Wenn es die Datei noch nicht gibt, dann muss jede gefundene
			// Lektion einem Starter-Set zugeordnet werden
			if (!unitLektionFile.exists()) {
				setFile.createNewFile();
				if (userLektionen.size() > 0) {
					bw = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(unitLektionFile), "UTF-8"));
					for (int i = 0; i < userLektionen.size(); i++) {
						Lektion lek = (Lektion)userLektionen
								.get(i);
						bw.write("DEFAULT|"+lek.id+"|#EOR");
						bw.newLine();
					}
					bw.close();
				}
			} else {
				listTempUnit = new ArrayList();
				line = null;
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(unitLektionFile), "UTF-8"));
				while ((line = br.readLine()) != null) {
					String key = line.substring(
							line.indexOf("|") + 1, line.lastIndexOf("|"));
					if (!listTempUnit.contains(key)) {
						listTempUnit.add(key);
					}
					if (!listTempLines.contains(line)) {
						listTempLines.add(line);
					}
				}
				br.close();
				
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(unitLektionFile), "UTF-8"));
				for (int i = 0; i < userLektionen.size(); i++) {
					Lektion lek = (Lektion)userLektionen.get(i);
					// Each lesson that no link names gets a DEFAULT link, written before the
					// existing lines.
					if (!listTempUnit.contains(lek.id)) {
						bw.write("DEFAULT|"+lek.id+"|#EOR");
						bw.newLine();
					}
				}
				for (int i = 0; i < listTempLines.size(); i++) {
					bw.write(listTempLines.get(i).toString());
					bw.newLine();
				}
				bw.close();
			}
			
			// 5. Daten füllen
			// FileDaten aufbauen
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					setFile), "UTF-8"));
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					String key = line.substring(0, line.indexOf("|"));
					String set = line.substring(
							line.indexOf("|") + 1, line.lastIndexOf("|"));
					
					VokabelSet vSet = new VokabelSet();
					vSet.key = key;
					vSet.name = set;

					ArrayList lektionen = loadUnitLektionIds(context, key);
					// Within a set, lessons follow the order of loadLektionen, which is the file
					// order, not the order of the links.
					for (int i = 0; i < userLektionen.size(); i++) {
						Lektion lektion = (Lektion)userLektionen.get(i);
						if (lektionen.contains(lektion.id)) {
							vSet.lessons.add(lektion);
						}
					}

					result.add(vSet);
					
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();
		} catch (Throwable e) {
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Returns one VokabelSet per record in "usersets" with only key and name filled in; a missing
	 * file results in an empty list.
	 */
	public static ArrayList loadUserSets(Context context) {
		BufferedReader br = null;
		VokabelSet vSet = null;
		ArrayList result = new ArrayList();
		try {
			File setFile = null;
			setFile = new File(context.getFilesDir(), "usersets");

			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(setFile), "UTF-8"));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					// The key is the text before the first pipe, and the name is the text between
					// the first and last pipe.
					String key = line.substring(0, line.indexOf("|"));
					String set = line.substring(
							line.indexOf("|") + 1, line.lastIndexOf("|"));
					
					vSet = new VokabelSet();
					vSet.key = key;
					vSet.name = set;
					
					result.add(vSet);
					
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Returns every set with its lessons, like loadVokabelSets, but neither creates the default
	 * set nor adds links, and a missing "usersets" gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList loadUserSetsWithLektionen(Context context) {
		BufferedReader br = null;
		VokabelSet vSet = null;
		ArrayList result = new ArrayList();
		try {
			HashMap userLektionen = loadLektionMap(context, true);

			File setFile = null;
			setFile = new File(context.getFilesDir(), "usersets");

			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(setFile), "UTF-8"));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					String key = line.substring(0, line.indexOf("|"));
					String set = line.substring(
							line.indexOf("|") + 1, line.lastIndexOf("|"));
					
					vSet = new VokabelSet();
					vSet.key = key;
					vSet.name = set;

					ArrayList lektionen = loadUnitLektionIds(context, key);
					for (int i = 0; i < lektionen.size(); i++) {
						Lektion lek = (Lektion)userLektionen.get((String)lektionen.get(i));
						if (lek != null) {
							vSet.lessons.add(lek);
						}
					}
					
					result.add(vSet);
					
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Returns the lesson ids linked to set key, in file order, with duplicates kept; an empty list
	 * comes back when the file is missing or an error occurs.
	 */
	public static ArrayList loadUnitLektionIds(Context context, String key) {
		BufferedReader br = null;
		ArrayList result = new ArrayList();
		try {
			File unitLektionFile = new File(context.getFilesDir(), "unitsets");
			if (!unitLektionFile.exists()) {
				return result;
			}

			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(unitLektionFile), "UTF-8"));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				if (line.indexOf("#EOR") > -1) {
					sb.append(line);

					line = sb.toString();
					String key1 = line.substring(0, line.indexOf("|"));
					String key2 = line.substring(line.indexOf("|") + 1,
							line.lastIndexOf("|"));
					// For records "S1|L1|#EOR", "S2|L2|#EOR" and "S1|L3|#EOR", the key S1 yields
					// [L1, L3].
					if (key1.equals(key)) {
						result.add(key2);
					}
					sb.delete(0, sb.length());
				} else {
					sb.append(line);
				}
			}
			br.close();
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		return result;
	}

	/**
	 * Ordnet alle Vokabeln der Lektion lektionName zusätzlich der Lektion newLektionKey zu.
	 */
	public static int addVokabelToLektion(String lektionName, String newLektionKey, Context context) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File lektionFile = new File(context.getFilesDir(), "vokabelLektionen");
			
			if (lektionFile == null || !lektionFile.exists()) {
				return 0;
			}

			br = new BufferedReader(
					new InputStreamReader(new FileInputStream(lektionFile)));
			String line;
			// In jeder Zeile steht: [lektionName];[vokabelOrder]
			// Lektionen filtern und Vokabeln auf neue (und gewünschte)
			// Lektionen kopieren
			ArrayList listTemp = new ArrayList();
			String lektionKey = "";
			String vokabelOrder = "";
			while ((line = br.readLine()) != null) {
				// Lines without ";" are never added to the list, so they are dropped when the file
				// is rewritten.
				if (line.indexOf(";") == -1) {
					continue;
				} else {
					// Aufteilen
					lektionKey = line.substring(0, line.indexOf(";"));
					vokabelOrder = line.substring(line.indexOf(";")+1,line.length());
					// Each copy is placed right after its original; with the new key L9, "L1;4"
					// becomes "L1;4" followed by "L9;4".
					if (lektionKey.equals(lektionName)) {
						listTemp.add(line);
						// Kopieren der Vokabel
						listTemp.add(newLektionKey+";"+vokabelOrder);
					} else {
						listTemp.add(line);
					}
				}
			}
			br.close();

			// When the file has no usable lines, it is not rewritten.
			if (listTemp.size() > 0) {
				// Schließen und mit neuem Stream öffnen
				bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(lektionFile)));
				for (int i = 0; i < listTemp.size(); i++) {
					bw.write((String) listTemp.get(i));
					bw.newLine();
				}
				bw.close();
			}

		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		// The method returns 0 on every path, whether or not lines were copied.
		return 0;
	}

	/**
	 * Prüft, ob für den gewünschten Download Zugriff besteht.
	 * 
	 * @param what
	 * @return
	 */
	public static boolean remoteSetExists(String what) {
		boolean ret = false;
        try {
        	// setFollowRedirects is a static setting for all HttpURLConnection instances created
        	// later in the process, and it makes a redirect answer count as not found.
        	HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =  (HttpURLConnection) new URL("https://www.vokabel-sets.example/vokabeln/sets/data/"+what+".zip").openConnection();
            // HEAD asks only for the status; only 200 counts as available, and any exception also
            // gives false.
            con.setRequestMethod("HEAD");
            ret = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
       }
       catch (Exception e) {
           e.printStackTrace();
           // If we cannot connect or some other error happens, do return false
           ret = false;
       }
       return ret;
    }

	/**
	 * Entfernt alle Vokabelzuordnungen der angegebenen Lektion.
	 * 
	 * @param lektionName
	 * @return
	 */
	public static int removeVokabelnOfLektion(String lektionName, Context context) {
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			File lektionFile = new File(context.getFilesDir(), "vokabelLektionen");
			
			if (lektionFile == null || !lektionFile.exists()) {
				return 0;
			}

			br = new BufferedReader(
					new InputStreamReader(new FileInputStream(lektionFile)));
			String line;

			// Um eine Lektion zu finden, lese komplett ein und kopiere alles bis
			// auf die gewünschte Lektion
			ArrayList listTemp = new ArrayList();
			String key = "";
			// In jeder Zeile steht: [lektionName];[vokabelOrder]
			while ((line = br.readLine()) != null) {
				// Lines without ";" are dropped here too, as in addVokabelToLektion.
				if (line.indexOf(";") == -1) {
				} else {
					// Aufteilen und Lektionsname testen
					key = line.substring(0, line.indexOf(";"));
					if (key.equals(lektionName)) {
					} else { // passt nicht
						listTemp.add(line);
					}
				}
			}
			br.close();

			// When no lines remain, the file is deleted and created again empty instead of being
			// rewritten.
			if (listTemp.size() == 0) {
				lektionFile.delete();
				lektionFile.createNewFile();
			} else {
				// Schließen und mit neuem Stream öffnen
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
						lektionFile)));
				for (int i = 0; i < listTemp.size(); i++) {
					bw.write((String) listTemp.get(i));
					bw.newLine();
				}
				bw.close();
			}
		} catch (Throwable e) {
			if (br != null) {
				try {
					br.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (bw != null) {
				try {
					bw.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
		}
		// 0 is returned on every path.
		return 0;
	}

	/**
	 * Lädt das ZIP-Archiv zum angegebenen Schlüssel herunter und entpackt es
	 * in das Exportverzeichnis.
	 * 
	 * Im Fehlerfall wird eine Meldung zurückgegeben, sonst null.
	 * 
	 * @param forKey
	 * @return
	 */
	public static String downloadSetZip(String forKey) {
		String result = null;
		InputStream in = null;
		OutputStream out = null;
		File outFile = null;
		
		String locale = Locale.getDefault().getLanguage();
		String address = "https://www.vokabel-sets.example/vokabeln/sets/data/" + forKey + ".zip";
				
		try {
			URL url = null;
			
			// Any IOException while connecting or opening the stream returns the connection
			// message; openStream opens a fresh connection from the URL.
			try {
				url = new URL(address);
				URLConnection connection = url.openConnection();
				connection.connect();
				in = url.openStream();
			} catch (IOException e) {
				result = locale.equals("de")?"Verbindungsaufbau nicht möglich. Prüfe die Internetverbindung!":"Connecting not possible - Check internet connection!";
				return result;
			}

			// Speicherzugriff holen
			File outDir = getExportDirectory("lc_vokabeln");
			// A missing or unwritable export directory ends the download with a permission message
			// before any local file is created.
			if (outDir == null || !outDir.canWrite()) {
				if (locale.equals("de")) {
					result = "Daten können nicht geschrieben werden. Berechtigungsfehler!";
				} else {
					result = "Cannot write data. permission error!";
				}
				return result;
			}

			// The local name is the text after "/data/", which is six characters long; for the key
			// k1 this gives "k1.zip".
			String fName = address.substring(
					address.indexOf("/data/")+6, 
					address.length());
			outFile = new File(outDir, fName);
			// An older archive with the same name is deleted, so the download starts from an empty
			// file.
			if (outFile.exists()) {
				outFile.delete();
			}
			
			out = new FileOutputStream(outFile);
			
			long count = 0;
		    int l = 0;
		    byte [] b=new byte[1024];

		    // The body is copied in 1 KiB chunks until read returns -1.
		    while((l = in.read(b)) != -1){
		        count += l;
		        out.write(b, 0, l);
		    }
		    
		    in.close();
		    out.close();
			
			if (out != null) {
				try {
					out.close();
				} catch (Throwable e) {
					// do nothing
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
					// do nothing
				}
			}
		} catch (Throwable e) {
			if (out != null) {
				try {
					out.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e1) {
					// do nothing
				}
			}
			result = locale.equals("de")?"Laufzeitfehler beim Download - Probiere es noch einmal!":"Runtime error - Please try again!";
			return result;
		}
		
		// Unzipping starts only after both streams are closed, and its message, or null on
		// success, becomes the result.
		result = unzipArchive(outFile);
		
		return result;
	}
	
	
	/**
	 * Extracts every entry of archive f into the export directory, then deletes the archive, and
	 * returns a message in the device language on failure or null on success.
	 */
	private static String unzipArchive(File f) {
		String local = Locale.getDefault().getLanguage();
		String result = null;
		try {
			BufferedInputStream buff = null;
			ZipInputStream zippedStream = null;
			try {
				buff = new BufferedInputStream(new FileInputStream(f));
				zippedStream = new ZipInputStream(buff);
				ZipEntry entry = null;
				while ((entry = zippedStream.getNextEntry()) != null) {
					// %TD prints the entry time as month/day/year on standard output.
					System.out.printf("File: %s Size %d  Modified on %TD %n", 
							entry.getName(),  entry.getSize(), new Date(entry.getTime()));
					// writeZipEntry reads the stream until the current entry ends, after which
					// getNextEntry moves on to the next one.
					writeZipEntry(entry, zippedStream);
				}
				
				zippedStream.close();

			} catch (Throwable t) {
				result = local.equals("de")?"Fehler beim Entpacken des ZIP Archives":"Error on extracting downloaded zip file!";
			} finally {
				if (zippedStream != null) {
					try {
						zippedStream.close();
					} catch (Throwable e) {
						// do nothing
					}
				}
				if (buff != null) {
					try {
						buff.close();
					} catch (Throwable e) {
						// do nothing
					}
				}
			}
		} finally {
			// The outer finally deletes the archive on success and on failure alike.
			f.delete();
		}
		
		return (result != null)?result:null;
	}

	/**
	 * Writes the current entry of stream to a file with the entry's name inside the export
	 * directory, and throws when the target would lie outside that directory.
	 */
	private static void writeZipEntry(ZipEntry entry, InputStream stream) {
		File outDir = getExportDirectory("lc_vokabeln");
		File outFile = null;
		
		outFile = new File(outDir, entry.getName());

		String dirPath;
		String filePath;
		try {
			// Canonical paths resolve ".." and links, so an entry such as "../x" resolves outside
			// the directory, fails the prefix test, and throws.
			dirPath = outDir.getCanonicalPath();
			filePath = outFile.getCanonicalPath();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
		// Adding the separator requires the file to lie strictly below the directory; a path equal
		// to the directory itself, or to a sibling that only shares the prefix, is rejected.
		if (!filePath.startsWith(dirPath + File.separator)) {
			throw sneakyThrow(new IOException(
					"ZIP-Eintrag liegt außerhalb des Exportverzeichnisses: " + entry.getName()));
		}

		if (outFile.exists()) {
			outFile.delete();		
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int length;
			// ZipInputStream returns -1 at the end of the current entry, so the loop copies
			// exactly one entry.
			while ((length = stream.read(buffer, 0, buffer.length)) >= 0) {
				fos.write(buffer, 0, length);
			}
			fos.close();
		} catch (Throwable t) { 
			// Write errors are wrapped and rethrown, and unzipArchive turns them into its message.
			throw sneakyThrow(new Exception(t));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * Tag for the log warning that getExportDirectory writes.
	 */
	@SuppressWarnings("hiding")
	private static final String LOGTAG = "Exporter";

	/**
	 * Returns the fixed folder lc_vokabeln under external storage; File collapses the doubled
	 * separators.
	 */
	public static File getExportDirectory(String vokabeldir) {
		File dir = new File(Environment.getExternalStorageDirectory() + "//lc_vokabeln//");
		// mkdirs also returns false when the folder already exists, so the warning is logged on
		// every call after the first.
		if (!dir.mkdirs()) {
			Log.w(LOGTAG, "Verzeichnis konnte nicht angelegt werden");
		}
		return dir;
	}

	// Wirft eine (auch geprüfte) Exception weiter, ohne sie zu deklarieren.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so any Throwable, checked ones included, is thrown unchanged;
		// the RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
		// compiler sees a throw.
		throw (T) thrown;
	}

}
