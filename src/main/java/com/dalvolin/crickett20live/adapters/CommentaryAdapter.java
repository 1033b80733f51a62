/*
 * Feeds a commentary list whose first row is always a single match header and whose other rows are
 * ball-by-ball commentary entries. setMatch and setCommentary store the data. getView then either
 * fills the header from the match or binds one commentary entry to a recycled or newly inflated
 * row. The header shows batsmen, bowlers, team scores, flags, status and a watch-live label. Rows
 * are shifted by one, so row n shows commentary entry n-1. The displayMode given at construction
 * sets the watch-live rule for the adapter's whole life.
 */
package com.dalvolin.crickett20live.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.feed.Batsman;
import com.dalvolin.crickett20live.feed.Bowler;
import com.dalvolin.crickett20live.feed.Commentary;
import com.dalvolin.crickett20live.feed.FavouriteTeams;
import com.dalvolin.crickett20live.feed.InningsScores;
import com.dalvolin.crickett20live.feed.InningsSummary;
import com.dalvolin.crickett20live.feed.MatchData;
import com.dalvolin.crickett20live.feed.MatchInfo;
import com.dalvolin.crickett20live.util.AppUtils;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.util.ArrayList;

public class CommentaryAdapter extends ArrayAdapter<Object> {
    /**
     * Latest match set through setMatch. It is null until then, and a null argument never clears
     * it.
     */
    private MatchData match;
    /**
     * Commentary entries in display order. While this is null, getCount reports only the header
     * (if a match is set) or nothing.
     */
    private ArrayList<Commentary> commentary;
    private final Resources resources;
    /**
     * Selects the watch-live rule in updateVisibility. Values 0 to 6 each have a rule; any other
     * value leaves the label untouched.
     */
    private final int displayMode;
    private LayoutInflater inflater;
    private View headerView;
    /**
     * When true, each row leaves out the trailing ", " plus getCd() text.
     */
    private boolean hideExtraInfo;
    public CommentaryAdapter(Context context, int resource, int displayMode) {
        super(context, resource);
        resources = LiveCricketApp.getAppResources();
        inflater = LayoutInflater.from(context);
        // The header is inflated once, with no parent. The same view is returned for position 0 on
        // every getView call, so whatever one bind sets on it stays until the next bind changes
        // it.
        headerView = inflater.inflate(R.layout.comm_top_layout, null);
        this.displayMode = displayMode;
    }
    /**
     * Returns team1Code when the favourites' team id matches teamId ignoring case, otherwise
     * team2Code. Any exception, such as a null favouriteTeams or null team id, gives null, and
     * bindTeam then falls back to the match info's team name.
     */
    private String selectTeamName(String teamId, FavouriteTeams favouriteTeams) {
        try {
            return (favouriteTeams.getTeamId().equalsIgnoreCase(teamId)) ? favouriteTeams.team1Code : favouriteTeams.team2Code;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Fills the shared header view from match and does nothing until a match is set. The
     * HeaderHolder is kept in the view's tag, so the header's child views are looked up only on
     * the first bind.
     */
    private void bindHeader(View convertView) {
        if (match != null) {
            Object tag = convertView.getTag();
            HeaderHolder tagToSet;
            if (tag != null && tag instanceof HeaderHolder) {
                tagToSet = (HeaderHolder) tag;
            } else {
                tagToSet = new HeaderHolder(convertView);
                convertView.setTag(tagToSet);
            }

            // Up to two batsmen are shown. With one, the second block is hidden; with none or a
            // null list, both are hidden. bindBatsman makes a block visible again when a batsman
            // is present, which matters because the header view is reused.
            if (match.getBatsmen() != null && match.getBatsmen().size() > 0) {
                bindBatsman(tagToSet.batsmen1Info, match.getBatsmen().get(0));
                if (match.getBatsmen().size() > 1) {
                    bindBatsman(tagToSet.batsmen2Info, match.getBatsmen().get(1));
                } else {
                    tagToSet.batsmen2Info.setVisibility(View.GONE);
                }
            } else {
                tagToSet.batsmen1Info.setVisibility(View.GONE);
                tagToSet.batsmen2Info.setVisibility(View.GONE);
            }

            // Bowlers follow the same rule, and entries past the second are not shown.
            if (match.getBowlers() != null && match.getBowlers().size() > 0) {
                bindBowler(tagToSet.bowler1Info, match.getBowlers().get(0));
                if (match.getBowlers().size() > 1) {
                    bindBowler(tagToSet.bowler2Info, match.getBowlers().get(1));
                } else {
                    tagToSet.bowler2Info.setVisibility(View.GONE);
                }
            } else {
                tagToSet.bowler1Info.setVisibility(View.GONE);
                tagToSet.bowler2Info.setVisibility(View.GONE);
            }
            // Any exception in this block, such as a null current innings or null favourites,
            // skips the rest of the score text and leaves those views as they were.
            if (match.getMatchInfo() != null) {
                try {
                    InningsSummary selectedInnings = match.getCurrentInnings();
                    bindTeam(match.getMatchInfo(), match.getInningsScores(), tagToSet, selectedInnings.getFavourites());
                    String team_a = selectedInnings.getFavourites().team1Code;
                    String team_b = selectedInnings.getFavourites().team2Code;
                    // Without a team code the name is shortened, so "Australia" becomes "AUS". A
                    // name of three characters or fewer is kept as it stands, without
                    // upper-casing, and a null name throws and ends the block.
                    if (team_a == null) {
                        team_a = selectedInnings.getFavourites().getTeam1Name();
                        if (team_a.length() > 3) {
                            team_a = team_a.substring(0, 3).toUpperCase();
                        }
                    }
                    if (team_b == null) {
                        team_b = selectedInnings.getFavourites().getTeam2Name();
                        if (team_b.length() > 3) {
                            team_b = team_b.substring(0, 3).toUpperCase();
                        }
                    }
                    // Both lines come from the current innings totals, e.g. "AUS 145/3 (CRR:
                    // 7.25)" and "IND (OVERS: 18.2)". The second line carries that innings' overs
                    // next to team_b, not team_b's own score.
                    AppUtils.setTextIfView(tagToSet.team1Score, team_a + " " + selectedInnings.getTotals().getRuns() + "/" + selectedInnings.getTotals().getWickets() + " (CRR: " + selectedInnings.getTotals().getRunRate() + ")");
                    AppUtils.setTextIfView(tagToSet.team2Score, team_b + " (OVERS: " + selectedInnings.getTotals().getOvers() + ")");
                } catch (Exception e) {

                }
            }

            // Status and the watch-live label are bound outside the try block, so a failure in the
            // score text does not stop them.
            if (match.getMatchInfo() != null) {
                bindMatchStatus(tagToSet.matchStatus,tagToSet.watchLiveText);
            }
        }
    }

    private void applyVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Chooses the status text in this order: the match result as given, else the equation
     * upper-cased, else the status upper-cased. If all three are empty, resultView keeps its
     * previous text and visibility. The watch-live label is then set from the raw status.
     */
    private void bindMatchStatus(View resultView,View watchLiveText) {
        if (match != null && match.getMatchInfo() != null) {

            String result = match.getMatchInfo().getMatchResult();
            if (TextUtils.isEmpty(result)) {
                if (!TextUtils.isEmpty(match.getMatchInfo().getEquation())) {
                    applyVisibility(resultView, View.VISIBLE);
                    setViewText(resultView, match.getMatchInfo().getEquation().toUpperCase());
                } else if (!TextUtils.isEmpty(match.getMatchInfo().getStatus())) {
                    applyVisibility(resultView, View.VISIBLE);
                    setViewText(resultView, match.getMatchInfo().getStatus().toUpperCase());
                }
            } else {
                applyVisibility(resultView, View.VISIBLE);
                setViewText(resultView, result);
            }

            updateVisibility(watchLiveText, match.getMatchInfo().getStatus());

        } else {
            // Reached only when match or its match info is null.
            applyVisibility(resultView, View.GONE);
        }
    }

    /**
     * Shows one batsman's figures in the given block; a null batsman leaves the block as it was. A
     * BatsmanHolder already in the block's tag is reused; otherwise the six text views are found
     * by id.
     */
    private void bindBatsman(View root, Batsman b) {
        if (b != null) {
            root.setVisibility(View.VISIBLE);
            Object tag = root.getTag();
            BatsmanHolder tagToSet;
            if (tag != null && tag instanceof BatsmanHolder) {
                tagToSet = (BatsmanHolder) tag;
            } else {
                TextView name = (TextView) root.findViewById(R.id.player_name);
                TextView balls = (TextView) root.findViewById(R.id.player_ball);
                TextView runs = (TextView) root.findViewById(R.id.player_run);
                TextView fours = (TextView) root.findViewById(R.id.player_fours);
                TextView sixes = (TextView) root.findViewById(R.id.player_six);
                TextView strikeRate = (TextView) root.findViewById(R.id.player_strikerate);
                tagToSet = new BatsmanHolder(name, balls, runs, fours, sixes, strikeRate);
                root.setTag(tag);
            }
            AppUtils.setTextIfView(tagToSet.name, b.getName());
            AppUtils.setTextIfView(tagToSet.runs, b.getRuns());
            AppUtils.setTextIfView(tagToSet.balls, b.getBalls());
            AppUtils.setTextIfView(tagToSet.fours, b.getFours());
            AppUtils.setTextIfView(tagToSet.sixes, b.getSixes());
            AppUtils.setTextIfView(tagToSet.strikeRate, b.getStrikeRate());
        }
    }

    /**
     * Shows one bowler's figures the same way as bindBatsman, using a BowlerHolder and the
     * bowler's own six views.
     */
    private void bindBowler(View root, Bowler b) {
        if (b != null) {
            root.setVisibility(View.VISIBLE);
            Object tag = root.getTag();
            BowlerHolder tagToSet;
            if (tag != null && tag instanceof BowlerHolder) {
                tagToSet = (BowlerHolder) tag;
            } else {
                TextView name = (TextView) root.findViewById(R.id.player_name);
                TextView overs = (TextView) root.findViewById(R.id.player_overs);
                TextView runs = (TextView) root.findViewById(R.id.player_run);
                TextView wide = (TextView) root.findViewById(R.id.player_wide);
                TextView noBall = (TextView) root.findViewById(R.id.player_noball);
                TextView economy = (TextView) root.findViewById(R.id.player_ecomomy);
                tagToSet = new BowlerHolder(name, overs, runs, noBall, wide, economy);
                root.setTag(tag);
            }
            AppUtils.setTextIfView(tagToSet.name, b.getName());
            AppUtils.setTextIfView(tagToSet.overs, b.getOvers());
            AppUtils.setTextIfView(tagToSet.runs, b.getRuns());
            AppUtils.setTextIfView(tagToSet.noBalls, b.getNoBalls());
            AppUtils.setTextIfView(tagToSet.wides, b.getWides());
            AppUtils.setTextIfView(tagToSet.economy, b.getEconomy());
        }
    }

    /**
     * Views that are not TextViews are ignored, and null text is shown as an empty string.
     */
    private void setViewText(View v, String text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text == null ? "" : text);
        }
    }

