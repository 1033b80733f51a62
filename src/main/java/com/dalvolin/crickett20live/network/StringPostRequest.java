/*
 * Volley string request that sends a fixed, caller-supplied form-encoded body and delivers the
 * response as text.
 */
package com.dalvolin.crickett20live.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class StringPostRequest extends StringRequest {
	private String body = null;

	public StringPostRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String aBody) {
		super(method, url, listener, errorListener);
		body = aBody;
	}

	@Override
	protected String getParamsEncoding() {
		return "utf-8";
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	public byte[] getBody() {
		// A null body is sent as zero bytes; getBytes() here uses the platform default charset.
		return body != null ? body.getBytes() : "".getBytes();
	}
}
