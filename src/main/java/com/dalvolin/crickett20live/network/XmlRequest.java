package com.dalvolin.crickett20live.network;

import com.a.a.a_2;
import com.a.a.j;
import com.a.a.l;
import com.a.a.m;
import com.a.a.o;
import com.dalvolin.crickett20live.feed.TimedResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class XmlRequest extends m<ContentParser> {

	/**
	 * Resolves to "application/xml; charset=utf-8" and is reported for every request.
	 */
	private static final String contentType = String.format(
			"application/xml; charset=%s", "utf-8");

	private final o.b<ContentParser> listener;
	private Map<String, String> headers = new HashMap<>();
	private ContentParser payload = null;

	public XmlRequest(int method, String url, ContentParser aParser,
			o.b<ContentParser> listener, o.a errorHandler) {
		super(method, url, errorHandler);
		payload = aParser;
		this.listener = listener;
	}

	@Override
	protected o<ContentParser> a(j response) {
		o<ContentParser> nullData = null;
		try {
			String jsonString = new String(response.b,
					com.a.a.a.d.a(response.c));
			boolean isParsable = false;
			// When a TimedResponse accepts the server time from response.c, body validation is
			// skipped.
			if (payload instanceof TimedResponse) {
				isParsable = ((TimedResponse) payload)
						.parseServerTime(response.c);
			}
			if (!isParsable) {
				// validate's boolean is ignored; only a thrown exception turns this into an error
				// result. The payload object passed in is the one returned.
				payload.validate(jsonString);
			}
			return o.a(payload,
					com.a.a.a.d.a(response));
		} catch (UnsupportedEncodingException e) {
			nullData = o.a(new l(e));
		} catch (Exception je) {
			nullData = o.a(new l(je));
		}
		return nullData;
	}

	@Override
	protected void a(ContentParser response) {
		listener.a(response);
	}

	/**
	 * A null map is ignored. Repeated keys keep the last value given.
	 */
	public void addHeaders(Map<String, String> aHeader) {
		if (aHeader != null && headers != null) {
			headers.putAll(aHeader);
		}
	}

	@Override
	public Map<String, String> g() {
		return headers;
	}

	@Override
	public String n() {
		return contentType;
	}

	/**
	 * A failure from the superclass body is printed and null is returned instead.
	 */
	@Override
	public byte[] o() {
		byte[] body = null;
		try {
			body = super.o();
		} catch (a_2 e) {
			e.printStackTrace();
		}
		return body;
	}

}
