/*
 * Shows a filterable list of match links, each row with either two tinted team circles or one
 * tinted logo, plus a title and an optional external-player notice. setLinks stores the full list
 * in allLinks. Rows, however, come only from filteredLinks, which starts empty and is replaced
 * only when TeamFilter publishes results. So the list stays empty until a filter runs, even one
 * with an empty constraint. The list passed to the constructor goes to ArrayAdapter, but getCount
 * and getView do not draw from it.
 */
package com.dalvolin.crickett20live.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FootballTvAdapter extends ArrayAdapter {
    private Resources resources;
    private ArrayList<MatchSummary> filteredLinks;
    private ArrayList<MatchSummary> allLinks;
    private LayoutInflater inflater;
    private TeamFilter filter;
    /**
     * Computed once at construction: true when no external player is installed, which turns on the
     * notice handling in getView.
     */
    private boolean showExternal;

    public FootballTvAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        allLinks = new ArrayList<MatchSummary>();
        filteredLinks = new ArrayList<MatchSummary>();
        resources = LiveCricketApp.getAppResources();
        showExternal = !LiveCricketApp.isExterPlayerInstalled();
    }

    /**
     * Indexes the filtered list, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public MatchSummary getLink(int position) {
        return filteredLinks.get(position);
    }

    /**
     * A null list is ignored. The new list does not appear until the filter runs again, because
     * getCount reads filteredLinks.
     */
    public void setLinks(ArrayList<MatchSummary> links) {
        if (links != null) {
            allLinks = links;
        }
    }

    public boolean isLiveOnly() {
        return false;
    }

    @Override
    public int getCount() {
  	
        return filteredLinks.size();
    }

    @Override
    public Filter getFilter() {
        // A single TeamFilter is created on first use and reused afterwards.
        if (filter == null) {
            filter = new TeamFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getLink(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        MatchSummary link = getLink(position);
        // New rows are inflated against the parent without being attached, and recycled views are
        // reused as they are.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cricketlinks_layout_item, parent, false);
        }
       
        if (link != null) {
            TextView titleView = (TextView) convertView.findViewById(R.id.txt_view_name);
            ImageView img = (ImageView) convertView.findViewById(R.id.img_tv_logo);
            View llMatchHeaderLayout = convertView.findViewById(R.id.ll_team_logo_vs_layout);
            View imgTvLogo = convertView.findViewById(R.id.img_tv_logo);
            View txtRequiredExternalPlayer = convertView.findViewById(R.id.txt_required_external_player);
            // A link with no raw title shows none, not the title of the row this view showed before.
            titleView.setText(null);
            // With both team keys present, two tinted circles carry the keys: key B goes in the
            // team1 slot, key A in the team2 slot. Otherwise a single logo tinted with titleColor
            // is shown. Both branches set every visibility because rows are recycled.
            if (!TextUtils.isEmpty(link.getTeamKeyB()) && !TextUtils.isEmpty(link.getTeamKeyA())) {

                ViewUtils.setVisibilityIfChanged(llMatchHeaderLayout,View.VISIBLE);
                ViewUtils.setVisibilityIfChanged(imgTvLogo,View.GONE);
                Drawable playLogoDrawable = resources.getDrawable(R.drawable.circular_bg);
                playLogoDrawable.setColorFilter(link.teamBColor, PorterDuff.Mode.MULTIPLY);
                ImageView teamAIcon = (ImageView) convertView.findViewById(R.id.img_team1_icon);
                TextView txtTeamAName = (TextView) convertView.findViewById(R.id.txt_teama_deafult_txt);
                teamAIcon.setImageDrawable(playLogoDrawable);
                txtTeamAName.setText(link.getTeamKeyB());

                Drawable playLogoDrawable1 = resources.getDrawable(R.drawable.circular_bg);
                playLogoDrawable1.setColorFilter(link.teamAColor, PorterDuff.Mode.MULTIPLY);
                ImageView teamBIcon = (ImageView) convertView.findViewById(R.id.img_team2_icon);
                TextView txtTeamBName = (TextView) convertView.findViewById(R.id.txt_teamb_deafult_txt);
                teamBIcon.setImageDrawable(playLogoDrawable1);
                txtTeamBName.setText(link.getTeamKeyA());

                if (link.getRawTitle() != null) {
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setText(link.getRawTitle());
                }
            } else {
                ViewUtils.setVisibilityIfChanged(llMatchHeaderLayout,View.GONE);
                ViewUtils.setVisibilityIfChanged(imgTvLogo,View.VISIBLE);
                Drawable d = resources.getDrawable(R.drawable.circular_bg);
                d.setColorFilter(link.titleColor, PorterDuff.Mode.MULTIPLY);
                img.setBackgroundDrawable(d);
                if (link.getRawTitle() != null) {
                    titleView.setGravity(Gravity.LEFT);
                    titleView.setText(link.getRawTitle());
                }
            }
            
            // The notice appears only for links with isPlayerEnabled. When the external player is
            // installed, its visibility is left as the layout or recycled row had it.
            if(showExternal){
            	if (link.isPlayerEnabled()) {
                    ViewUtils.setVisibilityIfChanged(txtRequiredExternalPlayer,View.VISIBLE);
                }else{
                	ViewUtils.setVisibilityIfChanged(txtRequiredExternalPlayer,View.GONE);
                }
            }
            
        }
        return convertView;
    }

    /**
     * Under Android's Filter, performFiltering runs on a worker thread and publishResults on the
     * UI thread. Only publishResults replaces filteredLinks.
     */
    private class TeamFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the raw title, so "ind" matches
            // "India vs England". A constraint that is empty after trimming returns allLinks
            // itself, unfiltered. Otherwise items that are null or have no raw title are left out.
            String prefixString = constraint.toString().trim().toLowerCase();
            ArrayList<MatchSummary> localValues = allLinks;

            final FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(prefixString)) {
                results.values = localValues;
                results.count = localValues.size();
                
            } else {
                final ArrayList<MatchSummary> filteredList = new ArrayList<MatchSummary>();
                for (int i = 0; i < localValues.size(); i++) {
                    final MatchSummary item = localValues.get(i);
                    if (item != null && item.getRawTitle() != null && item.getRawTitle().toLowerCase().contains(prefixString)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
                
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // The result list becomes the shown list and the view refreshes. A failure in the
                // cast or the notify is swallowed, and the old list stays.
                filteredLinks = (ArrayList<MatchSummary>) results.values;
                notifyDataSetChanged();
            } catch (Exception e) {

            }

        }
    }
}
