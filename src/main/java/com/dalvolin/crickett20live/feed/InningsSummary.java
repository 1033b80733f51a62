package com.dalvolin.crickett20live.feed;

/**
 * The innings in progress ("curinngs" of a commentary): its score, extras and teams.
 */
public class InningsSummary {
	private InningsTotals totals;
	private Extras extras;
	private FavouriteTeams favourites;

	public InningsSummary(InningsTotals totals, Extras extras, FavouriteTeams favourites) {
		this.totals = totals;
		this.extras = extras;
		this.favourites = favourites;
	}

	/**
	 * Team names the feed left out are taken from the match's teams, team1 from teamA.
	 */
	public void updateFavourites(Team teamA, Team teamB) {
		if (favourites != null) {
			if (favourites.team1Name == null && teamA != null)
				favourites.team1Name = teamA.getName();
			if (favourites.team2Name == null && teamB != null)
				favourites.team2Name = teamB.getName();
		}
	}

	public FavouriteTeams getFavourites() {
		return favourites;
	}

	public InningsTotals getTotals() {
		return totals;
	}
}
