/*
 * Runs an update check on its own thread: run calls checkUpdate once with the constructor's
 * request and config. checkUpdate first validates any cached copy for the request key, then uses
 * versions to decide whether to download again. downloadAndCache fetches the key as a URL,
 * validates the body with the config and writes it to the cache. Outcomes reach the
 * UpdateResultListener as numbered codes or as a config loaded from cache or download. Versions
 * are kept through UpdatePrefs under the request's version key.
 */
package com.dalvolin.crickett20live.update;

import android.content.Context;

import java.io.IOException;

public class UpdateChecker extends Thread {

	private  Context										context;
	private  UpdateConfig								config;
	private  UpdateDoneListener					callback;
	private  LoadRequest									source;
	private  UpdateResultListener				listener;

	public UpdateChecker(Context context, LoadRequest source, UpdateConfig config, UpdateResultListener listener) {
		this.source = source;
		this.context = context;
		this.config = config;
		this.listener = listener;
	}

	private UpdateInfo fetchInfo(String infoUrl){
		UpdateInfo info = null;
		try {
			info = UpdateCache.fetchInfo(infoUrl);
		} catch (Exception e) {}
		return info;
	}
	
	private void checkUpdate(UpdateConfig config, LoadRequest source) {
		
		// Stays false when the config is disabled, nothing is cached or the read fails, and false
		// sends the code below to a fresh download.
		boolean cacheConformsToConfig = false;
		
		try {
			if (config.isEnabled()) {
				// The request key names the cache file and the config's url names the cache
				// folder, matching writeCache in downloadAndCache.
				String cache = UpdateCache.readCache(context, source.getKey(), config.getUrl());
				if (cache != null) {
					cacheConformsToConfig = config.isValid(cache);
					if(listener!=null)
						listener.onResult(config, true);
				}
			}
		} catch (Exception e) {}
		try {
			if(callback!=null)
				callback.onDone();
			// Everything after the cache check needs a listener; without one, only the cache is
			// read.
			if(listener!=null) {
				if(source.getInfoUrl()!=null) {
					String currentVersion = UpdatePrefs.getPref(context, source.getVersionKey());
					// The remote version is checked only when a version is stored and the cached
					// copy is valid.
					if(currentVersion!=null && cacheConformsToConfig) {
						UpdateInfo info = fetchInfo(source.getInfoUrl());
						if(info!=null && info.getVersion() !=null) {
							String newVersion = info.getVersion();
							// The comparison ignores case; a changed version triggers a download
							// and stores the new version only after the body passes validation,
							// while an equal one reports code 5.
							if(newVersion!=null && !newVersion.equalsIgnoreCase(currentVersion)) {
								if(downloadAndCache(source.getKey())) {
									UpdatePrefs.setPref(context,source.getVersionKey(), newVersion);
								}
							}else {
								listener.onResult(info, 5, config);
							}
						}else {
							// With no remote version, a fallback request reports 6 and repeats the
							// whole check for that request with the same config; without a
							// fallback it reports 1.
							if(listener!=null) {
								LoadRequest fallback = source.getFallback();
								if(fallback!=null) {
									listener.onResult(info, 6, null);
									checkUpdate(config, fallback);
								}else {
									listener.onResult(info, 1, null);
								}
							}
						}
					}else {
						// No stored version or no valid cache: download first, then record the
						// remote version.
						if(downloadAndCache(source.getKey())) {
							UpdateInfo info = fetchInfo(source.getInfoUrl());
							if(info!=null && info.getVersion() !=null) {
								UpdatePrefs.setPref(context,source.getVersionKey(), info.getVersion());
							}
						}
					}
				}else if(source.getVersionKey()!=null){
					String currentVersion = UpdatePrefs.getPref(context, source.getVersionKey());
					// Code 5 needs the request's fixed version to equal the stored one and a valid
					// cache; otherwise the body is downloaded and that version is recorded with
					// the current time.
					if(source.getVersion()!=null && currentVersion!=null && source.getVersion().equalsIgnoreCase(currentVersion) && cacheConformsToConfig) {
						UpdateInfo info = new UpdateInfo();
						info.setVersion(currentVersion);
						listener.onResult(info, 5, config);
					}else {
						if(downloadAndCache(source.getKey())) {
							UpdatePrefs.setPref(context,source.getVersionKey(), source.getVersion());
							UpdatePrefs.setTimestamp(context, source.getVersionKey(), System.currentTimeMillis());
						}
					}
				}else {
					downloadAndCache(source.getKey());
				}
			}
		} catch (Exception e) {
			if(listener!=null)
				listener.onResult(null, 2, null);
		}
	}

	/**
	 * Returns true only when the config accepts the downloaded body, which is then cached. Code 3
	 * means rejected, code 4 means no body.
	 */
	private boolean downloadAndCache(String url) throws IOException {
		UpdateInfo info = UpdateCache.fetchInfo(url);
		String body = info.getVersion();
		boolean valid = false;
		if (body != null) {
			// Validation runs before the write, so a rejected body never replaces the cached copy.
			valid = config.isValid(body);
			if(valid) {
				if(listener!=null)
					listener.onResult(config, false);
				UpdateCache.writeCache(context, body, url, config.getUrl());
			}
			else {
				if(listener!=null)
					listener.onResult(info, 3, null);
			}
		} else {
			if(listener!=null)
				listener.onResult(info, 4, null);
		}
		return valid;
	}

	@Override
	public void run() {
		checkUpdate(config,source);
	}
}
