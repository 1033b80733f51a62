/*
 * Static helpers that wrap a parser in an XmlRequest or a body in a StringPostRequest, give it a
 * retry policy and add it to the shared VolleyManager queue. Volley then hands the result to the
 * listener, either through a ResponseDispatcher or directly.
 */
package com.dalvolin.crickett20live.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.TimedResponse;

import java.util.HashMap;

public class DataRequester {
	/**
	 * Base timeout in milliseconds; each DefaultRetryPolicy here allows one retry with backoff
	 * multiplier 1.0, so a request can make up to two attempts.
	 */
	private static int timeoutMs = 60000;

	/**
	 * Only this variant calls setShouldCache(true). It sends no extra headers.
	 */
	public static void sendRequest(String url, TimedResponse parser,
			DataCallback callback, Response.ErrorListener errorListener) {
		ResponseDispatcher respose = new ResponseDispatcher(callback);
		XmlRequest xmlRequset = new XmlRequest(0, url, parser,
				respose, errorListener);
		RequestQueue requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.setShouldCache(true);
		xmlRequset.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
		requestQueue.add(xmlRequset);

	}

	/**
	 * Same as sendRequest but merges aHeaders into the request and halves the timeout to 30000 ms.
	 */
	public static void sendRequestWithHeaders(String url,
			TimedResponse parser, DataCallback callback,
			Response.ErrorListener errorListener, HashMap<String, String> aHeaders) {
		ResponseDispatcher respose = new ResponseDispatcher(callback);
		XmlRequest xmlRequset = new XmlRequest(0, url, parser,
				respose, errorListener);
		xmlRequset.addHeaders(aHeaders);
		RequestQueue requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.setRetryPolicy(new DefaultRetryPolicy(timeoutMs / 2, 1, 1.0f));
		requestQueue.add(xmlRequset);

	}

	/**
	 * POSTs aBody (method 1) and hands back the raw string response, with no parser or dispatcher
	 * in between.
	 */
	public static void sendStringRequest(String url,
			String aBody, Response.Listener<String> aListener,
			Response.ErrorListener aErrorListener) {
		StringPostRequest xmlRequset = new StringPostRequest(1, url,
				aListener, aErrorListener, aBody);
		RequestQueue requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
		requestQueue.add(xmlRequset);
	}

	/**
	 * Passes callback straight to XmlRequest, so TimedResponse results are not split off to
	 * onMatchResult; the timeout is 300000 ms, five minutes.
	 */
	public static void sendRequestWithParser(String url,
			ContentParser aBaseType, Response.Listener<ContentParser> callback,
			Response.ErrorListener errorListener, HashMap<String, String> aHeaders) {
		XmlRequest xmlRequset = new XmlRequest(0, url, aBaseType,
				callback, errorListener);
		xmlRequset.addHeaders(aHeaders);
		RequestQueue requestQueue = VolleyManager.getInstance()
				.getRequestQueue();
		xmlRequset.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
		requestQueue.add(xmlRequset);

	}
}
