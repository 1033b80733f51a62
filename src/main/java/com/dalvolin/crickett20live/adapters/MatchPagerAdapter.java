/*
 * Supplies the pages of a ViewPager of matches. Each page is a fresh match-row layout built in
 * instantiateItem, tagged with its position, bound by bindItemView and removed in destroyItem.
 * Unlike the list rows, a page can show a first innings too, on its own line with a trailing " &",
 * when a valid second innings exists. The adapter is its own click listener and turns a tapped
 * page's position tag back into a match for the activity's openMatch. getItemPosition makes every
 * notifyDataSetChanged rebuild all pages, so a refresh reflects the list last passed to
 * setMatches.
 */
package com.dalvolin.crickett20live.adapters;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolin.crickett20live.CricketMatchMainActivity;
import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.holder.MatchItemHolder;
import com.dalvolin.crickett20live.feed.CallSignature;
import com.dalvolin.crickett20live.feed.Match;
import com.dalvolin.crickett20live.feed.MatchDisplayInfo;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;

public class MatchPagerAdapter extends PagerAdapter implements
		OnClickListener {

	private final Resources resources = LiveCricketApp.getAppResources();
	private ArrayList<Match> matches;
	/**
	 * Receives openMatch calls when a page is tapped.
	 */
	private CricketMatchMainActivity activity;
	public MatchPagerAdapter(CricketMatchMainActivity activity){
		this.activity = activity;
	}


	/**
	 * Builds a holder on each call and does not store it, since every page is inflated fresh and
	 * bound exactly once.
	 */
	private void bindItemView(int index, View view) {
		TextView leagueName = (TextView) view.findViewById(R.id.txt_series_name);
		TextView matchPlace = (TextView) view.findViewById(R.id.txt_place);
		TextView team1Name = (TextView) view.findViewById(R.id.txt_team1_name);
		TextView team2Name = (TextView) view.findViewById(R.id.team2_name);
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
		TextView team1InningsOne = (TextView) view
				.findViewById(R.id.team1_innings1_score);
		TextView team2InningsOne = (TextView) view
				.findViewById(R.id.team2_innings1_score);

		// The three header slots are null because pages have no section header; the last two slots
		// carry the separate first-innings lines.
		MatchItemHolder holder = new MatchItemHolder(leagueName,
				matchPlace, team1Name, team2Name, team1, team2, matchStatus,
				matchTime, team1DftText, team2DftText, team1ScoreText,
				team2ScoreText, team1OverText, team2OverText, null,
				null, null,team1InningsOne,team2InningsOne);
		try {
			// A null list or an out-of-range index throws here and is swallowed, leaving the page
			// as inflated.
			Match match = matches.get(index);
			if (match != null) {
				MatchDisplayInfo matchInfo = match.getDisplayInfo();
				setTextIfPresent(holder.team1Name, match.getTeam1Name());
				setTextIfPresent(holder.team2Name, match.getTeam2Name());
				setTextIfPresent(holder.status, matchInfo.status);
				setTextIfPresent(holder.seriesName, matchInfo.seriesName);
				setTextIfPresent(holder.place, match.getPlace());
				setTextIfPresent(holder.time, match.getTime());
				// with a second innings, the first one moves to its own line
				if (matchInfo.team1SecondInnings != null && matchInfo.team1SecondInnings.isValid()) {
					bindText(holder.team1FirstInningsScore, matchInfo.team1FirstInnings);
					bindTexts(holder.team1Score, holder.team1Over, matchInfo.team1SecondInnings);
				} else {
					bindTexts(holder.team1Score, holder.team1Over, matchInfo.team1FirstInnings);
				}
				if (matchInfo.team2SecondInnings != null && matchInfo.team2SecondInnings.isValid()) {
					bindText(holder.team2FirstInningsScore, matchInfo.team2FirstInnings);
					bindTexts(holder.team2Score, holder.team2Over, matchInfo.team2SecondInnings);
				} else {
					bindTexts(holder.team2Score, holder.team2Over, matchInfo.team2FirstInnings);
				}
				if (match.getTeam1IconRes() > 0) {
					holder.team1Icon.setImageResource(match.getTeam1IconRes());
					ViewUtils.setViewVisibility(holder.team1DefaultText, View.GONE);
				} else {
					// With no team image, the circle is tinted with the team colour and the
					// default text is shown instead.
					Drawable	img = ResourcesCompat.getDrawable(resources,
                            R.drawable.circular_bg,null);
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
					Drawable img = ResourcesCompat.getDrawable(resources,
                            R.drawable.circular_bg,null);
					img.setColorFilter(matchInfo.team2Color,
							PorterDuff.Mode.MULTIPLY);
					holder.team2Icon.setImageDrawable(img);
					ViewUtils.setViewVisibility(holder.team2DefaultText, View.VISIBLE);
					setTextIfPresent(holder.team2DefaultText, match.getTeam2DefaultText());
				}
			}
		}catch (Exception e){

		}

	}
	/**
	 * Binds a signature's score to the number view and its overs to the body view, hiding
	 * whichever is empty; a null signature hides both.
	 */
	public static void bindTexts(TextView number, TextView body,
			CallSignature signature) {
		// Visibility is set in both directions on each call, so the outcome does not depend on the
		// views' earlier state.
		if (signature != null) {

			if (TextUtils.isEmpty(signature.score)) {
				ViewUtils.setViewVisibility(number, View.GONE);

			} else {
				ViewUtils.setViewVisibility(number, View.VISIBLE);
				setTextIfPresent(number, signature.score);
			}
			if (TextUtils.isEmpty(signature.overs)) {
				ViewUtils.setViewVisibility(body, View.GONE);
			} else {
				ViewUtils.setViewVisibility(body, View.VISIBLE);
				setTextIfPresent(body, signature.overs);
			}
		} else {
			ViewUtils.setViewVisibility(number, View.GONE);
			ViewUtils.setViewVisibility(body, View.GONE);
		}
	}
	/**
	 * Shows only the score followed by " &", to mark a first innings followed by a second.
	 */
	public static void bindText(TextView body, CallSignature signature) {
		// A null signature or an empty score hides the view, so a bare ampersand is never shown.
		if (signature != null) {
			if (TextUtils.isEmpty(signature.score)) {
				ViewUtils.setViewVisibility(body, View.GONE);
			} else {
				ViewUtils.setViewVisibility(body, View.VISIBLE);
				setTextIfPresent(body, signature.score+" &");
			}
		} else {
			ViewUtils.setViewVisibility(body, View.GONE);
		}
	}
	/**
	 * A null view or null text is skipped, leaving the view's current text.
	 */
	public static void setTextIfPresent(TextView textView, String text) {
		if (textView != null && text != null) {
			textView.setText(text);
		}
	}

	public void setMatches(ArrayList<Match> matches) {

		// Stores the reference only; pages already built keep their data until
		// notifyDataSetChanged, which getItemPosition turns into a full rebuild.
		this.matches = matches;
	}

	private void resetItemState() {

    }

	@Override
	public int getCount() {
		// A null list counts as no pages.
		try {
			if (matches != null) {
				return matches.size();
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, so no page keeps a match of an earlier list.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		View view = inflater.inflate(R.layout.matchlistitem, container, false);
		// This position tag is what onClick reads back to find the match.
		view.setTag(position);
		bindItemView(position, view);
		resetItemState();
		container.addView(view);
		// The listener covers the whole page and is attached after binding.
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the page view itself, so it can be removed directly.
		container.removeView((View) object);

	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes 93% of the pager's width, leaving the remaining 7% for the edge of the
		// next page.
		return 0.93f;
	}

	@Override
	public void onClick(View view) {
		Object obj = view.getTag();
		// Only Integer tags, the ones set in instantiateItem, are acted on, and the position is
		// looked up in the current list at click time.
		if(obj != null && obj instanceof Integer) {
			int pos = (Integer) obj;
			activity.openMatch(matches.get(pos));
		}
	}
}
