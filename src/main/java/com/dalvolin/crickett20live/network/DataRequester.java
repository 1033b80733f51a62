package com.dalvolin.crickett20live.network;

import com.a.a.n;
import com.a.a.o;
import com.dalvolin.crickett20live.feed.TimedResponse;

import java.util.HashMap;

public class DataRequester {
	/**
	 * 60000 ms. sendRequestWithHeaders passes half of it (30000 ms).
	 */
	private static int timeoutMs = 60000;

	/**
	 * Only this variant calls a(true). It sends no extra headers.
	 */
	public static void sendRequest(String url, TimedResponse aHeaingType,
			DataCallback callback, o.a errorListener) {
		ResponseDispatcher respose = new ResponseDispatcher(callback);
		XmlRequest xmlRequset = new XmlRequest(0, url, aHeaingType,
				respose, errorListener);
		n requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.a(true);
		xmlRequset.a(new com.a.a.e(timeoutMs, 1, 1.0f));
		requestQueue.a(xmlRequset);

	}

	/**
	 * A null aHeaders is allowed, since addHeaders ignores it.
	 */
	public static void sendRequestWithHeaders(String url,
			TimedResponse aHeaingType, DataCallback callback,
			o.a errorListener, HashMap<String, String> aHeaders) {
		ResponseDispatcher respose = new ResponseDispatcher(callback);
		XmlRequest xmlRequset = new XmlRequest(0, url, aHeaingType,
				respose, errorListener);
		xmlRequset.addHeaders(aHeaders);
		n requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.a(new com.a.a.e(timeoutMs / 2, 1, 1.0f));
		requestQueue.a(xmlRequset);

	}

	public static void sendStringRequest(String url,
			String aBody, o.b<String> aListener,
			o.a aErrorListener) {
		StringPostRequest xmlRequset = new StringPostRequest(1, url,
				aListener, aErrorListener, aBody);
		n requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.a(new com.a.a.e(timeoutMs, 1, 1.0f));
		requestQueue.a(xmlRequset);
	}

	/**
	 * Goes straight to callback without ResponseDispatcher, so onMatchResult is never reached from
	 * here. It passes 300000 ms, five times timeoutMs.
	 */
	public static void sendRequestWithParser(String url,
			ContentParser aBaseType, o.b<ContentParser> callback,
			o.a errorListener, HashMap<String, String> aHeaders) {
		XmlRequest xmlRequset = new XmlRequest(0, url, aBaseType,
				callback, errorListener);
		xmlRequset.addHeaders(aHeaders);
		n requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.a(new com.a.a.e(300000, 1, 1.0f));
		requestQueue.a(xmlRequset);

	}
}
