/*
 * Holds one bowler's figures as the raw strings MatchParser passes in; nothing is parsed or
 * checked here, so any field may be null. Only getEconomy computes a value, handing overs and runs
 * to the formatter InningsTotals also uses.
 */
package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.util.AppUtils;

/**
 * A bowler row, e.g. {"name":"Mitchell Starc","ov":"4.0","m":"0","r":"31","w":"1","noball":"0",
 * "wd":"1","bowlerid":"21"}; MatchParser passes an absent key as null.
 */
public class Bowler {
	private String name, number, overs, maidens, runs, wickets, noBalls, wides, bowlerRuns, bowling,
			bowlerId;

	/**
	 * All eleven parameters are Strings, so arguments given in the wrong order still compile and
	 * land silently in the wrong fields.
	 */
	public Bowler(String name, String number, String overs, String maidens, String runs, String wickets,
			String noBalls, String wides, String bowlerRuns, String bowling, String bowlerId) {
		this.name = name;
		this.number = number;
		this.overs = overs;
		this.maidens = maidens;
		this.runs = runs;
		this.wickets = wickets;
		this.noBalls = noBalls;
		this.wides = wides;
		this.bowlerRuns = bowlerRuns;
		this.bowling = bowling;
		this.bowlerId = bowlerId;
	}

	public String getName() {
		return name;
	}

	public String getOvers() {
		return overs;
	}

	public String getMaidens() {
		return maidens;
	}

	public String getRuns() {
		return runs;
	}

	public String getWickets() {
		return wickets;
	}

	public String getNoBalls() {
		return noBalls;
	}

	public String getWides() {
		return wides;
	}

	/**
	 * Runs per over, from the overs and runs.
	 */
	public String getEconomy() {
		return AppUtils.formatRunRate(overs, runs);
	}
}
