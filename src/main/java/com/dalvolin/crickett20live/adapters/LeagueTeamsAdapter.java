/*
 * Backs an expandable list of team groups. groups holds the header titles in order, and children
 * maps each title to the teams listed under it. Each child row shows the team name plus either its
 * icon or a tinted circle with its short name. Group and child ids are plain positions and are
 * declared unstable.
 */
package com.dalvolin.crickett20live.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.feed.BaseItem;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeagueTeamsAdapter extends BaseExpandableListAdapter {
	private List<String> groups;
	private Context context;
	private HashMap<String, List<BaseItem>> children;

	public LeagueTeamsAdapter(Context context, List<String> groups,
			HashMap<String, List<BaseItem>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;

	}
	/**
	 * Swaps both structures without notifying; the list shows them only after a data-set change is
	 * signalled. Every group title must be a key in children, because getChild and
	 * getChildrenCount look it up without a null check.
	 */
	public void setData(ArrayList<String> groups,HashMap<String, List<BaseItem>> children){
		this.groups=groups;
		this.children=children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Inflated rows have no parent; recycled rows are rebound in full below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.list_element_league_teams, null);
		}

		TextView tvName = (TextView) convertView
				.findViewById(R.id.txt_league_team_name);
		ImageView itemImg = (ImageView) convertView
				.findViewById(R.id.imgview_league_team_icon);
		TextView tvShortString = (TextView) convertView
				.findViewById(R.id.txt_league_team_short);
		final BaseItem child = (BaseItem) getChild(groupPosition, childPosition);
		tvName.setText(child.getName());
		// An icon id of zero or below counts as no icon. Both branches set the short-name view's
		// visibility because rows are recycled.
		if (child.getIconResId() <= 0) {
			// no icon: tinted circle with the short name
			final Resources resources = LiveCricketApp.getAppResources();
			Drawable drawable = resources
					.getDrawable(R.drawable.circular_bg);
			drawable.setColorFilter(child.getColor(), PorterDuff.Mode.MULTIPLY);
			itemImg.setImageDrawable(drawable);
			ViewUtils.setVisibilityIfChanged(tvShortString,View.VISIBLE);
			tvShortString.setText(child.getShortName());
		} else {
			itemImg.setImageResource(child.getIconResId());
			ViewUtils.setVisibilityIfChanged(tvShortString,View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A null groups list gives zero groups and a null group, but the child methods still need
		// non-null groups and children.
		return (groups != null ? groups.get(groupPosition) : null);
	}

	@Override
	public int getGroupCount() {
		return (groups != null ? groups.size() : 0);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater
					.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.listTitle);
		// Bold is set on every bind, so recycled headers keep the same style.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
