/*
 * Shows live commentary for one match and keeps it current. onResume sends a request built from
 * the commentary URL and the current time, and onResponse hands the parsed MatchData to the list
 * adapter. While ads are allowed and the match has not ended, each response queues refreshTask on
 * the handler to repeat the request a minute later. The paused flag, set by cancelRefresh in
 * onPause, onStop and onDestroy, stops responses still in flight from queuing more refreshes.
 * URLs, teams, TV status and ad settings come from intent extras and are passed on to the
 * scorecard and TV screens.
 */
package com.dalvolin.crickett20live;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvolin.crickett20live.adapters.CommentaryAdapter;
import com.dalvolin.crickett20live.feed.MatchData;
import com.dalvolin.crickett20live.feed.MatchResponse;
import com.dalvolin.crickett20live.feed.Team;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.DeviceSdk;
import com.dalvolin.crickett20live.util.UrlBuilder;

public class CommentaryActivity extends UpdateCheckActivity implements Response.ErrorListener, Response.Listener<ContentParser>, DataCallback
{
    private String commentaryUrl, dataUrl,metaUrl, scorecardUrl;
    /**
     * TV status from the intent extra, 0 when absent; updateLiveButton handles the values 0 to 6,
     * and the adapter also receives it.
     */
    private int tvStatus;
    private CommentaryAdapter adapter;
    private Team team2;
    private Team team1;
    private MatchData matchData;
    private String matchStatus;
    /**
     * Created in onCreate and used only to post and remove refreshTask.
     */
    private Handler handler;
    /**
     * Each run sends a fresh request stamped with the current time; the response then decides
     * whether to queue this task again.
     */
    private Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            loadCommentary(System.currentTimeMillis());
        }
    };
    /**
     * Passed to UrlBuilder with every request time; it starts false, is set once by onMatchResult
     * and is never cleared.
     */
    private boolean timeSynced;
    /**
     * Chooses which menu onCreateOptionsMenu inflates; set by updateLiveButton, and forced true
     * when the app-installed extra is set.
     */
    private boolean live;
    /**
     * True after cancelRefresh; while it is set, neither responses nor errors queue another
     * refresh.
     */
    private boolean paused;
    private boolean appInstalled;
    private boolean onlyConstant;
    private String interstitialAdId;
    /**
     * Makes the interstitial check in onResponse run at most once per activity instance, on the
     * first onResponse call.
     */
    private boolean adRequested;
    private InterstitialAd interstitial;
    private boolean displayTopAd;

    /**
     * Posts to the UI thread so callers need not be on it; a null view, such as an id missing from
     * the layout, is ignored.
     */
    private void setViewVisibility(final View v, final int visibility)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (v != null)
                    v.setVisibility(visibility);
            }
        });
    }

    /**
     * Loads the interstitial only when input is non-null and contains keyword, so a null ad id
     * does nothing.
     */
    private void showAdIfContains(String input, String keyword)
    {
        if (input != null && input.contains(keyword))
        {
            showInterstitialAd();
        }
    }

    private void showLiveButton()
    {
        findViewById(R.id.floating_action_bar_watch_live).setVisibility(View.VISIBLE);
    }

    private void updateLiveButton()
    {
        //update play icon
        ImageButton playButtonFloat = (ImageButton) findViewById(R.id.floating_action_bar_watch_live);
        // Each known tvStatus sets both the button visibility and live, and any other value
        // changes neither. For example, status 2 with matchStatus "Innings Break" shows the button
        // and sets live true, while status 2 with a null matchStatus hides it.
        switch (tvStatus)
        {
            case 0:
                playButtonFloat.setVisibility(View.GONE);
                live = false;
                break;
            case 1:
                // Needs exactly "Play in Progress", ignoring case; any other text, or null, hides
                // the button.
                if (matchStatus != null && matchStatus.equalsIgnoreCase("Play in Progress"))
                {
                    playButtonFloat.setVisibility(View.VISIBLE);
                    live = true;
                }
                else
                {
                    playButtonFloat.setVisibility(View.GONE);
                    live = false;
                }
                break;
            case 2:
                if (matchStatus != null && !(matchStatus.equalsIgnoreCase("Match Ended")))
                {
                    playButtonFloat.setVisibility(View.VISIBLE);
                    live = true;
                }
                else
                {
                    playButtonFloat.setVisibility(View.GONE);
                    live = false;
                }
                break;
            case 3:
                playButtonFloat.setVisibility(View.VISIBLE);
                live = true;
                break;
            case 4:
                playButtonFloat.setVisibility(View.VISIBLE);
                // Shows the button but leaves live false, so the no-live menu is used.
                live = false;
                break;
            case 5:
                playButtonFloat.setVisibility(View.GONE);
                live = false;
                break;
            case 6:
                if (matchStatus != null && !(matchStatus.equalsIgnoreCase("Match Ended")))
                {
                    playButtonFloat.setVisibility(View.VISIBLE);
                }
                else
                {
                    playButtonFloat.setVisibility(View.GONE);
                }
                // The button follows the same rule as case 2, but live always stays false.
                live = false;
                break;
        }
    }

    /**
     * Any exception from the match data accessors is swallowed and treated like missing data,
     * returning null.
     */
    private String getCurrentMatchStatus()
    {
        try
        {
            if (matchData != null && matchData.getMatchDetails() != null)
            {
                return matchData.getMatchDetails().getStatus();
            }
        } catch (Exception ex)
        {
        }
        return null;
    }

    /**
     * Forwards the data and meta URLs and the ad settings, so the TV list does not depend on this
     * screen's state.
     */
    private void openTvList()
    {
        Intent intent = new Intent();
        intent.setClass(this, LiveVideoListActivity.class);
        intent.putExtra("CRICKETDATAURL", dataUrl);
        intent.putExtra("CRICKETMETAURL", metaUrl);
        intent.putExtra("intersialad", interstitialAdId);
        intent.putExtra("IS_DISPLAYTOPAD", displayTopAd);
        startActivity(intent);
    }

    private void scheduleRefresh()
    {
        if (handler != null && refreshTask != null)
        {
            // Removing first keeps at most one refresh queued, so repeated responses do not stack
            // timers; 1 * 60 * 1000 is 60000 ms.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1 * 60 * 1000);//refresh again in one minute
            paused = false;
        }
    }

    /**
     * After this, responses stop scheduling refreshes until paused is cleared by onResume, a manual
     * reload or scheduleRefresh. Manual reloads call this first, so no queued refresh runs too.
     */
    private void cancelRefresh()
    {
        if (handler != null && refreshTask != null)
        {
            handler.removeCallbacks(refreshTask);
            paused = true;
        }
    }

    /**
     * The result arrives in onResponse(ContentParser) or onErrorResponse(VolleyError). The
     * indicator is hidden again only on a successful response.
     */
    public void loadCommentary(long initialTime)
    {
        // Each request gets a new MatchResponse built with both teams to receive the reply; this
        // activity acts as both the listener and the error listener.
        MatchResponse response = new MatchResponse(team1, team2);
        String finalUrl = UrlBuilder.buildUrl(commentaryUrl, initialTime, timeSynced);
        DataRequester.sendRequest(finalUrl, response, this, this);

        setViewVisibility(findViewById(R.id.refresh_indicator), View.VISIBLE);
    }

    /**
     * Once match data is loaded, an error schedules the next refresh as a successful response of
     * the same match would, so the periodic refresh chain goes on.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {
        //errors are only reported while no match data has been loaded yet
        if (matchData == null)
            showNetworkError();
        else if (!paused && AdEligibility.isAdAllowed(this) && matchData.getMatchDetails() != null
                && (matchData.getMatchDetails().getStatus() == null || !isMatchEnded(matchData)))
            scheduleRefresh();
    }

    /**
     * Retries with the server's timestamp. From now on every URL is built with timeSynced
     * true.
     */
    @Override
    public void onMatchResult(TimedResponse response)
    {
        timeSynced = true;
        loadCommentary(response.getServerTimestamp());
    }

    @Override
    public void onResponse(ContentParser response)
    {
        // instanceof already rejects null; responses of any other type skip every UI update but
        // still reach the one-time ad check below.
        if (response != null && response instanceof MatchResponse)
        {
            setViewVisibility(findViewById(R.id.initial_loading_indicator), View.GONE);
            setViewVisibility(findViewById(R.id.refresh_indicator), View.GONE);

            // Replaced on each response, so onErrorResponse, isMatchEnded and showScorecard see
            // the latest match.
            matchData = ((MatchResponse) response).getMatchData();
            adapter.setMatch(matchData);
            adapter.notifyDataSetChanged();

            setViewVisibility(findViewById(R.id.main_container), View.VISIBLE);

            // Refreshing goes on only while ads are allowed, no pause is in effect, and the match
            // details exist with a status that is null or not "Match Ended".
            if (AdEligibility.isAdAllowed(this))
            {
                if (!paused)
                {
                    if (matchData != null)
                    {
                        if (matchData.getMatchDetails() != null)
                        {
                            //keep refreshing until the match has ended
                            if (matchData.getMatchDetails().getStatus() == null || !isMatchEnded(matchData))
                                scheduleRefresh();
                        }
                    }
                }
            }

            // A null or empty commentary list leaves the list views as they were.
            if (matchData != null && matchData.getCommentary() != null && !matchData.getCommentary().isEmpty())
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setViewVisibility(findViewById(R.id.initial_loading_indicator), View.GONE);
                        setViewVisibility(findViewById(R.id.refresh_indicator), View.GONE);
                        setViewVisibility(findViewById(R.id.comm_details_list), View.VISIBLE);
                        setViewVisibility(findViewById(R.id.no_commentary_txt), View.GONE);
                        adapter.setCommentary(matchData.getCommentary(), onlyConstant);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // On the first call only, the ad id is checked for the keyword before any ad is loaded.
        if (!adRequested)
        {
            adRequested = true;
            showAdIfContains(interstitialAdId, "3");
        }
    }

    /**
     * Callers check getMatchDetails() for null before calling, because this method does not. The
     * status is trimmed and compared ignoring case, so " match ended " counts as ended.
     */
    protected boolean isMatchEnded(MatchData matchData)
    {
        if (matchData != null && matchData.getMatchDetails().getStatus() != null)
        {
            String matchDetailStatus = matchData.getMatchDetails().getStatus();
            if (matchDetailStatus != null && matchDetailStatus.trim().equalsIgnoreCase("Match Ended"))
                return true;
        }

        return false;
    }

    /**
     * Clearing paused after cancelRefresh lets this reload schedule the next one.
     */
    @Override
    protected void onChoicePositive(int choice)
    {
        cancelRefresh();
        paused = false;
        loadCommentary(System.currentTimeMillis());
    }

    @Override
    public void setupLegacyLayout()
    {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setupActionBar()
    {
        // getActionBar can return null, and then the title setup is skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle("Commentary");
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Elevation is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setActionBarElevation(actionBar);
    }

    public void showInterstitialAd()
    {
        try
        {
            if (DeviceSdk.isGingerbread())
            {
                // Each call creates a new InterstitialAd, replacing any earlier one; any exception
                // during setup is swallowed.
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getResources().getString(R.string.intersial_ad_unit_id));

                interstitial.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        super.onAdClosed();
                        // Closing the ad ends this screen, which is why onBackPressed shows the ad
                        // instead of going back.
                        CommentaryActivity.this.finish();
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(BottomAdFragmentActivity.testDeviceId).build();
                interstitial.loadAd(adRequest);
            }
        } catch (Exception ex)
        {
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // A loaded interstitial is shown instead of going back, and its listener's onAdClosed()
            // then finishes the screen. Any exception falls back to the normal back action.
            if (DeviceSdk.isGingerbread() && interstitial != null && interstitial.isLoaded())
            {
                interstitial.show();
            } else
            {
                super.onBackPressed();
            }
        } catch (Exception ex)
        {
            super.onBackPressed();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.details_list_layout);
        // Created on the thread running onCreate. The first load does not start here but in
        // onResume, which follows onCreate.
        handler = new Handler();
        dataUrl = getIntent().getStringExtra("CRICKETDATAURL");
        metaUrl = getIntent().getStringExtra("CRICKETMETAURL");
        tvStatus = getIntent().getIntExtra("CRICKETTVSTATUS", 0);
        commentaryUrl = getIntent().getStringExtra("commentryUrl");
        scorecardUrl = getIntent().getStringExtra("scorecardUrl");
        ListView detailsList = (ListView) findViewById(R.id.comm_details_list);
        adapter = new CommentaryAdapter(this, 0, tvStatus);

        detailsList.setAdapter(adapter);
        team2 = (Team) getIntent().getSerializableExtra("team2");
        team1 = (Team) getIntent().getSerializableExtra("team1");

        matchStatus = getIntent().getStringExtra("match status");
        appInstalled = getIntent().getBooleanExtra("appinstalled", false);
        onlyConstant = getIntent().getBooleanExtra("isonlyconstant", false);
        interstitialAdId = getIntent().getStringExtra("intersialad");
        displayTopAd = getIntent().getBooleanExtra("IS_DISPLAYTOPAD", false);

        // Runs before the appInstalled check, which can then force the button visible and live
        // true whatever tvStatus gave.
        updateLiveButton();
        if (appInstalled)
        {
            showLiveButton();
            live = true;
        }

        loadTopAd(displayTopAd);
        if (DeviceSdk.isHoneycomb())
            setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // live is read when the menu is built and picks the menu with or without the live entry;
        // the scorecard item is added in both cases.
        if (live)
            menuInflater.inflate(R.menu.matches_menu_with_live, menu);
        else
            menuInflater.inflate(R.menu.matches_menu_with_nolive, menu);

        menuInflater.inflate(R.menu.menu_scorecard_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the refresh chain and marks it paused so a late response cannot restart it.
        cancelRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_scorecard:
                showScorecard(null);
                break;
            case R.id.action_tv:
                openTvList();
                break;
            case R.id.action_refresh:
                // Clears any queued refresh, unpauses so the response can queue the next one, then
                // loads at once.
                cancelRefresh();
                paused = false;
                loadCommentary(System.currentTimeMillis());
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops refreshing while the screen is not in front; onResume restarts it with a fresh
        // load.
        cancelRefresh();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onPause left paused set, so it is cleared after cancelling and before the reload.
        cancelRefresh();
        paused = false;
        loadCommentary(System.currentTimeMillis());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        cancelRefresh();
    }

    public void showCricketTV(View target)
    {
        openTvList();
    }

    public void showScorecard(View v)
    {
        Intent intent = new Intent();
        intent.setClass(this, LiveScorecardActivity.class);
        intent.putExtra("team2", team2);
        intent.putExtra("team1", team1);
        intent.putExtra("scorecardUrl", scorecardUrl);
        intent.putExtra("commentryUrl", commentaryUrl);
        intent.putExtra("CRICKETDATAURL", dataUrl);
        intent.putExtra("CRICKETMETAURL", metaUrl);
        intent.putExtra("CRICKETTVSTATUS", tvStatus);
        String currentMatchStatus = getCurrentMatchStatus();
        // Prefers the latest loaded status and falls back to the intent's status when that is null
        // or empty.
        intent.putExtra("match status", TextUtils.isEmpty(currentMatchStatus) ? matchStatus : currentMatchStatus);
        intent.putExtra("appinstalled", appInstalled);
        intent.putExtra("isonlyconstant", onlyConstant);
        intent.putExtra("intersialad", interstitialAdId);
        startActivity(intent);
    }

    public void showTV(View target)
    {
        // Only Buttons react: a label of exactly "REFRESH" reloads, and any other label opens the
        // TV list.
        if (target instanceof Button)
        {
            String text = ((Button) target).getText().toString();
            if (text.equals("REFRESH"))
            {
                cancelRefresh();
                paused = false;
                loadCommentary(System.currentTimeMillis());
            } else
            {
                openTvList();
            }
        }
    }
}
