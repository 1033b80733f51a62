package com.dalvolin.crickett20live.util;

import android.content.Context;
import android.os.Build;

import com.dalvolin.crickett20live.feed.AppConfig;

public class UrlBuilder {

	/**
	 * Appends "ts=<timestamp>&synced=<1|0>". The feed server answers an unsynced request whose
	 * timestamp is far from its clock with only its own time, and the caller retries with that.
	 */
	public static String buildUrl(String url, long timestamp, boolean synced) {
		return url + (url.contains("?") ? "&" : "?") + "ts=" + timestamp + "&synced=" + (synced ? 1 : 0);
	}

	public static String buildSeriesResultsUrl(String seriesId, long timestamp, boolean synced) {
		return buildUrl(AppConfig.getSeriesRecentUrl() + seriesId, timestamp, synced);
	}

	public static String buildSeriesUpcomingUrl(String seriesId, long timestamp, boolean synced) {
		return buildUrl(AppConfig.getSeriesUpcomingUrl() + seriesId, timestamp, synced);
	}

	public static String buildTeamResultsUrl(String teamId, long timestamp, boolean synced) {
		return buildUrl(AppConfig.getTeamRecentMatchUrl() + teamId, timestamp, synced);
	}

	public static String buildTeamUpcomingUrl(String teamId, long timestamp, boolean synced) {
		return buildUrl(AppConfig.getTeamUpcomingUrl() + teamId, timestamp, synced);
	}

	public static String buildStandingsUrl(String leagueId, long timestamp, boolean synced) {
		return buildUrl(AppConfig.getPointsTableUrl() + leagueId, timestamp, synced);
	}

	public static String buildMatchUrl(String baseUrl, String matchId) {
		return baseUrl + matchId;
	}

	/**
	 * An opaque colour made from the text's hash, so the same text always gets the same colour.
	 * A null text gives black.
	 */
	public static int colorFor(String text) {
		int hash = text != null ? text.hashCode() : 0;
		return 0xFF000000 | hash;
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}
}
