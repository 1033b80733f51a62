package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;

public class MatchData {

	private MatchInfo matchDetails;
	private ArrayList<Commentary> commentary;
	private ArrayList<Batsman> batsmen;
	private ArrayList<Bowler> bowlers;
	private InningsSummary currentInnings;
	private final InningsScores inningsScores;


	public MatchData(MatchInfo matchDetails, ArrayList<Commentary> commentary, ArrayList<Batsman> batsmen,
			ArrayList<Bowler> bowlers, InningsSummary currentInnings, InningsScores inningsScores) {
		this.matchDetails = matchDetails;
		this.commentary = commentary;
		this.batsmen = batsmen;
		this.bowlers = bowlers;
		this.currentInnings = currentInnings;
		this.inningsScores=inningsScores;
	}
	
	
	
	
	public MatchInfo getMatchDetails() {
		return matchDetails;
	}

	public ArrayList<Commentary> getCommentary() {
		return commentary;
	}

	public ArrayList<Batsman> getBatsmen() {
		return batsmen;
	}

	public ArrayList<Bowler> getBowlers() {
		return bowlers;
	}




	public MatchInfo getMatchInfo() {
		return matchDetails;
	}

	public InningsSummary getCurrentInnings() {
		return currentInnings;
	}
	
	public InningsScores getInningsScores() {
		return inningsScores;
	}
}
