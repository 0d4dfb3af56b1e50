/*
 * Keeps a letter grid as a map from cell index (row * columns + column) to letter, where null
 * marks an empty cell, and places words along one of eight directions. placeWord tries random
 * start cells for up to 80 ms and walks each word's direction with getNeighbor. It accepts a path
 * whose cells are empty or already hold the same letter. getLetters reads the grid row by row and
 * fills empty cells with random letters.
 */
package de.lanviria.lateincoach.raetsel.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Diese Klasse ist verantwortlich für die Erstellung einer Wortsuche auf dem
 * gewählten Wortsuchengitter.
 * Leere Felder werden mit zufälligen Buchstaben aus dem Alphabet gefüllt.
 *
 */
public class WordGrid {
	
	/**
	 * These sizes are static, so each constructor call resets the size used by every WordGrid
	 * instance, including earlier ones.
	 */
	private static int gridColumns = -1;
	private static int gridRows = -1;
	
	/**
	 * U, V and W are absent, so they appear only inside placed words.
	 */
	private static final String[] alphabet = { "A", "B", "C", "D", "E", "F",
		"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
		"T", "X", "Y", "Z" };
	
	static final Random random = new Random();
	
	/**
	 * Maps a cell index to a one-letter string, or to null while the cell is empty.
	 */
	private final HashMap letterCells = new HashMap();
	/**
	 * Maps the first cell index of each placed word to that word.
	 */
	private final HashMap placedWords = new HashMap();
	
	// Letters used to fill empty cells
	private ArrayList fillerLetters = new ArrayList(); 
	private ArrayList currentPath = null;
	/**
	 * Texts of placed words; placeWord refuses any word already in here.
	 */
	ArrayList words = new ArrayList();
	
	public WordGrid(int columns, int rows) {
		gridColumns = columns;
		gridRows = rows;
		this.fillerLetters.addAll(Arrays.asList(alphabet));
		fillCells();
	}

	/**
	 * Returns the next cell in a direction, or -1 off the grid: 1 south, 2 east, 3 north, 4 west,
	 * 5 southeast, 6 northeast, 7 southwest, 8 northwest; any other value gives -1. Column edges
	 * use cell % columns for widths 8, 10, 12 and 15. E.g. on 10 by 10, east of 18 is 19, east of
	 * 19 is -1, south of 89 is 99 and south of 90 is -1.
	 */
	private int getNeighbor(int direction, int cell) {
		int neighbor = -1;
		
		if (direction == 2
				&& cell != (gridColumns - 1)
				&& !(gridColumns == 8 && cell % 8 == 7)
				&& !(gridColumns == 10 && cell % 10 == 9)
				&& !(gridColumns == 12 && cell % 12 == 11)
				&& !(gridColumns == 15 && cell % 15 == 14)) {
			neighbor = cell + 1; // East
		}
		else if (direction == 4
				&& cell != 0
				&& !(gridColumns == 8 && cell % 8 == 0)
				&& !(gridColumns == 10 && cell % 10 == 0)
				&& !(gridColumns == 12 && cell % 12 == 0)
				&& !(gridColumns == 15 && cell % 15 == 0)){
			neighbor = cell - 1; // West
		}
		else if (direction == 1
				&& cell <= gridColumns*gridRows - gridColumns - 1){
			neighbor = cell + gridColumns; // South
		}
		else if (direction == 3
				&& cell >= gridColumns) {
			neighbor = cell - gridColumns; // North
		}
		else if (direction == 6
				&& cell >= gridColumns
				&& !(gridColumns == 8 && cell % 8 == 7)
				&& !(gridColumns == 10 && cell % 10 == 9)
				&& !(gridColumns == 12 && cell % 12 == 11)
				&& !(gridColumns == 15 && cell % 15 == 14)) {
			neighbor = cell - gridColumns + 1; // Northeast
		}
		else if (direction == 5
				&& cell <= gridColumns*gridRows - gridColumns - 2
				&& !(gridColumns == 8 && cell % 8 == 7)
				&& !(gridColumns == 10 && cell % 10 == 9)
				&& !(gridColumns == 12 && cell % 12 == 11)
				&& !(gridColumns == 15 && cell % 15 == 14)) {
			neighbor = cell + gridColumns + 1; // Southeast
		}
		else if (direction == 8
				&& cell >= gridColumns + 1
				&& !(gridColumns == 8 && cell % 8 == 0)
				&& !(gridColumns == 10 && cell % 10 == 0)
				&& !(gridColumns == 12 && cell % 12 == 0)
				&& !(gridColumns == 15 && cell % 15 == 0)) {
			neighbor = cell - gridColumns - 1; // Northwest
		}
		else if (direction == 7
				&& cell <= gridColumns*gridRows - gridColumns - 1
				&& !(gridColumns == 8 && cell % 8 == 0)
				&& !(gridColumns == 10 && cell % 10 == 0)
				&& !(gridColumns == 12 && cell % 12 == 0)
				&& !(gridColumns == 15 && cell % 15 == 0)) {
			neighbor = cell + gridColumns - 1; // Southwest
		}
		return neighbor;
	}
	
