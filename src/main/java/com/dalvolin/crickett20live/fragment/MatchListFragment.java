/*
 * Shows a list of matches for a URL passed in the arguments, fetched through DataRequester and
 * parsed by MatchListParser. onCreateView copies the arguments into fields and sets up the
 * adapter; every onResume and refresh calls loadMatches, which shows the indicators and sends the
 * request with this fragment as both error listener and data callback. Successful parses are shown
 * and stored in a static cache shared by all instances, keyed by list URL and replaced once older
 * than two hours. A tapped row opens the scorecard screen with URLs for that match, and a view
 * tagged with a Match opens a nested list screen for the series or team.
 */
package com.dalvolin.crickett20live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.LiveMatchListActivity;
import com.dalvolin.crickett20live.LiveScorecardActivity;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.adapters.MatchListAdapter;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.Match;
import com.dalvolin.crickett20live.feed.MatchListParser;
import com.dalvolin.crickett20live.feed.Team;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.UrlBuilder;

import java.util.Calendar;
import java.util.HashMap;

public class MatchListFragment extends BaseNetworkFragment implements
        AdapterView.OnItemClickListener, Response.ErrorListener,
        DataCallback {
    /**
     * Created in onCreateView only when an activity is present.
     */
    Handler handler;
    private MatchListAdapter adapter;
    private String scorecardUrl;
    private String commentaryUrl;
    private boolean appInstalled;
    private String interstitialAdId;
    private boolean onlyConstant;
    private boolean displayTopAd;
    private String matchesListUrl;
    /**
     * Defaults to 1; values 11 and 12 select the series and team URL builders in
     * buildMatchListUrl.
     */
    private int matchesType;
    /**
     * Set to true by the first onMatchResult and then passed to UrlBuilder.buildUrl on every later
     * load.
     */
    private boolean timeSynced;
    private String seriesOrTeamName;
    private View rootView;
    private String generalId;
    private boolean trackerRequested;
    /**
     * Calls onRefresh when run, so a scheduled run reloads the list just like a manual one.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            onRefresh();
        }
    };
    private String cricketDataUrl;
    private String cricketMetaUrl;
    private int tvStatus;
    private boolean trackerEnabled;
    /**
     * Static, so every instance of this fragment in the process shares it; entries are keyed by
     * matchesListUrl and the whole map is replaced once expired.
     */
    public static HashMap<String, MatchListParser> cache;
    /**
     * Time in milliseconds at which the current map was created; 0 means never set, which
     * isCacheExpired treats as not expired.
     */
    public static long cacheTime;

    /**
     * Removes only this list's entry, so other lists keep their cached results; exceptions are
     * swallowed.
     */
    private void clearCache() {
        try {
            if (cache != null) {
                cache.remove(matchesListUrl);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for any type other than 11 or 12. Scope 3 picks the results URL and any other
     * scope the upcoming one; for example, type 12 with scope 3 builds the team results URL for
     * generalId at the current time.
     */
    private String buildMatchListUrl(int matchesType, String generalId, int dataScope) {
        String url = null;
        if (matchesType == 11) {
            if (dataScope == 3)
                url = UrlBuilder.buildSeriesResultsUrl(generalId, System.currentTimeMillis(), false);
            else
                url = UrlBuilder.buildSeriesUpcomingUrl(generalId, System.currentTimeMillis(), false);
        } else if (matchesType == 12) {
            if (dataScope == 3)
                url = UrlBuilder.buildTeamResultsUrl(generalId, System.currentTimeMillis(), false);
            else
                url = UrlBuilder.buildTeamUpcomingUrl(generalId, System.currentTimeMillis(), false);
        }
        return url;
    }

    private void setViewVisibility(View view, int visiblity) {
        if (view != null)
            view.setVisibility(visiblity);
    }

    private void openSeriesList(Match match) {
        // The nested screen is given type 1, so buildMatchListUrl returns null there and tagged
        // views in it open nothing further.
        if (matchesType == 11 || matchesType == 12) {
            String seriesUrl = buildMatchListUrl(matchesType, generalId, match.getDataScope());
            if (seriesUrl != null) {
                Intent intent = new Intent();
                Bundle arguments = new Bundle();
                // The tag strings are passed exactly as written, including the leading space of
                // the results label.
                if (match.getDataScope() == 3)
                    arguments.putString("tag", " RESULTS");
                else
                    arguments.putString("tag", "UPCOMMING");

                arguments.putString("SERIES_OR_TEAM_NAME", seriesOrTeamName);
                arguments.putString("MATCHES_LIST_URL", seriesUrl);
                arguments.putString("meta", seriesUrl);
                arguments.putString("CRICKETDATAURL", cricketDataUrl);
                arguments.putString("CRICKETMETAURL", cricketMetaUrl);
                arguments.putInt("CRICKETTVSTATUS", tvStatus);
                arguments.putInt("MATCHES_TYPE", 1);
                arguments.putString("MATCHES_GENERAL_ID", generalId);
                // The commentary and scorecard URLs come from AppConfig rather than from this
                // fragment's own fields.
                arguments.putBoolean("IS_TRAKER", trackerRequested);
                arguments.putString("commentryUrl", AppConfig.getCommentaryUrl());
                arguments.putString("scorecardUrl", AppConfig.getScorecardUrl());
                arguments.putBoolean("appinstalled", appInstalled);
                arguments.putBoolean("isonlyconstant", onlyConstant);
                arguments.putString("intersialad", interstitialAdId);
                arguments.putBoolean("IS_DISPLAYTOPAD", displayTopAd);
                intent.putExtra("arguments", arguments);
                intent.setClass(getActivity(), LiveMatchListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Replaces the adapter's matches and hides both indicators; it runs on every successful
     * response.
     */
    private void showMatches(MatchListParser parser) {
        adapter.setMatches(parser.getMatches());
        adapter.notifyDataSetChanged();
        setViewVisibility(findView(R.id.refresh_indicator), View.GONE);
        setViewVisibility(findView(R.id.initial_loading_indicator), View.GONE);
    }

    // The cache is dropped once it is older than two hours.
    private boolean isCacheExpired( long now) {
        // Example: cacheTime 1,000,000 and now 8,200,001 gives 1,000,000 + 7,200,000 = 8,200,000 <
        // now, so the cache is expired; at now exactly 8,200,000 it is not.
        return cacheTime > 0
                && cacheTime + 7200000L < now;
    }


    /**
     * Requires rootView, so it may only be used after onCreateView.
     */
    private View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matches_list_layout, null);
        // All arguments are read before the activity check, so the fields are set even when the
        // method returns null.
        matchesListUrl = getArguments().getString("MATCHES_LIST_URL");
        cricketDataUrl = getArguments().getString("CRICKETDATAURL");
        cricketMetaUrl = getArguments().getString("CRICKETMETAURL");
        tvStatus = getArguments().getInt("CRICKETTVSTATUS");
        trackerEnabled = getArguments().getBoolean("IS_TRAKER", false);
        commentaryUrl = getArguments().getString("commentryUrl");
        scorecardUrl = getArguments().getString("scorecardUrl");
        appInstalled = getArguments().getBoolean("appinstalled", false);
        interstitialAdId = getArguments().getString("intersialad");
        onlyConstant = getArguments().getBoolean("isonlyconstant", false);
        displayTopAd = getArguments().getBoolean("IS_DISPLAYTOPAD", false);
        matchesType = getArguments().getInt("MATCHES_TYPE", 1);
        generalId = getArguments().getString("MATCHES_GENERAL_ID");
        seriesOrTeamName = getArguments().getString("tag");
        // Both tracker fields come from IS_TRAKER with a false default.
        trackerRequested = getArguments().getBoolean("IS_TRAKER");
        // Without an activity no handler or adapter is made and null is returned as the view.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            handler = new Handler();
            ListView liveMatchesList = (ListView) findView(R.id.live_match_list);
            adapter = new MatchListAdapter(activity, 0, matchesType, this);
            liveMatchesList.setAdapter(adapter);
            liveMatchesList.setOnItemClickListener(this);
            return rootView;
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Uses the device clock; only onMatchResult passes a server timestamp.
        loadMatches(System.currentTimeMillis());
    }

    /**
     * Does nothing without an activity. The initial indicator appears only for an empty list; the
     * refresh indicator appears on every load.
     */
    public void loadMatches(long timestamp) {
        if (getActivity() != null) {
            // Show loading only when the list is empty.
            if (adapter.getCount() == 0)
                setViewVisibility(findView(R.id.initial_loading_indicator), View.VISIBLE);
            setViewVisibility(findView(R.id.refresh_indicator), View.VISIBLE);
            // The URL combines the list URL, the timestamp and the sync flag; a new parser is
            // created for each request with the current matchesType.
            DataRequester
                    .sendRequest(UrlBuilder.buildUrl(matchesListUrl, timestamp, timeSynced),
                            new MatchListParser(matchesType), this, this);
            // Hides any panel left by a previous failure as soon as the new request is sent.
            hideNoNetwork(rootView);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure hides only the refresh indicator; the panel's retry leads back to onRefresh
        // through BaseNetworkFragment.onClick.
        setViewVisibility(findView(R.id.refresh_indicator), View.GONE);
        showNoNetwork();
    }

    @Override
    public void onMatchResult(TimedResponse response) {
        // Reloads with the server's timestamp instead of the device clock, and from then on
        // buildUrl receives timeSynced as true.
        timeSynced = true;
        loadMatches(response.getServerTimestamp());
    }

    @Override
    public void onResponse(ContentParser response) {
        MatchListParser parser = (MatchListParser) response;
        showMatches(parser);
        try {
            long now = Calendar.getInstance().getTimeInMillis();
            // The map is created on first use or replaced whole once expired, with cacheTime reset
            // to now; otherwise the entry joins the existing map, so an entry added late in a
            // window expires together with the map. Exceptions here never affect the list already
            // shown.
            if (cache == null || isCacheExpired( now)) {
                cache = new HashMap<>();
                cacheTime = now;
            }
            cache.put(matchesListUrl, parser);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_refresh:
                // Only the menu refresh drops this URL's cache entry before loading; onResume and
                // panel retries do not.
                clearCache();
                loadMatches(System.currentTimeMillis());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // A Match tag opens the nested list; any other click, such as on the no-network panel,
        // falls back to hiding the panel and refreshing.
        Object tag = view.getTag();
        if (tag != null && tag instanceof Match) {
            Match match = (Match) tag;
            openSeriesList(match);
        } else
            super.onClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LiveScorecardActivity.class);
        Match match = adapter.getMatch(position);
        // An inactive flag of "1", in any letter case, blocks opening and shows a short toast of
        // "Match " followed by the status text; any other value opens the scorecard.
        if (!(match.getInactiveFlag().equalsIgnoreCase("1"))) {
            // Both URLs are built from the argument URLs and the match id, and each team is passed
            // as a Team holding its name, score and overs.
            String newScoreUrl = UrlBuilder.buildMatchUrl(scorecardUrl,
                    match.getMatchId());
            String newCommentaryUrl = UrlBuilder.buildMatchUrl(commentaryUrl,
                    match.getMatchId());
            Team team1 = new Team(match.getTeam1Name(), match.getTeam1Score(),
                    match.getTeam1Overs());
            Team team2 = new Team(match.getTeam2Name(), match.getTeam2Score(),
                    match.getTeam2Overs());
            intent.putExtra("team2", team2);
            intent.putExtra("team1", team1);
            intent.putExtra("scorecardUrl", newScoreUrl);
            intent.putExtra("commentryUrl", newCommentaryUrl);
            intent.putExtra("CRICKETDATAURL", cricketDataUrl);
            intent.putExtra("CRICKETMETAURL", cricketMetaUrl);
            intent.putExtra("CRICKETTVSTATUS", tvStatus);
            intent.putExtra("match status", match.getMatchStatus());
            intent.putExtra("appinstalled", appInstalled);
            intent.putExtra("isonlyconstant", onlyConstant);
            intent.putExtra("intersialad", interstitialAdId);
            intent.putExtra("IS_DISPLAYTOPAD", displayTopAd);
            startActivity(intent);
        } else
            Toast.makeText(getActivity(),
                    "Match " + match.getStatusText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // Reloads the list every time onResume() runs, after the superclass's onResume().
        super.onResume();
        onRefresh();
    }
}
