/*
 * Builds a word-search grid from the vocabulary of the chosen units. createPuzzle loads that
 * vocabulary into a static list, maps the requested size to a square grid and calls generateGame.
 * generateGame keeps placing randomly picked words until a per-size count is passed or about three
 * seconds have elapsed. Both static fields are replaced on every call, and an empty vocabulary or
 * any failure yields null.
 */
package de.lanviria.lateincoach.raetsel.control;

import android.content.Context;

import de.lanviria.lateincoach.contol.VokabelStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PuzzleFactory {
	private static ArrayList vocabulary = null;
	private static Context appContext = null;
	
	private static WordGrid generateGame(int columns, int rows) {
		WordGrid wordGrid = new WordGrid(columns, rows);
		Date startDate = new Date(System.currentTimeMillis());
		long timeSpent = -1;
		Random randomObj = new Random();
		int vocabularySize = vocabulary.size();
		int rndm = -1;
		
		// Only spend three seconds on puzzle generation!
		while(columns == 8 ? timeSpent <= 3000 && wordGrid.getPlacedCount() <= 5
				: columns == 10 ? timeSpent <= 3000 
				&& wordGrid.getPlacedCount() <= 7
				: columns == 12 ? timeSpent <= 3000 
				&& wordGrid.getPlacedCount() <= 10
				: columns == 15 ? timeSpent <= 3000 
				&& wordGrid.getPlacedCount() <= 12
				: timeSpent <= 3000 
				&& wordGrid.getPlacedCount() <= 7) {
			// The loop stops after 6 placed words on 8 columns, 8 on 10, 11 on 12, 13 on 15 and 8
			// on any other width. A repeated pick is refused by placeWord and only costs an
			// attempt.
			rndm = randomObj.nextInt(vocabularySize);	
			Vokabel4Raetsel randomWord = (Vokabel4Raetsel)
					vocabulary.get(rndm);
			// Die Bedeutung folgt der Gerätesprache wie bei loadDistractors.
			String meaning = Locale.getDefault().getLanguage().equals("de")
					? randomWord.deutsch : randomWord.englisch;
			wordGrid.placeWord(new GameWord(randomWord.latein, meaning, 
					null, null, randomWord.wortart)); 
			// Time is checked only after each attempt, and one placeWord can take about 80 ms, so
			// the total may run a little past 3000 ms.
			timeSpent = new Date(System.currentTimeMillis()).getTime() - 
					startDate.getTime();
		}
		return(wordGrid);
	}
	
	/**
	 *  1. Load the vocabulary for the given units 
	 *  2. Generate puzzle
	 */
	public static WordGrid createPuzzle(Context context, int gameMode, 
			int puzzleSize, String gameUnits) {
		WordGrid wordGrid = null;
		
		try {
			appContext = context;
			// Load the vocabulary for the selected game units
			loadVocabulary(context, gameUnits);
					
			// An empty vocabulary returns null here, which also keeps nextInt in generateGame from
			// getting a zero bound.
			if(vocabulary.size() > 0) {
				int columns = 10;
				int rows = 10;
				
				// Only 8, 10, 12 and 15 give their own size; every other value falls back to 10 by
				// 10.
				if(puzzleSize == 8) {
					rows = 8;
					columns = 8;
				}
				else if(puzzleSize == 10) {
					rows = 10;
					columns = 10;
				}
				else if(puzzleSize == 12) {
					rows = 12;
					columns = 12;
				}
				else if(puzzleSize == 15) {
					rows = 15;
					columns = 15;
				}
				else {
					rows = 10;
					columns = 10;
				}
				wordGrid = generateGame(columns, rows);
			}
		}
		catch(Throwable e) { 
			e.printStackTrace();
		}
		return(wordGrid);
	}
	
	private static void loadVocabulary(Context context, String units) {
		try {
			vocabulary = VokabelStore.loadRaetselsForLektionString(
					context, units);
		} catch (Throwable e) {
			// An empty list after a failure makes createPuzzle return null rather than reuse an
			// earlier call's words.
			vocabulary = new ArrayList();
			e.printStackTrace();
		}
	}
}
