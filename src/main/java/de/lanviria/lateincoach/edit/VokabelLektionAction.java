/*
 * Shows the vocabulary assigned to one lesson and lets the user filter, sort and remove entries,
 * reloading after edits. The lesson id is read from the intent in onCreate and kept in a static
 * field. onStart shows a loading dialog and starts a background VokabelSortTask, and updateView
 * then fills the adapter from the vokabeln list. Short lists show a description and hide search
 * and sort, while lists of five or more words show both and apply the current search text.
 * Translation dialog callbacks either patch one entry's own translation in place or start a full
 * reload.
 */
package de.lanviria.lateincoach.edit;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.StartActivity;
import de.lanviria.lateincoach.about.AboutActivity;
import de.lanviria.lateincoach.contol.PremiumManager;
import de.lanviria.lateincoach.contol.VokabelStore;
import de.lanviria.lateincoach.custom.CustomActivity;
import de.lanviria.lateincoach.custom.CustomVocabDialog;
import de.lanviria.lateincoach.custom.VokabelDialogListener;
import de.lanviria.lateincoach.grammatik.FormenConfigurator;
import de.lanviria.lateincoach.learn.LearnActivity;
import de.lanviria.lateincoach.model.Vokabel;
import de.lanviria.lateincoach.raetsel.RaetselConfigurator;
import de.lanviria.lateincoach.search.SearchActivity;
import de.lanviria.lateincoach.settings.InAppSellActivity;
import de.lanviria.lateincoach.settings.MySettingsBaseActivity;
import de.lanviria.lateincoach.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public class VokabelLektionAction extends android.support.v7.app.AppCompatActivity implements VokabelDialogListener, VokabelSelectionListener {
	
	/**
	 * Because the field is static, the id from the most recently started instance is seen by every
	 * instance, and actionNewVokabeln passes it on.
	 */
	static String lektionId = null;
	LoadingDialog loader;
		
    static EditTranslationDialog lastVokabelSet = null;
    static CustomVocabDialog customStore = null;

    LektionVokabelAdapter vokabelAdapter = null;
    private ListView vokabelList = null;
    TextView headerText = null;
    TextView descText = null;
    EditText searchEdit = null;
    private Button sortButton =  null;
    /**
     * Sort code handed to each Vokabel through setSortMode before sorting; it is 0 until a sort
     * menu sets it.
     */
    int sortMode = 0;
    /**
     * updateView only sets this to true; while it stays true, the empty-list description remains
     * visible in the short-list case.
     */
    boolean showEmptyHint = false;
    /**
     * Full word list of the lesson; the adapter contents are derived from it by filtering.
     */
    ArrayList vokabeln = new ArrayList();
    
    String lektionName = null;
    private TextView adText = null;
    private RelativeLayout rootLayout = null;
    
    Handler handler = new Handler();
    
    Runnable reloadRunnable = new VokabelLektionUpdateRunnable(this);
    /**
     * Scroll position taken from the last closed translation dialog and restored in the short-list
     * case of updateView.
     */
    int scrollPosition = 0;

	/*
	 * Returns a list of all vokabeln of the list,
	 * sorted according to this.sortMode and searchEdit Text
	 */
	private ArrayList getSortedVokabeln(int sortMode) {
		// Reads the live search box text; null or empty means no filtering.
		String searchText = null;
		if (searchEdit.getText() != null)
			searchText = searchEdit.getText().toString();
		
		ArrayList unsortedList = new ArrayList();
		
		if (this.vokabeln != null && this.vokabeln.size() > 0){
			Iterator it = vokabeln.iterator();
			if (searchText == null || searchText.length() <= 0) {
				for (Object object : vokabeln){
	        		Vokabel v = (Vokabel) object;
	        		// Each kept word gets the activity's current sortMode through setSortMode
	        		// before the list is sorted below.
	        		if (sortMode == 1 || sortMode == 2) {
	        			v.setSortMode(this.sortMode);
		        		unsortedList.add(v);
	        		} else {
	        			v.setSortMode(this.sortMode);
	        			unsortedList.add(v);
	        		}
				}
			} else {
				while (it.hasNext()){
	        		Vokabel v = (Vokabel) it.next();
	        		// Case-insensitive substring match on nominative under the default locale: the
	        		// query AM matches amicus because both sides are lowercased first.
	        		if (v.nominative.toLowerCase(Locale.getDefault()).indexOf(searchText.toLowerCase(Locale.getDefault())) > -1) {
		        		if (sortMode == 1 || sortMode == 2) {
		        			v.setSortMode(this.sortMode);
			        		unsortedList.add(v);
		        		} else {
		        			v.setSortMode(this.sortMode);
		        			unsortedList.add(v);
		        		}
	        		}
				}
			}
        }
		
        // Collections.sort uses Vokabel's natural ordering; with no words or no matches, the
        // result is simply an empty list.
        Collections.sort(unsortedList);
		
		return unsortedList;
	}

	/* returns a list of all words which match the text field */
	final ArrayList filterByText(String query) {
		// Matches the same way as getSortedVokabeln but leaves the words' sort mode untouched; a
		// null or empty query returns every word, still sorted.
		ArrayList unsortedList = new ArrayList();
		if (vokabeln != null && vokabeln.size() > 0){
			Iterator it = vokabeln.iterator();
			if (query == null || query.length() <= 0) {
				unsortedList.addAll(this.vokabeln);
			} else {
				while (it.hasNext()){
	        		Vokabel v = (Vokabel) it.next();
	        		if (v.nominative.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault())) > -1) {
	        			unsortedList.add(v);
	        		}
				}
			}
	    }
		
		Collections.sort(unsortedList);

		return unsortedList;		
	}

	/*
	 * Update lesson items in the lesson list (according to actual sort-mode)
	 */
	final void updateList(int sortMode) {
		
		// Refills the adapter from a newly built, filtered and sorted list, so the order of
		// vokabeln itself stays as loaded.
		ArrayList newValues = this.getSortedVokabeln(sortMode);
		
		this.vokabelAdapter.clear();
		
		if (newValues != null)
			this.vokabelAdapter.addAll(newValues);
		
		this.vokabelAdapter.notifyDataSetChanged();		
	}
	

	final ArrayList loadVokabeln(String lektionId) {
		ArrayList values = VokabelStore.loadVokabelsForLektion(getApplicationContext(), lektionId, null, false);
		return values;
	}
	
	final ArrayList loadAssignedVokabeln(String lektionId) {
		return VokabelStore.loadLektionIds(getApplicationContext(), lektionId);
	}
	
	private void showInfoDialog(){
		// The hint about editing translations appears only for a non-empty lesson, and only until
		// the user picks the no-repeat button, which stores a flag in private preferences.
		if (!vokabeln.isEmpty()){
        	final SharedPreferences settings = getSharedPreferences("de.example.lateincoach", MODE_PRIVATE);
            boolean infoShown = settings.getBoolean("showInfoCustomTranslations", false);
            if (!infoShown){
            	
            	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        		String language = Locale.getDefault().getLanguage();
            	if (language.equals("de")){
            		alertDialog.setTitle("Vokabelübersetzungen anpassen");
            		alertDialog.setMessage("Vokabeln, die du einer Lektion zugeordnet hast, " +
            								"kannst Du in den Übersetzungen anpassen, z.B. " +
            								"weitere Übersetzungen hinzufügen oder eine Übersetzung hervorheben. " +
            								"Klicke dazu einfach auf eine Vokabel in der Liste."); 
            	} else {
            		alertDialog.setTitle("Adapt word meanings");
            		alertDialog.setMessage("You can adapt word meanings, if you have assigned a word to a lesson, " +
            								"e.g. in order to add a further meaning or to highlight an existing one. " +
            								"Try it and click on a word in your vocabulary list!."); 
            	}


        		// OK Button
        		alertDialog.setPositiveButton(R.string.ok,
        	    			new DialogInterface.OnClickListener() {
        	                    // OK just closes the dialog and leaves the flag unset, so the hint
        	                    // comes back on a later updateView.
        	                    @Override
        						public void onClick(DialogInterface dialog, int which) {
            	        		}
        	    			}
        	                );
        		
        		// Cancel Button
        		alertDialog.setNegativeButton(R.string.no_repeat, 
        							new DialogInterface.OnClickListener() {
                    					@Override
                    					public void onClick(DialogInterface dialog, int which) {
                    						// Save user's choice
                    						settings.edit().putBoolean("showInfoCustomTranslations", true).commit();
                    					}
        							});
        		
        		// Run dialog
        		alertDialog.show();
            }
        }
		
	}
	
    private void startLoading() {
    	// The progress dialog is kept in a field so it can be dismissed later, outside this
    	// method.
    	loader = LoadingDialog.showProgress(this, null, null, true);
    	// Execute load-task
    	new Thread(new VokabelSortTask(this)).start();
    }

	final void updateView() {
    	
		// The adapter is emptied first; each branch below refills it.
		vokabelAdapter.clear();

    	// Five words is the threshold: with 3 words the description is set and search and sort
    	// stay hidden, while with 5 the search field and sort button appear.
    	if (vokabeln.size() < 5) {
    		// create the list (or reload empty list freshly) - show small text
    		if (vokabeln.size() > 0) {
	    		descText.setText(R.string.vokabelLektionsListeDesc);
    		} else {
        		descText.setText(R.string.lektionen_keine_vokabeln);
        		// An empty lesson switches on the hint flag, which then keeps the description
        		// visible.
        		showEmptyHint = true;
    		}
    		
    		if (showEmptyHint)
				descText.setVisibility(View.VISIBLE);
    		else 
    			// THIS line hides the empty vocab view
    			descText.setVisibility(View.GONE);
	    	
    		// The saved scroll position is restored only in this short-list branch, and only when
    		// there are entries.
    		if (vokabeln.size() > 0 && scrollPosition > 0)
	    		vokabelList.setSelection(scrollPosition);
	    	
	    	searchEdit.setVisibility(View.GONE);
	    	this.sortButton.setVisibility(View.GONE);
	    	vokabelAdapter.addAll(vokabeln);
    	} else {
    		descText.setText(R.string.vokabelLektionsListeDesc);
			descText.setVisibility(View.GONE);
			
    		headerText.setVisibility(View.GONE);
	    	searchEdit.setVisibility(View.VISIBLE);
	    	this.sortButton.setVisibility(View.VISIBLE);

	    	// An existing search text survives a reload: the refilled list is filtered again
	    	// instead of showing every word.
	    	if (searchEdit.getText() == null || searchEdit.getText().toString().length() == 0) {
		    	vokabelAdapter.addAll(vokabeln);
	    	} else {
		    	ArrayList values = this.filterByText(searchEdit.getText().toString());
		    	vokabelAdapter.addAll(values);
	    	}
    	}	    
    	
    	this.vokabelAdapter.notifyDataSetChanged();
				    	
    	// Show info-dialog (if necessary)
    	this.showInfoDialog();
    }

	final void startEinkauf() {
		Intent i = new Intent(this, InAppSellActivity.class);
    	startActivity(i);
	}
	
	@Override
    public void onVokabelChosen(DialogFragment dialog, Vokabel vokabel, int position) {
		// Copies the own translation onto both the adapter item and the matching entry in
		// vokabeln, matched by uid, so no reload is needed; entries with a null uid are skipped.
		int replaceIndex = -1;
		for (int i = 0; i < vokabelAdapter.getCount(); i++) {
			Vokabel entry = (Vokabel) vokabelAdapter.getItem(i);
			if (entry.uid != null && vokabel != null && vokabel.uid != null 
					&& vokabel.uid.equals(entry.uid)) {
				((Vokabel) vokabelAdapter.getItem(i)).ownTranslation = vokabel.ownTranslation;
				replaceIndex = i;
				break;
			}
		}
		
		for (int i = 0; i < vokabeln.size(); i++) {
			Vokabel entry = (Vokabel) vokabeln.get(i);
			if (entry != null && entry.uid != null && vokabel != null && vokabel.uid != null 
					&& vokabel.uid.equals(entry.uid)) {
				entry.ownTranslation = vokabel.ownTranslation;
				break;
			}
		}		

		// The list is refreshed and scrolled only when the word is shown in the adapter; a word
		// hidden by the search filter is updated silently in vokabeln.
		if (replaceIndex > -1) {
			vokabelAdapter.notifyDataSetChanged();
			vokabelList.setSelection(replaceIndex);
		}
    }
    
	@Override
    public void onDialogClosed(DialogFragment dialog, boolean canceled, int position, int pickMode, String uid) {
    	// The dialog is dismissed only if it is still visible; its position is stored for
    	// updateView even when the dialog was canceled.
    	if (dialog != null && dialog.isVisible())
    		dialog.dismiss();
		
		scrollPosition = position;

    	// Reload the list unless the dialog was canceled
    	if (!canceled)
    		startLoading();
	}

	public void actionNewVokabeln(View v){
    	Intent i = new Intent(getApplicationContext(), NewVokabelAction.class);
    	// Passes the static lesson id, which may be null if no extra was given.
    	i.putExtra("NEW_LEKTION_ID", lektionId);
        startActivity(i);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
    
	    LayoutInflater vi = LayoutInflater.from(this);
	    rootLayout = (RelativeLayout) vi.inflate(R.layout.edit_vokabeln, null);
	    setContentView(rootLayout);
	    
		Toolbar toolbar = (Toolbar) rootLayout.findViewById(R.id.editVokabelnToolBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
	    // get the extras from intent (if available)
	    Bundle extras = getIntent().getExtras();
	
	    if(extras != null){
	    	// Missing extras leave the static id unchanged, possibly holding a value from an
	    	// earlier instance.
	    	lektionId = (String) extras.get("EDIT_LEKTION_ID");
	    }
	    
		headerText = (TextView) rootLayout.findViewById(R.id.headerLektionsVokabeln);
		String headerLabel = headerText.getText().toString();

		if (lektionId != null) {
			try {
				// Any failure while looking up the lesson name is swallowed, and the header keeps
				// its layout text.
				String lektionLabel = VokabelStore.findLektionName(getApplicationContext(), lektionId);
				headerLabel = headerLabel + " " + lektionLabel;
				headerText.setText(headerLabel);
			} catch (Throwable t) {
			}
		}

		this.sortButton = (Button) this.rootLayout.findViewById(R.id.editVokabelnSrtBtn);
		this.searchEdit = (EditText) this.rootLayout.findViewById(R.id.searchVokabelnEdit);

    	// Search and sort start hidden; updateView shows them once the loaded list has five or
    	// more words.
    	this.sortButton.setVisibility(View.GONE);
		this.searchEdit.setVisibility(View.GONE);
		this.searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		this.searchEdit.setOnClickListener(new SearchQueryClickListener(this));
	    
		vokabelList = (ListView) findViewById(R.id.lektionVokabelList);
		
	    vokabelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	
		vokabelAdapter = new LektionVokabelAdapter(this, this.vokabeln);
	    vokabelList.setAdapter(vokabelAdapter);
	    
	    headerText = (TextView) rootLayout.findViewById(R.id.headerLektionsVokabeln);
	    descText = (TextView) rootLayout.findViewById(R.id.descLektionsVokabeln);

		headerText.setOnClickListener(new ExpandToggleClickListener(this));
	    
	    vokabelList.setOnItemClickListener(new VokabelItemClickListener(this));
	    
	    
	    // Add Ad-view (invisible, if valid subscription is existing)
	    boolean isPremiumUser = PremiumManager.isPremium(this.getApplicationContext());
		adText = (TextView) rootLayout.findViewById(R.id.werbung);
	    // Premium users see no ad text; for others, tapping it opens the shop. onStart checks the
	    // visibility again each time the activity becomes visible.
	    if (isPremiumUser){
	    	adText.setVisibility(View.GONE);
	    } else {
			adText.setOnClickListener(new ShopClickListener(this));
	    }	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.edit_menu, menu);
	    return true;
	}
	 
	/** Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Each known item only starts its target activity; every path, handled or not, then
	    // returns the superclass result.
	    switch (item.getItemId()) {
	    	
	    case R.id.action_impressum:
	    	Intent i = new Intent(this, AboutActivity.class);
	        i.putExtra("START_MODE", 1);
	    	startActivity(i);
	    	break;
	    	
	    case R.id.action_settings: 
	    	Intent i2 = new Intent(this, MySettingsBaseActivity.class);
	    	startActivity(i2);
	    	break;

	    case R.id.action_home: 
	    	Intent i3 = new Intent(this, StartActivity.class);
	    	startActivity(i3);
	    	break;

	    case R.id.action_formentraining: 
	    	Intent i4 = new Intent(this, FormenConfigurator.class);
	    	startActivity(i4);
	    	break;

	    case R.id.action_spiel: 
	    	Intent i5 = new Intent(this, RaetselConfigurator.class);
	    	startActivity(i5);
	    	break;

	    case R.id.action_about:  
	    	Intent i6 = new Intent(this, AboutActivity.class);
	    	startActivity(i6);
	    	break;

	    case R.id.action_edit: 
	    	Intent i7 = new Intent(this, MeineLektionenActivity.class);
	    	startActivity(i7);
	    	break;

	    case R.id.action_search: 
	    	Intent i8 = new Intent(this, SearchActivity.class);
	    	startActivity(i8);
	    	break;

	    case R.id.action_learn: 
	    	Intent i9 = new Intent(this, LearnActivity.class);
	    	startActivity(i9);
	    	break;

	    case R.id.action_custom_edit:
	    	Intent i12 = new Intent(this, CustomActivity.class);
	    	startActivity(i12);
	    	break;

	    default:
	        break;
	    }
	    return  super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		setTitle(R.string.lektionen_bearbeiten);
	    boolean isPremiumUser = PremiumManager.isPremium(this.getApplicationContext());
	    if (!isPremiumUser){
	    	adText.setVisibility(View.VISIBLE);
	    } else {
	    	adText.setVisibility(View.GONE);
	    }
	
		// The list reloads on every start, so returning from another screen such as
		// NewVokabelAction shows the current words.
		this.startLoading();
	}
	
	public void removeVokabel(View view){
		// The list is disabled while the store removal runs, which blocks further taps, and is
		// enabled again whatever the result.
		this.vokabelList.setEnabled(false);

		// The tapped view's tag must hold the row position as an Integer; a missing tag fails when
		// it is unboxed.
		int position = (Integer) view.getTag();
		Vokabel entry = (Vokabel) this.vokabelAdapter.getItem(position);

		boolean result = VokabelStore.removeFromLektion(getApplicationContext(), entry.lessonId, entry.uid);
		// Adapter and vokabeln change only after the store reports success, so a failed removal
		// leaves the screen unchanged.
		if (result){
			this.vokabelAdapter.remove(entry);
			this.vokabelAdapter.notifyDataSetChanged();
			if (vokabeln.size() > 0)
				this.vokabeln.remove(entry);
		}

		this.vokabelList.setEnabled(true);
	}
	
	public void showVokabelSortPopupMenu(View view) {
	    // Builds a new pop-up on each call, anchored to the tapped view, with SortMenuItemListener
	    // handling the choice.
	    android.support.v7.widget.PopupMenu popup = new android.support.v7.widget.PopupMenu(this, view);
	    popup.setOnMenuItemClickListener(new SortMenuItemListener(this));

	    popup.getMenuInflater().inflate(R.menu.edit_sort_menu, popup.getMenu());
	    popup.show();

	}

}
