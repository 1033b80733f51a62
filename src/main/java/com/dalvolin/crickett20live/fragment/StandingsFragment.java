/*
 * Shows standings for a competition through a StandingsPresenter that onViewCreated builds from
 * three arguments and binds to the view and activity. The menu refresh shows the refresh indicator
 * and, once a presenter exists, registers this fragment as its refresh listener; refresh() hides
 * the indicator again. Without a presenter refresh() runs at once, so the indicator disappears
 * immediately.
 */
package com.dalvolin.crickett20live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class StandingsFragment extends Fragment implements RefreshListener {

    private StandingsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it; the presenter is only created once
        // onViewCreated receives this view.
        return inflater.inflate(R.layout.pager_matchdetails_standingslayout, container, false);
    }

    @Override
    public void refresh() {
        ViewUtils.hideRefreshIndicator(getView());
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String competitionId = getArguments().getString("competitionId");
        // The argument keys are literal strings including the "Constants." prefix, so callers must
        // put these exact strings.
        String leagueName = getArguments().getString("Constants.INTENT_EXTRA_LEAGUE_NAME");
        String standingsUrl = getArguments().getString("Constants.INTENT_EXTRA_STANDINGS_URL");
        presenter = new StandingsPresenter(competitionId, leagueName, standingsUrl);
        presenter.bind(view, getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_refresh:
                ViewUtils.showRefreshIndicator(getView());
                if(presenter != null) {
                    presenter.setRefreshListener(this);
                } else {
                    refresh();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
