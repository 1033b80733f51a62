/*
 * Lazily builds one app-wide holder for a started Volley RequestQueue, backed by an on-disk cache,
 * and an ImageLoader that keeps decoded bitmaps in a memory LruCache. getInstance creates it on
 * the first call from the application context, so later callers share the same queue.
 */
package com.dalvolin.crickett20live.network;

import android.content.Context;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.dalvolin.crickett20live.LiveCricketApp;

import java.io.File;

public class VolleyManager {

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private static VolleyManager instance = null;

	private VolleyManager(Context appContext) {
		init(appContext);
	}

	public static VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager(LiveCricketApp.getAppContext());
		}
		return instance;
	}

	private void init(Context context) {
		// 25 MB in bytes, 26,214,400, because BitmapLruCache sizes entries by byte count; a
		// 1080x1920 ARGB_8888 bitmap takes 8,294,400 bytes, so three fit.
		final int memClass = 25;
		final BitmapLruCache bitmapLruCache = new BitmapLruCache(
				memClass * 1024 * 1024);
		requestQueue = createRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, bitmapLruCache);
	}

	private static RequestQueue createRequestQueue(Context context) {
		File baseDir = null;
		// As of KITKAT we can find directories that may sit on SDCARD (or
		// similar)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Returns null when external storage isn't available; the next check then falls back
			// to internal storage.
			baseDir = context.getExternalCacheDir();
		}

		// Fall back to internal storage where we can
		if (baseDir == null) {
			baseDir = context.getCacheDir();
		}

		// Build path
		File cacheDir = new File(baseDir, "photos");
		cacheDir.mkdirs();

		// Create a disk-based, HTTP-aware queue.
		HurlStack stack = new HurlStack();
		BasicNetwork network = new BasicNetwork(stack);
		DiskBasedCache cache = new DiskBasedCache(cacheDir);

		RequestQueue queue = new RequestQueue(cache, network);
		// The queue dispatches nothing until it is started.
		queue.start();
		return queue;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null)
			throw new IllegalStateException("RequestQueue is not initialized");
		return requestQueue;
	}
}
