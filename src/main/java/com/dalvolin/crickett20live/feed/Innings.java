/*
 * Holds one innings as MatchParser builds it, keeping the very list and part objects it is given,
 * so changes made through a returned list reach this innings.
 */
package com.dalvolin.crickett20live.feed;

import java.util.ArrayList;

/**
 * One innings of a scorecard; MatchParser reads it from "inng" under keys "1" to "4".
 */
public class Innings {
	private ArrayList<Batsman> batters;
	private ArrayList<Bowler> bowlers;
	private InningsTotals totals;
	private Extras extras;
	private FavouriteTeams teams;
	private String yetToBat;

	/**
	 * Nothing is checked here, so any argument may be null and its getter then returns null.
	 */
	public Innings(ArrayList<Batsman> batters, ArrayList<Bowler> bowlers, InningsTotals totals, Extras extras,
			FavouriteTeams teams, String yetToBat) {
		this.batters = batters;
		this.bowlers = bowlers;
		this.totals = totals;
		this.extras = extras;
		this.teams = teams;
		this.yetToBat = yetToBat;
	}

	public ArrayList<Batsman> getBatters() {
		return batters;
	}

	public ArrayList<Bowler> getBowlers() {
		return bowlers;
	}

	public InningsTotals getTotals() {
		return totals;
	}

	public Extras getExtras() {
		return extras;
	}
}
