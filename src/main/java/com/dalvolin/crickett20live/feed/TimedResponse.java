package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import com.dalvolin.crickett20live.network.ContentParser;

import java.util.Map;

public abstract class TimedResponse implements ContentParser {

	private long serverTimestamp;

	public long getServerTimestamp() {
		return serverTimestamp;
	}

	public boolean parseServerTime(Map<String, String> headers) {
		String timedata = headers.get("Server-CurTimestamp");
		if (timedata == null || TextUtils.isEmpty(timedata))
			return false;
		try {
			serverTimestamp = Long.parseLong(timedata.trim());
			return true;
		} catch (Exception e) {
		}
		return false;
	}

}
