package com.dalvolin.crickett20live.fragment;

import android.os.Bundle;
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.listeners.RefreshListener;
import com.dalvolin.crickett20live.standings.StandingsPresenter;
import com.dalvolin.crickett20live.util.ViewUtils;

public class StandingsFragment extends i implements RefreshListener {

    private StandingsPresenter standingsView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pager_matchdetails_standingslayout, container, false);
    }

    @Override
    public void refresh() {
        ViewUtils.hideRefreshIndicator(o());
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }


    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        String competitionId = g().getString("competitionId");
        String leagueName = g().getString("Constants.INTENT_EXTRA_LEAGUE_NAME");
        String standingsUrl = g().getString("Constants.INTENT_EXTRA_STANDINGS_URL");
        standingsView = new StandingsPresenter(competitionId, leagueName, standingsUrl);
        standingsView.bind(view, h());
    }

    @Override
    public boolean a(MenuItem item) {
        int id = item.getItemId();

        // The indicator is hidden only when refresh() is called. With a presenter, this fragment
        // is registered as its listener and the indicator stays up until that callback; without
        // one it is hidden at once.
        switch (id) {
            case R.id.action_refresh:
                ViewUtils.showRefreshIndicator(o());
                if(standingsView != null) {
                    standingsView.setRefreshListener(this);
                } else {
                    refresh();
                }
                break;
        }

        return super.a(item);
    }
}
