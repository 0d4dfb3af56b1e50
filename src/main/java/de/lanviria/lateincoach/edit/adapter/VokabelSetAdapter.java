/*
 * Feeds an expandable list with vocabulary sets as groups and their lessons as children, reading
 * from the list it was given rather than a copy. Each row view is inflated once, given a holder
 * and click listeners, and then rebound on reuse by refreshing its text and view tags. The
 * listeners read those tags at click time to learn which set or lesson was tapped. Expand and
 * collapse events are forwarded to the activity when it is a MeineLektionenActivity.
 */
package de.lanviria.lateincoach.edit.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.edit.MeineLektionenActivity;
import de.lanviria.lateincoach.model.Lektion;
import de.lanviria.lateincoach.model.VokabelSet;

import java.util.ArrayList;

public class VokabelSetAdapter extends BaseExpandableListAdapter {
	public LayoutInflater inflater;
	/**
	 * Raw list; every element is cast to VokabelSet on access, so it must hold only VokabelSet
	 * objects or null.
	 */
	private final ArrayList sets;
    public Activity activity;

    public VokabelSetAdapter(Activity act, ArrayList sets) {
        this.activity = act;
        this.sets = sets;
        inflater = act.getLayoutInflater();
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
        VokabelSet set = (VokabelSet)(sets.get(groupPosition));
        if(set != null)
    	    return set.lessons.get(childPosition);
        else
            return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports id 0; hasStableIds returns false, so the list does not rely on these
		// ids.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Lektion lesson = (Lektion)getChild(groupPosition, childPosition);
        VokabelSet set = (VokabelSet)getGroup(groupPosition);
		View view = convertView;
        ChildViewHolder holder;
        
		// Listeners are attached only when a row is first inflated; they are not bound to a
		// position and read the tags that are refreshed below on every bind.
		if(view == null) {
			LayoutInflater li = activity.getLayoutInflater();
            view = li.inflate(R.layout.edit_sets_list_row, null);

            holder = new ChildViewHolder();
            holder.title = (TextView) view.findViewById(R.id.EditlektionenListLabel);
            holder.editButton = (ImageView) view.findViewById(R.id.ChangeLektionBtn);

            view.setTag(holder);

            holder.editButton.setOnClickListener(new ChildEditClickListener(this));
            holder.title.setOnClickListener(new ChildNameClickListener(this));

			view.setTag(holder);
    	}
        
        holder = (ChildViewHolder)view.getTag();
        holder.editButton.setVisibility(View.VISIBLE);
        holder.title.setText(lesson.getStyledLabel());
        // Tag format is setKey_lessonId, which ChildEditClickListener splits at the first
        // underscore; the title's tag holds just the lesson id for ChildNameClickListener.
        holder.editButton.setTag(set.key + "_" + lesson.id);
        holder.title.setTag(lesson.id);
        
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
        // A null set entry reports zero children, matching getChild, which returns null for it.
        VokabelSet set = (VokabelSet)(sets.get(groupPosition));
        if(set != null)
    	    return set.lessons.size();
        else
            return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sets.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return sets.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		GroupViewHolder holder;

		if(view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.vokabelset_item, null);

            // Pass the views to cache the viewHolder
            holder = new GroupViewHolder();
            holder.title = (TextView) view.findViewById(R.id.vokabelset_textView);
            holder.editButton = (ImageView) view.findViewById(R.id.EditSetBtn);

            // set listener...
            holder.editButton.setOnClickListener(new GroupEditClickListener(this));

            // Store the holder with the view.
            view.setTag(holder);
    	}

        holder = (GroupViewHolder)view.getTag();
        final VokabelSet set = (VokabelSet)getGroup(groupPosition);
        holder.title.setText(set.toString());

        // The right-hand drawable shows whether the group is open; it is set on every bind because
        // a recycled header keeps the previous one.
        if(isExpanded){
		    //toggle item expanded
            Drawable expandImage = activity.getResources().getDrawable(R.drawable.item_expanded);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, expandImage, null);
        } else {
            //toggle item collapsed
            Drawable expandImage = activity.getResources().getDrawable(R.drawable.ic_action_next_item);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, expandImage, null);
        }

        // The set keyed DEFAULT gets a disabled edit icon and its own background; other sets get
        // an enabled button tagged with their key for GroupEditClickListener.
        if(set != null && set.key.equals("DEFAULT")) {
        	// default set cannot be edited
            holder.editButton.setImageResource(R.drawable.ic_action_edit_null);
            holder.editButton.setEnabled(false);
            holder.title.setTextColor(0xFFFFFFFF);
            // Colors are ARGB ints with alpha 0xAA, so both backgrounds are partly transparent.
            view.setBackgroundColor(0xAA2D76C8);
        } else {
        	// einstellbarer edit button erlaubt
            holder.editButton.setImageResource(R.drawable.ic_action_edit);
        	holder.editButton.setEnabled(true);
            holder.title.setTextColor(0xFFFFFFFF);
            holder.editButton.setTag(set.key);
            view.setBackgroundColor(0xAA888888);
        }
        
        return view;
	}

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Only a MeineLektionenActivity host is told about the collapse; any other activity gets
        // only the base behavior.
        if(activity instanceof MeineLektionenActivity)
            ((MeineLektionenActivity)activity).clearActiveGroup(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // On expansion the group position goes to collapseOtherGroups of a MeineLektionenActivity
        // host.
        if(activity instanceof MeineLektionenActivity)
            ((MeineLektionenActivity)activity).collapseOtherGroups(groupPosition);
    }

    @Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list items; taps are handled by the listeners on each
		// row's title and edit button instead.
		return false;
	}

}
