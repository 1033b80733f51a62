/*
 * Parses external player and helper-app lists, from feed JSON or from comma-and-slash strings, and
 * uses them to decide how a video link is opened. launchPlayer is the entry point: it first
 * requires any needed app, then picks a player by preference, checks whether that player's
 * activity resolves, and either launches it with the link, shows an install dialog, or falls back
 * to the internal player through AppUtils.startPlayerActivity. A player's index holds a minimum
 * SDK level; when the device is below it and an alternate parent exists, the parent is used in its
 * place.
 */
package com.dalvolin.crickett20live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.feed.ListEntry;
import com.dalvolin.crickett20live.feed.ScoreItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLauncher {

	/**
	 * Each entry's "minv" becomes the player's index and an "altplayer" object becomes its parent;
	 * an entry that fails to parse is skipped rather than ending the list.
	 */
	public static ArrayList<ListEntry> parsePlayerList(JSONArray playerList){
		ArrayList<ListEntry> playerSet = new ArrayList<ListEntry>();
		for(int i = 0; i < playerList.length();i++){
			try{
				JSONObject pObj = playerList.getJSONObject(i);
				ListEntry player = parsePlayer(pObj);
				int minVersion = pObj.optInt("minv");
				player.setIndex(minVersion);
				if(pObj.has("altplayer")){
					ListEntry altPlayer = parsePlayer(pObj.getJSONObject("altplayer"));
					player.setParent(altPlayer);
				}
				playerSet.add(player);
			}catch(Exception ex){
				// no need to do anything
			}
		}
		return playerSet;
	}
	
	/**
	 * Comma-separated groups of slash-separated fields: the first two are required, the third and
	 * fourth default to fixed texts, and the fifth is the enabled flag, so "a/b" gives an enabled
	 * player with both default texts. Any group with fewer than two fields makes the whole result
	 * null.
	 */
	public static ArrayList<ListEntry> parsePlayers(String listStrings){
		if(listStrings ==  null)
			return null;
		try {
			String[] playerGroup = listStrings.split(",");
			ArrayList<ListEntry> playerSet = new ArrayList<ListEntry>();
			for(int i = 0; i < playerGroup.length;i++){
				String[] playerContent = playerGroup[i].split("/");
				playerSet
						.add(new ListEntry(
								playerContent[0],
								playerContent[1],
								playerContent.length > 2 ? playerContent[2]
										: "Your Device does not support the video link. Please install the external player to watch these links",
								playerContent.length > 3 ? playerContent[3]
										: "Player Required",
								isEnabledByFlag(playerContent)));
			}
			return playerSet;
		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Same format and failure rule as parsePlayers, without the flag; urlPrefix is passed to every
	 * ScoreItem.
	 */
	public static ArrayList<ScoreItem> parseApps(String listStrings, String urlPrefix){
		if(listStrings == null)
			return null;
		try {
			String[] appGroup = listStrings.split(",");
			ArrayList<ScoreItem> appSet = new ArrayList<ScoreItem>();
			for(int i = 0; i < appGroup.length;i++){
				String[] appContent = appGroup[i].split("/");
				appSet
						.add(new ScoreItem(
								appContent[0],
								appContent[1],
								appContent.length > 2 ? appContent[2]
										: "You Need to Install a App to play this link.",
								appContent.length > 3 ? appContent[3]
										: "App Required", urlPrefix
										));
			}
			return appSet;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * A missing or non-numeric fifth field counts as enabled; only a number equal to 0 disables.
	 */
	private static boolean isEnabledByFlag(String[] playerContent){
		try {
			return playerContent.length > 4 ? Integer.parseInt(playerContent[4]) != 0 : true;
		} catch (Exception e) {
			return true;
		}
	}
	
	/**
	 * "isplayer" defaults to true when absent; a missing required key throws JSONException to the
	 * caller.
	 */
	private static ListEntry parsePlayer(JSONObject pObj) throws JSONException{
		boolean isAvailable = pObj.has("isplayer") ? pObj.optBoolean("isplayer") : true;
		ListEntry player = new ListEntry(pObj.getString("pname"),
				pObj.getString("vpname"), pObj.getString("dics"),
				pObj.getString("title"), isAvailable);
		return player;
	}
	
	/**
	 * preferredPlayer is 1-based. Returns null when it is out of range or the item's delay since
	 * install has not passed.
	 */
	public static ScoreItem findInstalledApp(ArrayList<ScoreItem> items, int preferredPlayer){
		if(items != null && preferredPlayer > 0 && items.size() >= preferredPlayer){
			try {
				ScoreItem item = items.get(preferredPlayer - 1);
				if(item != null && isTimeLimitReached(item.getDelayHours())){
					return item;
				}
			} catch (Exception e) {
				//No need to do anything.
			}
		}
		return null;
	}
	
	/**
	 * Returns the first active entry, swapped for its parent when the device SDK is below its
	 * index, or null when none is active.
	 */
	public static ListEntry findFirstPlayer(ArrayList<ListEntry> items){
		for(int i = 0; i < items.size(); i++){
			ListEntry entry =items.get(i);
			if(entry.isActive()){
				if(entry.getIndex() > Build.VERSION.SDK_INT && entry.getParent() != null)
					entry = entry.getParent();
				return entry;
			}
		}
		return null;
	}
	
	/**
	 * Unlike findFirstPlayer, ignores the active flag and returns the first entry whose activity
	 * resolves on this device.
	 */
	private static ListEntry findInstalledPlayer(ArrayList<ListEntry> items, Context context){
		if(items != null){
			for(int i = 0; i < items.size(); i++){
				ListEntry item = items.get(i);
				if( item.getIndex() > Build.VERSION.SDK_INT && item.getParent() != null)
					item = item.getParent();
				if(isActivityResolvable(item.getCode(), item.getTitle(), context)){
					return item;
				}
			}
		}
		return null;
	}
	
	/**
	 * Order matters: a missing required app wins over everything, then passIntent forces the
	 * internal player without any player lookup.
	 */
	public static void launchPlayer(final Context context, final String video, final View view,final ArrayList<ListEntry> playersList, boolean launchDefault, int preferredPlayer, ScoreItem appToInstall, final String channelName, final boolean isPartner, final Activity toCloseOnCancel, boolean passIntent){
		if(appToInstall != null && appToInstall.getPackageName() != null && !isAppInstalled(appToInstall.getPackageName(), LiveCricketApp.getAppContext())){
			showInstallAppDialog(view, context, appToInstall);
			return;
		} else if(passIntent){
			AppUtils.startPlayerActivity(context, video, channelName, null);
			return;
		}
		// preferredPlayer is 1-based; 0 or below means the first player and 100 means the first
		// installed one. An index past the list end, say 3 with two players, leaves player null
		// and falls to findFirstPlayer.
		if(preferredPlayer <= 0)
			preferredPlayer = 1;
		ListEntry player = null;
		if(preferredPlayer == 100){
			player = findInstalledPlayer(playersList, context);
		} else if(playersList.size() > preferredPlayer - 1){
			player = playersList.get(preferredPlayer - 1);
			if(player.getIndex() > Build.VERSION.SDK_INT && player.getParent() != null){
				player = player.getParent();
			}
		}
		if(player == null){
			player = findFirstPlayer(playersList);
		}
		
		// With no player at all the internal player opens without a hint. A resolvable player
		// launches externally. Partners get the install dialog, and everyone else gets the internal
		// player with this player as a hint.
		if(player == null)
			AppUtils.startPlayerActivity(context, video, channelName, null);
		else if(isActivityResolvable(player.getCode(), player.getTitle(), context))
			launchComponent(player.getCode(), player.getTitle(), context, video, channelName);
		else if(isPartner)
			showInstallPlayerDialog(view, context, player.getIndex() > Build.VERSION.SDK_INT && player.getParent() != null ? player.getParent() : player, toCloseOnCancel);
		else
			AppUtils.startPlayerActivity(context, video, channelName, player);
	}
	
	public static void showInstallPlayerDialog(View view, final Context context, final ListEntry player, final Activity toCloseOnCancel){

		// Nothing is shown while the view has no window token.
		if (view.getWindowToken() != null) {

			AlertDialog dialog = null;
			if (dialog == null || !dialog.isShowing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle(player.getId());
				builder.setMessage(player.getLabel())
						.setCancelable(true)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							// Cancelling by back or outside touch finishes toCloseOnCancel when
							// one was given; the install button only dismisses the dialog.
							@Override
							public void onCancel(DialogInterface dialog) {
								if(toCloseOnCancel !=null)
									toCloseOnCancel.finish();
							}
						})
						.setPositiveButton("Install Player",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										try {
											// Opens the store page for the player's code; a
											// failure to start it is swallowed and the dialog
											// still closes.
											context.startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse("market://details?id="
																	+ player.getCode())));
										} catch (Exception e) {
										}
										dialog.dismiss();
									}
								});
				dialog = builder.create();
				dialog.show();
			}

		}
	}

	/**
	 * Same window-token check as showInstallPlayerDialog; the button opens the app's URL and there
	 * is no cancel handler.
	 */
	public static void showInstallAppDialog(View view, final Context context, final ScoreItem app){

		if (view.getWindowToken() != null) {

			AlertDialog dialog = null;
			if (dialog == null || !dialog.isShowing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle(app.getTitle());
				builder.setMessage(app.getDescription())
						.setCancelable(true)
						.setPositiveButton("Install App",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										try {
											context.startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(app.getUrl())));
										} catch (Exception e) {
										}
										dialog.dismiss();
									}
								});
				dialog = builder.create();
				dialog.show();
			}

		}
	}	

	/**
	 * 0 means no delay and a negative value never passes; a positive value passes once now is past
	 * the first-seen install time plus that many hours, so 48 passes only after two days. The
	 * first call to getInstalledTime starts that clock.
	 */
	public static boolean isTimeLimitReached(int hours){
		return hours == 0 || (hours > 0 && Calendar.getInstance().getTimeInMillis() > AppUtils.hoursToMillis(hours) + AppUtils.getInstalledTime());
	}
	
	/**
	 * Any lookup failure, including an unknown package, counts as not installed.
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
	    PackageManager pm = context.getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (Exception e) {
	       installed = false;
	    }
	    return installed;
	}
	
	private static void launchComponent(String component, String clz,
			Context context, String url, String name) {
		startComponentActivity(component, clz, context, url, name);

	}
	
	/**
	 * Sends the same "name" and "data_url" extras as the internal player, aimed at the given
	 * package and class.
	 */
	private static void startComponentActivity(String component, String clz, Context context, String url, String name){
		Intent in = new Intent();
		in.setClassName(component, clz);
		in.putExtra("name", name);
		in.putExtra("data_url", url);
		context.startActivity(in);
	}
	
	/**
	 * True when the explicit component resolves to at least one activity; any exception gives
	 * false.
	 */
	public static boolean isActivityResolvable(String component, String clz, Context context){
		try {
			Intent in = new Intent();
			in.setComponent(new ComponentName(component, clz));
			PackageManager manager = context.getPackageManager();
			List<ResolveInfo> resolveInfo = manager.queryIntentActivities(in, 0);
			return (resolveInfo != null && resolveInfo.size() > 0);
		} catch (Exception e) {
			return false;
		}
	}
}
