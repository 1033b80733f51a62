/*
 * Feeds a ListView of cricket matches. setMatches hands in the list, getCount and getMatch read
 * it, and getView inflates each row once, caches its child views in a MatchItemHolder tag and
 * rebinds that holder whenever the row is reused. For match types 11 and 12, rows use a layout
 * with a section header. getView shows that header only above the first match of each run of equal
 * status, comparing each match with the one before it through getPreviousMatch and labelling the
 * run with getStatusLabel. Binding errors are swallowed, so a failing row is returned showing
 * whatever it held before.
 */
package com.dalvolin.crickett20live.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.holder.MatchItemHolder;
import com.dalvolin.crickett20live.feed.CallSignature;
import com.dalvolin.crickett20live.feed.Match;
import com.dalvolin.crickett20live.feed.MatchDisplayInfo;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;

public class MatchListAdapter extends ArrayAdapter {
	/**
	 * Held by reference and read on every getView call; null counts as empty and gives zero rows.
	 */
	private ArrayList<Match> matches;
	private LayoutInflater inflater;

	private int greenColor;
	private Resources resources;
	/**
	 * Fixed at construction, so every row this adapter inflates uses the same layout, which keeps
	 * the holder cast valid when a recycled row comes back.
	 */
	private int matchType;
	/**
	 * Attached only to headers of non-ongoing statuses, whose layout is tagged with its Match
	 * before the listener is set.
	 */
	private View.OnClickListener itemClickListener;

