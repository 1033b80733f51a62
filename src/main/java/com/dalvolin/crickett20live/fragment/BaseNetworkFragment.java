/*
 * Shows and hides a "no network" panel inside a fragment's root view, found by fixed view ids, and
 * turns a tap on that panel into a retry. The instance showNoNetwork registers the fragment itself
 * as the panel's click listener, and onClick hides the panel and then calls the subclass's
 * onRefresh. Both static helpers do nothing when the root view or the panel is absent, so
 * subclasses may call them before their layout exists.
 */
package com.dalvolin.crickett20live.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalvolin.crickett20live.R;

public abstract class BaseNetworkFragment extends Fragment implements View.OnClickListener {
    public static void showNoNetwork(View rootView,View.OnClickListener clicklistener) {
            showNoNetworkMessage(rootView, clicklistener, "NO DATA PRESENT");
    }

    public static void showNoNetworkMessage(View rootView, View.OnClickListener clicklistener, String msg) {
        if (rootView != null) {
            View noNetwork = rootView.findViewById(R.id.ll_no_network_main);
            if (noNetwork != null) {
                View noNetworkRefresh = noNetwork.findViewById(R.id.ll_no_network_refresh_layout);
                TextView noNetworkMsg = (TextView) rootView.findViewById(R.id.txt_nonetwork_msg);
                noNetworkMsg.setText(msg);
                // Without a listener the refresh icon is hidden, so the panel shows only the
                // message and offers no retry.
                if(clicklistener!=null)
                noNetworkRefresh.setOnClickListener(clicklistener);
                else {
                    View refreshImage = rootView.findViewById(R.id.img_no_refreh);
                    if(refreshImage != null)
                        refreshImage.setVisibility(View.GONE);
                }
                noNetwork.setVisibility(View.VISIBLE);
            }
        }
    }
	public static void hideNoNetwork(View rootView) {
		if (rootView != null) {
			View noNetwork = rootView.findViewById(R.id.ll_no_network_main);
			if (noNetwork != null) {
				if (noNetwork.getVisibility() != View.GONE)
					noNetwork.setVisibility(View.GONE);
			}
		}
	}

	protected void showNoNetwork() {
        showNoNetwork(getView(),this);
	}

	public abstract void onRefresh();

	@Override
	public void onClick(View v) {
		// The panel is hidden before reloading so that a retry which fails again can show it
		// afresh.
		hideNoNetwork(getView());
		onRefresh();
	}
}
