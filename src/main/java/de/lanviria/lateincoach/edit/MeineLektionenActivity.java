/*
 * Manages the user's own lessons, shown either as a flat, searchable list of Lektion objects or,
 * when setsActive is on, as an expandable list of VokabelSet groups. onStart reads the SET_STATUS
 * preference into setsActive and starts a background load. The load helpers show a LoadingDialog
 * and pass this activity to a task runnable on a new thread. updateLayout then picks the visible
 * controls and list from setsActive, the set toggle and the lesson count, and refreshList re-sorts
 * or re-filters the current view. Dialog callbacks, popup menus and button handlers route user
 * actions into the helpers that start those threads.
 */
package de.lanviria.lateincoach.edit;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.edit.adapter.VokabelSetAdapter;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.VokabelSet;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public class MeineLektionenActivity extends AppCompatActivity
        implements DialogCallbacks {

    /**
     * Progress dialog of the latest background action; each helper that shows one overwrites this
     * field, so only the most recent dialog can be reached through it.
     */
    LoadingDialog loadingDialog;
    /**
     * Create or rename dialog currently shown, kept so saveNewSet and saveNewLektionInSet can
     * dismiss it before they start work.
     */
    EditDialogFragment lektionDialog = null;

    private TextView adView = null;

    /**
     * Raw list of Lektion objects backing the flat view; lektionAdapter is built over it in
     * onCreate, and search and filter results are copied out of it.
     */
    ArrayList allLektionen = new ArrayList();
    boolean loading = false;

    /**
     * Adapter for the flat ListView; the flat-list paths clear it and refill it from allLektionen
     * or a filtered copy of it.
     */
    LektionAdapter lektionAdapter = null;
    VokabelSetAdapter setAdapter = null;

    /**
     * Chooses between the set view and the flat list; onStart sets it from the SET_STATUS
     * preference, which replaces any value restored in onCreate.
     */
    boolean setsActive = false;

    private ExpandableListView expandableList = null;
    private ListView listView = null;
    TextView infoText = null;
    TextView existingLabel = null;
    EditText searchEdit = null;
    private Button sortButton = null;
    /**
     * Current lesson sort mode; filterLektionen and the set-lesson sort write this value onto
     * every lesson before sorting.
     */
    int sortMode = 0;
    ToggleButton setToggle = null;
    private Button addSetButton = null;

    /**
     * Whether the info text under existingLabel is shown in the short flat layout; updateLayout
     * forces it to true when there are no lessons.
     */
    boolean expanded = false;

    private Button videoButton = null;

    private LinearLayout rootLayout = null;

    /**
     * Created while the activity is constructed, so posts to it run on the thread that built the
     * activity; onStop removes pending refreshRunnable posts from it.
     */
    final Handler handler = new Handler();

    /**
     * VokabelSet objects behind the expandable list; sortLektionen changes their lesson lists in
     * place, so this list sees the new order too.
     */
    ArrayList sets = new ArrayList();
    /**
     * Integer positions of the expanded set groups; they are re-expanded after each adapter
     * rebuild and saved across recreation under ACTIVE_GROUP_POS.
     */
    ArrayList activeGroupPositions = new ArrayList();

    Runnable refreshRunnable = new DismissProgressAndRefresh(this);

    String lastName = null;
    /**
     * Message for updateLayout to show once as a toast; the value "ok", in any letter case, is
     * suppressed.
     */
    String toastMessage = null;

    /**
     * Shows a progress dialog, then runs DeleteLektionTask on a new thread with the given ID and
     * name; saveNewSet passes a null setId for a new set and a real one to rename.
     */
    private void createOrRenameSet(String setId, String setName) {
        loadingDialog = LoadingDialog.showProgress(MeineLektionenActivity.this,
                null, null, true);
        Thread thread = new Thread(new DeleteLektionTask(this, setId, setName));
        thread.start();
    }

    /**
     * Same pattern with SaveSetTask; lektionID and setID may each be null, depending on which
     * dialog callback called it.
     */
    private void createLektionInSet(String lektionID, String newLektionName, final String setID) {
        loadingDialog = LoadingDialog.showProgress(MeineLektionenActivity.this,
                null, null, true);
        Thread thread = new Thread(new SaveSetTask(this, lektionID, newLektionName, setID));
        thread.start();
    }

    /**
     * Builds the list for the set view. In modes 1 and 2 the set order stays as it is and only the
     * lessons are sorted. Any other mode stamps that mode on each set and sorts the sets
     * themselves. Example: sort 0 with sets A and B calls setSortMode(0) on both and then sorts
     * [A, B] by VokabelSet's natural order, leaving each set's lessons untouched.
     */
    private ArrayList sortLektionen(int sort) {
        ArrayList list = new ArrayList();
        switch (sort) {
            // modes 1 and 2 sort the lessons inside every set by the current sort mode
            case 1:
            case 2:
                // With no sets, modes 1 and 2 return an empty list.
                if (sets != null && sets.size() > 0) {
                    Iterator iterator = sets.iterator();
                    while (iterator.hasNext()) {
                        VokabelSet set = (VokabelSet) iterator.next();
                        if (set.lessons.size() > 0) {
                            ArrayList lessonList = new ArrayList();
                            for (int i = 0; i < set.lessons.size(); i++) {
                                Lektion lektion = (Lektion) set.lessons.get(i);
                                switch (sort) {
                                    case 1:
                                    case 2:
                                    default:
                                        // Uses the sortMode field, not the sort parameter, so the
                                        // set lessons follow the current field value.
                                        lektion.setSortOrder(sortMode);
                                        lessonList.add(lektion);
                                }
                            }
                            // Replaces the set's lesson list with a fresh copy before sorting, so
                            // the same VokabelSet object in sets is reordered in place.
                            set.lessons = lessonList;
                            set.setSortMode(sortMode);
                            Collections.sort(set.lessons);
                            list.add(set);
                            continue;
                        } else {
                            // Empty sets are kept, unsorted, so they still appear as groups.
                            list.add(set);
                            continue;
                        }
                    }
                }
                break;
            default:
                // Sets are never filtered here; every set from sets is added before sorting.
                Iterator iterator = sets.iterator();
                while (iterator.hasNext()) {
                    VokabelSet set = (VokabelSet) iterator.next();
                    set.setSortMode(sort);
                    list.add(set);
                }
                Collections.sort(list);
                break;
        }

        return list;
    }

    /**
     * Progress dialog, then UpdateLektionTask on a new thread with source set, target set and
     * lesson ID; it is reached from onDialogNeutralTripleClicked.
     */
    private void moveLektion(String sourceSetId, String targetSetId, String lektionId) {
        loadingDialog = LoadingDialog.showProgress(MeineLektionenActivity.this,
                null, null, true);
        Thread thread = new Thread(new UpdateLektionTask(this, sourceSetId, targetSetId, lektionId));
        thread.start();
    }

    /**
     * Keeps the lessons whose title contains the search text, ignoring case under the default
     * locale, or keeps every lesson when the field is empty. It stamps sortMode on each kept
     * lesson and sorts the result. Example: search "ami" keeps a title "Amicus", because
     * "amicus".indexOf("ami") is 0.
     */
    private ArrayList filterLektionen(final int sort) {
        String search = null;
        if (searchEdit.getText() != null) {
            search = searchEdit.getText().toString();
        }
        ArrayList list = new ArrayList();
        if (allLektionen != null && allLektionen.size() > 0) {
            Iterator iterator = allLektionen.iterator();
            if (search != null && search.length() > 0) {
                while (iterator.hasNext()) {
                    Lektion lektion = (Lektion) iterator.next();
                    if (lektion.title.toLowerCase(Locale.getDefault()).indexOf(search.toLowerCase(Locale.getDefault())) > -1) {
                        switch (sort) {
                            case 1:
                            case 2:
                            default:
                                lektion.setSortOrder(sortMode);
                                list.add(lektion);
                        }
                    }
                }
            } else {
                while (iterator.hasNext()) {
                    Lektion lektion = (Lektion) iterator.next();
                    switch (sort) {
                        case 1:
                        case 2:
                        default:
                            lektion.setSortOrder(sortMode);
                            list.add(lektion);
                    }
                }
            }
        }
        // Collections.sort uses Lektion's natural order, so Lektion must be Comparable or this
        // throws.
        Collections.sort(list);
        return list;
    }

    /**
     * Replaces the flat adapter's contents with searchLektionen matches for the given text and
     * redraws the list.
     */
    final void applyFilter(String search) {
        ArrayList list = searchLektionen(search);
        lektionAdapter.clear();
        lektionAdapter.addAll(list);
        lektionAdapter.notifyDataSetChanged();
    }

    /**
     * Progress dialog, then ChangeLektionTask on a new thread; reached from onDialogTripleEntered
     * with the same three IDs as the move.
     */
    private void copyLektion(String sourceSetId, String targetSetId, String lektionId) {
        loadingDialog = LoadingDialog.showProgress(MeineLektionenActivity.this,
                null, null, true);
        Thread thread = new Thread(new ChangeLektionTask(this, sourceSetId, targetSetId, lektionId));
        thread.start();
    }

    /**
     * Same title match as filterLektionen, but it does not stamp a sort mode, so the sort uses
     * whatever order each lesson last received. An empty or null search copies every lesson.
     */
    private ArrayList searchLektionen(String search) {
        ArrayList list = new ArrayList();
        if (allLektionen != null && allLektionen.size() > 0) {
            Iterator iterator = allLektionen.iterator();
            if (search != null && search.length() > 0) {
                while (iterator.hasNext()) {
                    Lektion lektion = (Lektion) iterator.next();
                    if (lektion.title.toLowerCase(Locale.getDefault()).indexOf(search.toLowerCase(Locale.getDefault())) > -1) {
                        list.add(lektion);
                    }
                }
            } else {
                list.addAll(allLektionen);
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * In set mode, rebuilds the expandable adapter from sortLektionen(sort) and re-expands the
     * remembered groups. Otherwise it refills the flat adapter from filterLektionen(sort).
     */
    final void refreshList(final int sort) {
        if (setsActive == true) {
            ArrayList sortSets = sortLektionen(sort);
            setAdapter = new VokabelSetAdapter(this, sortSets);
            expandableList.setAdapter(setAdapter);
            // A new adapter starts with every group collapsed, so the saved positions must be
            // expanded again after setAdapter.
            if (activeGroupPositions.size() > 0) {
                for (int i = 0; i < activeGroupPositions.size(); i++) {
                    int active = (int) activeGroupPositions.get(i);
                    try {
                        // Any exception from expanding one position is swallowed, so the remaining
                        // positions are still tried.
                        expandableList.expandGroup(active);
                    } catch (Throwable e2) {
                    }
                }
            }
        } else {
            ArrayList temp = filterLektionen(sort);
            lektionAdapter.clear();
            lektionAdapter.addAll(temp);
            lektionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other data actions, deleting a lesson or a set and importing a sample lesson start
     * their thread without a progress dialog.
     */
    final void deleteLektion(final String lektionID) {
        // Runs ImportLektionTask with the lesson ID.
        Thread thread = new Thread(new ImportLektionTask(this, lektionID));
        thread.start();
    }

    final void deleteSet(final String setId) {
        // Runs ResetLektionTask with the set ID, again without a progress dialog.
        Thread thread = new Thread(new ResetLektionTask(this, setId));
        thread.start();
    }

    final void importSampleLektion(final String code) {
        // Runs LoadDataRunnable with the sample code.
        Thread thread = new Thread(new LoadDataRunnable(this, code));
        thread.start();
    }

    /**
     * Shows the controls and list for the current state and then shows any pending toast. There
     * are three cases: set mode with the toggle on, set mode with the toggle off, and the flat
     * mode without sets.
     */
    final void updateLayout() {
        if (setsActive == true) {
            if (setToggle.isChecked() == true) {
                // Clears the search text, because the set view has no search field.
                searchEdit.setText("");
                searchEdit.setVisibility(View.GONE);
                expandableList.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                existingLabel.setVisibility(View.GONE);
                infoText.setVisibility(View.GONE);
                videoButton.setVisibility(View.GONE);
                sortButton.setVisibility(View.VISIBLE);
                setToggle.setVisibility(View.VISIBLE);
                addSetButton.setVisibility(View.VISIBLE);
                // Sorts sets by natural order before it builds the adapter, so the set view opens
                // in that order, whatever sort mode was last chosen.
                Collections.sort(sets);
                setAdapter = new VokabelSetAdapter(this, sets);
                expandableList.setAdapter(setAdapter);
                if (activeGroupPositions.size() > 0) {
                    for (int i = 0; i < activeGroupPositions.size(); i++) {
                        int active = (int) activeGroupPositions.get(i);
                        try {
                            expandableList.expandGroup(active);
                        } catch (Throwable e2) {
                        }
                    }
                }
            } else {
                // Set mode with the toggle off falls back to the flat list, keeping the search
                // text as a filter.
                lektionAdapter.clear();
                searchEdit.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
                addSetButton.setVisibility(View.GONE);
                setToggle.setVisibility(View.VISIBLE);
                existingLabel.setVisibility(View.GONE);
                infoText.setVisibility(View.GONE);
                videoButton.setVisibility(View.GONE);
                searchEdit.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.VISIBLE);
                if (searchEdit.getText() != null && searchEdit.getText().toString().length() > 0) {
                    ArrayList list = searchLektionen(searchEdit.getText().toString());
                    lektionAdapter.addAll(list);
                    lektionAdapter.notifyDataSetChanged();
                } else {
                    lektionAdapter.addAll(allLektionen);
                    lektionAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Flat mode first hides every control and then turns back on only what the lesson
            // count calls for.
            lektionAdapter.clear();
            searchEdit.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
            addSetButton.setVisibility(View.GONE);
            setToggle.setVisibility(View.GONE);
            existingLabel.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            searchEdit.setVisibility(View.GONE);
            sortButton.setVisibility(View.GONE);
            int size = allLektionen.size();
            // Under three lessons, the search and sort controls stay hidden and every lesson is
            // listed, whatever text is in the hidden search field. Example: zero lessons set
            // expanded to true, pick the desc_lektionen_neu text, show the video button and the
            // collaps icon. Two lessons with expanded false hide the info text and show the expand
            // icon.
            if (size < 3) {
                existingLabel.setVisibility(View.VISIBLE);
                if (size > 0) {
                    infoText.setText(R.string.desc_lektionen_bearbeiten);
                } else {
                    expanded = true;
                    infoText.setText(R.string.desc_lektionen_neu);
                    videoButton.setVisibility(View.VISIBLE);
                }
                if (expanded) {
                    infoText.setVisibility(View.VISIBLE);
                    Drawable aDrawable = getResources().getDrawable(R.drawable.collaps);
                    existingLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, aDrawable, null);
                } else {
                    Drawable aDrawable = getResources().getDrawable(R.drawable.expand);
                    existingLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, aDrawable, null);
                }
                lektionAdapter.addAll(allLektionen);
                lektionAdapter.notifyDataSetChanged();
            } else {
                // With three or more lessons, search and sort appear, and a non-empty search text
                // filters the list.
                searchEdit.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.VISIBLE);
                if (searchEdit.getText() != null && searchEdit.getText().toString().length() > 0) {
                    ArrayList list = searchLektionen(searchEdit.getText().toString());
                    lektionAdapter.addAll(list);
                    lektionAdapter.notifyDataSetChanged();
                } else {
                    lektionAdapter.addAll(allLektionen);
                    lektionAdapter.notifyDataSetChanged();
                }
            }
        }
        // toLowerCase uses the default locale here; the message is cleared afterwards so each one
        // is shown only once.
        if (toastMessage != null && toastMessage.toLowerCase().equals("ok") == false) {
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
        }
        toastMessage = null;
    }

    /**
     * Progress dialog, then RefreshLektionTask on a new thread; called from onStart and when the
     * set toggle is switched off.
     */
    private void loadLektionen() {
        loadingDialog = LoadingDialog.showProgress(MeineLektionenActivity.this,
                null, null, true);
        Thread thread = new Thread(new RefreshLektionTask(this));
        thread.start();
    }

    /**
     * Progress dialog, then LoadSetsTask on a new thread; called from onStart in set mode and when
     * the toggle is switched on.
     */
    private void loadActiveSets() {
        loadingDialog = LoadingDialog.showProgress(MeineLektionenActivity.this,
                null, null, true);
        Thread thread = new Thread(new LoadSetsTask(this));
        thread.start();
    }

    final void startEinkauf() {
        Intent intent = new Intent(this, InAppSellActivity.class);
        startActivity(intent);
    }

    /**
     * Keeps only group num expanded and records it as the single active position. Example: with
     * four groups and num 2, groups 0, 1 and 3 are collapsed and activeGroupPositions becomes [2].
     */
    public void collapseOtherGroups(int num) {
        activeGroupPositions.clear();
        activeGroupPositions.add(Integer.valueOf(num));
        // Reads the group count from the adapter currently on the list, so a setAdapter must
        // already have run.
        int count = expandableList.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != num) {
                expandableList.collapseGroup(i);
            }
        }
    }

    /**
     * Each dialog callback below dismisses the dialog only if it is still visible, then hands the
     * entered values to a helper.
     */
    @Override
    public void onDialogDismissed(DialogFragment dialog) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDialogTextEntered(DialogFragment dialog, String value) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        // Text-only input always creates a new set, because the set ID is null.
        saveNewSet(value, null);
    }

    @Override
    public void onDialogPairEntered(DialogFragment dialog, String unitName, String setID) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        // Passes a null lesson ID, so the lesson is created in setID.
        saveNewLektionInSet(unitName, null, setID);
        if (setsActive == true) {
            // The toast appears right after the thread starts, before the background work has
            // finished.
            Toast.makeText(MeineLektionenActivity.this, "Die neue Lektion wurde im START-SET angelegt", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDialogTripleEntered(DialogFragment dialog, String sourceSetId, String targetSetId, String lektionId) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        // The triple from the positive button copies the lesson; the neutral triple below moves
        // it.
        copyLektion(sourceSetId, targetSetId, lektionId);
    }

    public void showSetMenu(String setID, View view) {
        PopupMenu popup = new PopupMenu(this, view);
        // Menu actions for one set are handled by SetMenuItemListener, which is bound to that
        // set's ID.
        popup.setOnMenuItemClickListener(new SetMenuItemListener(this, setID));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.edit_set_menu, popup.getMenu());
        popup.show();
    }

    /**
     * A null or empty name is ignored. With a set ID that set is renamed, otherwise a new set is
     * created. Any exception is swallowed.
     */
    public void saveNewSet(String setName, String setId) {
        // The earlier dialog is dismissed before the name check, so it also closes on an empty
        // name.
        try {
            if (lektionDialog != null && lektionDialog.isVisible() == true) {
                lektionDialog.dismiss();
            }
            if (setName != null && setName.length() > 0) {
                if (setId == null) {
                    createOrRenameSet(null, setName);
                } else {
                    createOrRenameSet(setId, setName);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void showActiveSetMenu(String lektionId, String setId, View view) {
        PopupMenu popup = new PopupMenu(this, view);
        // Lesson actions inside a set go to UnitMenuListener with both the set ID and the lesson
        // ID.
        popup.setOnMenuItemClickListener(new UnitMenuListener(this, setId, lektionId));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.active_set_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Same name check as saveNewSet. The optional lektionID and setID are passed through
     * unchanged.
     */
    public void saveNewLektionInSet(String unitName, String lektionID, final String setID) {
        try {
            if (lektionDialog != null && lektionDialog.isVisible() == true) {
                lektionDialog.dismiss();
            }
            if (unitName != null && unitName.length() > 0) {
                createLektionInSet(lektionID, unitName, setID);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Opens the create dialog in UNIT_NEW mode in either premium state, keeping it in
     * lektionDialog so it can be dismissed later.
     */
    public void actionNewLektion(View view) {
        if (PremiumManager.isPremium(getApplicationContext()) == false) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefs.getBoolean("NEW_CUSTOMER_GROUP", false);
            lektionDialog = new EditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("MODUS", "UNIT_NEW");
            lektionDialog.setArguments(bundle);
            lektionDialog.show(getFragmentManager(), "NewLektionDialog");
        } else {
            lektionDialog = new EditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("MODUS", "UNIT_NEW");
            lektionDialog.setArguments(bundle);
            lektionDialog.show(getFragmentManager(), "NewLektionDialog");
        }
    }

    /**
     * Only premium users can switch views; for others, clicking the toggle starts no load.
     */
    public void activateSets(View v) {
        ToggleButton svc = (ToggleButton) v;
        if (PremiumManager.isPremium(getApplicationContext()) == true) {
            if (svc.isChecked() == true) {
                // The search field is hidden at once, before the background load finishes and
                // updateLayout runs.
                searchEdit.setVisibility(View.GONE);
                loadActiveSets();
            } else {
                searchEdit.setVisibility(View.VISIBLE);
                loadLektionen();
            }
        }
    }

    /**
     * Because collapseOtherGroups leaves at most one entry, clearing the whole list here removes
     * exactly that group when it is pos.
     */
    public void clearActiveGroup(int pos) {
        if (activeGroupPositions.contains(Integer.valueOf(pos))) {
            activeGroupPositions.clear();
        }
    }

    @Override
    public void onDialogNeutralClicked(DialogFragment dialog, String unitName, String lektionID) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        // The neutral button passes a lesson ID and no set ID to the same save path.
        saveNewLektionInSet(unitName, lektionID, null);
    }

    @Override
    public void onDialogNeutralTripleClicked(DialogFragment dialog, String sourceSetId, String targetSetId, String lektionId) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        moveLektion(sourceSetId, targetSetId, lektionId);
    }

    /**
     * Opens VokabelLektionAction for one lesson, which it reads from the EDIT_LEKTION_ID extra.
     */
    public void openLektionEditor(String lektionID) {
        Intent intent = new Intent(getApplicationContext(), VokabelLektionAction.class);
        intent.putExtra("EDIT_LEKTION_ID", lektionID);
        startActivity(intent);
    }

    public void showInactiveSetMenu(String setID, View view) {
        PopupMenu popup = new PopupMenu(this, view);
        // Menus for inactive sets use LektionMenuListener bound to the set ID.
        popup.setOnMenuItemClickListener(new LektionMenuListener(this, setID));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.inactive_set_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public void onDialogAltClicked(DialogFragment dialog, String setName, String setId) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        // The alternate button carries a set ID, so a non-null ID renames that set.
        saveNewSet(setName, setId);
    }

    /**
     * A null ID shows no dialog. Yes goes to DeleteConfirmListener with the ID, and No goes to
     * DismissListener.
     */
    public void confirmDeleteLektion(final String lektionID) {
        if (lektionID != null) {
            AlertDialog.Builder adb = new AlertDialog.Builder(MeineLektionenActivity.this);
            adb.setCancelable(true);
            adb.setTitle(R.string.unit_really_delete_title);
            adb.setMessage(R.string.lektionen_wirklich_loeschen);
            adb.setInverseBackgroundForced(false);
            adb.setPositiveButton(R.string.ja, new DeleteConfirmListener(this, lektionID));
            adb.setNegativeButton(R.string.nein, new DismissListener(this));
            adb.create().show();
        }
    }

    /**
     * Opens the dialog in SET_NEW mode with SETS_ACTIVE set; this path has no premium check.
     */
    public void createSet(View view) {
        lektionDialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SETS_ACTIVE", true);
        bundle.putString("MODUS", "SET_NEW");
        lektionDialog.setArguments(bundle);
        lektionDialog.show(MeineLektionenActivity.this.getFragmentManager(), "NewLektionDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(MeineLektionenActivity.this);
        // Inflated with a null parent and then set as content, so the views can be found through
        // rootLayout.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.edit, null);
        setContentView(rootLayout);

        Toolbar toolbar = (Toolbar) rootLayout.findViewById(R.id.editToolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expandableList = (ExpandableListView) rootLayout.findViewById(R.id.eLektionenListView);
        expandableList.setGroupIndicator(null);
        listView = (ListView) rootLayout.findViewById(R.id.nLektionenListView);
        listView.setItemsCanFocus(true);
        infoText = (TextView) rootLayout.findViewById(R.id.editLektionenInfo);
        existingLabel = (TextView) rootLayout.findViewById(R.id.existingLektionen);
        // Search, toggle and add-set controls start hidden until updateLayout decides what to
        // show.
        infoText.setVisibility(View.GONE);
        sortButton = (Button) rootLayout.findViewById(R.id.editSrtBtn);
        searchEdit = (EditText) rootLayout.findViewById(R.id.searchLektionEdit);
        searchEdit.setVisibility(View.GONE);
        setToggle = (ToggleButton) rootLayout.findViewById(R.id.editSetBtn);
        setToggle.setVisibility(View.GONE);
        addSetButton = (Button) rootLayout.findViewById(R.id.editAddSetBtn);
        addSetButton.setVisibility(View.GONE);
        // Looked up on the activity rather than rootLayout; this works because setContentView has
        // already run.
        videoButton = (Button) MeineLektionenActivity.this.findViewById(R.id.showVideoButton);
        videoButton.setOnClickListener(new OpenVideoClickListener(this));
        searchEdit.addTextChangedListener(new LektionSearchWatcher(this));
        searchEdit.setOnClickListener(new SearchSubmitListener(this));
        existingLabel.setOnClickListener(new ToggleExpandListener(this));
        // Both adapters are built over the shared lists, so later loads can fill those lists and
        // refresh the adapters.
        setAdapter = new VokabelSetAdapter(this, sets);
        lektionAdapter = new LektionAdapter(this, allLektionen);
        // setsActive still has its field default here, because saved state and preferences are
        // read later, so the flat ListView gets its adapter.
        if (setsActive == true) {
            expandableList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            expandableList.setAdapter(setAdapter);
            if (activeGroupPositions.size() > 0) {
                for (int i = 0; i < activeGroupPositions.size(); i++) {
                    int active = (int) activeGroupPositions.get(i);
                    try {
                        expandableList.expandGroup(active);
                    } catch (Throwable e) {
                    }
                }
            }
        } else {
            expandableList.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(lektionAdapter);
        }
        listView.setOnItemClickListener(new LektionItemClickListener(this));
        // Restores the view mode and the expanded groups after the adapters exist; onStart later
        // replaces setsActive from preferences, while the restored positions remain for the next
        // re-expansion.
        if (savedInstanceState != null) {
            setsActive = savedInstanceState.getBoolean("IS_SETACTIVE");
            activeGroupPositions = savedInstanceState.getIntegerArrayList("ACTIVE_GROUP_POS");
        }
        boolean isPremium = PremiumManager.isPremium(getApplicationContext());
        adView = (TextView) rootLayout.findViewById(R.id.werbung);
        // Premium users never see the ad view; for others it gets EinkaufClickListener.
        if (isPremium == true) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setOnClickListener(new EinkaufClickListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu ID opens one activity; the imprint entry opens AboutActivity with START_MODE
        // 1, while action_about opens it with no extra.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_learn) {
            Intent intent = new Intent(this, LearnActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_custom_edit) {
            Intent intent = new Intent(this, CustomActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_settings) {
            Intent intent = new Intent(this, MySettingsBaseActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_formentraining) {
            Intent intent = new Intent(this, FormenConfigurator.class);
            startActivity(intent);
        } else if (id == R.id.action_spiel) {
            Intent intent = new Intent(this, RaetselConfigurator.class);
            startActivity(intent);
        } else if (id == R.id.action_impressum) {
            Intent intent = new Intent(this, AboutActivity.class);
            intent.putExtra("START_MODE", 1);
            startActivity(intent);
        } else if (id == R.id.action_home) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        // Every item, matched or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mode and the expanded groups under the keys that onCreate reads back.
        outState.putBoolean("IS_SETACTIVE", setsActive);
        outState.putIntegerArrayList("ACTIVE_GROUP_POS", activeGroupPositions);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.title_module_edit);
        // Premium is checked again on each start, so the ad view changes after a purchase without
        // the screen being recreated.
        boolean isPremium = PremiumManager.isPremium(getApplicationContext());
        if (isPremium == false) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // SET_STATUS decides the mode on every start; set mode shows the toggle checked, while
        // flat mode hides it.
        setsActive = prefs.getBoolean("SET_STATUS", false);
        if (setsActive == true) {
            loadActiveSets();
            setToggle.setChecked(true);
            setToggle.setVisibility(View.VISIBLE);
        } else {
            loadLektionen();
            setToggle.setChecked(false);
            setToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes any pending refreshRunnable post, so no refresh runs on a stopped screen.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    public void showEditMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        // The edit actions popup uses ExampleFilterMenuListener.
        popup.setOnMenuItemClickListener(new ExampleFilterMenuListener(this));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.edit_action_menu, popup.getMenu());
        popup.show();
    }

    public void showEditSetSortPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        // Set sort choices go to SetSortMenuListener.
        popup.setOnMenuItemClickListener(new SetSortMenuListener(this));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.edit_set_sort_menu, popup.getMenu());
        popup.show();
    }

    /**
     * In set mode this defers to the set sort menu; otherwise it shows the flat sort menu with
     * SortMenuListener.
     */
    public void showEditSortPopupMenu(View view) {
        if (setsActive == true) {
            showEditSetSortPopupMenu(view);
        } else {
            PopupMenu popup = new PopupMenu(this, view);
            popup.setOnMenuItemClickListener(new SortMenuListener(this));
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.edit_sort_menu, popup.getMenu());
            popup.show();
        }
    }
}