	public MatchListAdapter(Context context, int resource, int matchType,
			View.OnClickListener itemClickListener) {
		super(context, resource);
		inflater = LayoutInflater.from(context);
		greenColor = context.getResources().getColor(R.color.green);
		this.resources = LiveCricketApp.getAppResources();
		this.matchType = matchType;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Binds a signature's score to the first view and its overs to the second, hiding each view
	 * whose text is empty; a null signature hides both.
	 */
	private void bindTexts(TextView first, TextView second,
			CallSignature signature) {
		// Visibility is set in both directions on every call, because a reused row may carry a
		// view hidden or shown for an earlier match.
		if (signature != null) {
			if (TextUtils.isEmpty(signature.score)) {
				ViewUtils.setViewVisibility(first, View.GONE);
			} else {
				ViewUtils.setViewVisibility(first, View.VISIBLE);
				setTextIfPresent(first, signature.score);
			}
			if (TextUtils.isEmpty(signature.overs)) {
				ViewUtils.setViewVisibility(second, View.GONE);
			} else {
				ViewUtils.setViewVisibility(second, View.VISIBLE);
				setTextIfPresent(second, signature.overs);
			}
		} else {
			ViewUtils.setViewVisibility(first, View.GONE);
			ViewUtils.setViewVisibility(second, View.GONE);
		}
	}

	public Match getMatch(int pos) {
		// A negative pos passes the size check and makes get throw; the catch turns that into
		// null, just as an index past the end returns null.
		try {
			if (matches != null && pos < matches.size()) {
				return matches.get(pos);
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * A null text leaves the view's current text in place, which on a recycled row is whatever the
	 * previous match set.
	 */
	protected void setTextIfPresent(TextView textView, String text) {
		if (textView != null && text != null) {
			textView.setText(text);
		}
	}

	public void setMatches(ArrayList<Match> matches) {
		// Stores the reference only and sends no change notice; rows change once
		// notifyDataSetChanged is called or the list redraws.
		this.matches = matches;
	}

	@Override
	public int getCount() {
		return matches != null ? matches.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Goes through getMatch, so an out-of-range position yields null instead of throwing.
		return getMatch(position);
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// Inflation and view lookup happen only for a fresh row; a recycled row already carries
		// the MatchItemHolder tag set in this branch.
		if (view == null) {
			View headerLayout = null;
			TextView headerLabel = null;
			View headerAction = null;
			// match types 11 and 12 are grouped under a status header
			if (matchType == 11 || matchType == 12) {
				view = inflater.inflate(R.layout.matchitem_with_header, parent,
						false);
				headerLayout = view.findViewById(R.id.match_header_rlayout);
				headerLabel = (TextView) view
						.findViewById(R.id.txt_match_header_title);
				headerAction = view.findViewById(R.id.txt_match_haeder_more);
			} else {
				view = inflater.inflate(R.layout.matchlistitem, parent, false);
			}
			TextView seriesName = (TextView) view
					.findViewById(R.id.txt_series_name);
			TextView matchPlace = (TextView) view.findViewById(R.id.txt_place);
			TextView team1Name = (TextView) view
					.findViewById(R.id.txt_team1_name);
			TextView team2Name = (TextView) view
					.findViewById(R.id.team2_name);
			TextView matchStatus = (TextView) view
					.findViewById(R.id.txt_status);
			ImageView team1 = (ImageView) view.findViewById(R.id.img_team1_icon);
			ImageView team2 = (ImageView) view
					.findViewById(R.id.img_team2_icon);

			TextView matchTime = (TextView) view.findViewById(R.id.txt_time);

			View team1Score = view.findViewById(R.id.team1_inn2_score);
			View team2Score = view.findViewById(R.id.team2_inn2_score);
			TextView team1ScoreText = (TextView) team1Score
					.findViewById(R.id.team_score);
			TextView team2ScoreText = (TextView) team2Score
					.findViewById(R.id.team_score);
			TextView team1OverText = (TextView) team1Score
					.findViewById(R.id.team_over);
			TextView team2OverText = (TextView) team2Score
					.findViewById(R.id.team_over);

			TextView team1DftText = (TextView) view
					.findViewById(R.id.txt_teama_deafult_txt);
			TextView team2DftText = (TextView) view
					.findViewById(R.id.txt_teamb_deafult_txt);

			// The header slots stay null unless the header layout was inflated, and the last two
			// slots stay null because list rows show only the second-innings signatures bound
			// below.
			MatchItemHolder holder = new MatchItemHolder(seriesName,
					matchPlace, team1Name, team2Name, team1, team2, matchStatus,
					matchTime, team1DftText, team2DftText, team1ScoreText,
					team2ScoreText, team1OverText, team2OverText, headerLayout,
					headerLabel, headerAction, null, null);
			view.setTag(holder);
		}
		try {
			// Everything below is bound on every call, for fresh and recycled rows alike; a null
			// match leaves the row unbound.
			Match match = getMatch(index);
			if (match != null) {
				MatchItemHolder holder = (MatchItemHolder) view.getTag();
				MatchDisplayInfo matchInfo = match.getDisplayInfo();
				setTextIfPresent(holder.team1Name, match.getTeam1Name());
				setTextIfPresent(holder.team2Name, match.getTeam2Name());
				setTextIfPresent(holder.status, matchInfo.status);
				setTextIfPresent(holder.seriesName, matchInfo.seriesName);
				setTextIfPresent(holder.place, match.getPlace());
				setTextIfPresent(holder.time, match.getTime());
				// Each team's score and overs come from its second-innings signature only; a null
				// signature hides both views.
				bindTexts(holder.team1Score, holder.team1Over, matchInfo.team1SecondInnings);
				bindTexts(holder.team2Score, holder.team2Over, matchInfo.team2SecondInnings);
				if (matchType == 11 || matchType == 12) {
					// Example with statuses 1, 1, 3: row 0 has no previous match and shows an
					// ONGOING header, row 1 equals its predecessor and hides it, row 2 differs and
					// shows COMPLETED.
					Match previous = getPreviousMatch(index);
					// the header is shown only where the status changes
					if (previous != null && previous.getStatus() == match.getStatus()) {
						ViewUtils.setViewVisibility(holder.headerLayout, View.GONE);
					} else {
						ViewUtils.setViewVisibility(holder.headerLayout, View.VISIBLE);
						setTextIfPresent(holder.headerTitle,
								getStatusLabel(match.getStatus()));
						// status 1 (ongoing) has no "more" link
						if (match.getStatus() == 1) {
							ViewUtils.setViewVisibility(holder.headerMore, View.GONE);
							// The listener is cleared because a recycled header may still hold one
							// from a completed or upcoming match.
							holder.headerLayout.setOnClickListener(null);
						} else {
							ViewUtils.setViewVisibility(holder.headerMore,
									View.VISIBLE);
							// Tagging the header with its match lets the shared click listener
							// tell which match's header was tapped.
							holder.headerLayout.setTag(match);
							holder.headerLayout.setOnClickListener(itemClickListener);
						}
					}
				}
				// A positive icon resource means the team has an image; otherwise the team gets
				// the circular background tinted with its colour, shown together with its default
				// text.
				if (match.getTeam1IconRes() > 0) {
					holder.team1Icon.setImageResource(match.getTeam1IconRes());
					ViewUtils.setViewVisibility(holder.team1DefaultText, View.GONE);
				} else {
					Drawable img = resources.getDrawable(R.drawable.circular_bg);
					// MULTIPLY multiplies colour and alpha with the drawable's own, so the
					// circle's transparent parts stay clear and its filled area takes the team
					// colour.
					img.setColorFilter(matchInfo.team1Color,
							PorterDuff.Mode.MULTIPLY);
					holder.team1Icon.setImageDrawable(img);
					ViewUtils.setViewVisibility(holder.team1DefaultText, View.VISIBLE);
					setTextIfPresent(holder.team1DefaultText, match.getTeam1DefaultText());
				}

				// The second team follows the same rule with its own colour and default text.
				if (match.getTeam2IconRes() > 0) {
					holder.team2Icon.setImageResource(match.getTeam2IconRes());
					ViewUtils.setViewVisibility(holder.team2DefaultText, View.GONE);

				} else {
					Drawable img = resources.getDrawable(R.drawable.circular_bg);
					img.setColorFilter(matchInfo.team2Color,
							PorterDuff.Mode.MULTIPLY);
					holder.team2Icon.setImageDrawable(img);
					ViewUtils.setViewVisibility(holder.team2DefaultText, View.VISIBLE);
					setTextIfPresent(holder.team2DefaultText, match.getTeam2DefaultText());
				}

			}
		} catch (Exception e) {

		}

		// The view is returned even after a binding failure, since a list row may not be null.
		return view;
	}

	// Returns the match just before the given position, if any.
	private Match getPreviousMatch(int index) {
		int pos = index - 1;
		// Index 0 gives pos -1, so the first row never has a predecessor and always shows its
		// header.
		if (matches != null && pos < matches.size() && pos > -1) {
			return matches.get(pos);
		}
		return null;
	}

	// Header label for a match status: 1 ongoing, 2 upcoming, 3 completed.
	private String getStatusLabel(int status) {
		String label = null;
		switch (status) {
		case 1:
			label = "ONGOING";
			break;
		case 2:
			label = "UPCOMMING";
			break;
		case 3:
			label = "COMPLETED";
			break;

		}
		// Any other status leaves label null, which setTextIfPresent ignores, so the header title
		// keeps its earlier text.
		return label;
	}





}
