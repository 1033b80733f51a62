/*
 * Helpers shared by the app's list screens: they parse channel entries from a JSON feed, check
 * which packages are installed, decode strings and compute run rates, and route a tapped list item
 * to a browser, an update prompt, a stream screen or a player. Link opening funnels through
 * openLink, which hands non-store links to PlayerLauncher.launchPlayer, and both classes end in
 * startPlayerActivity whenever the internal player is chosen. Install state lives in the app's
 * shared preferences: a first-seen timestamp under "installedTimeInMills", and a
 * "checkAppsInstalled" flag that, once set, makes isAppInstalledCached return true without further
 * checks.
 */
package com.dalvolin.crickett20live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvolin.crickett20live.CricPlayerActivity;
import com.dalvolin.crickett20live.LinkFromMMSHEServer;
import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.MediaIntermediateScreen;
import com.dalvolin.crickett20live.RateAppActivity;
import com.dalvolin.crickett20live.RtmpServerAdActivity;
import com.dalvolin.crickett20live.UpdateCheckActivity;
import com.dalvolin.crickett20live.adapters.FootballTvAdapter;
import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.feed.BattingEntry;
import com.dalvolin.crickett20live.feed.LinkItem;
import com.dalvolin.crickett20live.feed.ListEntry;
import com.dalvolin.crickett20live.feed.MatchSummary;
import com.dalvolin.crickett20live.feed.ScoreItem;
import com.dalvolin.crickett20live.feed.UpdateInfo;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {

	/**
	 * Skips the call when the view is null or already has the requested visibility.
	 */
	public static void setVisibilityIfChanged(View view, int visibility){
		if(view != null && view.getVisibility() != visibility){
			view.setVisibility(visibility);
		}
	}
	
	public static long hoursToMillis(int hours){
		// The 60L literal makes the product long, so large counts do not overflow int; 600 hours
		// gives 2,160,000,000 ms, above the int maximum.
		long millis = 60L*60*1000*hours;
		return millis;
	}
	/**
	 * Any failure from the package lookup, including a package that is not found, is reported as
	 * not installed.
	 */
	public static boolean isPackageInstalled(String packageName){
		try {
			PackageManager pm = LiveCricketApp.getAppContext().getPackageManager();
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * Returns the first-seen timestamp, recording the current time on the first call so that every
	 * later call returns that same value; -1 marks that nothing is stored yet.
	 */
	public static long getInstalledTime(){
		SharedPreferences pref = LiveCricketApp.getPrefs();
		long current = pref.getLong("installedTimeInMills", -1);
		if(current == -1){
			current = Calendar.getInstance().getTimeInMillis();
			pref.edit().putLong("installedTimeInMills", current).commit();
		}
		return current;
	}
	
	/**
	 * Builds LinkItems from the feed array, returning null for a null array and skipping any entry
	 * that throws while being read, such as one without the required "n" name. Entries carrying
	 * "inv" get that value as their index and are left out unless ignoreInvestmentFilter is set,
	 * since only entries whose index stays -1 are added.
	 */
	public static ArrayList<LinkItem> parseChannels(JSONArray channelData, boolean ignoreInvestmentFilter, boolean isHttpEnabled){
		if(channelData == null)
			return null;
		ArrayList<LinkItem> channels = new ArrayList<LinkItem>();
		for(int i = 0; i < channelData.length(); i++){
				try {
					JSONObject cObj = channelData.getJSONObject(i);
					String title = cObj.getString("n");
					String dataUrl = cObj.optString("u");
					String tab = cObj.optString("tabcd");
					String tracker = cObj.optString("trakercd");
					String typeUrl = cObj.optString("pnrurl");
					String mediaType = cObj.optString("mt");
					String goalsUrl = cObj.optString("gid");
					int linkType = cObj.optInt("i");
					// An empty "mt" falls back to the data URL as the media type.
					if(TextUtils.isEmpty(mediaType))
						mediaType = dataUrl;
					int index = -1;
					if(cObj.has("inv") && !ignoreInvestmentFilter)
						index = cObj.optInt("inv");
					// Types 30 and 31 also carry league and team selections, which are saved only
					// when nothing is stored yet.
					if(linkType == 30 || linkType == 31){
						if(cObj.has("ssl"))
							cacheSelectedLeagues(cObj.optJSONArray("ssl"));
						if(cObj.has("stl")){
							cacheSelectedTeams(cObj.optJSONArray("stl"));
						}
					}
					// With HTTP disabled, a highlight entry takes its "pnrurl" in place of "u"
					// when that value starts with "http".
					if(!isHttpEnabled && linkType == LinkItem.TYPE_HIGHLIGHT){
						if(typeUrl != null && !typeUrl.isEmpty() && typeUrl.startsWith("http"))
							dataUrl = typeUrl;
					}
					LinkItem link = new LinkItem(title, dataUrl, mediaType, linkType, index, tab, tracker, goalsUrl);
					if(index == -1)
						channels.add(link);
				} catch (Exception e) {
				}
		}
		return channels;
	}
	
	/**
	 * Stores the array as JSON text only if it is non-empty and no league selection is saved, so
	 * the first non-empty list wins and later ones are ignored.
	 */
	private static void cacheSelectedLeagues(JSONArray links){
		if(links != null){
			if(links.length() > 0){
				String leagueJson = AppConfig.getSelectedLeagueJson();
				if(TextUtils.isEmpty(leagueJson))
					AppConfig.saveSelectedLeagueJson(links.toString());
			}
		}
	}
	
	/**
	 * Same first-wins rule as cacheSelectedLeagues, applied to the team selection.
	 */
	private static void cacheSelectedTeams(JSONArray links){
		if(links != null && links.length() > 0){
			String teamJson = AppConfig.getSelectedTeamJson();
			if(TextUtils.isEmpty(teamJson)){
				AppConfig.saveSelectedTeamJson(links.toString());
			}
		}
	}
	
	public static String stripPathPrefix(String url){
		for(int i = 0; i < 3; i++)
			url = url.substring(url.indexOf("/") + 1);
		return url;
	}
	
	/**
	 * Shifts each character down by 3, appending characters at even positions and prepending those
	 * at odd positions, so "DEF" becomes "A", then "BA", then "BAC".
	 */
	public static String unshiftChars(String inString){
		String outString = "";
		char[] transChar = new char[1];	
		for(int j=0,i=0;j< inString.length();){						
			StringBuffer sb = new StringBuffer();
			char letter = (char) (inString.charAt(j)-3);
			transChar[0] = letter;
			if(i % 2 == 0){
			   outString += new String(transChar);
			}else{
				   outString = transChar[0] + outString;
			}
			i++;j++;		
		}
		return outString;
	}
	
	// Decodes hex pairs, alternately appending and prepending each character.
	public static String unscramble(String inString) {
		String outString = "";
		char[] transChar = new char[1];
		int i = 0, j = 1, k = 0;
		// Reads two hex digits per step, so an odd-length input leaves its last digit unread; a
		// non-hex pair throws NumberFormatException to the caller. Example: "414243" gives "A",
		// then "BA", then "BAC".
		while (i < inString.length() && j < inString.length()) {
			StringBuffer sb = new StringBuffer();
			sb.append("" + inString.charAt(i) + "" + inString.charAt(j));
			char letter = (char) Integer.parseInt(sb.toString(), 16);
			transChar[0] = letter;

			if (k % 2 == 0) {
				outString += new String(transChar);
			} else {
				outString = transChar[0] + outString;
			}
			k++;
			j += 2;
			i += 2;
		}
		return outString;
	}
	
	/**
	 * Returns runs per over with two decimals, or "0.0" when either string cannot be parsed. The
	 * digit after the point counts balls, so overs "12.3" with runs "80" is 12*6+3 = 75 balls and
	 * 80/75*6 = "6.40".
	 */
	public static String formatRunRate(String overs, String runs){
		String runRate = "0.0";
		try {
			int lastBall = 0;
			float oversFloat = 0;
			int decimalIndex = overs.indexOf(".");
			// Only the first digit after the point is read as the ball count.
			if(decimalIndex > -1 && decimalIndex + 2 <= overs.length()){
				String perOvers = overs.substring(decimalIndex + 1, decimalIndex + 2);
				try {
					lastBall = Integer.parseInt(perOvers);
				} catch (Exception ex) {
					lastBall = 0;
				}
			}
			if(decimalIndex > -1){
				oversFloat = Float.parseFloat(overs.substring(0, decimalIndex));
			}else{
				oversFloat = Float.parseFloat(overs);
			}
			float balls = lastBall + (oversFloat*6);
			runRate = String.format("%.2f", Integer.parseInt(runs) / balls * 6);
		}catch(Exception ex){
			// no need to do anything
		}
		return runRate;
	}
	
	/**
	 * Opens CricPlayerActivity with the link and channel name; when a player is given, its code is
	 * passed too, under "player_to_install".
	 */
	public static void startPlayerActivity(Context context, String video, String channelName, ListEntry player){
		Intent in = new Intent();
		in.setClass(context, CricPlayerActivity.class);
		in.putExtra("name", channelName);
		in.putExtra("data_url", video);
		if(player !=null){
			in.putExtra("player_to_install", player.getCode());
		}
		context.startActivity(in);
	}
	
	public static void markAppsChecked(){
		SharedPreferences pref = LiveCricketApp.getPrefs();
		pref.edit().putBoolean("checkAppsInstalled", true).commit();
	}
	
	/**
	 * Like isPackageInstalled, but a hit also sets the "checkAppsInstalled" flag.
	 */
	public static boolean isInstalledAndRecord(String name){
		try {
			LiveCricketApp.getAppContext().getPackageManager().getPackageInfo(name, PackageManager.GET_ACTIVITIES);
			markAppsChecked();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Once the stored flag is set this returns true without checking again. appsNeeded is a
	 * comma-separated package list, tested in order until one is installed; names are not trimmed.
	 */
	public static boolean isAppInstalledCached(String appsNeeded){
		try {
			SharedPreferences pref = LiveCricketApp.getPrefs();
			boolean marked = pref.getBoolean("checkAppsInstalled", false);
			if(marked)
				return marked;
			
			if(appsNeeded != null){
				String[] appList = appsNeeded.split(",");
				for(int i =0 ; i < appList.length; i++){
					if(isInstalledAndRecord(appList[i])){
						return true;
					}
				}
			}
		} catch (Exception ex) {
			// No need to do anything.
		}
		return false;
	}
	
	public static void openLink(Context context, String video,final View view, ArrayList<ListEntry> playersList, boolean launchDefaultPlayer, int preferredPlayer, ScoreItem appToInstall, String channelName, boolean isPartner , Activity toCloseOnCancel, boolean openWithInternalPlayer){
		if(video.startsWith("market://")){
			UpdateCheckActivity.openUrl(context, video);
		}else
			PlayerLauncher.launchPlayer(context, video, view,playersList, launchDefaultPlayer, preferredPlayer, appToInstall, channelName, isPartner, toCloseOnCancel, openWithInternalPlayer);
	}
	
	/**
	 * Commas separate alternatives and "|" joins packages that must all be installed: "a|b,c" is
	 * true if both a and b are installed, or if c is. A null string or no satisfied group yields
	 * false.
	 */
	public static boolean isAnyPackageInstalled(String packageConditions){
		boolean isAppInstalled = false;
		try{
			String perConditions[] = packageConditions.split(",");
			if(perConditions != null){
				for(int j =0;j < perConditions.length; j++){
					// The inner loop stops at the first missing package of a group and returns
					// true only after the group's last package has been found.
					String[] packageGroup = perConditions[j].split("\\|");
					for(int i = 0; i < packageGroup.length; i++){
						if(isPackageInstalled(packageGroup[i])){
							if(i == packageGroup.length-1)
								return true;
						}else{
							break;
						}
					}
				}
			}
		} catch(Exception e){
			// No need to do anything.
		}
		return isAppInstalled;
	}

	/**
	 * Handles a tap on a list row; any exception is swallowed, so a failed step leaves the tap
	 * without effect.
	 */
	public static void handleListItemClick(AdapterView<?> l, View v, int position, long id, Context context, boolean isNotifier, ArrayList<ListEntry> playerList, ArrayList<ScoreItem> appList, String interstitialAdId, boolean displayTopAd) {
		try {
			// A pending update blocks every tap: with the update info's ignore flag set the user
			// gets a dialog offering the update, otherwise the store listing opens directly.
			if(UpdateCheckActivity.hasNewerVersion(context)){
				UpdateInfo info = ViewUtils.getUpdateInfo();
				if(info.isIgnore())
					showUpdateDialog(info, context);
				else
					UpdateCheckActivity.openStoreListing(context);
				return;
			}
			Adapter adapter = l.getAdapter();
			// Only rows of a FootballTvAdapter are acted on, and not at all when that adapter is
			// in live-only mode.
			if(adapter instanceof FootballTvAdapter){
				FootballTvAdapter tvAdapter = (FootballTvAdapter)adapter;
				MatchSummary match = tvAdapter.getLink(position);
				if(tvAdapter.isLiveOnly())
					return;
				ArrayList<BattingEntry> items = match.getItems();
				// A match with one link is opened here directly; with several,
				// MediaIntermediateScreen receives the match and the choice happens there; an
				// empty list does nothing.
				if(items.size() == 1){
					String link = items.get(0).getLink().trim();
					String title = match.getRawTitle() + " - " + items.get(0).getName();
					BattingEntry battingEntry = items.get(0);
					ScoreItem appToInstall = PlayerLauncher.findInstalledApp(appList, battingEntry.getAppIndex());
					// A browser link needing no app opens at once; one tied to an app opens only
					// when that app is installed, otherwise the install dialog shows.
					// findInstalledApp returns null while the app's delay has not passed, so such
					// a link opens without the app check.
					if(battingEntry.isBrowserLink()){
						if(appToInstall == null)
							openInBrowser(link, context);
						else if(!PlayerLauncher.isAppInstalled(appToInstall.getPackageName(), LiveCricketApp.getAppContext()))
							PlayerLauncher.showInstallAppDialog(v, context, appToInstall);
						else{
							openInBrowser(link, context);
						}
					} else if(!battingEntry.isServerStream()){
						// Non-server links go through openLink with the entry's player preferences
						// and a title made of the match title and the entry name.
						openLink(context, link, l, playerList, battingEntry.isLaunchDefaultPlayer(), battingEntry.getPreferredPlayer(), appToInstall, title, match.isPlayerEnabled(), null, match.isPlayInApp());
					}else{
						openStreamScreen(context, playerList, interstitialAdId, match);
					}
				} else if(items.size() > 0){
					Intent intent = new Intent();
					intent.setClass(context, MediaIntermediateScreen.class);
					intent.putExtra("players", playerList);
					intent.putExtra("EXTRA_APP_TO_INSTALL", PlayerLauncher.findInstalledApp(appList, items.get(0).getAppIndex()));
					intent.putExtra("intersialad", interstitialAdId);
					intent.putExtra("data", match);
					intent.putExtra("IS_DISPLAYTOPAD", displayTopAd);
					context.startActivity(intent);
				}
				
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Uses the first link of the match to pick the screen: a link starting with "mmshe" goes to
	 * LinkFromMMSHEServer, any other to RtmpServerAdActivity, each with the same player list, ad
	 * id and match extras.
	 */
	public static void openStreamScreen(Context context, ArrayList<ListEntry> playerList, String interstitialAdId, MatchSummary match){
		String link = ((BattingEntry)match.getItems().get(0)).getLink();
		if(link.startsWith("mmshe")){
			Intent intent = new Intent();
			intent.setClass(context, LinkFromMMSHEServer.class);
			intent.putExtra("players", playerList);
			intent.putExtra("intersialad", interstitialAdId);
			intent.putExtra("data", match);
			context.startActivity(intent);
		}else{
			Intent intent = new Intent();
			intent.setClass(context, RtmpServerAdActivity.class);
			intent.putExtra("players", playerList);
			intent.putExtra("intersialad", interstitialAdId);
			intent.putExtra("data", match);
			context.startActivity(intent);
		}
	}

	/**
	 * Shows the dialog only when the installed versionCode is below the version in info; any error
	 * is swallowed.
	 */
	public static void showUpdateDialog(final UpdateInfo info, final Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (pi.versionCode < info.getCurVersion()) {
				AlertDialog dialog = null;
				if (dialog == null || !dialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle(info.getVersionTitle());
					// The dialog cannot be cancelled, so the user must pick "Update", which opens
					// the version URL, or "Not Now", which only closes it.
					builder.setCancelable(false);
					builder.setMessage(info.getVersionDesc())
							.setPositiveButton("Update",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											try {
												Uri uri = Uri.parse(info.getVersionUrl());
												Intent intent = new Intent(Intent.ACTION_VIEW,uri);
												context.startActivity(intent);
											} catch (Exception e){
											}
										}
									})
							.setNegativeButton("Not Now",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									});
					AlertDialog ad = builder.create();
					ad.show();
				}
			}
		} catch (Exception pe) {
		}
		
	}
	
	/**
	 * If no activity handles the URI, startActivity throws and markRated is not reached.
	 */
	public static void openInBrowser(String link, Context context){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		context.startActivity(intent);
		RateAppActivity.markRated(); 
	}

	/**
	 * Returns whether the text was set; a null view or any non-TextView gives false.
	 */
	public static boolean setTextIfView(View view, String string){
		if(view instanceof TextView){
			TextView v = (TextView) view;
			v.setText(string);
			return true;
		}
		return false;
	}
	
	/**
	 * True only with an active network that reports itself connected.
	 */
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}	
}
