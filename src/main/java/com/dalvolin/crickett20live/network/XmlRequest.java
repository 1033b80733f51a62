/*
 * Volley request whose response body is handed to a caller-supplied ContentParser, which fills
 * itself in and is then delivered as the result. Headers merged through addHeaders are sent with
 * the request, and the body content type is fixed to UTF-8 XML.
 */
package com.dalvolin.crickett20live.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalvolin.crickett20live.feed.TimedResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class XmlRequest extends Request<ContentParser> {

	private static final String contentType = String.format(
			"application/xml; charset=%s", "utf-8");

	private final Response.Listener<ContentParser> listener;
	/**
	 * Starts empty and is returned as-is by getHeaders; addHeaders merges into it, and a repeated
	 * key keeps the latest value.
	 */
	private Map<String, String> headers = new HashMap<>();
	private ContentParser payload = null;

	public XmlRequest(int method, String url, ContentParser aParser,
			Response.Listener<ContentParser> listener, Response.ErrorListener errorHandler) {
		super(method, url, errorHandler);
		payload = aParser;
		this.listener = listener;
	}

	@Override
	protected Response<ContentParser> parseNetworkResponse(NetworkResponse response) {
		Response<ContentParser> nullData = null;
		try {
			// The charset comes from the Content-Type response header.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			boolean hasServerTime = false;
			// When a TimedResponse accepts the server time from the headers, body validation is
			// skipped.
			if (payload instanceof TimedResponse) {
				hasServerTime = ((TimedResponse) payload)
						.parseServerTime(response.headers);
			}
			if (!hasServerTime) {
				// parse's boolean is ignored; only a thrown exception turns this into an error
				// result. The payload object passed in is the one returned.
				payload.parse(jsonString);
			}
			// parseCacheHeaders turns the response headers into the cache entry Volley may keep
			// for this URL.
			return Response.success(payload,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			nullData = Response.error(new ParseError(e));
		} catch (Exception je) {
			// Any parse failure, including a JSONException from parse, is reported through the
			// error listener instead of the success listener.
			nullData = Response.error(new ParseError(je));
		}
		return nullData;
	}

	@Override
	protected void deliverResponse(ContentParser response) {
		// Runs on the main thread under Volley's default delivery, and only for successful
		// results.
		listener.onResponse(response);
	}

	public void addHeaders(Map<String, String> aHeader) {
		if (aHeader != null && headers != null) {
			headers.putAll(aHeader);
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public String getBodyContentType() {
		return contentType;
	}

	@Override
	public byte[] getBody() {
		byte[] body = null;
		try {
			// On AuthFailureError the trace is printed and null is returned as the body.
			body = super.getBody();
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		return body;
	}

}
