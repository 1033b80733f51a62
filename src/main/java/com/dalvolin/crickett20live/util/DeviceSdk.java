package com.dalvolin.crickett20live.util;

import android.os.Build;

import java.util.HashSet;

/**
 * Runtime API-level checks; each returns true on the named release or any later one.
 */
public class DeviceSdk {
	
	private static final boolean isModelAllowed;
	
	/**
	 * This list of boolean expressions are used to detect the API level at runtime.
	 */
	public static boolean isGingerbread(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
	
	public static boolean isHoneycomb(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
		
	public static boolean isIceCreamSandwich(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isJellyBean(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
    /**
     * TRUE if the platform is Android 4.0 or newer and the model is not
     * one of the listed HTC devices.
     */
	public static boolean isSupported(){
		return isModelAllowed;
	}

	static {
		HashSet<String> htcModels = new HashSet<String>();
		htcModels.add("HTC One V");
		htcModels.add("HTC One S");
		htcModels.add("HTC One X");
		htcModels.add("HTC One XL");
		// Computed once at class load: true only on API 14 or newer when Build.MODEL exactly
		// matches none of the four listed names.
		isModelAllowed = isIceCreamSandwich() && !htcModels.contains(Build.MODEL);
	}
}
