/*
 * Loads and stores vocabulary from two places: a SQLite database with vocabulary and fullsearch
 * tables, reached through the shared static helper and handle, and text files in the app's files
 * directory for user words, lesson membership, lessons, user translations and high scores. Lesson
 * readers take vocabulary ids from vokabelLektionen, fill them from the database in one query, and
 * fall back to user-vokabeln for ids the database lacks. The writing methods read a whole file
 * into a list, change it and rewrite the file in full. Some methods turn failures into empty, null
 * or false results; others rethrow them unchecked through rethrow.
 */
package de.lanviria.lateincoach.contol;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.lanviria.lateincoach.conjugation.DeclensionBuilder;
import de.lanviria.lateincoach.conjugation.FormGenerator;
import de.lanviria.lateincoach.conjugation.FormGenerator2;
import de.lanviria.lateincoach.model.Ergebnis;
import de.lanviria.lateincoach.model.ExerciseState;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.LektionStatistik;
import de.lanviria.lateincoach.model.ProgressEntry;
import de.lanviria.lateincoach.model.TextHighlighter;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.control.ScoreEntry;
import de.lanviria.lateincoach.raetsel.control.Vokabel4Raetsel;
import de.lanviria.lateincoach.util.DatabaseHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

public class VokabelStore {

	/**
	 * Created by the first method that needs the database and reused for the rest of the process;
	 * every database method checks it for null before use.
	 */
	static DatabaseHelper databaseHelper = null;
	/**
	 * Shared by all methods. Each database method reopens it through databaseHelper when it is
	 * null or has been closed, so a closed handle is recovered on the next call.
	 */
	static SQLiteDatabase database = null;
	static AssetManager assetManager = null;
	
    /**
     * Returns the first user-vokabeln record whose text contains id, or null when the file is
     * missing or nothing matches. A record may span several lines, which are joined without a
     * separator until one ends with #END#. When addLektions is true, the lesson names for id are
     * joined with newlines into source; for example, lessons named A and B give "A\nB".
     */
    public static Vokabel loadUserVokabel(Context context, String id, boolean addLektions){
        BufferedReader in = null;
        HashMap matches = null;

        try{
            File path = context.getFilesDir();
            File ufile = new File(path, "user-vokabeln");
            String line;
            Vokabel g = null;
            String tmps = "";

            if (addLektions){
                // Built before reading so that source can be filled once the record is found.
                // Building it also creates vokabelLektionen when that file does not exist.
                matches = groupLektionsByWord(context, id);
            }

            if (ufile.exists()){
				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(ufile), "UTF-8"));
                while ((line = in.readLine()) != null){

                    if (line.length() > 0 && line.endsWith("#END#")){

                        // Whether tmps is empty or not, the outcome is the same: the pending lines
                        // followed by this terminating line form one record.
                        if (tmps.length() == 0)	tmps = line;
                        else if (tmps.length() > 0) tmps += line;

                        // The match is a substring search over the whole record, so id is found in
                        // any field, not only in the first one.
                        if (tmps.indexOf(id) > -1){

                            // Tokens are read in the order addUserVokabel writes them, and the
                            // trailing #END# token is left unread. A record with fewer than nine
                            // fields makes nextToken throw, which the catch rethrows.
                            StringTokenizer stone = new StringTokenizer(tmps, "|");
                            g = new Vokabel();
                            g.uid = stone.nextToken();
                            g.nominative = stone.nextToken();
                            g.gender = GrammarLabels.toCode(stone.nextToken());
                            g.hint = stone.nextToken();
                            g.declension = GrammarLabels.toCode(stone.nextToken());
                            g.conjugation = GrammarLabels.toCode(stone.nextToken());
                            g.wordType = GrammarLabels.toCode(stone.nextToken());
							// The file holds only one translation and one remark, so english takes
							// the same value as german and remarkEnglish the same value as remark.
							g.german = stone.nextToken();
							g.english = g.german;
							g.remark = stone.nextToken();
							g.remarkEnglish = g.remark;
							
                            // Stops at the first matching record, so later records are never read.
                            break;
                        }else{
                            // A completed record that does not match is dropped, so the next
                            // record starts from an empty buffer.
                            tmps = "";
                        }
                    }else if (line.length() > 0){
                        // A non-empty line without #END# belongs to a record still being read.
                        // Empty lines are ignored entirely.
                        tmps += line;
                    }
                }

				in.close();

                // source is set only when a record was found and the word appears in at least one
                // lesson. Otherwise it stays unset.
                if (g != null && matches != null && matches.containsKey(id)){

                    ArrayList al = (ArrayList) matches.get(id);
                    StringBuffer stb = new StringBuffer();
                    for (int i = 0; i < al.size(); i++){
                        stb.append((String) al.get(i));
                        if (i < al.size() -1) stb.append("\n");
                    }

                    g.source = stb.toString();

                }
            }

