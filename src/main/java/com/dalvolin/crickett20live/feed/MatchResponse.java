package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchResponse extends TimedResponse {

	private MatchData matchData;
	
	private final Team teamA;
	private final Team teamB;

	public MatchResponse(Team teamA, Team teamB) {
		super();
		this.teamA = teamA;
		this.teamB = teamB;
	}

	private ArrayList<Commentary> parseCommentary(JSONArray commentaryArray) {
		ArrayList<Commentary> commentary = null;
		if (commentaryArray != null) {
			commentary = new ArrayList<Commentary>();
			for (int i = 0; i < commentaryArray.length(); i++) {
				try {
					commentary.add(new Commentary(
							commentaryArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return commentary;
	}

	public MatchData getMatchData() {
		return matchData;
	}

	@Override
	public boolean parse(String content) throws JSONException {
		JSONObject matchObject = new JSONObject(content);
		MatchInfo matchInfo = MatchParser.parseMatchInfo(matchObject
				.optJSONObject("matchdeatils"));
		ArrayList<Commentary> commList = parseCommentary(matchObject
				.optJSONArray("commlist"));
		ArrayList<Batsman> batsmenList = MatchParser
				.parseBatsmen(matchObject
						.optJSONArray("batsmen"));
		ArrayList<Bowler> bowlerList = MatchParser
				.parseBowlers(matchObject
						.optJSONArray("bowlers"));
		
		InningsSummary currentInnings = MatchParser
				.parseInningsSummary(matchObject
						.optJSONObject("curinngs"));

       if(null!=currentInnings)
       {
       	currentInnings.updateFavourites(teamA, teamB);
   		}
       InningsScores inningsScores=null;
       
       if(null!=matchInfo)
       {
       	inningsScores=new InningsScores(matchObject.optJSONObject("inngsscore"), matchInfo.getHomeTeamId(), matchInfo.getAwayTeamId());
      }
		matchData = new MatchData(matchInfo, commList, batsmenList,
				bowlerList,currentInnings,inningsScores);
		
		return false;
		
	}

}
