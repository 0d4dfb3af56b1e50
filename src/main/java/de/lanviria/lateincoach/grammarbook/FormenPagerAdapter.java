/*
 * Supplies the pages of a form-table pager for one word category, "VERB", "NOUN" or "ADJ". Page
 * count, page titles and page content all come from the matching static list on
 * GrammarBookStarter, indexed by page position. Those lists must therefore be filled before the
 * pager asks for pages, and must keep their length while it is shown. For each page, getItem
 * builds a FormTableFragment whose arguments carry an id looked up from that page's form type,
 * together with the category.
 */
package de.lanviria.lateincoach.grammarbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.lanviria.lateincoach.contol.GrammarLabels;

public class FormenPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Category string fixed at construction; every method branches on it with an exact,
	 * case-sensitive equals.
	 */
	private String category = null;

	public FormenPagerAdapter(FragmentManager fm, String category) {
		super(fm);
		this.category = category;
	}


	/**
	 * Reads the form type at this position from the category's list and maps it through a fixed
	 * table of exact string matches to an id string, so a page whose type is "DA" gets "229".
	 * Types not in the table give "-1", and that value is passed on to the fragment unchanged.
	 */
	private String lookupVokId(int position) {
		String type = null;
		if (category.equals("VERB")) {
			type = (String)GrammarBookStarter.verbFormTypes.get(position);
		}
		else if (category.equals("NOUN")) {
			type = (String)GrammarBookStarter.nounFormTypes.get(position);
		}
		else if (category.equals("ADJ")) {
			type = (String)GrammarBookStarter.adjectiveFormTypes.get(position);
		}

		if (type.equals("KA")) return "1365";
		if (type.equals("KE")) return "1540";
		if (type.equals("KK")) return "2190";
		if (type.equals("Kesse")) return "2277";
		if (type.equals("Kferre")) return "2395";
		if (type.equals("Kvelle")) return "2404";
		if (type.equals("Knolle")) return "2312";
		if (type.equals("Kire")) return "2399";
		if (type.equals("Kposse")) return "2283";
		if (type.equals("KM")) return "2329";
		if (type.equals("KI")) return "1633";
		if (type.equals("DA")) return "229";
		if (type.equals("DO")) return "489";
		if (type.equals("DE")) return "581";
		if (type.equals("DIF")) return "576";
		if (type.equals("DIN")) return "567";
		if (type.equals("DU")) return "1139";
		if (type.equals("DK")) return "850";
		if (type.equals("DM")) return "1059";
		if (type.equals("D3")) return "3298";
		if (type.equals("DI2endig")) return "3090";
		if (type.equals("DK2endig")) return "3243";
		if (type.equals("DI1endig")) return "3207";
		if (type.equals("DK1endig")) return "3186";

		return "-1";
	}

	// Returns a fragment corresponding to one of the pages...
	@Override
	public Fragment getItem(int position) {
		// getItem is called to instantiate the fragment for the given page.
		FormTableFragment fragment = new FormTableFragment();
		// Overwritten on every call, so it holds the fragment created most recently, which may not
		// be the page on screen. FragmentPagerAdapter calls getItem only when no fragment exists
		// yet for a position.
		GrammarBookStarter.cachedFragment = fragment;
		Bundle args = new Bundle();
		args.putString("FORMEN_VOK_ID", lookupVokId(position));
		// The adapter's category is the form table type it was built for; a later screen's type
		// does not reach its fragments.
		args.putString("FORMEN_TYP", category);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		if (category.equals("VERB")) {
			return GrammarBookStarter.verbFormTypes.size();
		}
		else if (category.equals("NOUN")) {
			return GrammarBookStarter.nounFormTypes.size();
		}
		else if (category.equals("ADJ")) {
			return GrammarBookStarter.adjectiveFormTypes.size();
		}
		return -1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are built from the same list entry that lookupVokId reads, so each tab label
		// matches its table; an unrecognised category gets an empty title.
		if (category.equals("VERB")) {
			String comment = GrammarLabels.getLabel((String)GrammarBookStarter.verbFormTypes.get(position));
			return comment;
		}
		else if (category.equals("NOUN")) {
			String comment = GrammarLabels.getLabel((String)GrammarBookStarter.nounFormTypes.get(position));
			return comment;
		}
		else if (category.equals("ADJ")) {
			String comment = GrammarLabels.getLabel((String)GrammarBookStarter.adjectiveFormTypes.get(position));
			return comment;
		}
		return "";
	}

}
