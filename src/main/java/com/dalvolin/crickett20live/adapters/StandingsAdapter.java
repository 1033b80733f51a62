/*
 * Lists team standings rows under group headers. setStandings supplies the list, getStanding reads
 * it with bounds checks, and getView inflates each row once, caches its views in a
 * StandingsViewHolder tag and rebinds them on reuse. Each row compares its group with the previous
 * row's group to decide whether to show the header. A team with a flag resource shows that image;
 * otherwise it gets a colour-tinted circle plus its name. Any exception during binding is
 * swallowed, and the row is returned as it was.
 */
package com.dalvolin.crickett20live.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.feed.TeamStanding;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;

public class StandingsAdapter extends ArrayAdapter {
	/**
	 * Held by reference; null counts as empty.
	 */
	private ArrayList<TeamStanding> standings;
	private String title;

	public StandingsAdapter(Context context, int resource, String title) {
		super(context, resource);
		this.title = title;
	}

	public  TeamStanding getStanding(int pos) {
		// The pos >= 0 check lets getView ask for index - 1 on the first row and get null back.
		if (standings != null && pos < standings.size() && pos >= 0) {
			return standings.get(pos);
		}
		return null;
	}

	public void setStandings(ArrayList<TeamStanding> standings) {
		this.standings = standings;
	}

	@Override
	public int getCount() {
		return standings != null ? standings.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getStanding(position);
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// Only a fresh row is inflated and looked up; a recycled row reuses the holder in its tag.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater
					.from(getContext());
			view = inflater.inflate(R.layout.list_element_league_standings_row,
					null);
			TextView rank = (TextView)view.findViewById(R.id.txt_standings_rank);
			TextView team = (TextView) view
					.findViewById(R.id.txt_standings_teamname);
			TextView played = (TextView) view
					.findViewById(R.id.txt_standings_played);
			TextView won = (TextView) view
					.findViewById(R.id.txt_standings_win);
			TextView lost = (TextView) view.findViewById(R.id.txt_standings_loss);
			TextView goalDiff = (TextView) view
					.findViewById(R.id.txt_standings_goal_diff);
			TextView goals = (TextView) view
					.findViewById(R.id.txt_standings_goals);
			TextView points = (TextView) view
					.findViewById(R.id.txt_standings_points);
			ImageView teamLogo = (ImageView) view.findViewById(R.id.img_team_logo);
			
			View headerlayout = view.findViewById(R.id.llayout_league_standings_header);
			TextView header = (TextView) headerlayout.findViewById(R.id.txt_league_standings_header_group_name);
			TextView teamName = (TextView) headerlayout.findViewById(R.id.txt_team_name);

			// Argument order matters here: the holder's teamName is the row's team-name view,
			// while its headerTeamName is the name view inside the header layout.
			view.setTag(new StandingsViewHolder(rank, team, played, won, lost, goalDiff, goals, points, teamLogo, headerlayout, header, teamName));
		}
		try {
			// If the standing is null, its first dereference throws and the catch returns the row
			// with its earlier content.
			StandingsViewHolder holder = (StandingsViewHolder) view.getTag();
			TeamStanding standing = getStanding(index);
			// getStanding's bounds check makes prev null on row 0, so the first row always shows
			// its header.
			TeamStanding prev = getStanding(index -1);
			// the group header is shown on the first row and where the group changes
			if(prev != null && (standing.getGroup() == null || prev.getGroup() == null || standing.getGroup().equalsIgnoreCase(prev.getGroup()))) {
				// The header is also hidden when either group is null; it appears only where both
				// groups are set and differ ignoring case, so groups A, a, B show headers on rows
				// 0 and 2.
				holder.headerLayout.setVisibility(View.GONE);
			} else {
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.groupHeader.setText(standing.getGroup());
			}
			
			holder.rank.setText(standing.getPos());
			holder.played.setText(standing.getPlayed());
			holder.won.setText(standing.getWon());
			holder.lost.setText(standing.getLost());
			// goalDiff receives the net run rate and goals receives the tie count.
			holder.goalDiff.setText(standing.getNetRunRate());
			holder.goals.setText(standing.getTie());
			holder.points.setText(standing.getPoints());
			holder.teamName.setText(standing.getTeamName());
			// A positive flag resource shows the image and hides the header's name view; otherwise
			// a circle tinted with the team colour is used and that name view shows the team name.
			if (standing.getFlagId() > 0) {
				holder.teamLogo.setImageResource(standing.getFlagId());
				ViewUtils.setViewVisibility(holder.headerTeamName, View.GONE);
			} else {
				Drawable img = LiveCricketApp.getAppResources().getDrawable(
						R.drawable.circular_bg);
				img.setColorFilter(standing.getColor(),
						PorterDuff.Mode.MULTIPLY);
				holder.teamLogo.setImageDrawable(img);
				ViewUtils.setViewVisibility(holder.headerTeamName, View.VISIBLE);
				// A null name leaves the previous text, which on a recycled row belongs to an
				// earlier team.
				if (standing.getTeamName() != null) {
					holder.headerTeamName.setText(standing.getTeamName());
				}
			}
		} catch (Exception e) {

		}

		return view;
	}
	
	/**
	 * Caches one row's child views so getView can rebind without repeated lookups; one instance is
	 * built per inflated row.
	 */
	class StandingsViewHolder {
		TextView rank;
		TextView teamName;
		TextView played;
		TextView won;
		TextView lost;
		TextView goalDiff;
		TextView goals;
		TextView points;
		ImageView teamLogo;
		View headerLayout;
		TextView groupHeader;
		TextView headerTeamName;

		public StandingsViewHolder(TextView rank, TextView teamName, TextView played, TextView won, TextView lost, TextView goalDiff, 
				TextView goals, TextView points, ImageView teamLogo, View headerlayout, TextView header, TextView headerTeamName) {
			this.rank = rank;
			this.teamName = teamName;
			this.played = played;
			this.won = won;
			this.lost = lost;
			this.goalDiff = goalDiff;
			this.goals = goals;
			this.points = points;
			this.teamLogo = teamLogo;
			this.headerLayout = headerlayout;
			this.groupHeader = header;
			this.headerTeamName = headerTeamName;
		}
	}


}
