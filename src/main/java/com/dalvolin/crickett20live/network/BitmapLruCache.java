package com.dalvolin.crickett20live.network;

import android.graphics.Bitmap;

/**
 * VolleyManager builds this with maxSize 25 * 1024 * 1024 = 26,214,400.
 */
public class BitmapLruCache extends android.support.v4.c.e<String, Bitmap> implements com.a.a.a.g.a {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}
}
