/*
 * Runs one word-search round with a letter grid, the words still to find, a points field and a
 * stopwatch. With no words held, onStart calls generateNewPuzzle, which shows a progress dialog
 * and runs LoadPuzzleTask on a new thread; setUpGrid builds the grid from gameBoard once it is
 * filled and starts the stopwatch. MyGridView reports each match to onWordFound, which updates the
 * list, scores the find with ScoreHelper and may open a vocabulary quiz that reports back through
 * onAnswerChecked. Found words, all words, grid size and stopwatch base survive recreation via the
 * saved instance state; points live in a static field.
 */
package de.lanviria.lateincoach.raetsel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.ConnectivityUtils;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.raetsel.control.GameWord;
import de.lanviria.lateincoach.raetsel.control.WordGrid;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class Wortsuche extends AppCompatActivity implements WordFoundListener, ResultCallback {

    /**
     * Package-visible so ShowSolutionListener can draw the solution and disable the grid.
     */
    MyGridView gridView = null;

    private GridFieldAdapter gridAdapter = null;

    /**
     * setUpGrid reads its placed words, letter cells and letters; no method of this class assigns
     * it.
     */
    WordGrid gameBoard = null;

    private TextView wordsView = null;

    private TextView pointsView = null;

    /**
     * Its text doubles as state: "inaktiv" or "inactive" marks a round whose time no longer
     * counts, which onStart and ScoreHelper both test for.
     */
    Chronometer timer = null;

    Button helpButton = null;

    Button solveButton = null;

    /**
     * All words placed in the grid; after a restore each is keyed by its first grid position.
     */
    private HashMap<Integer, GameWord> gridWords = null;

    /**
     * Words found this round; its size is the word count used in scoring.
     */
    private ArrayList<GameWord> foundWords = new ArrayList<GameWord>();

    /**
     * Set from the GITTER extra; it is the base score per word and forms the grid label, e.g. 10
     * gives "10-er".
     */
    int gridSize = 10;

    /**
     * Value 1 is search mode; only mode 2 opens the quiz for words before the last, while any mode
     * other than 1 opens it for the last word.
     */
    int gameMode = 1;

    String gameUnits = null;

    /**
     * Created on the activity's thread, so runnables posted to it run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * onStop removes it from handler, so it cannot run after the activity stops.
     */
    Runnable pendingRunnable = new DismissAndRefreshTask(Wortsuche.this);

    ProgressDialog progressDialog;

    /**
     * Allows one automatic new puzzle per onStart when setUpGrid finds too few words; after that
     * only a toast appears.
     */
    private boolean gridRequested = false;

    /**
     * Static, so it is shared by all instances and kept across recreation; generateNewPuzzle sets
     * it to -1 while the field shows 0.
     */
    private static int points = -1;

    /**
     * Static holder of the most recently created quiz dialog.
     */
    static VocabQuizDialog vocabTestDialog = null;

    /**
     * Asks a quiz question only when at least two wrong answers exist. Otherwise it shows the
     * meaning as a toast and, after the last word, saves a highscore with the current points. The
     * mode saved here is always "LEARN-M".
     */
    private void showVocabQuestion(GameWord foundWord, String difficultyLevel, boolean finished) {

        final String currentLanguage = Locale.getDefault().getLanguage();

        final String correctAnswer = foundWord.getMeaning();
        final String wordType = foundWord.getWordType();
        final String languageShort = "LAT";
        // Wrong meanings of the same word type for language code "LAT", used as distractors.
        final ArrayList<String> wrongAnswers = VokabelStore.loadDistractors(Wortsuche.this, correctAnswer, wordType, languageShort);

        // A new dialog is created on every call and replaces the static reference.
        Wortsuche.vocabTestDialog = new VocabQuizDialog();
        vocabTestDialog.setCallback(this);
        Bundle bundle = new Bundle();

        // If there are two wrong answers, show a quiz question - otherwise display the correct
        // answer including points
        if (wrongAnswers != null && wrongAnswers.size() > 1) {
            // The arguments carry the grid label, stopwatch text, mode and points that
            // onAnswerChecked takes as parameters, plus whether this was the last word.
            bundle.putString("TEST_VOKABEL", foundWord.getWord());
            bundle.putString("BEDEUTUNG_FALSCH1", wrongAnswers.get(0));
            bundle.putString("BEDEUTUNG_FALSCH2", wrongAnswers.get(1));
            bundle.putString("BEDEUTUNG_RICHTIG", foundWord.getMeaning());
            bundle.putString("GITTER", difficultyLevel);
            bundle.putString("STOPUHR", timer.getText().toString());
            bundle.putString("MODUS", "LEARN-M");
            bundle.putInt("PUNKTESTAND", points);
            bundle.putBoolean("LASTONE", finished);
            vocabTestDialog.setArguments(bundle);
            vocabTestDialog.show(getFragmentManager(), "Vokabel Testdialog");
        } else {
            // No quiz here, so points stay as onWordFound computed them; for the last word this is
            // the first time the field shows that score.
            Toast.makeText(Wortsuche.this, foundWord.getMeaning(), Toast.LENGTH_SHORT).show();
            if (currentLanguage.equals("de")) {
                pointsView.setText(String.valueOf(points) + " Pkt.");
            } else {
                pointsView.setText(String.valueOf(points) + " pts.");
            }
            if (finished) {
                // With no dialog to report the finish, the highscore is saved here.
                Date currTimeStamp = new Date(System.currentTimeMillis());
                ScoreHelper.saveHighscore(difficultyLevel, "LEARN-M", timer.getText().toString(), points, Wortsuche.this, currTimeStamp);
            }
        }
    }

    /**
     * Prepares the game grid with a new set of words.
     */
    final void setUpGrid() {

        // Clear previously found words
        foundWords.clear();

        // Prepare the grid if the game board holds enough words
        if (gameBoard != null && gameBoard.getPlacedWords() != null && gameBoard.getLetterCells() != null &&
                gameBoard.getPlacedWords().size() > 5) {

            // Reached only with at least six placed words and non-null letter cells.
            HashMap<Integer, Character> gridData = gameBoard.getLetterCells();
            ArrayList<String> fieldLetters = gameBoard.getLetters();
            gridWords = gameBoard.getPlacedWords();
            Iterator<GameWord> wortListe = gridWords.values().iterator();
            StringBuffer wordsList = new StringBuffer();
            // Joins the words with " - " between them and none after the last, e.g. three words
            // give "a - b - c".
            int count = 0;
            while (wortListe.hasNext()) {

                GameWord currEntry = wortListe.next();
                wordsList.append(currEntry.getWord());
                if (count < gridWords.size() - 1) {
                    wordsList.append(" - ");
                }
                count++;
            }
            wordsView.setText(wordsList.toString());
            gridAdapter = new GridFieldAdapter(Wortsuche.this, fieldLetters, gridView);
            // The view gets the grid size, this activity as match listener and both maps; that
            // listener is how onWordFound gets called.
            gridView.setGitterTyp(gridSize);
            gridView.setTrefferListener(this);
            gridView.setWordHash(gridWords);
            gridView.setRasterHash(gridData);
            gridView.setAdapter(gridAdapter);

            // We start the timer with the word output
            timer.setBase(SystemClock.elapsedRealtime());
            // The stopwatch starts only once a grid is on screen, counting from zero.
            timer.start();
        } else {
            // The first shortfall generates a new puzzle; a second one before onStart resets
            // gridRequested only shows a toast.
            if (!gridRequested) {
                generateNewPuzzle();
                gridRequested = true;
            } else {
                String toastMessage = getResources().getString(R.string.zu_wenig_vokabeln_spiel);
                Toast cannotCreateMessage = Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
                cannotCreateMessage.show();
            }
        }
    }

    private void generateNewPuzzle() {

        final String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("de")) {
            pointsView.setText("0 Pkt.");
        } else {
            pointsView.setText("0 pts.");
        }
        // The static score is reset too; calculateScore reads the text "0 Pkt.", so the first find
        // starts from 0.
        points = -1;

        // Show progress dialog
        if (currentLanguage.equals("de")) {
            // Indeterminate progress dialog kept in the field so onDestroy can dismiss it if it is
            // still showing.
            progressDialog = ProgressDialog.show(Wortsuche.this, "Erzeuge neues Rätsel", null, true);
        } else {
            progressDialog = ProgressDialog.show(Wortsuche.this, "Generating new grid", null, true);
        }

        // Launch puzzle load task on separate thread
        Thread loadThread = new Thread(new LoadPuzzleTask(Wortsuche.this));
        loadThread.start();
    }

    @Override
    public void onWordFound(int index, GameWord gefundenesWort) {

        final String currentLanguage = Locale.getDefault().getLanguage();

        Iterator<GameWord> wortListe = gridWords.values().iterator();
        StringBuffer wordsList = new StringBuffer();
        boolean notYetComplete = false;

        // Added before the loop, so the word just found is left out of the remaining list.
        foundWords.add(gefundenesWort);

        while (wortListe.hasNext()) {

            GameWord currEntry = wortListe.next();
            if (!foundWords.contains(currEntry)) {
                // Separator before every remaining word but the first, so none trails the list.
                if (wordsList.length() > 0) {
                    wordsList.append(" - ");
                }
                wordsList.append(currEntry.getWord());
                notYetComplete = true;
            }
        }
        if (wordsList.length() <= 0) {
            notYetComplete = false;
        }

        // For gridSize 12 this gives "12-er", the grid label stored with the highscore.
        String gridInfo = String.valueOf(gridSize) + "-er";
        String gameModeInfo = "";
        // Mode labels follow the device language, so a German device saves "SUCH-M" or "LERN-M".
        if (gameMode == 1) {
            if (currentLanguage.equals("de")) {
                gameModeInfo = "SUCH-M";
            } else {
                gameModeInfo = "SEARCH-M";
            }
        } else {
            if (currentLanguage.equals("de")) {
                gameModeInfo = "LERN-M";
            } else {
                gameModeInfo = "LEARN-M";
            }
        }

        if (notYetComplete) {
            wordsView.setText(wordsList.toString());

            // Calculate score
            points = ScoreHelper.calculateScore(pointsView.getText().toString(), timer.getText().toString(), gridSize, foundWords.size());

            if (currentLanguage.equals("de")) {
                pointsView.setText(String.valueOf(points) + " Pkt.");
            } else {
                pointsView.setText(String.valueOf(points) + " pts.");
            }

            // Display vocab quiz dialog
            if (gameMode == 2) {
                showVocabQuestion(gefundenesWort, gridInfo, false);
            }
		} else {

            // Disable grid
            timer.stop();
            gridView.setEnabled(false);
            helpButton.setEnabled(false);
            solveButton.setEnabled(false);
            if (currentLanguage.equals("de")) 
				wordsView.setText("Super - alle Vokabeln gefunden! Zeitmessung: " + timer.getText());
			else
				wordsView.setText("Super - you have found all words! Your time: " + timer.getText());
			
			// Scored with the same formula; if the stopwatch shows inactive, the find counts old +
			// 1.
			points = ScoreHelper.calculateScore(pointsView.getText().toString(), timer.getText().toString(), gridSize, foundWords.size());						
			
			// Mode 1 saves the highscore here; other modes pass finished = true to
			// showVocabQuestion, and the save then happens there or in onAnswerChecked.
			if (gameMode == 1) {
				
				// Show vocab and save the final score
				Toast.makeText(Wortsuche.this, gefundenesWort.getMeaning(), Toast.LENGTH_SHORT).show();
				if (currentLanguage.equals("de")) {
					pointsView.setText(String.valueOf(points) + " Pkt.");
				} else {
					pointsView.setText(String.valueOf(points) + " pts.");
				}
				Date currTimeStamp = new Date(System.currentTimeMillis());				
				ScoreHelper.saveHighscore(gridInfo, gameModeInfo, timer.getText().toString(), points, Wortsuche.this, currTimeStamp);
            } else {
                showVocabQuestion(gefundenesWort, gridInfo, true);
            }
        }
    }

    @Override
    public void onAnswerChecked(boolean correct, int points, String levelInfo, String gameModeInfo, String timeInfo, boolean finished) {

        // The parameter hides the static field, so the field is assigned through the class name.
        Wortsuche.points = points;
        final String dateLanguage = Locale.getDefault().getLanguage();
        if (dateLanguage.equals("de")) {
            pointsView.setText(String.valueOf(Wortsuche.points) + " Pkt.");
        } else {
            pointsView.setText(String.valueOf(Wortsuche.points) + " pts.");
        }

        // Only the answer for the last word saves a highscore.
        if (finished) {
            Date currTimeStamp = new Date(System.currentTimeMillis());
            ScoreHelper.saveHighscore(levelInfo, gameModeInfo, timeInfo, points, Wortsuche.this, currTimeStamp);
        }
    }

    @Override
    public void onBackPressed() {

        // Paths are cleared and the stopwatch stopped before the activity leaves.
        if (gridView != null) {
            gridView.clearPaths();
        }
        if (timer != null) {
            timer.stop();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(R.string.title_module_raetsel);

        LayoutInflater factory = LayoutInflater.from(Wortsuche.this);
        RelativeLayout wordSearchLayout = (RelativeLayout) factory.inflate(R.layout.wortsuche, null);
        setContentView(wordSearchLayout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.spielToolBar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just ran, so the action bar is not null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Access MyGridView
        gridView = (MyGridView) findViewById(R.id.gridView1);

        // Access TextView containing words to search
        wordsView = (TextView) findViewById(R.id.wordsToSearch);

        // Access Chronometer, Points and Solution button
        timer = (Chronometer) findViewById(R.id.chronometer);
        helpButton = (Button) findViewById(R.id.helpButton);
        solveButton = (Button) findViewById(R.id.solveButton);
        pointsView = (TextView) findViewById(R.id.pointField);

        // Set difficulty, mode and units from intent (if set)
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When extras exist they must hold GITTER and SPIELMODUS as integers; a missing key
            // unboxes null and throws NullPointerException.
            gridSize = (Integer) extras.get("GITTER");
            gameMode = (Integer) extras.get("SPIELMODUS");
            gameUnits = extras.getString("GAME_UNITS");
        }

        ConnectivityUtils.isOnline(getApplication().getApplicationContext());

        /**
         * If already a game is in progress an instance state has been saved! In this case
         * we restore gridWords and foundWords; if this is not the case (Intent) then
         * gridWords is empty and we create a new word grid
         */
        if (savedInstanceState != null) {

            // Get list of found words
            foundWords = savedInstanceState.getParcelableArrayList("READY_WORDLIST");
            // onSaveInstanceState stores the lists only when non-empty, so an absent key means
            // none found.
            if (foundWords == null) {
                foundWords = new ArrayList<GameWord>();
            }

            // Get list of all words to find (restored as HashMap)
            ArrayList<GameWord> allWords = savedInstanceState.getParcelableArrayList("WORDLIST");
            gridWords = new HashMap<Integer, GameWord>();
            // A missing WORDLIST leaves gridWords empty, which makes onStart generate a new
            // puzzle.
            for (GameWord currEntry : allWords != null ? allWords : new ArrayList<GameWord>()) {
                Integer wordKey = (Integer) currEntry.getPositions().get(0);
                gridWords.put(wordKey, currEntry);
            }

            // Set selected difficulty
            gridSize = savedInstanceState.getInt("ACTIVE_GITTER");

            // Set timer to previous value
            long timerStart = savedInstanceState.getLong("TIME_KEY");
            // The base is an elapsedRealtime value, so it stays valid across recreation; onStart
            // restarts the stopwatch if the round is unfinished.
            timer.setBase(timerStart);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.raetsel_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Clear paths and stop timer
        if (gridView != null) {
            gridView.clearPaths();
        }
        if (timer != null) {
            timer.stop();
        }
        // A dialog still showing on a destroyed activity would leak its window, so it is dismissed
        // here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int menuId = item.getItemId();
        if (menuId == R.id.action_search) {
            Intent si = new Intent(Wortsuche.this, SearchActivity.class);
            startActivity(si);
        }
        else if (menuId == R.id.action_custom_edit) {
            Intent cei = new Intent(Wortsuche.this, CustomActivity.class);
            startActivity(cei);
        }
        else if (menuId == R.id.action_settings) {
            Intent sti = new Intent(Wortsuche.this, MySettingsBaseActivity.class);
            startActivity(sti);
        }
        else if (menuId == R.id.action_home) {
            Intent sti = new Intent(Wortsuche.this, StartActivity.class);
            startActivity(sti);
        }
        else if (menuId == R.id.action_about) {
            Intent sti = new Intent(Wortsuche.this, AboutActivity.class);
            startActivity(sti);
        }
        else if (menuId == R.id.action_edit) {
            Intent sti = new Intent(Wortsuche.this, MeineLektionenActivity.class);
            startActivity(sti);
        }
        // Every item, handled or not, is also passed to super, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // Save list of found words as ArrayList
        if (foundWords != null && foundWords.size() > 0) {
            // Stored only when non-empty; onCreate treats an absent key as an empty list.
            savedInstanceState.putParcelableArrayList("READY_WORDLIST", foundWords);
        }

        // Save a list of all words of the grid
        if (gridWords != null && gridWords.size() > 0) {
            // The map's values are copied into an ArrayList because the Bundle stores Parcelable
            // lists, not maps; keys are rebuilt on restore.
            Collection<GameWord> myCol = gridWords.values();
            ArrayList<GameWord> allWords = new ArrayList<GameWord>();
            allWords.addAll(myCol);
            savedInstanceState.putParcelableArrayList("WORDLIST", allWords);
        }

        // Save active grid size
        savedInstanceState.putInt("ACTIVE_GITTER", gridSize);

        // Get timer value
        if (timer != null) {
            // The base, not the elapsed time, is saved, so time keeps counting while the activity
            // is recreated.
            long myTimer = timer.getBase();
            savedInstanceState.putLong("TIME_KEY", myTimer);
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // Look for set of words only if none can be found already stored (takes care of screen turning)
        if (gridWords != null && gridWords.size() > 0) {

            // Restart the timer while words are still missing and no hint has been used
            if (foundWords != null && foundWords.size() < gridWords.size()
                    && !timer.getText().toString().equals("inaktiv") && !timer.getText().toString().equals("inactive")) {
                // Resumes only an unfinished timed round; a hint or solution leaves it stopped.
                timer.start();
            }
        } else {
            // A fresh start allows one retry again in setUpGrid.
            gridRequested = false;
            timer.setText("00:00");
            generateNewPuzzle();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // Remove a pending task
        if (handler != null && pendingRunnable != null) {
            // The load thread itself keeps running; only the queued runnable is dropped.
            handler.removeCallbacks(pendingRunnable);
        }
    }

    public void showBuchstabenHelp(View button) {

        // Requires gridWords to be set. The loop picks the first unfound word in map order; if all
        // are found it ends on the last word, which still gets the hint.
        Collection<GameWord> wortliste = gridWords.values();
        Iterator<GameWord> iterator = wortliste.iterator();
        GameWord word = null;

        final String currentLanguage = Locale.getDefault().getLanguage();
        while (iterator.hasNext()) {

            word = iterator.next();

            if (!foundWords.contains(word)) {
                timer.stop();
                if (currentLanguage.equals("de")) {
                    timer.setText("inaktiv");
                } else {
                    timer.setText("inactive");
                }
                break;
            }
        }

        // word is null only for an empty word map. Using a hint marks the stopwatch inactive, so
        // later finds score old + 1 and onStart will not restart it.
        if (word != null) {
            timer.stop();
            if (currentLanguage.equals("de")) {
                timer.setText("inaktiv");
            } else {
                timer.setText("inactive");
            }
            gridView.showHint(word);
        }
    }

    /**
     * Asks the user to confirm before showing the solution for the whole grid.
     */
    public void solve(View button) {

        final String currentLanguage = Locale.getDefault().getLanguage();
        AlertDialog.Builder builder = new AlertDialog.Builder(Wortsuche.this);
        if (currentLanguage.equals("de")) {
            builder.setTitle("Lösung anzeigen");
            builder.setMessage("Wirklich alle Vokabeln anzeigen und Punktestand auf 0 setzen?");
        } else {
            builder.setTitle("Show solution?");
            builder.setMessage("Do you really want to display all hidden words? - Point score is set to 0!");
        }
        // Yes shows the whole solution through ShowSolutionListener; No does nothing.
        builder.setPositiveButton(R.string.ja, new ShowSolutionListener(Wortsuche.this));
        builder.setNegativeButton(R.string.nein, new CancelSolutionListener(Wortsuche.this));
        builder.show();
    }
}
