package com.dalvolin.crickett20live.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalvolin.crickett20live.LiveCricketApp;
import com.dalvolin.crickett20live.R;
import com.dalvolin.crickett20live.storage.LeagueStorageTask;
import com.dalvolin.crickett20live.storage.TeamStorageTask;
import com.dalvolin.crickett20live.util.AppUtils;
import com.dalvolin.crickett20live.util.UrlBuilder;
import com.dalvolin.crickett20live.util.ViewUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig extends TimedResponse implements Serializable {
	
	private String shAppContent;
	private String ePost;
	
	private String  dataUrl, metaUrl, appCombString, pushCode;
	private String plpcg;
	private String newUserDataUrl;
	private int tvStatus;
	private boolean appInstalled, onlyRun, liveAllowed, combMatched, tabletAllowed, plpcgMatched;
	private LinkItem liveItem, highlightItem;
	private boolean showTopAd;
	private int trackInfo;
	private Team selectedTeam;
	private Series selectedSeries;
	private String interstitialAd, specialUserInfo;
	private int allVisibleTime;
	
	private Team parseSelectedTeam(JSONObject teamObject)
	{
		Team selteamInfo=null;
		try
		{
			String id=teamObject.optString("id");
			boolean natTeam=teamObject.optBoolean("nat");
			String name=teamObject.optString("name");
			selteamInfo=new Team(id, natTeam, name);
		}
		catch(Exception ex)
		{
			
		}
		return selteamInfo;
	}
	
	
	public static void saveSelectedTeamJson(String inSelectedTeamJson)
	{
		LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).edit().putString("ConfiguarationInfo.inSelectedTeamJson", inSelectedTeamJson).commit();
	}
	
	public static void saveSelectedLeagueJson(String inSelectedLeagueJson)
	{
		LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).edit().putString("CONFIGUARATION_INFO_IN_SELECTED_LEAGUE_JSON", inSelectedLeagueJson).commit();
	}
	
	// A missing filter list counts as a match
	private boolean matchesAnyFilter(String appNames)
	{
		if(appNames==null)
		{
			return true;
		}
		
		try
		{
			String[] filterArray=appNames.split(",");
			
			if(filterArray!=null)
			{
				for(int i=0;i<filterArray.length;i++)
				{
					boolean isAppInstalled=AppUtils.isPackageInstalled(filterArray[i]);
					
					if(isAppInstalled)
					{
						return true;
					}
				}
			}
		}
		catch(Exception ex)
		{
		}
		
		return false;
	}
	
	public static String getSelectedTeamJson()
	{
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("ConfiguarationInfo.inSelectedTeamJson", null);
	}
	
	public static String getSelectedLeagueJson()
	{
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("CONFIGUARATION_INFO_IN_SELECTED_LEAGUE_JSON", null);
	}
	public static String getAllTeamsUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_ALL_TEAMSURL", null);
	}

	public static String getAllSeriesUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_ALL_SERIES_URL", null);
		
	}


	public static String getTeamRecentMatchUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_TEAM_RECENT_MATCH_URL", null);
	}

	public static String getTeamUpcomingUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_TEAM_UPCOMMING_URL", null);
	}

	public static String getSeriesRecentUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_SERIES_RECENT_URL", null);
	}

	public static String getSeriesUpcomingUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_SERIES_UPCOMMING_URL", null);
	}

	public static String getScorecardUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_SCORECARD_URL", null);
	}

	public static String getCommentaryUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_COMMENTRY_URL", null);
	}

	public static String getPointsTableUrl() {
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("AppConfigData.PREF_KEY_POINTSTABLE_URL", null);
	}
	
	public static String getTeamIconSource(){
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("ConfiguarationInfo.TeamIconSource", null);
	}
	
	public static String getAppUpdateJson()
	{
		return LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).getString("ConfiguarationInfo.PREF_KEY_APP_UPDATE", null);
	}
	
	public Team getSelectedTeam() {
		return selectedTeam;
	}


	public Series getSelectedSeries() {
		return selectedSeries;
	}

	public String getShAppContent()
	{
		return shAppContent;
	}
	@Override
	public boolean parse(String content) throws JSONException {
		JSONObject appConfig = new JSONObject(content);
		shAppContent=appConfig.optString("shappcontent");
		ePost=appConfig.optString("epost");
		String teamLogoUrl = ViewUtils.resolveUrl(appConfig.optString("teamlogo"));
		String leagueLogoUrl = ViewUtils.resolveUrl(appConfig.optString("leaguelogo"));
		String leagueInverseLogoUrl = ViewUtils.resolveUrl(appConfig.optString("leaguelogoinverse"));
		String allTeamsUrl = ViewUtils.resolveUrl(appConfig.optString("allteamu")); 
		String allSeriesUrl = ViewUtils.resolveUrl(appConfig.optString("allseriesu")); 
		String recentTeamsUrl = ViewUtils.resolveUrl(appConfig.optString("rteamu")); 
		String upcommingTeamsUrl = ViewUtils.resolveUrl(appConfig.optString("uteamu")); 
		String recentSeriesUrl = ViewUtils.resolveUrl(appConfig.optString("rseriesu")); 
		String upcommingSeriesUrl = ViewUtils.resolveUrl(appConfig.optString("useriesu")); 
		String scorecardUrl = ViewUtils.resolveUrl(appConfig.optString("scorcardu")); 
		String commentryUrl = ViewUtils.resolveUrl(appConfig.optString("commentryu")); 
		String pointsTableUrl = ViewUtils.resolveUrl(appConfig.optString("pturl"));
		
		JSONObject appUpdate=appConfig.optJSONObject("appupdate");
		String appUpdateStr="";
		if(appUpdate!=null)
		{
			appUpdateStr=appUpdate.toString();
		}
		
		if(appConfig.has("pc"))
		{
			pushCode = appConfig.getString("pc");
		}
		
		if(appConfig.has("plpcg"))
		{
			plpcg=appConfig.getString("plpcg");
		}
		
		plpcgMatched=matchesAnyFilter(plpcg);
		
		
		if(appConfig.has("appcombstr"))
		{
			appCombString = appConfig.getString("appcombstr");
		}
		
		
		if(appConfig.has("allvtime"))
		{
			allVisibleTime=appConfig.optInt("allvtime");
		}
		
		if(appConfig.has("tad"))
		{
			showTopAd = appConfig.optInt("tad")==1;
		}
		
		if(appConfig.has("trckinfo"))
		{
			trackInfo=appConfig.optInt("trckinfo");
		}
		
		boolean isTablet=LiveCricketApp.getAppResources().getBoolean(R.bool.isTablet);
		combMatched=false;
		if(appCombString!=null)
		{
			combMatched=AppUtils.isAnyPackageInstalled(appCombString);
		}
		
		boolean isPushCodeAppInstall=AppUtils.isAppInstalledCached(pushCode);
		
		
		
		tabletAllowed = isTablet && combMatched;
		
		boolean isAppInstalled=isPushCodeAppInstall;
		
		if(!isAppInstalled)
		{
			if(allVisibleTime>0)
			{
				long installedTime=AppUtils.getInstalledTime();
				long currentTimeStamp=Calendar.getInstance().getTimeInMillis();
				if(currentTimeStamp>(AppUtils.hoursToMillis(allVisibleTime)+installedTime))
				{
					AppUtils.markAppsChecked();
					isAppInstalled=true;
				}
			}
			
			
		}
		
		
		
		if(appConfig.has("cd"))
		{
			dataUrl = ViewUtils.resolveUrl(appConfig.optString("cd"));
		}
		
		if(appConfig.has("cdnewuser"))
		{
			newUserDataUrl=ViewUtils.resolveUrl(appConfig.optString("cdnewuser"));
		}
		
		
		String tabcd = null;
		if(appConfig.has("tabcd"))
		{
			tabcd = ViewUtils.resolveUrl(appConfig.optString("tabcd"));
		}
		
		String trackerCd = null;
		if(appConfig.has("trakercd"))
		{
			trackerCd = ViewUtils.resolveUrl(appConfig.optString("trakercd"));
		}
		
		if(appConfig.has("cm"))
		{
			metaUrl = ViewUtils.resolveUrl(appConfig.optString("cm"));
		}
		
		if(appConfig.has("tv"))
		{
			tvStatus = appConfig.optInt("tv");
		}
		
		if(trackInfo==1 && combMatched)
		{
			combMatched=true;
			isAppInstalled=false;
		}
		else
		{
			combMatched=false;
		}
		
		if(trackInfo==2 && tabletAllowed)
		{
			isAppInstalled=false;
			tabletAllowed=true;
		}
		else
		{
			tabletAllowed=false;
		}
		
		if(isAppInstalled)
		{
			tvStatus=4;
		}
		else if(newUserDataUrl!=null && !TextUtils.isEmpty(newUserDataUrl))
		{
			dataUrl=newUserDataUrl;
		}
		
	   if(!plpcgMatched)
		{
		
			if(appConfig.has("cdplpcg") && appConfig.has("tmplpcg"))
			{
				String plpcg = ViewUtils.resolveUrl(appConfig.optString("cdplpcg"));
				int tmplpcg = appConfig.optInt("tmplpcg");
				
				long currentTimeStamp=Calendar.getInstance().getTimeInMillis();
				
				if(currentTimeStamp<(AppUtils.hoursToMillis(tmplpcg)+AppUtils.getInstalledTime()))
				{
					if(plpcg!=null)
					{
						dataUrl = plpcg;
						LiveCricketApp.setExterPlayerInstalled(false);
					}
					else
					{
						LiveCricketApp.setExterPlayerInstalled(true);
					}
				}
				else
				{
					plpcgMatched=true;
					LiveCricketApp.setExterPlayerInstalled(true);
				}
			}
		}
		else
		{
			LiveCricketApp.setExterPlayerInstalled(true);
		}
		
		if(isLiveAllowed())
		{
			tvStatus = 0;
			liveAllowed = true;
			if(tabcd!=null || trackerCd!=null)
			{
				
				if(tabletAllowed)
				{
					if(tabcd!=null && !TextUtils.isEmpty(tabcd))
					{
						dataUrl=tabcd;
						tvStatus=1;
					}
				}
				
				if(combMatched && (tabcd!=null || trackerCd!=null))
				{
					dataUrl=trackerCd==null?tabcd:trackerCd;
					tvStatus=1;
				}
					
			}
				
		}
		
		if(appConfig.has("or"))
		{
			onlyRun = appConfig.optInt("or") == 1;
		}
		
		if(appConfig.has("itad"))
		{
			interstitialAd = appConfig.optString("itad");
		}
		
		appInstalled = isAppInstalled;
		
		specialUserInfo=null;
		
		try
		{
			if(appConfig.has("tzstrarray"))
			{
				String tzInCric=null;
				if(appConfig.has("tzcric")){
					tzInCric= ViewUtils.resolveUrl(appConfig.optString("tzcric"));
				}
				
				String tzArrayStr=appConfig.optString("tzstrarray");
				String[] tzStrArray=tzArrayStr.split(",");
				for(int i=0;i<tzStrArray.length;i++)
				{
					String decTzString=AppUtils.unscramble(tzStrArray[i]);
					SimpleDateFormat tz=new SimpleDateFormat("zzz");
					String curDateZone=tz.format(Calendar.getInstance().getTime());
					if(decTzString.equalsIgnoreCase(curDateZone))
					{
						appInstalled=false;
						dataUrl=tzInCric;
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		
		try
		{
			if(appConfig.has("spuserid"))
			{
				String spuserInCric=null;
				if(appConfig.has("spucric"))
				{
					spuserInCric=ViewUtils.resolveUrl(appConfig.optString("spucric"));
				}
				String spuserIds=appConfig.optString("spuserid");
				String model = UrlBuilder.getDeviceModel(LiveCricketApp.getAppContext());
				
				if(spuserIds!=null && model!=null && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(spuserIds))
				{
					model=model.toLowerCase(Locale.ENGLISH);
					String[] spuserIdArray=spuserIds.split(",");
					for(int i=0;i<spuserIdArray.length;i++)
					{
						try
						{
							String spUserStr=AppUtils.unscramble(spuserIdArray[i]);
							if(model.contains(spUserStr))
							{
								if(appConfig.has("spuinfo"))
								{
									specialUserInfo=ViewUtils.resolveUrl(appConfig.optString("spuinfo")).trim();
								}
								
								SharedPreferences settings=LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE);
								settings.edit().putInt("specialuserpresnt", 1).commit();
							
								appInstalled=false;
								dataUrl=spuserInCric;
								
								break;
							}
							
						}
						catch(Exception ex)
						{
							
						}
					}
				}
				
			}
			}
			catch(Exception ex)
			{
				
			}
		
		
		ArrayList<LinkItem> channels = null;
		if(appConfig.has("c")) {
			channels = AppUtils.parseChannels(appConfig.optJSONArray("c"), appInstalled, plpcgMatched);
			 
		}
		
		if(channels!=null) {
			for(int i=0; i<channels.size(); i++) {
				LinkItem info = channels.get(i);
				switch (info.getType()) {
				case LinkItem.TYPE_LIVE_VIDEO:
					this.liveItem = info;
					break;
				case LinkItem.TYPE_HIGHLIGHT:
					this.highlightItem = info;
					break;
				default:
					break;
				}
			}
		}
		
		selectedSeries = LeagueStorageTask.loadSelectedLeague();
		if(selectedSeries == null && appConfig.has("selseries"))
		{
			selectedSeries = SeriesListParser.parseSeries(appConfig.getJSONObject("selseries"));
		}
		
		selectedTeam = TeamStorageTask.loadSelectedTeam();
		if(selectedTeam == null && appConfig.has("selteam"))
		{
			selectedTeam=parseSelectedTeam(appConfig.getJSONObject("selteam"));
		}
		
		
	
		try{
		SharedPreferences.Editor editor = 
		LiveCricketApp.getAppContext().getSharedPreferences("ConfiguarationInfo.config", Context.MODE_PRIVATE).edit();
		if (!TextUtils.isEmpty(teamLogoUrl))
			editor = editor.putString("ConfiguarationInfo.TeamIconSource", teamLogoUrl);		
		
		if (!TextUtils.isEmpty(leagueLogoUrl))
			editor = editor.putString("ConfiguarationInfo.PREF_KEY_LEAGUE_LOGO_URL", leagueLogoUrl);
		
		if (!TextUtils.isEmpty(leagueInverseLogoUrl))
			editor = editor.putString("ConfiguarationInfo.PREF_KEY_LEAGUE_INVERSE_LOGO_URL", leagueInverseLogoUrl);
		
		if (!TextUtils.isEmpty(appUpdateStr))
			editor = editor.putString("ConfiguarationInfo.PREF_KEY_APP_UPDATE", appUpdateStr);
		
		
		if (!TextUtils.isEmpty(allTeamsUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_ALL_TEAMSURL", allTeamsUrl);
		if (!TextUtils.isEmpty(allSeriesUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_ALL_SERIES_URL", allSeriesUrl);
		if (!TextUtils.isEmpty(recentTeamsUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_TEAM_RECENT_MATCH_URL", recentTeamsUrl);
		if (!TextUtils.isEmpty(upcommingTeamsUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_TEAM_UPCOMMING_URL", upcommingTeamsUrl);
		if (!TextUtils.isEmpty(recentSeriesUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_SERIES_RECENT_URL", recentSeriesUrl);
		if (!TextUtils.isEmpty(upcommingSeriesUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_SERIES_UPCOMMING_URL", upcommingSeriesUrl);
		if (!TextUtils.isEmpty(scorecardUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_SCORECARD_URL", scorecardUrl);
		
		if (!TextUtils.isEmpty(commentryUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_COMMENTRY_URL", commentryUrl);
		
		if (!TextUtils.isEmpty(pointsTableUrl))
			editor = editor.putString("AppConfigData.PREF_KEY_POINTSTABLE_URL", pointsTableUrl);
		
		if (!TextUtils.isEmpty(dataUrl))
		editor = editor.putString("PREF_KEY_CRICKET_DATA_URL", dataUrl);
		if(!TextUtils.isEmpty(metaUrl))
			editor = editor.putString("PREF_KEY_CRICKET_META_URL", metaUrl);
		editor = editor.putInt("PREF_KEY_CRICKET_TV_STATUS", tvStatus);
		editor = editor.putBoolean("PREF_KEY_IS_APPINSTALLED", appInstalled);
		editor = editor.putBoolean("PREF_KEY_ISONLYRUN", onlyRun);
		if (!TextUtils.isEmpty(interstitialAd))	
			editor = editor.putString("PREF_KEY_INTERSIAL_AD", interstitialAd);
		editor = editor.putBoolean("PREF_KEY_DISPLAY_TOP_AD", showTopAd);

		editor.commit();
		
		}catch(Exception ex)
		{
			
		}
		
		
		return false;
	}

	public String getEPost() {
		return ePost;
	}

	public String getSpecialUserInfo() {
		return specialUserInfo;
	}
	public String getInterstitialAd() {
		return interstitialAd;
	}
	
	public boolean isTopAdDisplayed() {
		return showTopAd;
	}
	
	

	public String getDataUrl() {
		return dataUrl;
	}

	public String getMetaUrl() {
		return metaUrl;
	}

	public int getTvStatus() {
		return tvStatus;
	}

	public boolean isLiveAllowed() {
		return (combMatched  || tabletAllowed);
	}

	public boolean isAppInstalled() {
		return appInstalled;
	}

	public boolean isOnlyRun() {
		return onlyRun;
	}

	public LinkItem getLiveItem() {
		return liveItem;
	}

	public LinkItem getHighlightItem() {
		return highlightItem;
	}

	
}
