package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import com.dalvolin.crickett20live.util.AppUtils;

import java.io.Serializable;

public class LinkItem implements Serializable {
	
	public static final int TYPE_LIVE_VIDEO = 1;
	public static final int TYPE_HIGHLIGHT = 5;
	

	
	private String url,  label, key;
	private String iconUrl;
	private String iconUrlInverse;
	private String title;
	private int type;
	private int group;
	

	public LinkItem(String title, String url, String label, int type, int group, String iconUrl, String iconUrlInverse, String key) {
		
		this.title = title;
		this.url = url.startsWith("http") ? url : AppUtils.unscramble(url);
		this.label = label;
		this.type = type;
		this.key = key;
		this.group = group;
		try
		{
		if(!TextUtils.isEmpty(iconUrl)){
			this.iconUrl = iconUrl==null || !iconUrl.startsWith("http") ? AppUtils.unscramble(iconUrl) : iconUrl;
		}
		if(!TextUtils.isEmpty(iconUrlInverse)){
			this.iconUrlInverse = iconUrlInverse==null || !iconUrlInverse.startsWith("http") ? AppUtils.unscramble(iconUrlInverse) : iconUrlInverse;
		}
		}
		catch(Exception ex)
		{
			
		}
	}
	

	public String getUrl() {
		return url;
	}

	
	public int getType() {
		return type;
	}


	
}
