/*
 * Returns true when the GET_ACCOUNTS permission has not been granted to the app for this context.
 */
package com.dalvolin.crickett20live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

	public static boolean lacksAccountsPermission(Context context) {
		return ActivityCompat.checkSelfPermission(context,
				Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED;
	}
}
