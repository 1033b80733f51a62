/*
 * Static helpers for toggling views by id, checking connectivity, parsing integers, and turning
 * config values into URLs and update details. Most helpers turn null views and failed parses into
 * no-ops or default results instead of exceptions.
 */
package com.dalvolin.crickett20live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.UpdateInfo;

import org.json.JSONObject;

public class ViewUtils {
	public static void setProgressVisibility(View aParent, int aVisibility) {
		if (null != aParent) {
			View progress = aParent.findViewById(R.id.main_progress_layout);
			if (null != progress) {
				progress.setVisibility(aVisibility);
			}
		}
	}

	public static void showRefreshIndicator(View aParent) {
		if (null != aParent) {
			View refreshIndicator = aParent.findViewById(R.id.pg_refresh_indicator);
			if (null != refreshIndicator) {
				refreshIndicator.setVisibility(View.VISIBLE);
			}
		}
	}

	public static void hideRefreshIndicator(View aParent) {
		if (null != aParent) {
			View refreshIndicator = aParent.findViewById(R.id.pg_refresh_indicator);
			if (null != refreshIndicator) {
				refreshIndicator.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * aContext must be non-null; a missing active network counts as disconnected.
	 */
	public static boolean isNetworkConnected(Context aContext) {
		ConnectivityManager manager = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static int parseIntSafe(String text) {
		// -1 is returned for null, blank, non-numeric or out-of-range text, so it can't be told
		// apart from a real "-1".
		int value = -1;
		try {
			value = Integer.parseInt(text.trim());
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Each character is shifted down by 3, then even-index characters are appended and odd-index
	 * ones prepended; for shifted characters a, b, c, d the result grows a, ba, bac, dbac.
	 * urlString must be non-null.
	 */
	public static String decodeText(String urlString) {

		String decodedString = "";
		int k = 0;
		int step = 0;
		int lastStep = -1;
		while (k < urlString.length()) {
			char c = (char) (urlString.charAt(k) - 0x03);
			while (true) {
				if (step % 2 == 0) {
					decodedString = decodedString + c;
					if (step > lastStep) {
						lastStep++;
						step++;
						k++;
						break;
					}
				} else {
					decodedString = c + decodedString;
					if (step > lastStep) {
						lastStep++;
						step++;
						k++;
						break;
					}
				}
				lastStep--;
			}
		}

		return decodedString;
	}

	public static UpdateInfo getUpdateInfo() {

		UpdateInfo info = null;
		try {
			String configJson = AppConfig.getAppUpdateJson();
			if (configJson != null) {
				JSONObject json = new JSONObject(configJson);

				// version defaults to 0 and the two flags to false when absent, but a missing
				// redirect, desc or title throws and makes the method return null.
				int version = json.optInt("version");
				String url = json.getString("redirect");
				String desc = json.getString("desc");
				String title = json.getString("title");
				boolean isRedirect = json.optBoolean("isredirect");
				boolean redirectToMarket = json
						.optBoolean("redirectomarket");

				info = new UpdateInfo(version, title, desc, url,
						isRedirect, redirectToMarket);
			}
		} catch (Exception e) {

		}
		return info;
	}

	public static String resolveUrl(String urlKey) {
		String resolvedUrl = null;
		if (urlKey != null) {
			// Keys already starting with http are used unchanged; others are decoded, and a null
			// key or a decoding failure leaves null.
			if (urlKey.startsWith("http")) {
				resolvedUrl = urlKey;

			} else {

				try {
					resolvedUrl = decodeText(urlKey);
				} catch (Exception e) {

				}
			}
		}
		return resolvedUrl;

	}

	public static void setViewVisibility(View v, int visibility) {
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	public static void setVisibilityIfChanged(View view, int visibility) {
		// Skips setVisibility when the view already has the value.
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

}
