package com.dalvolin.crickett20live.feed;

/**
 * A batsman row, e.g. {"name":"Virat Kohli","no":"3","run":"52","ball":"38","four":"4","six":"2",
 * "striker":"1","batid":"13","dismissal":"not out"}; MatchParser passes an absent key as null.
 */
public class Batsman {
	private String name, number, howOut, runs, balls, fours, sixes, wicketNumber, striker, batsmanId,
			dismissal, bowlerId;

	public Batsman(String name, String number, String howOut, String runs, String balls, String fours,
			String sixes, String wicketNumber, String striker, String batsmanId, String dismissal,
			String bowlerId) {
		this.name = name;
		this.number = number;
		this.howOut = howOut;
		this.runs = runs;
		this.balls = balls;
		this.fours = fours;
		this.sixes = sixes;
		this.wicketNumber = wicketNumber;
		this.striker = striker;
		this.batsmanId = batsmanId;
		this.dismissal = dismissal;
		this.bowlerId = bowlerId;
	}

	public String getName() {
		return name;
	}

	public String getRuns() {
		return runs;
	}

	public String getBalls() {
		return balls;
	}

	public String getFours() {
		return fours;
	}

	public String getSixes() {
		return sixes;
	}

	public String getDismissal() {
		return dismissal;
	}

	/**
	 * 100 * runs / balls with two decimals, e.g. 52 off 38 gives "136.84". No balls faced, or a
	 * value that is not a number, gives "0.00".
	 */
	public String getStrikeRate() {
		try {
			int ballCount = Integer.parseInt(balls);
			if (ballCount > 0)
				return String.format("%.2f", 100f * Integer.parseInt(runs) / ballCount);
		} catch (Exception e) {
		}
		return "0.00";
	}
}