            return g;

        }catch(Throwable all){
            // Any failure, including an I/O error or a short record, closes the reader and is
            // wrapped in an Exception that is thrown unchecked. If closing also fails, that close
            // error is thrown instead.
            try{
                if (in != null) in.close();
            }catch(Throwable closeError){
                throw rethrow(closeError);
            }
            throw rethrow(new Exception(all));
        }
    }

    /**
     * Builds the exercise state for one vocabulary id. A placeholder holding only uid goes into a
     * one-entry map. fillVokabels then stores a fully filled Vokabel under the same key when the
     * database has that row, and the result is read back from the map.
     */
    public static ExerciseState loadExercise(Context context, String uid){
        ExerciseState init = new ExerciseState();

        Vokabel vok = new Vokabel();
        vok.uid = uid;

        HashMap amap = new HashMap();
        amap.put(uid, vok);

        // A null lesson number makes fillVokabels take the lesson id from the placeholder, which
        // is null here.
        fillVokabels(context, amap, null);

        // Reads the map again rather than using vok, because fillVokabels stores a new object
        // under the same key.
        init.setCurrentVokabel((Vokabel) amap.get(uid));

        // wordType holds the word type. W0 fills the noun declension, W2 the adjective
        // declension, and W1 fills the gerund with gerundive forms and items with the
        // conjugation. uid must name a row in vocabulary, otherwise the placeholder without
        // perfect remains.
        if (init.getCurrentVokabel().wordType.equals("W0")) init.setNounDeclension(FormGenerator.buildForms(init.getCurrentVokabel()));
        if (init.getCurrentVokabel().wordType.equals("W2")) init.setAdjectiveDeclension(DeclensionBuilder.getDeclension(init.getCurrentVokabel()));
        if (init.getCurrentVokabel().wordType.equals("W1")) {
            init.setGerund(FormGenerator2.gerundiveForms(init.getCurrentVokabel()));
            init.setItems(FormGenerator2.conjugateAll(init.getCurrentVokabel()));
        }
        return init;
    }

    /**
     * Joins the decimal text of two random longs and removes the minus signs, leaving only digits;
     * for example, -12 and 345 give "12345". Real values give up to 38 digits, usually far more
     * than the five-character limit countExercises and loadExercises apply to lesson entries.
     */
    private static String newRandomId(){
        Random rand = new Random();
        long lng1 = rand.nextLong();
        long lng2 = rand.nextLong();
        String generatedId = String.valueOf(lng1) + String.valueOf(lng2);
        generatedId = generatedId.replaceAll("-", "");
        return generatedId;
    }

    /**
     * Appends a new user word to user-vokabeln and returns its generated id. All existing records
     * are read into memory, the new record is added last and the whole file is rewritten; a
     * missing file is created first. Failures are rethrown unchecked after the streams are closed.
     */
    public static String addUserVokabel(Context context, Vokabel g){
        BufferedReader in = null;
        BufferedWriter out = null;

        try{
            String newId = newRandomId();
            File path = context.getFilesDir();
            File ufile = new File(path, "user-vokabeln");
            String line;
			ArrayList lines = new ArrayList();

            if (ufile.exists()){
				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(ufile), "UTF-8"));
				// Collects records that span several lines into single strings. Empty lines are
				// dropped, and lines are joined without a separator until one ends with #END#.
				StringBuffer sbf = new StringBuffer();
                while ((line = in.readLine()) != null){
                    if (line.length() > 0){
                        sbf.append(line);

                        if (line.endsWith("#END#")){
                            lines.add(sbf.toString());
                            sbf.delete(0, sbf.length());
                        }
                    }
                }
				in.close();
				in = null;
            }else ufile.createNewFile();

            // Each optional field falls back to the text "null" before conversion, so
            // getShortLabel never receives null or an empty string here.
            String k = g.gender;
            if (k == null || k.length() == 0) k = "null";
            // gender, declension, conjugation and wordType pass through GrammarLabels.toLabel here and
            // through toCode on reading. hint, german and remark are stored as given.
            k = GrammarLabels.getShortLabel(k);

            // hint, german and remark get the same "null" fallback but are written without any
            // label conversion.
            String h = g.hint;
            if (h == null || h.length() == 0) h = "null";

            String l = g.declension;
            if (l == null || l.length() == 0) l = "null";
            l = GrammarLabels.getShortLabel(l);

            String m = g.conjugation;
            if (m == null || m.length() == 0) m = "null";
            m = GrammarLabels.getShortLabel(m);

            String p = g.wordType;
            if (p == null || p.length() == 0) p = "null";
            p = GrammarLabels.getShortLabel(p);

            String r = g.german;
            if (r == null || r.length() == 0) r = "null";
            
            String c = g.remark;
            if (c == null || c.length() == 0) c = "null";
			
			// Fields in order: id, nominative, gender, hint, declension, conjugation, wordType,
			// german, remark, then #END#. Empty values are written as "null" because StringTokenizer
			// skips empty tokens. "a||b" would shift every later field one place when the record
			// is read back.
			lines.add(newId + "|" + g.nominative + "|" + k + "|" + h + "|" + l + "|" + m + "|" + p + "|" + r + "|" + c +"|#END#");

			// Opening a FileOutputStream on the existing path truncates the file, which is why
			// every record was read into lines first. The list is written back in file order, with
			// the new record last.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(ufile), "UTF-8"));

			for (int i = 0; i < lines.size(); i++){
				out.write((String) lines.get(i));
				out.newLine();
			}

            out.close();

            // The id is returned only after the file has been written and closed.
            return newId;

        }catch(Throwable all){
            // Closes whichever stream is still open and rethrows. A close error replaces the
            // original failure.
            try{
                if (out != null) out.close();
                if (in != null) in.close();
            }catch(Throwable closeError){
                throw rethrow(closeError);
            }
            throw rethrow(new Exception(all));
        }
    }

    // lade bis zu zehn zufällige Einträge derselben Wortart als falsche Antworten
    public static ArrayList loadDistractors(Context context, String correct, String wortart, String lang){
        // Reads up to ten random rows of wortart. The second column is deutsch on a device whose
        // default language is German and englisch otherwise. When lang is neither "DE" nor "EN",
        // the translations become options; otherwise the Latin words do. Entries equal to correct
        // are left out, so fewer than ten may come back.
        Cursor cursor = null;
        ArrayList result = new ArrayList();

        try{
            // Opens the shared database on first use or after it was closed. The same guard
            // appears in every database method.
            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }

            // The column choice depends on Locale.getDefault(), not on lang. lang only decides
            // which column is collected below.
            if (Locale.getDefault().getLanguage().equals("de")){
                cursor = database.rawQuery("SELECT latein,deutsch FROM vocabulary where wortart ='" + wortart
                        + "' ORDER BY RANDOM() LIMIT 10", null);
            }else{
                cursor = database.rawQuery("SELECT latein,englisch FROM vocabulary where wortart ='" + wortart
                        + "' ORDER BY RANDOM() LIMIT 10", null);
            }
            // moveToFirst followed by isAfterLast detects an empty result before the do-while
            // reads a row.
            cursor.moveToFirst();

            if (!cursor.isAfterLast()){

                do{
                    // Einträge mit großem Anfangsbuchstaben werden übergangen
                    if (!lang.equals("DE") && !lang.equals("EN")){
                        // Only the Latin column is checked for a leading capital, even when the
                        // translation is the value collected.
                        if (!Character.isUpperCase(cursor.getString(0).trim().charAt(0))){
                            String translation = cursor.getString(1);
                            // The translation is compared without trimming, so one that differs
                            // from correct only by surrounding spaces is kept.
                            if (!translation.equals(correct)) result.add(translation);
                        }
                    }else{
                        String latin = cursor.getString(0).trim();
                        // Both sides are trimmed here; for example, correct " amo " still excludes
                        // the row "amo".
                        if (!Character.isUpperCase(latin.charAt(0)) && !latin.equals(correct.trim())) result.add(latin);
                    }

                }while(cursor.moveToNext());
            }
            cursor.close();
        }catch(Throwable ex){
            // A failure, for example charAt on an empty Latin value, ends up here. The cursor is
            // closed and the entries gathered so far are returned.
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Builds puzzle entries for the lessons in lektionIds. Lines of the form
     * "lessonId;vocabularyId" select ids, which are sampled and filled from the database by
     * fillRaetsel, or else from user-vokabeln. An entry is kept only when its Latin word is more
     * than two ASCII letters. The result follows HashMap order, not file order.
     */
    public static ArrayList loadRaetselsForLektionList(Context context, ArrayList lektionIds){
        // lade für ein vokabelraetsel ein paar zufällige vokabeln
        ArrayList quest = new ArrayList();
        BufferedReader in = null;

        try{
            ArrayList vList = new ArrayList();

            HashMap uidLekt = new HashMap();
            File path = context.getFilesDir();
            File uFile = new File(path, "vokabelLektionen");
            String line, vId, lId;
            Vokabel4Raetsel vok = null;

            if (uFile != null && uFile.exists()){

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(uFile)));
                while ((line = in.readLine()) != null){

                    // Lines without ";" are skipped. The lesson id is trimmed before the lookup,
                    // but the vocabulary id after ";" is kept as written.
                    if (line.indexOf(";") != -1){

                        vId = line.substring(line.indexOf(";")+1, line.length());
                        lId = line.substring(0, line.indexOf(";"));

                        if (lektionIds.contains(lId.trim())){
                            vok = new Vokabel4Raetsel();
                            vok.id = vId;
                            vList.add(vok);
                        }
                    }
                }

				in.close();
				in = null;

                Random rand = new Random();

                // With fewer than 50 candidates, every one is used. The map collapses ids listed
                // in more than one selected lesson.
                if (vList.size() < 50){
                    for (int i = 0; i < vList.size(); i++){
                        vok = (Vokabel4Raetsel) vList.get(i);
                        uidLekt.put(vok.id, vok);
                    }
                }else{

                    // With 50 or more candidates, ids are drawn at random with replacement. k
                    // counts draws, so the loop ends after the 51st draw or when j reaches the
                    // list size. Repeated draws land on the same key, so the map can hold fewer
                    // than 51 ids; for example, 60 candidates give at most 51.
                    int k = 0;
                    for (int j = 0; j < vList.size(); j++){
                        vok = (Vokabel4Raetsel) vList.get( rand.nextInt(vList.size()) );
                        k++;
                        uidLekt.put(vok.id, vok);
                        if (k > 50) break;
                    }
                }
            }

            // fillRaetsel replaces each placeholder whose id is a database row with a new filled
            // object. Ids without a row keep their placeholder, whose latein is still null.
            if (uidLekt.size() > 0){

                /*lade aus der datenbank. Da aber deutsch und englisch über die übersetzungen
                 *  aus dem benutzer-speicher geladen wurden, anpassen.
                 */
                fillRaetsel(context, uidLekt);

                Iterator it = uidLekt.values().iterator();
                while (it.hasNext()){
                    vok = (Vokabel4Raetsel) it.next();
                    String uid = vok.id;

                    // Ids with no row in vocabulary keep their placeholder without latein and are
                    // read from user-vokabeln instead. There, german serves as both
                    // translations.
                    if (vok.latein == null || vok.latein.equals("null") || vok.latein.equals("")){

                        // false skips the lesson-name lookup, since only the word and its
                        // translation are needed here.
                        Vokabel g = loadUserVokabel(context, uid, false);

                        if (g != null){
                            vok.latein = g.nominative;
                            vok.deutsch = g.german;
                            vok.englisch = vok.deutsch;

                            // A user word must pass the same test as a database word: "amo"
                            // passes, while "ab", "res publica" or a word with a macron fail
                            // isAlphabetic or the length check.
                            if (isAlphabetic(vok.latein) && vok.latein.length() > 2) quest.add(vok);
                        }

                    }else if (isAlphabetic(vok.latein) && vok.latein.length() > 2){
                        quest.add(vok);
                    }
                }
            }
        }catch(Throwable ex){
            ex.printStackTrace();
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }
        // After a failure part-way through, the entries added so far are still returned, because
        // the catch only prints the error and closes the reader.
        return quest;
    }

    /**
     * Reads the rows for the given ids whose wortart is one of wordTypes, in random order.
     */
    public static ArrayList queryVokabelsByIds(Context context, ArrayList uids, ArrayList wordTypes){
        Cursor cor = null;
        ArrayList quest = new ArrayList();

        try{

            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }

            // The ids are joined with commas, so ["3","17"] gives "3,17". They go into the SQL
            // text as they are.
            StringBuffer stb = new StringBuffer();
            for (int i = 0; i < uids.size(); i++){
                String uid = (String) uids.get(i);
                stb.append(uid);
                if (i < uids.size() -1) stb.append(",");
            }

            // Each word type becomes an OR term, so ["W0","W2"] gives "wortart ='W0' OR wortart
            // ='W2' ". Together with the id list, the condition reads "_id IN (3,17) AND  (wortart
            // ='W0' OR wortart ='W2' )".
            StringBuffer stb2 = new StringBuffer();
            for (int i = 0; i < wordTypes.size(); i++){
                String categ = (String) wordTypes.get(i);
                stb2.append("wortart ='" + categ + "' ");

                if (i < wordTypes.size() -1) stb2.append("OR ");
            }

            String hausUIDs;
            // Ids are inserted unquoted, so they must be numeric. An empty wordTypes leaves "()"
            // and the query fails, which returns an empty list.
            hausUIDs = "_id IN (" + stb.toString() + ") AND ";

            String sql = "SELECT * FROM vocabulary where " + hausUIDs + " (" + stb2.toString() + ") ORDER BY RANDOM()";

            // No bound arguments are passed, because all values are already written into the SQL
            // text.
            cor = database.rawQuery(sql, null);
            cor.moveToFirst();

            if (!cor.isAfterLast()){

                do{

                    Vokabel g = new Vokabel();

                    // Columns are read by position 0 to 14, so this mapping depends on the column
                    // order of the vocabulary table. fillVokabels and groupVokabelsByLetter use
                    // the same mapping.
                    g.uid = String.valueOf( cor.getInt(0) );
                    g.nominative = cor.getString(1);

                    String v = cor.getString(2);
                    // The text "null" in an optional column counts as absent. The field then keeps
                    // its default instead of holding the word "null".
                    if (v == null || v.equals("null")){
                    }else{
                        g.hint = v;
                    }

                    // german, english and wordType are taken as stored, without the "null" check
                    // that the optional columns get.
                    g.german = cor.getString(3);
                    g.english = cor.getString(4);
                    g.wordType = cor.getString(5);

                    v = cor.getString(6);
                    if (v == null || v.equals("null")){
                    }else{
                        g.presentForm = v;
                    }

                    v = cor.getString(7);
                    if (v == null || v.equals("null")){
                    }else{
                        g.perfectForm = v;
                    }

                    v = cor.getString(8);
                    if (v == null || v.equals("null")){
                    }else{
                        g.participle = v;
                    }

                    v = cor.getString(9);
                    if (v == null || v.equals("null")){
                    }else{
                        g.conjugation = v;
                    }

                    v = cor.getString(10);
                    if (v == null || v.equals("null")){
                    }else{
                        g.declension = v;
                    }

                    v = cor.getString(11);
                    if (v == null || v.equals("null")){
                    }else{
                        g.genitive = v;
                    }

                    v = cor.getString(12);
                    if (v == null || v.equals("null")){
                    }else{
                        g.remark = v;
                    }

                    v = cor.getString(13);
                    if (v == null || v.equals("null")){
                    }else{
                        g.remarkEnglish = v;
                    }

                    v = cor.getString(14);
                    if (v == null || v.equals("null")){
                    }else{
                        g.gender = v;
                    }


                    quest.add(g);

                }while(cor.moveToNext());
            }
            cor.close();
        }catch(Throwable ex){
            // Any failure closes the cursor and returns the rows already converted, possibly none.
            if (cor != null) cor.close();
        }
        return quest;
    }


    /**
     * Loads every word of the lessons that are keys of limitWords; with removeUnpresizedVokabels
     * set, only the ids in each lesson's list are taken. Words come from the database in one
     * fillVokabels call, otherwise from user-vokabeln, and ids found in neither are dropped.
     * result is filled only at the end, so any failure, including a missing lesson file, returns
     * an empty list.
     */
    public static ArrayList loadLektionVokabeln(Context context, HashMap limitWords, boolean removeUnpresizedVokabels, boolean addLektions){

        BufferedReader in = null;
        ArrayList result = new ArrayList();
        HashMap pickMap = new HashMap();
        Vokabel v = null;

        try{
            File file = new File(context.getFilesDir(), "vokabelLektionen");
            String key, val, line;

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
            while ((line = in.readLine()) != null){

                if (line.indexOf(";") != -1){

                    key = line.substring(0, line.indexOf(";"));
                    val = line.substring(line.indexOf(";")+1, line.length());

                    // Lesson ids are trimmed for the lookup, while the vocabulary id val keeps any
                    // surrounding spaces.
                    if (limitWords.containsKey(key.trim())){

                        if (removeUnpresizedVokabels){

                            //nur die Vokabeln übernehmen, die in der Liste zu dieser Lektion stehen.
                            ArrayList numbers = (ArrayList) limitWords.get(key.trim());
                            // numbers must hold the ids as Strings in the same form as the file,
                            // or contains finds no match.
                            if (numbers.contains(val)){
                                v = new Vokabel();
                                v.lessonId = key.trim();
                                v.uid = val;
                                // Entries are keyed by vocabulary id, so a word listed in two
                                // selected lessons appears once, with the lesson id of the later
                                // line.
                                pickMap.put(val, v);
                            }

                        }else{
                            v = new Vokabel();
                            v.lessonId = key.trim();
                            v.uid = val;
                            pickMap.put(val, v);
                        }
                    }
                }
            }
            in.close();

            /*ab jetzt ist nur noch ein DB-Zugriff erforderlich*/
            fillVokabels(context, pickMap, null);

            // fillVokabels has replaced the found entries with new objects that kept their
            // lessonId. Unmatched entries are still placeholders with a null nominative.
            Iterator it = pickMap.values().iterator();

            /*tags für die benutzer-vokabeln ergänzen. */
            while (it.hasNext()){

                v = (Vokabel) it.next();
                String uid = v.uid;

                // Entries not found in vocabulary are filled from user-vokabeln and flagged as own words.
                if (v.nominative == null || v.nominative.equals("null") || v.nominative.equals("")){

                    // Reads the user record for this id. When none exists, the entry is removed
                    // through the iterator, which is allowed during iteration.
                    Vokabel g = loadUserVokabel(context, uid, addLektions);
                    if (g == null){ it.remove(); continue; }
                    // The user record's fields are copied onto the existing object so its lessonId
                    // is kept. english and remarkEnglish repeat the single stored translation and
                    // remark.
                    v.nominative = g.nominative;
                    v.wordType = g.wordType;
                    v.gender = g.gender;
                    v.declension = g.declension;
                    v.conjugation = g.conjugation;
                    v.german = g.german;
					v.english = v.german;
                    v.hint = g.hint;
					v.remark = g.remark;
					v.remarkEnglish = v.remark;
                    v.ownWord = true;
                }
            }

            /*vokabelliste zusammenstellen.*/
            result.addAll(pickMap.values());

        }catch(Throwable ex){
            // result has not been filled yet at any point where a failure can occur, so this path
            // always returns an empty list.
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }

        return result;
    }


    /**
     * Groups words by the upper-case first letter of their Latin form. The words are user words
     * when userVocables is true; otherwise they are database rows of wortart, or all rows for
     * "ALL". Words in lesson lektionsnummer get that lesson id. Any failure is swallowed, and the
     * map built so far is returned.
     */
    public static HashMap groupVokabelsByLetter(Context context, String wortart, String lektionsnummer, boolean userVocables){

        Vokabel g;
        HashMap matches = new HashMap();

        try{
            // Holds the trimmed vocabulary ids of the lesson, used below to tag its members.
            ArrayList lit = loadLektionEntries(context, lektionsnummer);

            if (userVocables){

                // These come back sorted by Vokabel's natural order, so each letter list keeps
                // that order.
                ArrayList uservocs = loadUserVokabeln(context);
                Iterator it = uservocs.iterator();

                while (it.hasNext()){

                    g = (Vokabel) it.next();

                    if (lit.contains(g.uid)) g.lessonId = lektionsnummer;
                    // A leading hyphen is skipped, so "-que" is filed under "Q". Letters are
                    // upper-cased with the device locale.
                    String s = String.valueOf(g.nominative.trim().substring(0, 1));
                    s = s.toUpperCase(Locale.getDefault());
                    if (s.equals("-")) s = String.valueOf(g.nominative.trim().substring(1, 2)).toUpperCase(Locale.getDefault());

                    // The first word of a letter creates its list, and later words are appended,
                    // keeping the source order.
                    if (matches.containsKey(s)){
                        ArrayList v = (ArrayList) matches.get(s);
                        v.add(g);
                    }else{
                        ArrayList v = new ArrayList();
                        v.add(g);
                        matches.put(s, v);
                    }
                }
            }else if (!userVocables){
				
                String sql;
                Cursor cursor;

                if (databaseHelper == null || database == null || !database.isOpen()){
                    if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                    if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
                }

                // "ALL" selects every row. Any other value is written into the SQL as a single
                // word type.
                if (wortart.equals("ALL")){
                    sql = "select * from vocabulary order by latein asc";
                }else{
                    sql = "select * from vocabulary where wortart='" + wortart + "' order by latein asc";
                }
                // Rows arrive sorted by latein, so each letter list is in that order.
                cursor = database.rawQuery(sql, null);
                cursor.moveToFirst();

                if (!cursor.isAfterLast()){

                    do {
                        g = new Vokabel();
                        g.uid = String.valueOf( cursor.getInt(0) );
                        if (lit.contains(g.uid)) g.lessonId = lektionsnummer;
                        g.nominative = cursor.getString(1);

                        String v = cursor.getString(2);
                        if (v == null || v.equals("null")){
                        }else{
                            g.hint = v;
                        }

                        g.german = cursor.getString(3);
                        g.english = cursor.getString(4);
                        g.wordType = cursor.getString(5);

                        v = cursor.getString(6);
                        if (v == null || v.equals("null")){
                        }else{
                            g.presentForm = v;
                        }

                        v = cursor.getString(7);
                        if (v == null || v.equals("null")){
                        }else{
                            g.perfectForm = v;
                        }

                        v = cursor.getString(8);
                        if (v == null || v.equals("null")){
                        }else{
                            g.participle = v;
                        }

                        v = cursor.getString(9);
                        if (v == null || v.equals("null")){
                        }else{
                            g.conjugation = v;
                        }

                        v = cursor.getString(10);
                        if (v == null || v.equals("null")){
                        }else{
                            g.declension = v;
                        }

                        v = cursor.getString(11);
                        if (v == null || v.equals("null")){
                        }else{
                            g.genitive = v;
                        }

                        v = cursor.getString(12);
                        if (v == null || v.equals("null")){
                        }else{
                            g.remark = v;
                        }

                        v = cursor.getString(13);
                        if (v == null || v.equals("null")){
                        }else{
                            g.remarkEnglish = v;
                        }

                        v = cursor.getString(14);
                        if (v == null || v.equals("null")){
                        }else{
                            g.gender = v;
                        }

                        String s = String.valueOf(g.nominative.trim().substring(0, 1));
                        s = s.toUpperCase(Locale.getDefault());
                        if (s.equals("-")) s = String.valueOf(g.nominative.trim().substring(1, 2)).toUpperCase(Locale.getDefault());

                        if (matches.containsKey(s)){
                            ArrayList w = (ArrayList) matches.get(s);
                            w.add(g);
                        }else{
                            ArrayList w = new ArrayList();
                            w.add(g);
                            matches.put(s, w);
                        }

                    }while(cursor.moveToNext());
                }

                cursor.close();
            }
        }catch(Throwable all){
        }
        // A failure, such as substring on an empty Latin form, leaves only the groups built before
        // it.
        return matches;
    }

    /**
     * Replaces the record of lesson g.id in userlektionen with g.serialize() and rewrites the
     * file. Records end at a line containing #EOR, may span lines and are joined without a
     * separator; the id is the text before the first "|". A lesson not yet in the file is not
     * added. Errors are swallowed, and a missing file leaves everything untouched.
     */
    public static void saveLektion(Context context, Lektion g){
        BufferedWriter out = null;
        String line;
        String lektionValue;
        BufferedReader in = null;
        File file;

        try{
            file = new File(context.getFilesDir(), "userlektionen");
			ArrayList allLekts = new ArrayList();

            // The lesson is serialized before reading, so the replacement text is ready when the
            // matching record is reached.
            lektionValue = g.serialize();

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "UTF-8"));

			StringBuffer buf = new StringBuffer();
            while ((line = in.readLine()) != null){

                if (line.indexOf("#EOR") > -1){

                    buf.append(line);
                    String check = buf.toString();

                    // A record without "|" makes substring throw, so the method stops before the
                    // file is reopened for writing and the file stays unchanged.
                    if (check.substring(0, check.indexOf("|")).equals(g.id)){
                        allLekts.add(lektionValue);
                    }else{
                        allLekts.add(check);
                    }

                    buf.delete(0, buf.length());

                }else{
                    buf.append(line);
                }
            }
            in.close();
            in = null;

			// Truncates the file and writes every record back in its original order, each on its
			// own line.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8"));

			for (int i = 0; i < allLekts.size(); i++){
				out.write((String) allLekts.get(i));
				out.newLine();
			}
			out.close();

        }catch(Throwable ex){
            try{
                if (out != null) out.close();
                if (in != null) in.close();
            }catch(Throwable closeError){
            }
        }
    }

    /**
     * Adds s to the highscores file and gives it a new puzzle id. Stored entries are parsed,
     * sorted by ScoreEntry's natural order and cut to the first 19, and then s is appended.
     * s.puzzleId is one more than the largest id among the kept entries, or 0 for a new or empty
     * file. Errors are swallowed after the streams are closed.
     */
    public static void saveHighScore(Context context, ScoreEntry s){
        BufferedWriter out = null;
        BufferedReader in = null;

        File file;
        try{

            file = new File(context.getFilesDir(), "highscores");
			ArrayList loadedEntries = new ArrayList();
            ArrayList scores = new ArrayList();
            String line;
            int maxId = -1;

            // A new file has no entries, so maxId stays -1 and s gets puzzle id 0.
            if (!file.exists()){
                file.createNewFile();
            }else{

                ScoreEntry se;

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "UTF-8"));

                StringBuffer stb = new StringBuffer();
                while((line = in.readLine()) != null){

                    if (line.length() > 0){

                        stb.append(line);

                        if (line.endsWith("#END#")){
                            // Lines are joined until one ends with #END#. Records that
                            // ScoreEntry.parse rejects with null are dropped.
                            se =  ScoreEntry.parse(stb.toString());
                            if (se != null) loadedEntries.add(se);
                            stb.delete(0, stb.length());
                        }
                    }
                }

                in.close();

                //nun ggf. die Liste verkleinern.
                Collections.sort(loadedEntries);

                // Only the first 19 sorted entries are kept, leaving room for s as the 20th, and
                // maxId is taken from these alone. For example, kept ids 3, 8 and 5 give s the id
                // 9.
                for (int i = 0; i < loadedEntries.size(); i++){

                    if (i < 19){
                        se = (ScoreEntry) loadedEntries.get(i);

                        if (maxId < se.puzzleId) maxId = se.puzzleId;

                        scores.add(se);
                    }
                }
            }

            //nun für die neue Rätselnummer sorgen.
            s.puzzleId = maxId + 1;
            //nun die neue Liste speichern.
            scores.add(s);
			// s was added after sorting, so it is written last whatever its rank. The file is
			// truncated, and each entry is written on its own line through ScoreEntry.toString.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8"));

            for (int i = 0; i < scores.size(); i++){
                if (i < 49){
                    ScoreEntry se = (ScoreEntry) scores.get(i);
                    out.write(se.toString());
                    out.newLine();
                }
            }
            out.close();
            out = null;

        }catch(Throwable t){
            if (out != null){
                try{
                    out.close();
                }catch(Throwable closeError){
                }
            }
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }
    }

    /**
     * Updates the last result of lesson id: note becomes result and correctCount grows by
     * increment, so a count of 7 with increment 2 gives 9. The lesson is loaded through
     * VokabelFileStore and serialized, and its record in userlektionen is replaced while every
     * other record is copied unchanged. If the lesson cannot be loaded, its record stays as it
     * was.
     */
    public static void updateLektionResult(Context context, String id, String result, int increment){

        BufferedWriter out = null;
        String line;
        String lektionValue;
        BufferedReader in = null;
        File file;
        Lektion g = null;

        try{
            g = VokabelFileStore.loadLektion(context, id);

            if (g != null){
                LektionStatistik st = g.getStatistics();
                // Statistics change only when both the lesson and its statistics exist. The
                // changed object is what gets serialized below.
                if (st != null){
                    Ergebnis e = st.getLastResult();
                    e.note = result;
                    e.correctCount += increment;
                }
            }

            file = new File(context.getFilesDir(), "userlektionen");
			ArrayList allLekts = new ArrayList();

            if (g != null) lektionValue = g.serialize();
            else lektionValue = null;

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "UTF-8"));

			StringBuffer buf = new StringBuffer();
            while ((line = in.readLine()) != null){

                if (line.indexOf("#EOR") > -1){

                    buf.append(line);
                    String check = buf.toString();

                    // Uses the same record layout as saveLektion: the id before the first "|", and
                    // the record closed by a line containing #EOR.
                    if (check.substring(0, check.indexOf("|")).equals(id)){
                        if (lektionValue != null){
                            allLekts.add(lektionValue);
                        }else{
                            allLekts.add(check);
                        }

                    }else{
                        allLekts.add(check);
                    }

                    buf.delete(0, buf.length());

                }else{
                    buf.append(line);
                }

            }
			in.close();
			in = null;

			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8"));

			for (int i = 0; i < allLekts.size(); i++){
				out.write((String) allLekts.get(i));
				out.newLine();
			}
			out.close();

        }catch(Throwable ex){
            try{
                if (out != null) out.close();
                if (in != null) in.close();
            }catch(Throwable closeError){
            }
        }
    }

    /**
     * Replaces the placeholders in pickMap, keyed by vocabulary id, with Vokabel4Raetsel objects
     * built from the matching vocabulary rows. Ids are bound as query arguments, one "?" per key.
     * A user translation overrides deutsch only; englisch stays as in the database. Ids without a
     * row keep their placeholder. Both callers pass a non-empty map.
     */
    private static void fillRaetsel(Context context, HashMap pickMap){

        if (databaseHelper == null || database == null || !database.isOpen()){
            if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
            if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
        }

        Vokabel4Raetsel v = null;
        StringBuffer stb = new StringBuffer();

        // args has one slot per key, filled in keySet order to match the "?" placeholders.
        String[] args = new String[pickMap.size()];
        stb.append("select _id,latein,deutsch,englisch, wortart from vocabulary where _id in (");
        int count = 0;
        Iterator it = pickMap.keySet().iterator();

        while (it.hasNext()){

            String uid = (String) it.next();
            stb.append("?");
            // A comma follows every placeholder except the last; for example, three keys give "in
            // (?,?,?)".
            if (count < pickMap.size() -1) stb.append(",");
            args[count] = String.valueOf(uid);
            count++;
        }
        stb.append(")");

        //schaue, ob es übersetzungen gibt
        HashMap userTrans = loadUserTranslations(context);

        // The keySet iteration is finished before this query runs, so the put calls below do not
        // run during an open iterator.
        Cursor cursor = database.rawQuery(stb.toString(), args);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()){

            do{
                v = new Vokabel4Raetsel();

                int llid = cursor.getInt(0);

                v.id = String.valueOf(llid);
                v.latein = cursor.getString(1);
                v.deutsch = cursor.getString(2);
                v.englisch = cursor.getString(3);
                v.wortart = cursor.getString(4);

                //üersetzung, falls der Benutzer eigene erstellt hat

                if (userTrans != null && userTrans.containsKey(v.id)){
                    v.deutsch = (String) userTrans.get(v.id);
                }

                // Each row is stored under its integer id as text. For keys written in that form,
                // this replaces the placeholder rather than adding a new entry.
                pickMap.put(String.valueOf(llid), v);

            }while(cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Follows the query pattern of fillRaetsel but builds full Vokabel objects from all fifteen
     * columns and stores them in pickMap under their ids. With lektionsnummer null, a found row
     * keeps the lessonId of the placeholder it replaces; otherwise lektionsnummer is set. Ids
     * without a row keep their placeholder.
     */
    private static void fillVokabels(Context context, HashMap pickMap, String lektionsnummer){

        if (databaseHelper == null || database == null || !database.isOpen()){
            if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
            if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
        }

        Vokabel g = null;
        StringBuffer stb = new StringBuffer();

        String[] args = new String[pickMap.size()];
        stb.append("select * from vocabulary where _id in (");
        int count = 0;
        Iterator it = pickMap.keySet().iterator();

        while (it.hasNext()){

            String uid = (String) it.next();
            stb.append("?");
            if (count < pickMap.size() -1) stb.append(",");
            args[count] = String.valueOf(uid);
            count++;
        }
        stb.append(")");

        //schaue, ob es übersetzungen gibt
        HashMap userTrans = loadUserTranslations(context);

        // userTrans is read from userTranslations on every call, so a translation saved just
        // before is already applied.
        Cursor cursor = database.rawQuery(stb.toString(), args);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()){

            do{
                g = new Vokabel();

                // _id is read as an int and turned back into text, so the map key is the plain
                // number, for example "12".
                int llid = cursor.getInt(0);
                g.uid = String.valueOf(llid);
                if (lektionsnummer != null){
                    g.lessonId = lektionsnummer;
                }else{
                    // alt is the placeholder still stored under this id. It is read before the put
                    // below replaces it.
                    Vokabel alt = (Vokabel) pickMap.get(g.uid);
                    //nummer nicht ersetzen.
                    if (alt.lessonId != null) g.lessonId = alt.lessonId;
                }

                //üersetzung, falls der Benutzer eigene erstellt hat

                if (userTrans != null && userTrans.containsKey(g.uid)){
                    // The user's text goes into ownTranslation, and german keeps the database
                    // value.
                    g.ownTranslation = (String) userTrans.get(g.uid);
                }

                g.nominative = cursor.getString(1);

                String v = cursor.getString(2);
                if (v == null || v.equals("null")){
                }else{
                    g.hint = v;
                }

                g.german = cursor.getString(3);
                g.english = cursor.getString(4);
                g.wordType = cursor.getString(5);

                v = cursor.getString(6);
                if (v == null || v.equals("null")){
                }else{
                    g.presentForm = v;
                }

                v = cursor.getString(7);
                if (v == null || v.equals("null")){
                }else{
                    g.perfectForm = v;
                }

                v = cursor.getString(8);
                if (v == null || v.equals("null")){
                }else{
                    g.participle = v;
                }

                v = cursor.getString(9);
                if (v == null || v.equals("null")){
                }else{
                    g.conjugation = v;
                }

                v = cursor.getString(10);
                if (v == null || v.equals("null")){
                }else{
                    g.declension = v;
                }

                v = cursor.getString(11);
                if (v == null || v.equals("null")){
                }else{
                    g.genitive = v;
                }

                v = cursor.getString(12);
                if (v == null || v.equals("null")){
                }else{
                    g.remark = v;
                }

                v = cursor.getString(13);
                if (v == null || v.equals("null")){
                }else{
                    g.remarkEnglish = v;
                }

                v = cursor.getString(14);
                if (v == null || v.equals("null")){
                }else{
                    g.gender = v;
                }

                // Replaces the placeholder. Callers must read the map again to get the filled
                // object.
                pickMap.put(String.valueOf(llid), g);

            }while(cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Opens the shared database if needed and returns true on success, or false when opening
     * throws. The other database methods open it themselves, so calling this first is optional.
     */
    public static boolean initDatabase(Context context){

        boolean result = false;

        try{
            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }
            result = true;
        }catch(Throwable all){
        }
        return result;
    }


    /**
     * Rewrites vokabelLektionen without the line pairing lektionsnr with vokabelnr. Kept lines are
     * trimmed, and lines without ";" are dropped. Returns true after writing and false on any
     * error. A missing file is created first and stays empty.
     */
    public static boolean removeFromLektion (Context context, String lektionsnr, String vokabelnr){

        BufferedReader in = null;
        BufferedWriter out = null;

        try{
            String line;
            File file = new File(context.getFilesDir(), "vokabelLektionen");
            if (!file.exists()) file.createNewFile();

			ArrayList lines = new ArrayList();

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));

            while ((line = in.readLine()) != null){

                if (line.indexOf(";") != -1){

                    line = line.trim();
                    String lid = line.substring(0, line.indexOf(";"));
                    String uid = line.substring(line.indexOf(";")+1, line.length());

                    // Both parts are compared exactly after the whole line is trimmed, so a space
                    // next to ";" prevents a match.
                    if (lektionsnr.equals(lid) && vokabelnr.equals(uid)){
                    }else{
                        lines.add(line);
                    }
                }
            }
            in.close();
            in = null;

			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file)));

			for (int i = 0; i < lines.size(); i++){
				out.write((String) lines.get(i));
				out.newLine();
			}
			out.close();
            out = null;

            return true;

        }catch(Throwable t){
            try{
                if (out != null) out.close();
                if (in != null) in.close();
            }catch(Throwable closeError){
            }
            return false;
        }
    }

    /**
     * True only for one or more ASCII letters: "amo" passes, while "amō", "res publica" and "" do
     * not.
     */
    private static boolean isAlphabetic(String s){
        return s.matches("[a-zA-Z]+");
    }

    /**
     * Stores a user translation for uid, or removes all of them when the translation equals the original after
     * trimming.
     */
    public static Vokabel saveUserTranslation(Context context, String translation, String uid, String original){

        BufferedWriter out = null;
        BufferedReader in = null;
        Vokabel g = null;

        try{
            File path = context.getFilesDir();
            File ufile = new File(path, "userTranslations");
            String line;
			ArrayList lines = new ArrayList();
            boolean removeTranslation = false;

            // gleicht die Übersetzung dem Original, wird der Eintrag entfernt statt gespeichert
            if (original.trim().equals(translation.trim())) removeTranslation = true;

            // Records have the form "uid|translation|#EOR". A new record is always appended, even
            // when uid already has one. loadUserTranslations reads the records in order into a
            // map, so the last record for a uid is the one used.
            String record = uid+"|" + translation + "|#EOR";

            if (ufile.exists()){

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(ufile), "UTF-8"));
				StringBuffer stb = new StringBuffer();

                // Lines are joined until one contains #EOR, so a record spanning several lines is
                // kept as one entry.
                while( (line = in.readLine()) != null){
                    if (line.indexOf("#EOR") > -1){
                        stb.append(line);
                        lines.add(stb.toString());
                        stb.delete(0, stb.length());
                    }else{
                        stb.append(line);
                    }
                }
                in.close();
                in = null;
            }else{
                ufile.createNewFile();
            }

            lines.add(record);

			// The file is truncated and rewritten from lines, in file order with the new record
			// last.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(ufile), "UTF-8"));

			for (int i = 0; i < lines.size(); i++){

                line = (String) lines.get(i);

                // When removing, every line for uid is dropped, including record just added, so
                // nothing is stored for it.
                if (removeTranslation){
                    String id = line.substring(0, line.indexOf("|"));
                    if (!id.trim().equals(uid.trim())){
                        out.write(line);
                        out.newLine();
                    }
                }else{
                    out.write(line);
                    out.newLine();
                }
            }

            out.close();
            out = null;

            // Returns a Vokabel with uid and, unless the translation was removed, the new one.
            // null on failure.
            if (uid != null){
                HashMap uids = new HashMap();
                g = new Vokabel();
                if (!removeTranslation) g.ownTranslation = translation;
                g.uid = uid;
                uids.put(uid, g);
                fillVokabels(context, uids, null);
            }

            return g;

        }catch(Throwable all){
            // Any failure closes the streams and ends with null as the result.
            if (out != null){
                try{
                    out.close();
                }catch(Throwable closeError){
                    return null;
                }
            }
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }
        return null;
    }
    
    // load raetsel vokabels for the given lektions, or for all lektions if none are given
	public static ArrayList loadRaetselsForLektionString(Context context, String lektionIds){

		BufferedReader in = null;
		ArrayList quest = new ArrayList();

		try{

			ArrayList allUids = null;
			
			// Lesson ids arrive as one ";"-separated string and are trimmed, so "3; 5" gives 3 and
			// 5. An empty string yields no ids and therefore no matches; only null takes every
			// lesson.
			if (lektionIds != null){
				allUids = new ArrayList();
				StringTokenizer stone = new StringTokenizer(lektionIds, ";");
				while(stone.hasMoreTokens()) allUids.add(stone.nextToken().trim());
			}
			
			ArrayList vList = new ArrayList();

			HashMap uidLekt = new HashMap();
			File path = context.getFilesDir();
			File uFile = new File(path, "vokabelLektionen");
			String line, vId, lId;
			Vokabel4Raetsel vok = null;

			if (uFile != null && uFile.exists()){

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(uFile)));

				while ((line = in.readLine()) != null){

					if (line.indexOf(";") != -1){

						vId = line.substring(line.indexOf(";")+1, line.length());
						// Here the lesson id is trimmed when read, while the vocabulary id keeps
						// its spaces.
						lId = line.substring(0, line.indexOf(";")).trim();
						
						if (allUids != null){
							
							if (allUids.contains(lId)){
								vok = new Vokabel4Raetsel();
								vok.id = vId;
								vList.add(vok);
							}
						}else {
							vok = new Vokabel4Raetsel();
							vok.id = vId;
							vList.add(vok);
						}
					}
				}
				in.close();

				Random rand = new Random();

				// Fewer than 50 candidates are all used. Otherwise ids are drawn at random, and
				// repeated draws collapse in the map.
				if (vList.size() < 50){
					for (int i = 0; i < vList.size(); i++){
						vok = (Vokabel4Raetsel) vList.get(i);
						uidLekt.put(vok.id, vok);
					}
				}else{

					int k = 0;
					// k is counted after the put here, with the same effect: the loop ends after
					// 51 draws.
					for (int j = 0; j < vList.size(); j++){
						vok = (Vokabel4Raetsel) vList.get( rand.nextInt(vList.size()) );

						uidLekt.put(vok.id, vok);
						k++;

						if (k > 50) break;
					}
				}
			}

			if (uidLekt.size() > 0){

                /*lade aus der datenbank. Da aber deutsch und englisch über die übersetzungen 
                 *  aus dem benutzer-speicher geladen wurden, anpassen.
                 */
				fillRaetsel(context, uidLekt);

				Iterator it = uidLekt.values().iterator();

				while (it.hasNext()){

					vok = (Vokabel4Raetsel) it.next();
					String uid = vok.id;

					if (vok.latein == null || vok.latein.equals("null") || vok.latein.equals("")){

						Vokabel g = loadUserVokabel(context, uid, false);

						if (g != null){
							vok.latein = g.nominative;
							vok.deutsch = g.german;
							vok.englisch = vok.deutsch;

							// The user word must pass the same test as a database word, more than
							// two ASCII letters.
							if (isAlphabetic(vok.latein) && vok.latein.length() > 2) quest.add(vok);
						}

					}else if (isAlphabetic(vok.latein) && vok.latein.length() > 2){
						quest.add(vok);
					}
				}
			}
		}catch(Throwable ex){
			ex.printStackTrace();
			if (in != null){
				try{
					in.close();
				}catch(Throwable closeError){
				}
			}
		}
		return quest;
	}

	
	/**
	 * Searches fullsearch and returns up to 100 TextHighlighter entries ordered by grundform. For
	 * "DE" and "EN", the deutsch or englisch column must contain phrase at its start or right
	 * after a comma, with or without a space. Any other lang matches phrase right after a ";" in
	 * searchText. Failures are printed, and the entries read so far are returned.
	 */
	public static ArrayList searchVokabels(Context context, String phrase, String lang){

        Cursor cursor = null;

        ArrayList arl = new ArrayList();
        int number = 0;

        try{
            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }

            String[] args = new String[1];
            args[0] = phrase.toLowerCase();
            String sql;
            String[] likeArgs;

            if (lang != null && lang.equals("DE")){
                sql = "select * from fullsearch where deutsch like ?" +
                        " OR deutsch like ?" +
                        " OR deutsch like ?" +
                        " ORDER BY grundform ASC LIMIT 0, 100";
                // For phrase "Haus", "Haus, Gebäude" matches the second pattern, "Gebäude, Haus"
                // the first and "Gebäude,Haus" the third. A % or _ inside phrase acts as a LIKE
                // wildcard.
                likeArgs = new String[]{"%, " + phrase + "%", phrase + "%", "%," + phrase + "%"};
            }else if (lang != null && lang.equals("EN")){
                sql = "select * from fullsearch where englisch like ?" +
                        " OR englisch like ?" +
                        " OR englisch like ?" +
                        " ORDER BY grundform ASC LIMIT 0, 100";
                likeArgs = new String[]{"%, " + phrase + "%", phrase + "%", "%," + phrase + "%"};
            }else{
                sql = "select * from fullsearch where searchText like ?" +
                        " ORDER BY grundform ASC " +
                        " LIMIT 0, 100 ";
                // Only text preceded by ";" matches, so a searchText that begins with phrase is
                // found only if it begins with ";".
                likeArgs = new String[]{"%;" + phrase + "%"};
            }

            cursor = database.rawQuery(sql, likeArgs);
            cursor.moveToFirst();

            if (!cursor.isAfterLast()){

                do{
                    number += 1;

                    TextHighlighter hl = new TextHighlighter(phrase, lang);
                    // Column 0 is the fullsearch row id. Column 1 is the vocabulary id that links
                    // back to the vocabulary table.
                    int llid = cursor.getInt(0);
                    hl.vokId = String.valueOf(cursor.getInt(1)); //id
                    hl.lemma = cursor.getString(2);
                    hl.wordType = cursor.getString(3);
                    hl.german = cursor.getString(4);
                    hl.english = cursor.getString(5);
                    hl.info = cursor.getString(6);
                    hl.remark = cursor.getString(7);
                    hl.remarkEnglish = cursor.getString(8);
                    hl.searchText = cursor.getString(9);

                    // For W4 rows, info is replaced by searchText whenever searchText differs from
                    // the lemma.
                    if (hl.wordType.equals("W4") && !hl.searchText.equals(hl.lemma)) hl.info = hl.searchText;

                    arl.add(hl);

                }while(cursor.moveToNext() && number < 101);
            }

            cursor.close();

        }catch(Throwable ex){
            ex.printStackTrace();
            if (cursor != null){
                try{
                    cursor.close();
                }catch(Throwable closeError){
                }
            }
        }

        return arl;
    }
	
	
	/*
	* einen Vokabelansatz in den bereich einer bestimmten Lektion aufnehmen.
	*/
	public static boolean saveVokabelLektion(Context context, Vokabel v){

		// Adds v.uid to lesson v.lessonId in vokabelLektionen. All lines are grouped by lesson in
		// a map, repeated ids within a lesson are dropped, and the new pair is added unless
		// already present. The file is then rewritten lesson by lesson in HashMap order, so the
		// original line order is not kept. Returns true after writing and false on any error.
		BufferedReader in = null;
		BufferedWriter out = null;
		HashMap updateMap = new HashMap();

		try{
			File file = new File(context.getFilesDir(), "vokabelLektionen");

			if (!file.exists()) file.createNewFile();

			String line, lid, uid;
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));

			while ((line = in.readLine()) != null){

				if (line.indexOf(";") > -1){
					line = line.trim();
					lid = line.substring(0, line.indexOf(";"));
					uid = line.substring(line.indexOf(";")+1, line.length());

					// Lesson and vocabulary ids come from the trimmed line. Repeats within one
					// lesson are written only once afterwards.
					if (updateMap.containsKey(lid)){
                        ArrayList list = (ArrayList) updateMap.get(lid);
                        if (!list.contains(uid)) list.add(uid);
                    }else{
                        ArrayList list = new ArrayList();
                        list.add(uid);
                        updateMap.put(lid, list);
                    }
				}
			}

			// With a null lessonId nothing is added, but the file is still rewritten without
			// repeated entries, and the method returns true.
			if (v.lessonId != null){

                if (updateMap.containsKey(v.lessonId)){
					
					ArrayList list = (ArrayList) updateMap.get(v.lessonId);
					if (!list.contains(v.uid)) list.add(v.uid);
				}else{
					
					ArrayList list = new ArrayList();
					list.add(v.uid);
					updateMap.put(v.lessonId, list);
				}
			}
			in.close();
			in = null;

			// Written without a charset, the same way every reader of this file opens it.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file)));

			Iterator mit = updateMap.keySet().iterator();
			ArrayList list;

			while (mit.hasNext()) {
				lid = (String) mit.next();
				list = (ArrayList) updateMap.get(lid);
				for (int i = 0; i < list.size(); i++) {
					out.write(lid + ";" + (String) list.get(i));
					out.newLine();
				}
			}
			out.close();
			return true;

		} catch (Throwable t) {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Throwable closeError) {
			}
			return false;
		}
	}
	
	
	//lade die Vokabeln der angegebenen Lektion
    public static ArrayList loadVokabelsForLektion(Context context, String lektionsNummer, String unknownIds, boolean removeUnpresized){

        // Loads the words of lesson lektionsNummer. When unknownIds, a comma-separated list, names
        // ids of that lesson, only those are loaded; otherwise the whole lesson is. Words come
        // from the database, else from user-vokabeln, and ids found in neither are left out.
        // result is filled only at the end, so a failure returns an empty list.
        BufferedReader in = null;
        ArrayList result = new ArrayList();
        HashMap vokabelById = new HashMap();
        HashMap pickMap = new HashMap();

        try{

            File file = new File(context.getFilesDir(), "vokabelLektionen");
            String key, val, line;

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));

            while ((line = in.readLine()) != null){

                if (line.indexOf(";") != -1){

                    key = line.substring(0, line.indexOf(";"));

                    // The lesson id is compared after trimming, while the vocabulary id after ";"
                    // keeps its spaces.
                    if (lektionsNummer.equals(key.trim())){

                        Vokabel v = new Vokabel();
                        // lessonId holds the lesson id. fillVokabels replaces it with
                        // lektionsNummer for the rows it finds.
                        v.lessonId = key;
                        val = line.substring(line.indexOf(";")+1, line.length());
                        v.uid = val;
                        vokabelById.put(val, v);
                    }
                }
            }
            in.close();

            if (unknownIds != null){

                ArrayList array = new ArrayList();
                // For example, "12, 15" gives 12 and 15. Only ids that are keys of vokabelById
                // reach pickMap.
                StringTokenizer st = new StringTokenizer(unknownIds, ",");
                while (st.hasMoreTokens()) array.add(st.nextToken().trim());

                if (array.size() > 0){

                    Iterator it = vokabelById.keySet().iterator();
                    String uiss;

                    while (it.hasNext()){
                        uiss = (String) it.next();
                        if (array.contains(uiss)){
                            pickMap.put(uiss, vokabelById.get(uiss));
                        }
                    }
                }
            }

            // If no id from unknownIds belongs to the lesson, pickMap stays empty and the whole
            // lesson is loaded.
            if (pickMap.isEmpty()) fillVokabels(context, vokabelById, lektionsNummer);
            else fillVokabels(context, pickMap, lektionsNummer);

            Iterator it;

            // Iterates the map that was just filled, so the entries seen are the objects that
            // fillVokabels stored.
            if (pickMap.isEmpty()) it = vokabelById.values().iterator();
            else it = pickMap.values().iterator();

            /*tags für die benutzer-vokabeln ergänzen. Wenn welche nicht gefunden werden, wird die
              nummer gleich in deletelist eingetragen und danach gelöscht.*/
            ArrayList deleteList = new ArrayList();

            while (it.hasNext()){

                Vokabel v = (Vokabel) it.next();
                String uid = v.uid;

                if (v.nominative == null || v.nominative.equals("null") || v.nominative.equals("")){

                    // removeUnpresized is passed on as addLektions, which only decides whether the
                    // user record gets its lesson names.
                    Vokabel g = loadUserVokabel(context, uid, removeUnpresized);
                    if (g != null){
                        v.nominative = g.nominative;
                        v.wordType = g.wordType;
                        v.gender = g.gender;
                        v.declension = g.declension;
                        v.conjugation = g.conjugation;
						v.german = g.german;
						v.english = v.german;
                        v.hint = g.hint;
						v.remark = g.remark;
						v.remarkEnglish = v.remark;
                        v.ownWord = true;
                    }else{
                        // Ids are collected instead of removed at once, because the map is being
                        // iterated.
                        deleteList.add(v.uid);
                    }
                }
            }


            if (deleteList.size() > 0){
                for (int i = 0; i < deleteList.size(); i++){
                    String uid = (String) deleteList.get(i);
                    vokabelById.remove(uid);
                }
            }

            if (pickMap.isEmpty()){
                result.addAll(vokabelById.values());
            }else{
                // With a subset, the missing ids are also removed from pickMap, since that map
                // supplies the result.
                for (int i = 0; i < deleteList.size(); i++) pickMap.remove(deleteList.get(i));
                result.addAll(pickMap.values());
            }

        }catch(Throwable ex){
            ex.printStackTrace();
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }

        return result;
    }

    /**
     * Returns the stored score entries keyed by puzzleId. An entry later in the file replaces an
     * earlier one with the same id. A missing file gives an empty map, and an error gives the
     * entries read before it.
     */
    public static HashMap loadHighScores(Context context){
        HashMap highscores = new HashMap();
        BufferedReader in = null;

        try{
            File file = new File(context.getFilesDir(), "highscores");
            if (file.exists()){
				
				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "UTF-8"));

                StringBuffer stb = new StringBuffer();
                String line;
                ScoreEntry se;

                while((line = in.readLine()) != null){

                    if (line.length() > 0){
                        stb.append(line);

                        if (line.endsWith("#END#")){

                            se = ScoreEntry.parse(stb.toString());
                            if (se != null) highscores.put(se.puzzleId, se);
                            stb.delete(0, stb.length());
                        }
                    }
                }

                in.close();
                in = null;
            }
        }catch(Throwable all){
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }
        return highscores;
    }
    
    

	/**
	 * Reads every record into memory, swaps the matching one and rewrites the whole file. Records
	 * that do not match are kept as they were and in their order; empty lines disappear because
	 * they are skipped while reading.
	 */
	public static void updateUserVokabel(Context context, Vokabel vokabel) {
		BufferedWriter out = null;
		BufferedReader in = null;

		try {
			File path = context.getFilesDir();
			File ufile = new File(path, "user-vokabeln");
			String line;
			ArrayList lines = new ArrayList();

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(ufile), "UTF-8"));

			StringBuffer sbf = new StringBuffer();
			while ((line = in.readLine()) != null) {
				if (line.length() > 0) {
					sbf.append(line);

					if (line.endsWith("#END#")) {

						String h = sbf.toString();
						// Every record containing vokabel.uid anywhere is replaced, in the layout
						// addUserVokabel writes. The file must exist, and errors are rethrown.
						if (h.indexOf(vokabel.uid) > -1) {

							// The uid stays the first field, so the word keeps its id and its
							// lesson links.
							String k = vokabel.gender;
							if (k == null || k.length() == 0)
								k = "null";
							k = GrammarLabels.getShortLabel(k);

							String g = vokabel.hint;
							if (g == null || g.length() == 0)
								g = "null";

							String l = vokabel.declension;
							if (l == null || l.length() == 0)
								l = "null";
							l = GrammarLabels.getShortLabel(l);

							String m = vokabel.conjugation;
							if (m == null || m.length() == 0)
								m = "null";
							m = GrammarLabels.getShortLabel(m);

							String p = vokabel.wordType;
							if (p == null || p.length() == 0)
								p = "null";
							p = GrammarLabels.getShortLabel(p);

							String r = vokabel.german;
							if (r == null || r.length() == 0)
								r = "null";
							
							String cat = vokabel.remark;
                            if (cat == null || cat.length() == 0) cat = "null";

							h = vokabel.uid + "|" + vokabel.nominative + "|" + k
									+ "|" + g + "|" + l + "|" + m + "|" + p
									+ "|" + r + "|" + cat + "|#END#";
						}
						lines.add(h);
						sbf.delete(0, sbf.length());
					}
				}
			}

			in.close();
			in = null;

			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(ufile), "UTF-8"));

			for (int i = 0; i < lines.size(); i++) {
				out.write((String) lines.get(i));
				out.newLine();
			}

			out.close();
			out = null;

		} catch (Throwable all) {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Throwable closeError) {
				throw rethrow(closeError);
			}
			throw rethrow(new Exception(all));
		}
	}
    
    /**
     * Counts how many exercises could be built for the given lessons and word types, returned as
     * {nounCount, verbCount, adjCount}. Vocabulary ids of at most five characters are gathered
     * from vokabelLektionen and sampled when there are more than 100. They are read from the
     * database in random order and given a random grammar form until ten are counted. Returns null
     * when an error occurs before the array is built.
     */
    public static int[] countExercises(Context context, ArrayList lektionIds, ArrayList wordTypes){

        BufferedReader in = null;
        int[] res = null;

        try{
            ArrayList uids = new ArrayList();
            ArrayList pickedUids = new ArrayList();

            File file = new File(context.getFilesDir(), "vokabelLektionen");

            String vId, lId, line;

            if (file != null && file.exists()){

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file)));

                while ((line = in.readLine()) != null){

                    if (line.indexOf(";") != -1){

                        vId = line.substring(line.indexOf(";")+1, line.length());
                        // Ids longer than five characters are skipped, which leaves out ids
                        // generated by newRandomId in nearly all cases.
                        if (vId.length() > 5) continue;
                        lId = line.substring(0, line.indexOf(";"));

                        // A null lektionIds takes every lesson, while an empty list takes none.
                        // The lesson id is not trimmed, and the same vocabulary id may be added
                        // more than once.
                        if (lektionIds != null){
                            if (lektionIds.contains(lId)) uids.add(vId);
                        }else{
                            uids.add(vId);
                        }
                    }
                }
                in.close();
                in = null;

                Random rand = new Random();

                int re = 0;
                // With more than 100 ids, draws are made with replacement, and re counts every
                // draw. The loop stops when a new id is added after the 100th draw, or after as
                // many draws as there are ids. At most 101 ids are therefore picked, possibly
                // fewer.
                if (uids.size() > 100){
                    for (int i = 0; i < uids.size(); i++){

                        String c = (String) uids.get(rand.nextInt(uids.size()));
                        re++;

                        if (!pickedUids.contains(c)){
                            pickedUids.add(c);
                            if (re > 100) break;
                        }
                    }
                }else{
                    pickedUids.addAll(uids);
                }
            }

            int nounCount = 0;
            int verbCount = 0;
            int adjCount = 0;

            if (pickedUids.size() > 0){

                // queryVokabelsByIds filters by wordTypes and returns the rows in random order, so
                // the counted words differ from call to call.
                ArrayList quest = queryVokabelsByIds(context, pickedUids, wordTypes);

                Iterator it = quest.iterator();
                Vokabel gen = null;

                // The loop stops once the three counts add up to ten; for example, 6 nouns, 3
                // verbs and 1 adjective end it.
                while (it.hasNext() && adjCount + verbCount + nounCount <= 9){

                    gen = (Vokabel) it.next();

                    // A word is counted only if its type is also in wordTypes and a grammar form
                    // could be picked. W2 words use the case-noun picker.
                    if (gen.wordType != null && gen.wordType.equals("W0") && wordTypes.contains("W0")){
                        gen.grammarForm = GrammarFormPicker.pickRandomNounForm(context);
                        if (gen.grammarForm != null) nounCount++;

                    }else if (gen.wordType != null && gen.wordType.equals("W1") && wordTypes.contains("W1")){
                        gen.grammarForm = GrammarFormPicker.pickRandomEnabledForm(context);
                        if (gen.grammarForm != null) verbCount++;

                    }else if (gen.wordType != null && gen.wordType.equals("W2") && wordTypes.contains("W2")){
                        gen.grammarForm = GrammarFormPicker.pickRandomCaseNounForm(context);
                        if (gen.grammarForm != null) adjCount++;
                    }
                }
            }

            res = new int[3];
            res[0] = nounCount;
            res[1] = verbCount;
            res[2] = adjCount;

        }catch(Throwable ex){
            ex.printStackTrace();
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }

        return res;
    }

    /**
     * Builds up to 20 exercises from the given lessons and word types. Ids are gathered from
     * vokabelLektionen, sampled and read from the database in random order. Each gets a random
     * grammar form and goes to the generator for its type, and results without a form lemma are
     * skipped. Errors are printed, and the exercises built so far are returned.
     */
    public static ArrayList loadExercises(Context context, ArrayList lektionIds, ArrayList wordTypes){

        ArrayList exercises = new ArrayList();
        BufferedReader in = null;

        try{
            ArrayList uids = new ArrayList();
            ArrayList pickedUids = new ArrayList();

            File file = new File(context.getFilesDir(), "vokabelLektionen");

            String vId, lId, line;

            if (file != null && file.exists()){

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file)));

                while ((line = in.readLine()) != null){

                    if (line.indexOf(";") != -1){

                        lId = line.substring(0, line.indexOf(";"));
                        // A null or empty lektionIds takes every lesson.
                        if (lektionIds != null && !lektionIds.isEmpty() && !lektionIds.contains(lId)) continue;

                        vId = line.substring(line.indexOf(";")+1, line.length());
                        // Only ids of at most five characters are taken, each only once, even when
                        // it appears in several lessons.
                        if (vId.length() <= 5 && !uids.contains(vId)) uids.add(vId);
                    }
                }
                in.close();
                in = null;

                Random rand = new Random();

                // Sampling works as in countExercises and yields at most 101 distinct ids.
                if (uids.size() > 100){
                    int re = 0;
                    for (int i = 0; i < uids.size(); i++){

                        String c = (String) uids.get(rand.nextInt(uids.size()));
                        re++;

                        if (!pickedUids.contains(c)){
                            pickedUids.add(c);
                            if (re > 100) break;
                        }
                    }
                }else{
                    pickedUids.addAll(uids);
                }
            }

            if (pickedUids.size() > 0){

                Iterator it = queryVokabelsByIds(context, pickedUids, wordTypes).iterator();
                Vokabel gen = null;

                // The check is size <= 19, so the loop ends once 20 exercises exist.
                while (it.hasNext() && exercises.size() <= 19){

                    gen = (Vokabel) it.next();

                    if (gen.wordType != null && gen.wordType.equals("W0") && wordTypes.contains("W0")){
                        // The form is stored on gen before the generator reads it, and only the
                        // object the generator returns is kept.
                        if ((gen.grammarForm = GrammarFormPicker.pickRandomNounForm(context)) != null){
                            Vokabel exercise = FormGenerator.applyToGrammarForm(gen);
                            if (exercise != null && exercise.grammarForm != null && exercise.grammarForm.getLemma() != null) exercises.add(exercise);
                        }

                    }else if (gen.wordType != null && gen.wordType.equals("W1") && wordTypes.contains("W1")){
                        if ((gen.grammarForm = GrammarFormPicker.pickRandomEnabledForm(context)) != null){
                            Vokabel exercise = FormGenerator2.fillForm(gen);
                            if (exercise != null && exercise.grammarForm != null && exercise.grammarForm.getLemma() != null) exercises.add(exercise);
                        }

                    }else if (gen.wordType != null && gen.wordType.equals("W2") && wordTypes.contains("W2")
                            && (gen.grammarForm = GrammarFormPicker.pickRandomCaseNounForm(context)) != null){
                        // Reached only when the condition above has already picked a form, so a
                        // failed pick skips the word entirely.
                        Vokabel exercise = DeclensionBuilder.applyFormTags(gen);
                        if (exercise != null && exercise.grammarForm != null && exercise.grammarForm.getLemma() != null) exercises.add(exercise);
                    }
                }
            }

        }catch(Throwable ex){
            ex.printStackTrace();
            if (in != null){
                try{
                    in.close();
                }catch(Throwable closeError){
                }
            }
        }

        return exercises;
    }


    /*wie heißt die lektion mit der nummer nr?*/
	public static String findLektionName(Context context, String targetId){

		// Returns the name of lesson targetId from userlektionen: for a record "12|Latin
		// I|...#EOR" and targetId "12", the result is "Latin I". Returns "" when the files
		// directory is empty or unreadable, the file is missing or no record has that id. I/O
		// errors are rethrown unchecked.
		BufferedReader in = null;

		try{
			File path = context.getFilesDir();
			String result = "";

			// listFiles returns null when the directory cannot be read, so both null and an empty
			// listing count as no lessons.
			if (path.listFiles() == null) return result;
			if (path.listFiles().length <= 0) return result;
			File lfile = new File(path, "userlektionen");

			if (!lfile.exists()) return result;

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(lfile), "UTF-8"));
			String line;

			StringBuffer buf = new StringBuffer();
			while ((line = in.readLine()) != null) {

				if (line.indexOf("#EOR") > -1) {

					buf.append(line);
					String check = buf.toString();

					// A record without "|" makes substring throw, and the error is rethrown
					// through the catch.
					if (check.substring(0, check.indexOf("|")).equals(targetId)) {

						int start = check.indexOf("|") + 1;
						result = check.substring(start, check.indexOf("|",
								start + 1));
						buf.delete(0, buf.length());
						// Stops at the first record with that id.
						break;
					} else {
						buf.delete(0, buf.length());
					}
				} else {
					buf.append(line);
				}
				// Ende der while schleife.
			}
			in.close();
			return result;

		} catch (Throwable all) {
			try {
				if (in != null)
					in.close();
			} catch (Throwable closeError) {
				throw rethrow(closeError);
			}
			throw rethrow(new Exception(all));
		}
	}
    
    
    /**
     * Runs the same search as searchVokabels, but without ordering, with up to 500 rows, and
     * returns a map instead of a list. A vocabulary id with several fullsearch rows appears
     * several times, under different keys.
     */
    public static HashMap searchVokabelMap(Context context, String phrase, String lang){

        Cursor cursor = null;

        HashMap arl = new HashMap();
        int number = 0;

        try{

            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }

            String[] args = new String[1];
            args[0] = phrase.toLowerCase();
            String sql;
            String[] likeArgs;

            if (lang != null && lang.equals("DE")){
                sql = "select * from fullsearch where deutsch like ?" +
                        " OR deutsch like ?" +
                        " OR deutsch like ?" +
                        " LIMIT 0, 500";
                likeArgs = new String[]{"%, " + phrase + "%", phrase + "%", "%," + phrase + "%"};
            }else if (lang != null && lang.equals("EN")){
                sql = "select * from fullsearch where englisch like ?" +
                        " OR englisch like ?" +
                        " OR englisch like ?" +
                        " LIMIT 0, 500";
                likeArgs = new String[]{"%, " + phrase + "%", phrase + "%", "%," + phrase + "%"};
            }else{
                sql = "select * from fullsearch where searchText like ?" +
                        " LIMIT 0, 500 ";
                likeArgs = new String[]{"%;" + phrase + "%"};
            }

            cursor = database.rawQuery(sql, likeArgs);
            cursor.moveToFirst();

            if (!cursor.isAfterLast()){

                do{
                    number += 1;

                    TextHighlighter hl = new TextHighlighter(phrase, lang);
                    int llid = cursor.getInt(0);
                    hl.vokId = String.valueOf(cursor.getInt(1));
                    hl.lemma = cursor.getString(2);
                    hl.wordType = cursor.getString(3);
                    hl.german = cursor.getString(4);
                    hl.english = cursor.getString(5);
                    hl.info = cursor.getString(6);
                    hl.remark = cursor.getString(7);
                    hl.remarkEnglish = cursor.getString(8);
                    hl.searchText = cursor.getString(9);

                    if (hl.wordType.equals("W4") && !hl.searchText.equals(hl.lemma)) hl.info = hl.searchText;

                    // Entries are keyed by column 0, the fullsearch row id, so distinct rows never
                    // overwrite each other.
                    arl.put(String.valueOf(llid), hl);

                }while(cursor.moveToNext() && number < 501);
            }

            cursor.close();

        }catch(Throwable ex){
            ex.printStackTrace();
            if (cursor != null){
                try{
                    cursor.close();
                }catch(Throwable closeError){
                }
            }
        }
        return arl;
    }


    /*
    * eine Benutzervokabel aus allen Lektionen und aus den Benutzervokabeln löschen.
    */
    public static void deleteUserVokabel(Context context, Vokabel v){
        // Removes a user word everywhere: first its lines in vokabelLektionen through
        // removeVokabelFromLektionen, then every user-vokabeln record containing v.uid. The
        // remaining records are written back in their order.
        BufferedWriter out = null;
        BufferedReader in = null;

        try{
            removeVokabelFromLektionen(context, v);

            File path = context.getFilesDir();
            File ufile = new File(path, "user-vokabeln");
            String line;
            ArrayList lines = new ArrayList();

            if (ufile.exists()){
				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(ufile), "UTF-8"));
				StringBuffer sbf = new StringBuffer();
                while ((line = in.readLine()) != null){
                    if (line.length() > 0){
                        sbf.append(line);

                        if (line.endsWith("#END#")){
                            // The same substring test as in updateUserVokabel decides which
                            // records are removed.
                            if (sbf.toString().indexOf(v.uid) == -1) lines.add(sbf.toString());
                            sbf.delete(0, sbf.length());
                        }
                    }
                }
                in.close();
            }

			// If user-vokabeln did not exist, this creates it empty. Errors are rethrown
			// unchecked.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(ufile), "UTF-8"));

			for (int i = 0; i < lines.size(); i++){
				out.write((String) lines.get(i));
				out.newLine();
			}

            out.close();

        }catch(Throwable all){
            try{
                if (out != null) out.close();
                if (in != null) in.close();
            }catch(Throwable closeError){
                throw rethrow(closeError);
            }
            throw rethrow(new Exception(all));
        }
    }
    
    
    /*
    * ein Vokabelansatz in allen Lektionen löschen, in denen der Ansatz vorkommt.
    */
	public static boolean removeVokabelFromLektionen(Context context, Vokabel v) {

		// Removes vocabulary id v.uid from every lesson in vokabelLektionen. Kept lines are
		// trimmed, lines without ";" are dropped and a missing file is created. Returns true after
		// rewriting and false on any error.
		BufferedReader in = null;
		BufferedWriter out = null;

		try {
			File file = new File(context.getFilesDir(), "vokabelLektionen");

			if (!file.exists())
				file.createNewFile();

			String line, lid, uid;
			ArrayList lines = new ArrayList();

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));

			while ((line = in.readLine()) != null) {

				if (line.indexOf(";") != -1) {

					line = line.trim();
					uid = line.substring(line.indexOf(";") + 1, line.length());

					// Only the part after ";" is compared, so the word is removed from every
					// lesson.
					if (v.uid.equals(uid)) {
					} else {
						lines.add(line);
					}
				}
			}
			in.close();
			in = null;

			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file)));

			for (int i = 0; i < lines.size(); i++) {
				out.write((String) lines.get(i));
				out.newLine();
			}

			out.close();
			out = null;

			return true;

		} catch (Throwable t) {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Throwable closeError) {
			}
			return false;
		}
	}
    
    /** lade alle individuellen übersetzungen, egal ob zu einer Vokabel in einer bestimmten Lektion
    	gesucht wird.
    	@return hashmap mit den uids und den übersetzungen.
    */
    private static HashMap loadUserTranslations(Context context){
    	
    	// Reads userTranslations into a map from vocabulary id to translation. Records have the
    	// form "uid|translation|#EOR" and may span lines; a later record for the same uid
    	// overrides an earlier one. A missing file or a record with a single "|" ends the read,
    	// and the map collected so far is returned, at worst empty.
    	BufferedReader in = null;
    	
    	HashMap scanMap = new HashMap();
    	
    	try{
    		File uTranslation = new File(context.getFilesDir(),"userTranslations");
    		String line;
    		int farbe;
    		
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(uTranslation), "UTF-8"));
			StringBuffer stb = new StringBuffer();
			
			while ((line = in.readLine()) != null){
				
				if (line.indexOf("#EOR") > -1){
					stb.append(line);
					line = stb.toString();
					// The translation lies between the first and second "|". For "42|Haus|#EOR",
					// the key is "42" and the value is "Haus".
					farbe = line.indexOf("|");
					int farbe2 = line.indexOf("|", farbe + 1);
					scanMap.put(line.substring(0, farbe), line.substring(farbe+1, farbe2));
					stb.delete(0, stb.length());
					
				}else{
					stb.append(line);
				}
			}
			
			in.close();
			
			return scanMap;
    		
    	}catch(Throwable all){
    		if (in != null){
    			try{
    				in.close();
    			}catch(Throwable closeError){
    			}
    		}
    		return scanMap;
    	}
    	
    }
    
    /*lade die Vokabelnummern einer Lektion*/
	public static ArrayList loadLektionIds(Context context, String uid) {
		// Returns the vocabulary ids of lesson uid in file order, untrimmed and with repeats kept.
		// The lesson id is trimmed before comparing. A missing file gives an empty list.
		BufferedReader in = null;
		ArrayList result = new ArrayList();

		try {

			File file = new File(context.getFilesDir(), "vokabelLektionen");
			String key, line;

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));

			while ((line = in.readLine()) != null) {

				if (line.indexOf(";") != -1) {

					key = line.substring(0, line.indexOf(";"));

					if (uid.equals(key.trim())) {
						result.add(line.substring(line.indexOf(";") + 1,
								line.length()));
					}
				}
			}
			in.close();
		} catch (Throwable ex) {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable closeError) {
				}
			}
		}
		return result;
	}


    /**
     * Finds form entries whose searchText holds phrase followed by a bracketed code. In each
     * fullsearch row, every ";"-separated token containing "phrase[C", "phrase [P" or "phrase [C"
     * (ignoring case) supplies the text between "[" and "]" as a form code. Each code that differs
     * from excludedCode and has a GrammarLabels description gives one ProgressEntry, so one row
     * can add several entries. At most 501 rows are read.
     */
    public static ArrayList searchTranslations(Context context, String phrase, String excludedCode){

        Cursor cursor = null;

        ArrayList arl = new ArrayList();
        int number = 0;

        try{
            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }

            String detailFieldCarrier = phrase + "[C";
            String complete = phrase + " [P";
            String caseString = phrase + " [C";

            String sql = "select * from fullsearch where searchText like ?" +
                    " OR searchText like ?" +
                    " OR searchText like ?";
            // Each pattern needs a ";" directly before phrase, so the query finds only tokens that
            // begin with phrase.
            String[] likeArgs = new String[]{"%;" + detailFieldCarrier + "%", "%;" + complete + "%", "%;" + caseString + "%"};

            cursor = database.rawQuery(sql, likeArgs);
            cursor.moveToFirst();

            if (!cursor.isAfterLast()){

                do{
                    number += 1;

                    String vokId = String.valueOf(cursor.getInt(1));
                    String lemma =  cursor.getString(2);
                    String wordType = cursor.getString(3);
                    String german = cursor.getString(4);
                    String english = cursor.getString(5);
                    //lese den searchText
                    String content = cursor.getString(9);

                    StringTokenizer stone = new StringTokenizer(content, ";");
                    String sysLang = Locale.getDefault().getLanguage();

                    ProgressEntry pe;

                    while(stone.hasMoreTokens()){

                        //aktuelles token
                        String tkn = stone.nextToken();

                        // LIKE ignores ASCII case, so each token is checked again in lower case. A
                        // token must also hold a "[" before a "]".
                        if ((tkn.toLowerCase().indexOf(detailFieldCarrier.toLowerCase()) > -1 ||
                                tkn.toLowerCase().indexOf(complete.toLowerCase()) > -1 ||
                                tkn.toLowerCase().indexOf(caseString.toLowerCase()) > -1) &&
                                tkn.indexOf("[") > -1 && tkn.indexOf("]") > -1 &&
                                tkn.indexOf("]") > tkn.indexOf("[")){

                            //inhalt der eckigen klammern
                            int trenn = tkn.indexOf("[");
                            int endTrenn = tkn.indexOf("]");
                            // Only the first bracket pair in a token is used.
                            String formCode = tkn.substring(trenn +1, endTrenn);

                            // A bracket code is skipped when it equals excludedCode or GrammarLabels
                            // has no term for it.
                            if (excludedCode.equals(formCode)) continue;

                            String grammarTerm;

                            grammarTerm = GrammarLabels.describeCode(formCode);
                            if (grammarTerm == null || grammarTerm.length() <= 0) continue;

							pe = new ProgressEntry();
							pe.vokId = vokId;
							pe.formDescription = grammarTerm;
							pe.lemma = lemma;
							// meaning comes from column 4 on German devices and from column 5
							// otherwise.
							if (sysLang.equals("de")) pe.meaning = german;
							else pe.meaning = english;
							pe.wordType = wordType;

                            arl.add(pe);
                        }
                    }

                }while(cursor.moveToNext() && number < 501);
            }

            cursor.close();

        }catch(Throwable ex){
            ex.printStackTrace();
            if (cursor != null){
                try{
                    cursor.close();
                }catch(Throwable closeError){
                }
            }
        }
        return arl;
    }

	// map the vokabel id to the names of the lektions containing it
	private static HashMap groupLektionsByWord(Context context, String uid) {

		// Scans vokabelLektionen for lines whose vocabulary id equals uid and lists the name of
		// each such lesson through findLektionName, which reads userlektionen again for every
		// match. A lesson missing from userlektionen adds "". vokabelLektionen is created if
		// absent, and errors are rethrown unchecked.
		BufferedReader in = null;

		try {
			HashMap result = new HashMap();
			File file = new File(context.getFilesDir(), "vokabelLektionen");
			if (!file.exists()) file.createNewFile();
			String key, val, line;

			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));

			while ((line = in.readLine()) != null) {

				if (line.indexOf(";") != -1) {

					key = line.substring(0, line.indexOf(";"));
					val = line.substring(line.indexOf(";") + 1, line.length());

					// No trimming is done here, so a line with spaces around the id does not
					// match.
					if (val.equals(uid)) {

						if (result.containsKey(val)) {
							String name = findLektionName(context, key);
							ArrayList lids = (ArrayList) result.get(val);
							lids.add(name);
						} else {
							ArrayList lids = new ArrayList();
							/** ersetze die Nummer durch die interne Bezeichnung */
							lids.add(findLektionName(context, key));
							result.put(val, lids);
						}
					}
				}
			}
			in.close();
			return result;

		} catch (Throwable ex) {
			try {
				if (in != null) in.close();
			} catch (Throwable closeError) {
				throw rethrow(closeError);
			}
			throw rethrow(new Exception(ex));
		}
	}

	// lade die Vokabelnummern einer Lektion, getrimmt
	private static ArrayList loadLektionEntries(Context context, String lektionsnummer) {

		// Lesson ids are compared without trimming, while the returned vocabulary ids are trimmed.
		// Returns an empty list when the files directory is empty or unreadable or the file is
		// missing. Errors are rethrown unchecked.
		BufferedReader in = null;

		try {
			ArrayList result = new ArrayList();
			File path = context.getFilesDir();

			if (path.listFiles() != null && path.listFiles().length > 0) {

				File file = new File(context.getFilesDir(), "vokabelLektionen");

				if (file != null && file.exists()) {

					String key, val, line;

					in = new BufferedReader(new InputStreamReader(
							new FileInputStream(file)));

					while ((line = in.readLine()) != null) {

						if (line.indexOf(";") != -1) {

							key = line.substring(0, line.indexOf(";"));
							val = line.substring(line.indexOf(";") + 1, line.length());

							if (lektionsnummer.equals(key)) {
								result.add(val.trim());
							}
						}
					}
					in.close();
					return result;
				}
			}
			return result;

		} catch (Throwable ex) {
			try {
				if (in != null) in.close();
			} catch (Throwable closeError) {
				throw rethrow(closeError);
			}
			throw rethrow(new Exception(ex));
		}
	}

    /**
     * Returns true when vocabulary has a row whose _id equals number, which is bound as a query
     * argument. Returns false when no row exists or any error occurs.
     */
    public static boolean existsVokabel(Context context, String number){

        boolean result = false;

        try{
            if (databaseHelper == null || database == null || !database.isOpen()){
                if (databaseHelper == null) databaseHelper = new DatabaseHelper(context);
                if (database == null || !database.isOpen()) database = databaseHelper.openDatabase();
            }
            Cursor cursor;

            String[] args = new String[1];
            String sql;

            args[0] = number;
            sql = "select _id from vocabulary where _id = ?";

            cursor = database.rawQuery(sql, args);

            if (cursor != null){
                if (cursor.getCount() > 0){
                    result = true;
                }else{
                    result = false;
                }
            }
            cursor.close();

        }catch(Throwable all){
        }
        return result;
    }

    /**
     * Reads every user-vokabeln record into a Vokabel and returns them sorted by Vokabel's natural
     * order, or an empty list when the file is missing. Records are assembled as in
     * loadUserVokabel. A record with fewer than nine fields, or an I/O error, is rethrown
     * unchecked.
     */
    public static ArrayList loadUserVokabeln(Context context){
        BufferedReader in = null;
        ArrayList allLektion = new ArrayList();

        try{
            File path = context.getFilesDir();
            File ufile = new File(path, "user-vokabeln");
            String line;
            Vokabel g = null;
            String tmps = "";

            if (ufile.exists()){
				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(ufile), "UTF-8"));
                while ((line = in.readLine()) != null){
                    if (line.length() > 0 && line.endsWith("#END#")){

                        if (tmps.length() == 0)	tmps = line;
                        else if (tmps.length() > 0) tmps += line;

                        StringTokenizer stone = new StringTokenizer(tmps, "|");

                        g = new Vokabel();
                        g.uid = stone.nextToken();
                        g.nominative = stone.nextToken();
                        g.gender = GrammarLabels.toCode(stone.nextToken());
                        g.hint = stone.nextToken();
                        g.declension = GrammarLabels.toCode(stone.nextToken());
                        g.conjugation = GrammarLabels.toCode(stone.nextToken());
                        g.wordType = GrammarLabels.toCode(stone.nextToken());
						g.german = stone.nextToken();
						g.english = g.german;
						g.remark = stone.nextToken();
						g.remarkEnglish = g.remark;
						// ownWord flags entries that come from user-vokabeln.
						g.ownWord = true;
						
						allLektion.add(g);
                        // The buffer is cleared after each record so the next one starts empty.
                        tmps = "";

                    }else if (line.length() > 0){
                        tmps += line;
                    }
                }

                in.close();
                Collections.sort(allLektion);
                return allLektion;

            }else{
                return allLektion;
            }

        }catch(Throwable all){
            try{
                if (in != null) in.close();
            }catch(Throwable closeError){
                throw rethrow(closeError);
            }
            throw rethrow(new Exception(all));
        }
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable, checked or not, leaves through a
        // method that declares nothing; at call sites T is inferred as RuntimeException. The
        // method never returns normally, and its RuntimeException return type lets callers write
        // throw rethrow(x) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
