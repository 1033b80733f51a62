/*
 * Fetches the app configuration at startup and hands it to CricketMatchMainActivity. onCreate
 * sends the first request with the current time, and a parsed AppConfig opens the main screen and
 * closes this one. A network error shows the error dialog, whose positive choice retries and whose
 * negative choice finishes. When onMatchResult supplies a server timestamp, the request is sent
 * again with that time.
 */
package com.dalvolin.crickett20live;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.TimedResponse;
import com.dalvolin.crickett20live.network.ContentParser;
import com.dalvolin.crickett20live.network.DataCallback;
import com.dalvolin.crickett20live.network.DataRequester;
import com.dalvolin.crickett20live.util.AppUtils;
import com.dalvolin.crickett20live.util.UrlBuilder;

public class ConfigLoaderActivity extends UpdateCheckActivity implements Response.ErrorListener, DataCallback
{
    private void loadConfig(long timestamp, boolean timeSynced)
    {
        AppConfig response = new AppConfig();
        // Scrambled base address; AppUtils.unscramble restores it, and the package name plus
        // ".txt" is appended.
        String matchDataUrl = "67692e66616e706f7063736570746f69746c2e6563636f696d722f63632f6f2f6e3a6670697467742f68";
        matchDataUrl = AppUtils.unscramble(matchDataUrl) + getPackageName() + ".txt";
        // Each request gets a new AppConfig to receive the reply, and this activity handles both
        // errors and the server-timestamp callback.
        DataRequester.sendRequest(UrlBuilder.buildUrl(matchDataUrl, timestamp, timeSynced), response, this, this);
    }

    private void openMatchMain(AppConfig response)
    {
        // A null response opens nothing, and this screen stays.
        Intent intent = null;
        if (response != null)
        {
            intent = new Intent();
            intent.setClass(this, CricketMatchMainActivity.class);
            intent.putExtra("config", response);
            startActivity(intent);
            // Finishing removes this loader from the back stack, so back from the main screen does
            // not return here.
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        showNetworkError();
    }

    @Override
    public void onMatchResult(TimedResponse response)
    {
        // Retries with the server's timestamp and timeSynced set to true.
        loadConfig(response.getServerTimestamp(), true);
    }

    @Override
    public void onResponse(ContentParser response)
    {
        if (response instanceof AppConfig)
        {
            openMatchMain((AppConfig) response);
        }
    }

    @Override
    protected void onChoiceNegative(int choice)
    {
        finish();
    }

    @Override
    protected void onChoicePositive(int choice)
    {
        // A retry always starts unsynced with the local time, even if an earlier attempt had
        // synced.
        loadConfig(System.currentTimeMillis(), false);
    }

    @Override
    public void setupLegacyLayout()
    {
    }

    @Override
    public void setupActionBar()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initi_ui_layout);
        loadConfig(System.currentTimeMillis(), false);
    }
}
