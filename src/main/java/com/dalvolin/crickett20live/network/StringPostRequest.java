package com.dalvolin.crickett20live.network;

import com.a.a.a.i;
import com.a.a.o;

public class StringPostRequest extends i {
	private String body = null;

	public StringPostRequest(int method, String url, o.b<String> listener,
			o.a errorListener, String aBody) {
		super(method, url, listener, errorListener);
		body = aBody;
	}

	@Override
	protected String m() {
		return "utf-8";
	}

	@Override
	public String n() {
		// The body is sent as given, so callers must form-encode it themselves.
		return "application/x-www-form-urlencoded";
	}

	@Override
	public byte[] o() {
		// A null body is sent as zero bytes instead of failing.
		return body != null ? body.getBytes() : "".getBytes();
	}
}
