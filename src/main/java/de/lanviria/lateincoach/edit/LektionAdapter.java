/*
 * Binds Lektion entries to list rows and recycles row views through an IconTextHolder stored as
 * the view tag, so the view lookups run once per inflated row.
 */
package de.lanviria.lateincoach.edit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.Lektion;

import java.util.List;

public class LektionAdapter extends ArrayAdapter {
	Activity activity = null;
	
	public LektionAdapter(Activity context, List values) {
		super(context , R.layout.edit_lektionen_list_row ,values);
		this.activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  View view = convertView;

	  // Only a freshly inflated row gets a holder and a click listener; recycled rows already
	  // carry both, so listeners do not pile up on reuse.
	  if(view == null) {
		  view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.edit_lektionen_list_row, null);

		  // configure view holder
		  IconTextHolder viewHolder = new IconTextHolder();
		  viewHolder.label = (TextView) view.findViewById(R.id.EditlektionenListLabel);
		  viewHolder.icon = (ImageView) view.findViewById(R.id.ChangeLektionBtn);
	      view.setTag(viewHolder);
	      
	      // Add change listener
	      viewHolder.icon.setOnClickListener(new LektionClickListener(this));
	      view.setTag(viewHolder);
	  }

	  // fill data
	  IconTextHolder holder = (IconTextHolder) view.getTag();
	  Lektion entry = (Lektion) getItem(position);
	  holder.label.setText(entry.getStyledLabel());
	  // Both tags are rewritten on every bind, so a recycled row's icon carries the current lesson
	  // id and its label the current position, not values left from an earlier entry.
	  holder.icon.setTag(entry.id);
	  holder.label.setTag(Integer.valueOf(position));

	  return view;
	}
	
}
