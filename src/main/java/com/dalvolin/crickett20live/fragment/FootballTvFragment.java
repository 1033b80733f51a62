/*
 * Lists match summaries loaded by an UpdateChecker thread and lets the user open them or retry.
 * onCreateView builds the list with an empty adapter and starts a load from the fragment
 * arguments. The checker reports back through one of two onResult overloads, which post to the UI
 * thread to fill the adapter or, on failure with nothing loaded yet, show the no-network panel.
 * The last parsed result is kept in matchesData for later failures and item clicks. Refresh from
 * the menu or the panel reruns the same load, which is skipped while a load is still running.
 */
package com.dalvolin.crickett20live.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.adapters.FootballTvAdapter;
import com.dalvolin.crickett20live.feed.ContentParser;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.update.LoadRequest;
import com.dalvolin.crickett20live.update.UpdateChecker;
import com.dalvolin.crickett20live.update.UpdateConfig;
import com.dalvolin.crickett20live.update.UpdateInfo;
import com.dalvolin.crickett20live.update.UpdateResultListener;
import com.dalvolin.crickett20live.util.AppUtils;

import java.util.ArrayList;

public class FootballTvFragment extends BaseNetworkFragment implements AdapterView.OnItemClickListener,  UpdateResultListener {

    private View rootView;
    private FootballTvAdapter adapter;
    /**
     * Thread of the latest load; startLoad checks whether it is alive to refuse overlapping loads.
     */
    private UpdateChecker loader;
    /**
     * Last successful result; null until the first load succeeds, and read on failure to decide
     * whether the panel is needed.
     */
    private ContentParser matchesData;
    /**
     * Ad id from the "intersialad" argument, possibly cleared in onCreateView, and passed on with
     * each item click.
     */
    private String interstitialAdId;
    private boolean fromFootballLiveTv;
    private boolean displayTopAd;

    /**
     * Re-reads the three request values from the arguments; startLoad reads them again anyway
     * whenever arguments exist.
     */
    private void loadFromArguments() {
        Bundle arguments = getArguments();
        String tag = arguments.getString("tag");
        String data = arguments.getString("data");
        String meta = arguments.getString("meta");
        startLoad(tag, data, meta);
    }

    /**
     * Posts to the UI thread and silently drops the runnable when getActivity() returns null.
     */
    private void runOnUi(Runnable run) {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(run);
        }
    }

    /**
     * Only one load runs at a time: while the previous loader thread is alive the call returns, so
     * a refresh during a load is dropped. Whenever getArguments() is non-null its "tag", "data"
     * and "meta" replace the passed values.
     */
    private void startLoad(String tag, String data, String meta) {
        if(loader != null && loader.isAlive()) {
            return;
        }
        Bundle arguments = getArguments();
        if(arguments != null) {
            tag = arguments.getString("tag");
            data = arguments.getString("data");
            meta = arguments.getString("meta");
        }
        LoadRequest request = new LoadRequest(tag, data, meta);
        // The parser gets a null first argument and the current activity; this fragment is the
        // listener for both result overloads, whose UI work goes through runOnUi.
        loader = new UpdateChecker(getActivity(), request, new ContentParser(null, getActivity()), this);
        loader.start();
        // Shown once the thread has started; hidden again by a non-refresh success or by status 5.
        findView(R.id.refresh_indicator).setVisibility(View.VISIBLE);
        hideNoNetwork(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_football_tv,null);
        ListView list = (ListView) rootView.findViewById(R.id.list_view);
        adapter = new FootballTvAdapter(getActivity(), 0, 0 ,new ArrayList<MatchSummary>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        Bundle arguments = getArguments();
        String tag = arguments.getString("tag");
        String data = arguments.getString("data");
        String meta = arguments.getString("meta");
        startLoad(tag, data, meta);
        interstitialAdId = arguments.getString("intersialad");
        displayTopAd = arguments.getBoolean("IS_DISPLAYTOPAD", false);
        fromFootballLiveTv = arguments.getBoolean("FROM_FOOTBALL_LIVETV");
        // The ad id is dropped only when FROM_FOOTBALL_LIVETV is true and the id lacks the
        // character "6"; the same id with the flag false is kept unchanged.
        if (fromFootballLiveTv && interstitialAdId != null && !interstitialAdId.contains("6"))
            interstitialAdId = null;
        return rootView;
    }

    @Override
    public void onRefresh() {
        loadFromArguments();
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

    /**
     * Called on success
     */
    @Override
    public void onResult(UpdateConfig content, final boolean isRefresh) {
        // Stored before posting, so the runnable and later item clicks read the newest result.
        matchesData = (ContentParser) content;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                findView(R.id.main_progress_layout).setVisibility(View.GONE);
                adapter.setLinks(matchesData.getEntries());
                adapter.getFilter().filter("");
                // A refresh result leaves the refresh indicator visible; only a non-refresh result
                // hides it here.
                if(!isRefresh) {
                    findView(R.id.refresh_indicator).setVisibility(View.GONE);
                }}});
    }

    /**
     * called on failure
     */
    @Override
    public void onResult(UpdateInfo info, final int status, UpdateConfig oldData) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Statuses 1 to 4 show the panel, but only while matchesData holds no entries, so
                // a failed reload keeps an existing list on screen; status 5 only hides the
                // refresh indicator, and any other status does nothing.
                if (status == 4
                        || status == 2
                        || status == 3
                        || status == 1) {
                    if (matchesData == null || matchesData.getEntries() == null
                            || matchesData.getEntries().isEmpty())
                        showNoNetwork();
                } else if (status == 5) {
                    findView(R.id.refresh_indicator).setVisibility(View.GONE);
                }}});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Goes through the same path as the panel retry, so it is ignored while a load is
            // alive.
            case R.id.action_refresh:
                loadFromArguments();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    protected View findView(int resource) {
        // Returns null until onCreateView has stored the root view.
        return rootView != null ? rootView.findViewById(resource) : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
        // When the row carries a non-empty status, that text is shown as a long toast and the
        // click ends; an exception from the lookup or cast is swallowed and the click falls
        // through to the generic handler.
        MatchSummary summary =(MatchSummary) parent.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(summary.getStatus()))
            {
                Toast.makeText(getActivity(), summary.getStatus(), Toast.LENGTH_LONG).show();
                return;
            }
        }catch (Exception e){
        }
        // The player list is passed only when a result exists, along with the ad id and top-ad
        // flag read from the arguments.
        AppUtils.handleListItemClick(parent, view, position, id, getActivity(),true, matchesData != null ? matchesData.getPlayers() : null,matchesData.getAdItems(), interstitialAdId, displayTopAd);
    }
}