	// Random letter for an empty cell
	private String randomLetter() {
		// The index is bounded by alphabet.length, which matches fillerLetters' size; a new Random
		// is made on each call.
		int rndm = new Random().nextInt(alphabet.length);
		return (String)this.fillerLetters.get(rndm);
	}

	private void fillCells() {
		int id = 0;
		
		for(int row = 0; row < gridRows; row++) {
			for(int column = 0; column < gridColumns; column++) {
				// Creates keys 0 to rows * columns - 1, all empty.
				this.letterCells.put(new Integer(id++), null);
				
			}	
		}
	}
	
	public HashMap getPlacedWords() {
		return this.placedWords;
	}
	
	public boolean placeWord(GameWord newWord) {
		boolean placed = false;
		
		// A word already placed is refused at once, and false is returned.
		if(!this.words.contains(newWord.getWord())) {
			currentPath = new ArrayList();
			Date startDate = new Date(System.currentTimeMillis());
			String currentWord = newWord.getWord();
			int cell = -1;
			
			// Give it some time to create a proper word search!
			while((new Date(System.currentTimeMillis()).getTime() - 
							startDate.getTime()) < 80) {
				for(int i = 0; i < currentWord.length(); i++) {
					String curLetter = String.valueOf(currentWord.charAt(i));
			
					if(i == 0) {
						// The first letter goes on a random cell anywhere in the grid; the rest
						// follow the word's own direction.
						cell = random.nextInt(this.letterCells.size());
					}
					else {
						cell = getNeighbor(newWord.getDirection(), cell);
					}
					
					// Leaving the grid ends this attempt with a short path.
					if(cell == -1) {
						break;
					}
				
					String cellObj = (String)this.letterCells.get(cell);
					
					if(cellObj == null) {
						this.currentPath.add(new Integer(cell));
					}
					else {
						// A filled cell is reused only if it holds the same letter, which lets
						// words cross.
						if(curLetter.equals(cellObj)) {
							this.currentPath.add(new Integer(cell));
						}
						else {
							break;
						}
					}
				}
				
				if(this.currentPath.size() == currentWord.length()
						&& !this.placedWords.containsKey(this.currentPath.get(0))) {
					placed = true;
					int origin = ((Integer)this.currentPath.get(0)).intValue();
					
					for(int i = 0; i < this.currentPath.size(); i++) {
						Integer key = (Integer)this.currentPath.get(i);
						char curLetter = currentWord.charAt(i);
						this.letterCells.put(key, String.valueOf(curLetter));
					}
					newWord.setCells(this.currentPath);
					// Keyed by the first cell; a path whose first cell already starts a placed
					// word is not accepted.
					this.placedWords.put(new Integer(origin), newWord);
					this.words.add(newWord.getWord());
					break;
				}
				else {
					// The path is cleared so the next attempt within the 80 ms starts fresh; if
					// time runs out, the word is not placed and false is returned.
					this.currentPath.clear();
				}
			}
		}
		return placed;
	}

	public HashMap getLetterCells() {
		return this.letterCells;
	}
	
	public ArrayList getLetters() {
		ArrayList ret = new ArrayList(); 
		int id = 0;
		
		for(int row = 0; row < gridRows; row++) {
			for(int column = 0; column < gridColumns; column++) {
				// Empty cells get a fresh random letter on every call, so two calls can differ
				// there.
				String letter = (String)this.letterCells.get(new Integer(id++));
				
				if(letter == null) {
					letter = randomLetter();
				}
				ret.add(letter);
			}
		}
		
		return ret;
	}
	
	public int getPlacedCount() {
		return this.placedWords.size();
	}
}
