package com.dalvolin.crickett20live.network;

import android.content.Context;
import android.os.Build;

import com.a.a.n;
import com.dalvolin.crickett20live.LiveCricketApp;

import java.io.File;

/**
 * Lazy singleton holding one request queue and one image loader for the whole app.
 */
public class VolleyManager {

	private n requestQueue;
	private com.a.a.a.g imageLoader;
	private static VolleyManager instance = null;

	private VolleyManager(Context appContext) {
		init(appContext);
	}

	/**
	 * The first call needs LiveCricketApp.getAppContext() to be ready; later calls reuse the same
	 * instance.
	 */
	public static VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager(LiveCricketApp.getAppContext());
		}
		return instance;
	}

	private void init(Context context) {
		// 25 MiB: 25 * 1024 * 1024 = 26,214,400 is handed to the bitmap cache.
		final int memClass = 25;
		final BitmapLruCache bitmapLruCache = new BitmapLruCache(
				memClass * 1024 * 1024);
		requestQueue = createRequestQueue(context);
		imageLoader = new com.a.a.a.g(requestQueue, bitmapLruCache);
	}

	private static n createRequestQueue(Context context) {
		File baseDir = null;
		// As of KITKAT we can find directories that may sit on SDCARD (or
		// similar)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			baseDir = context.getExternalCacheDir();
		}

		// Fall back to internal storage where we can
		if (baseDir == null) {
			baseDir = context.getCacheDir();
		}

		// Build path
		File cacheDir = new File(baseDir, "photos");
		// The result is ignored, so an existing directory is fine.
		cacheDir.mkdirs();

		// Create a disk-based, HTTP-aware queue.
		com.a.a.a.f stack = new com.a.a.a.f();
		com.a.a.a.a network = new com.a.a.a.a(stack);
		com.a.a.a.c cache = new com.a.a.a.c(cacheDir);

		n queue = new n(cache, network);
		queue.a();
		return queue;
	}

	public n getRequestQueue() {
		// init runs in the constructor, so this only throws if no queue was created.
		if (requestQueue == null)
			throw new IllegalStateException("RequestQueue is not initialized");
		return requestQueue;
	}
}