    /**
     * Innings 1 and 3 belong to team 1, and innings 2 and 4 to team 2. When a team's second
     * innings is valid, its first innings goes to the single-line score and the second to the
     * score-and-overs pair. Otherwise the first innings fills the pair. For example, a match with
     * only innings1 and innings2 fills just the two pairs.
     */
    private void bindTeam(MatchInfo matchInfo, InningsScores scores, HeaderHolder tagToSet, FavouriteTeams favouriteTeams) {
        if (scores.innings3 != null && scores.innings3.isValid()) {
            MatchPagerAdapter.bindText(tagToSet.team1Innings1Score, scores.innings1);
            MatchPagerAdapter.bindTexts(tagToSet.team1Inn2Score, tagToSet.team1Overs, scores.innings3);
        } else {
            MatchPagerAdapter.bindTexts(tagToSet.team1Inn2Score, tagToSet.team1Overs, scores.innings1);
        }

        if (scores.innings4 != null && scores.innings4.isValid()) {
            MatchPagerAdapter.bindText(tagToSet.team2Innings1Score, scores.innings2);
            MatchPagerAdapter.bindTexts(tagToSet.team2Inn2Score, tagToSet.team2Overs, scores.innings4);
        } else {
            MatchPagerAdapter.bindTexts(tagToSet.team2Inn2Score, tagToSet.team2Overs, scores.innings2);
        }
        // A positive flag resource shows the flag and hides the fallback text. Otherwise a
        // circular background tinted with the team colour in multiply mode sits behind the team
        // code or name, shown as text.
        if (matchInfo.homeFlagResId > 0) {
            tagToSet.team1Icon.setImageResource(matchInfo.homeFlagResId);
            ViewUtils.setVisibilityIfChanged(tagToSet.team1DefaultText,View.GONE);
        } else {

            Drawable team1Drawable = ResourcesCompat.getDrawable(resources, R.drawable.circular_bg, null);
            if (team1Drawable != null) {
                team1Drawable.setColorFilter(matchInfo.homeColor, PorterDuff.Mode.MULTIPLY);
                tagToSet.team1Icon.setImageDrawable(team1Drawable);
            }

            String homeTeamName = selectTeamName(matchInfo.getHomeTeamId(), favouriteTeams);
            if (homeTeamName == null)
                homeTeamName = matchInfo.getHomeTeam();

            ViewUtils.setVisibilityIfChanged(tagToSet.team1DefaultText,View.VISIBLE);
            setViewText(tagToSet.team1DefaultText, homeTeamName);
        }
        if (matchInfo.awayFlagResId > 0) {
            tagToSet.team2Icon.setImageResource(matchInfo.awayFlagResId);
            ViewUtils.setVisibilityIfChanged(tagToSet.team2DefaultText,View.GONE);

        } else {
            String awayTeamName = selectTeamName(matchInfo.getAwayTeamId(), favouriteTeams);
            if (awayTeamName == null)
                awayTeamName = matchInfo.getAwayTeam();
            Drawable team2Drawable = ResourcesCompat.getDrawable(resources, R.drawable.circular_bg, null);
            if (team2Drawable != null) {
                team2Drawable.setColorFilter(matchInfo.awayColor, PorterDuff.Mode.MULTIPLY);
                tagToSet.team2Icon.setImageDrawable(team2Drawable);
            }
            ViewUtils.setVisibilityIfChanged(tagToSet.team2DefaultText, View.VISIBLE);

            setViewText(tagToSet.team2DefaultText, awayTeamName);
        }

    }
    // the display mode decides when the watch-live label is shown
    private void updateVisibility(View watchLiveView,String status){
    	try {
			// Modes 0 and 5 always hide the label, and modes 3 and 4 always show it. Mode 1 shows
			// it only while the status is "Play in Progress", in any case. Modes 2 and 6 show it
			// for any non-null status other than "Match Ended". An exception, such as a null view,
			// is swallowed.
			switch (displayMode) {

			case 0:
				watchLiveView.setVisibility(View.GONE);
				break;
			case 1:
				if(status!=null && status.equalsIgnoreCase("Play in Progress")){
					watchLiveView.setVisibility(View.VISIBLE);
				}
				else{
					watchLiveView.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(status!=null && !status.equalsIgnoreCase("Match Ended")){
					watchLiveView.setVisibility(View.VISIBLE);
				}
				else{
					watchLiveView.setVisibility(View.GONE);
				}
				break;
			case 3:
				watchLiveView.setVisibility(View.VISIBLE);
				break;
			case 4:
				watchLiveView.setVisibility(View.VISIBLE);
				break;
			case 5:
				watchLiveView.setVisibility(View.GONE);
				break;
			case 6:
				if(status!=null && !status.equalsIgnoreCase("Match Ended")){
					watchLiveView.setVisibility(View.VISIBLE);
				}
				else{
					watchLiveView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
    }

    /**
     * A null match is ignored and the previous one is kept; the list is not refreshed here.
     */
    public void setMatch(MatchData match) {
        if (match != null) {
            this.match = match;
        }
    }
    /**
     * Replaces the entries and the extra-info flag together, without notifying the list.
     */
    public void setCommentary(ArrayList<Commentary>data,boolean hideExtraInfo){
    	this.commentary=data;
    	this.hideExtraInfo=hideExtraInfo;
    }
    @Override
    public int getCount() {
        // For example, 12 entries give 13 rows, and an empty list still gives 1. With no list but
        // a match set there is 1 row, and with neither there are 0.
        int count = 0;
        if (commentary != null) {
            count = commentary.size();
            count += 1;////due to variable number of cell, a header is permanent.
        } else if (match != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Indexes commentary directly, with no header offset; getView subtracts one before calling
        // it. An out-of-range position or missing list gives null.
        if (commentary != null && position < commentary.size())
            return commentary.get(position);
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 always returns the shared header view and ignores convertView.
        if (position == 0) {
            bindHeader(headerView);
            convertView = headerView;
        } else {
            Object item = getItem(position - 1);
            if(item instanceof Commentary) {
                Commentary currentItem = (Commentary)item;
            	TextView tvBallNo=null,tvTextDescripion=null;
            	ImageView imgView = null;
                if(convertView!=null) {
                    tvBallNo = (TextView) convertView.findViewById(R.id.comm_row_ball_no);
                    tvTextDescripion = (TextView) convertView.findViewById(R.id.comm_row_txt);
                    imgView = (ImageView) convertView.findViewById(R.id.event_img);

                }
                // A recycled view may be the header, which lacks the row's ball-number and text
                // views. In that case, as well as when no view is given, a fresh row is inflated.
                if(convertView==null||tvBallNo==null||tvTextDescripion==null){
                    convertView = inflater.inflate(R.layout.comm_list_element, null);
                    tvBallNo = (TextView) convertView.findViewById(R.id.comm_row_ball_no);
                    tvTextDescripion = (TextView) convertView.findViewById(R.id.comm_row_txt);
                    imgView = (ImageView) convertView.findViewById(R.id.event_img);
                }
                tvBallNo.setText(currentItem.getBallNo());
                // The row text joins the batsmen text and the entry text, then adds ", " and
                // getCd() unless hideExtraInfo is set.
                tvTextDescripion.setText(currentItem.getBatsmenText()+currentItem.getText() + (hideExtraInfo?"":", "+currentItem.getCd()));

                // A resource id of 0 means no event image. The image is hidden so that a recycled
                // row does not keep the previous ball's icon.
                if(currentItem.getRid()==0){
                    imgView.setVisibility(View.GONE);
                }else{
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(currentItem.getRid());
                }


            }
        }
        return convertView;
    }

    /**
     * Holds the six text views of one batsman block.
     */
    static class BatsmanHolder {
        TextView name, balls, runs, fours, sixes, strikeRate;

        public BatsmanHolder(TextView name, TextView balls, TextView runs, TextView fours,
                             TextView sixes, TextView strikeRate) {
            this.name = name;
            this.balls = balls;
            this.runs = runs;
            this.fours = fours;
            this.sixes = sixes;
            this.strikeRate = strikeRate;
        }
    }

    static class BowlerHolder {
        TextView name, overs, runs, noBalls, wides, economy;

        public BowlerHolder(TextView name, TextView overs, TextView runs, TextView noBalls,
                            TextView wides, TextView economy) {
            this.name = name;
            this.overs = overs;
            this.runs = runs;
            this.noBalls = noBalls;
            this.wides = wides;
            this.economy = economy;
        }
    }

    /**
     * Holds the header's child views, built from the header layout the first time bindHeader sees
     * a view without one.
     */
    static class HeaderHolder {
        TextView team2Score;
        TextView team1Score;
        private final TextView watchLiveText;
        View batsmen1Info, batsmen2Info, bowler1Info, bowler2Info;
        TextView matchStatus;
        private final TextView team1Overs, team2Overs, team1Name, team2Name;
        private final ImageView team1Icon,team2Icon;
        private final TextView team1Innings1Score,
                team1Inn2Score, team1DefaultText;
        private final TextView team2Innings1Score,
                team2Inn2Score, team2DefaultText;

        public HeaderHolder(View rootLayout) {
            batsmen1Info = rootLayout.findViewById(R.id.comm_batsmen1_info);
            batsmen2Info = rootLayout.findViewById(R.id.comm_batsmen2_info);
            bowler1Info = rootLayout.findViewById(R.id.comm_bowler1_info);
            bowler2Info = rootLayout.findViewById(R.id.comm_bowler2_info);
            team1Score = (TextView)rootLayout.findViewById(R.id.team_1_score_header);
            team2Score = (TextView)rootLayout.findViewById(R.id.team_2_score_header);
            matchStatus = (TextView) rootLayout.findViewById(R.id.match_status);
            team1Name = (TextView) rootLayout.findViewById(R.id.txt_team1_name);
            team2Name = (TextView) rootLayout.findViewById(R.id.team2_name);
            team1Icon = (ImageView) rootLayout.findViewById(R.id.img_team1_icon);
            team2Icon = (ImageView) rootLayout.findViewById(R.id.img_team2_icon);
            // The two second-innings score and overs views sit inside two sub-layouts that share
            // the ids team_score and team_over. They must therefore be found through each
            // sub-layout, not the root.
            final View v_inn2_a = rootLayout.findViewById(R.id.team1_inn2_score);
            final View v_inn2_b = rootLayout.findViewById(R.id.team2_inn2_score);
            team1Inn2Score = (TextView) v_inn2_a.findViewById(R.id.team_score);
            team2Inn2Score = (TextView) v_inn2_b.findViewById(R.id.team_score);
            team1Overs = (TextView) v_inn2_a.findViewById(R.id.team_over);
            team2Overs = (TextView) v_inn2_b.findViewById(R.id.team_over);
            team1DefaultText = (TextView) rootLayout.findViewById(R.id.txt_teama_deafult_txt);
            team2DefaultText = (TextView) rootLayout.findViewById(R.id.txt_teamb_deafult_txt);

            team1Innings1Score = (TextView) rootLayout.findViewById(R.id.team1_innings1_score);
            team2Innings1Score = (TextView) rootLayout.findViewById(R.id.team2_innings1_score);
            watchLiveText = (TextView) rootLayout.findViewById(R.id.txt_match_haeder_watch_live);

        }

    }
}
