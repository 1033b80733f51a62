/*
 * Feeds the parsers malformed, empty and partial input under Robolectric. It also checks that
 * XmlRequest turns a parse failure into a Volley ParseError, that matches sort by date and time,
 * and that run rates are formatted. assertRejects needs parse to throw JSONException for every
 * body given. ids and matchIds join names or match ids with spaces, so a whole order is compared
 * as one string.
 */
package com.dalvolin.crickett20live.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.dalvolin.crickett20live.feed.BaseItem;
import com.dalvolin.crickett20live.feed.Innings;
import com.dalvolin.crickett20live.feed.Match;
import com.dalvolin.crickett20live.feed.MatchData;
import com.dalvolin.crickett20live.feed.MatchListParser;
import com.dalvolin.crickett20live.feed.MatchParser;
import com.dalvolin.crickett20live.feed.MatchResponse;
import com.dalvolin.crickett20live.feed.SeriesGroups;
import com.dalvolin.crickett20live.feed.SeriesListParser;
import com.dalvolin.crickett20live.feed.TeamGroupParser;
import com.dalvolin.crickett20live.util.AppUtils;
import com.dalvolin.crickett20live.util.FixtureDateComparator;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The feed parsers on bad input, the request that runs them, match order and the run rate.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {
	/**
	 * A parse that returns, true or false, fails the test with the parser's name and the body it
	 * accepted.
	 */
	private static void assertRejects(ContentParser parser, String... bodies) {
		for (String body : bodies) {
			try {
				parser.parse(body);
				fail(parser.getClass().getSimpleName() + " took " + body);
			} catch (JSONException expected) {
			}
		}
	}

	private static String ids(List<? extends BaseItem> items) {
		StringBuilder ids = new StringBuilder();
		for (BaseItem item : items)
			ids.append(item.getName()).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void listParsersOnBadInput() throws Exception {
		MatchListParser matches = new MatchListParser(11);
		assertRejects(matches, "", "{}", "[1]");
		assertTrue(matches.parse("[]"));
		assertTrue(matches.getMatches().isEmpty());
		// An entry with no fields still becomes a match, whose inactive flag is an empty string
		// rather than null.
		matches.parse("[{}]");
		assertEquals("", matches.getMatches().get(0).getInactiveFlag());

		SeriesGroups teams = new SeriesGroups(null);
		assertRejects(teams, "", "{}", "[{\"name\":\"No teams\"}]", "[{\"name\":\"X\",\"teams\":[1]}]");
		teams.parse("[{\"name\":\"B\",\"teams\":[{\"id\":\"9\",\"name\":\"Nine\"}]},{\"name\":\"A\",\"teams\":[]}]");
		// Group names keep feed order, B before A, and a group with an empty team list is kept.
		assertEquals(Arrays.asList("B", "A"), teams.getGroupNames());
		assertEquals("Nine", ids(teams.getGroups().get("B")));
		assertTrue(teams.getGroups().get("A").isEmpty());

		// Entries missing name, id or type are skipped, an unknown state dropped, groups ordered.
		String series = "[{\"id\":\"1\",\"name\":\"Done\",\"type\":1,\"state\":2},{\"id\":\"2\",\"name\":\"Next\",\"type\":2,\"state\":3},"
				+ "{\"id\":\"3\",\"name\":\"Now\",\"type\":1,\"state\":1},{\"id\":\"4\",\"name\":\"Typeless\",\"state\":1},"
				+ "{\"id\":\"5\",\"name\":\"Odd\",\"type\":1,\"state\":7},{\"name\":\"Idless\",\"type\":1,\"state\":1}]";
		SeriesListParser all = new SeriesListParser(null, false);
		assertRejects(all, "", "{}", "[1]");
		assertFalse(all.parse(series));
		// Groups come ongoing, upcoming, completed, whatever the input order. State 2 lands in
		// completed, state 7 is dropped, and the entries lacking type or id are skipped.
		assertEquals(Arrays.asList("Ongoing Series", "Upcoming Series", "Completed Series"), all.getGroupNames());
		assertEquals("Now", ids(all.getSeriesByGroup().get("Ongoing Series")));
		assertEquals("Next", ids(all.getSeriesByGroup().get("Upcoming Series")));
		SeriesListParser typeOne = new SeriesListParser(null, true);
		typeOne.parse(series);
		// With true only type-1 series are kept, so the upcoming group, whose one series has type
		// 2, disappears.
		assertEquals(Arrays.asList("Ongoing Series", "Completed Series"), typeOne.getGroupNames());
		// Parsing an empty list clears the groups of the earlier parse.
		all.parse("[]");
		assertTrue(all.getGroupNames().isEmpty());

		TeamGroupParser table = new TeamGroupParser();
		assertRejects(table, "", "{}", "[{\"name\":\"A\"}]");
		table.parse("[{\"name\":\"A\",\"teamList\":[{\"id\":\"1\"},{\"id\":\"2\",\"name\":\"Two\"},{\"name\":\"No id\"}]}]");
		// Only the entry with both id and name survives, and it keeps its group's name.
		assertEquals(1, table.getTeams().size());
		assertEquals("Two", table.getTeams().get(0).getTeamName());
		assertEquals("A", table.getTeams().get(0).getGroup());
	}

	@Test
	public void matchParsersOnBadInput() throws Exception {
		MatchParser scorecard = new MatchParser();
		assertRejects(scorecard, "", "[]", "{");
		// An empty object parses without throwing but returns false, leaving no innings and null
		// match info.
		assertFalse(scorecard.parse("{}"));
		assertTrue(scorecard.getInningsSet().getInnings().isEmpty());
		assertNull(scorecard.getInningsSet().getMatchInfo());
		// A batsman without a name is dropped; an innings with no one left has no slot.
		scorecard.parse("{\"inng\":{\"1\":{\"batsmen\":[{\"run\":\"4\"},{\"name\":\"A\",\"run\":\"null\",\"ball\":\"3\"}]},"
				+ "\"2\":{\"batsmen\":[{\"run\":\"1\"}],\"bowlers\":[]}},\"mdeatils\":{\"status\":\"Match Ended\"}}");
		Innings first = scorecard.getInningsSet().getInnings().get("1");
		assertEquals(1, first.getBatters().size());
		// A run text of "null" gives null runs, while balls are still read.
		assertNull(first.getBatters().get(0).getRuns());
		assertEquals("3", first.getBatters().get(0).getBalls());
		assertNull(first.getBowlers());
		// Innings 2's only batsman has no name, so nothing is left and the innings gets no slot,
		// even though it lists bowlers.
		assertFalse(scorecard.getInningsSet().getInnings().containsKey("2"));
		assertEquals("Match Ended", scorecard.getInningsSet().getMatchInfo().getStatus());

		MatchResponse commentary = new MatchResponse(null, null);
		assertRejects(commentary, "", "[]");
		commentary.parse("{}");
		MatchData empty = commentary.getMatchData();
		assertNull(empty.getMatchDetails());
		assertNull(empty.getCommentary());
		assertNull(empty.getInningsScores());
		// The entry 1 is not an object and is skipped, and an empty batsmen list reads as null.
		commentary.parse("{\"commlist\":[1,{\"bno\":\"0.1\",\"rtxt\":\"no run\"}],\"batsmen\":[]}");
		assertEquals(1, commentary.getMatchData().getCommentary().size());
		assertEquals("0.1", commentary.getMatchData().getCommentary().get(0).getBallNo());
		assertNull(commentary.getMatchData().getBatsmen());
	}

	@Test
	public void requestTurnsParseFailureIntoError() {
		XmlRequest request = new XmlRequest(0, "http://feeds.crickett20.test/seriesrecent_101", new MatchListParser(11), null, null);
		// An HTML body cannot parse, so the response carries a ParseError whose cause is the
		// parser's JSONException.
		Response<ContentParser> bad = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes()));
		assertFalse(bad.isSuccess());
		assertTrue(bad.error instanceof ParseError);
		assertTrue(bad.error.getCause() instanceof JSONException);
	}

	@Test
	public void matchesSortByGmtDateAndTime() throws Exception {
		MatchListParser parser = new MatchListParser(11);
		parser.parse("[{\"id\":\"c\",\"date\":\"12/1/2024\",\"time\":\"08:00\"},{\"id\":\"b\",\"date\":\"2/10/2024\",\"time\":\"23:30\"},"
				+ "{\"id\":\"a\",\"date\":\"2/10/2024\",\"time\":\" 9:05\"},{\"id\":\"d\",\"date\":\"1/1/2025\",\"time\":\"00:00\"}]");
		ArrayList<Match> matches = parser.getMatches();
		// getMatches comes back sorted earliest first: a at 9:05 and b at 23:30 on 2/10/2024, then
		// c on 12/1/2024, then d. The leading space in " 9:05" still parses.
		assertEquals("a b c d", matchIds(matches));
		// With 2 the comparator gives the reverse order.
		Collections.sort(matches, new FixtureDateComparator(2));
		assertEquals("d c b a", matchIds(matches));
		// A match with no readable date goes after the dated ones.
		parser.parse("[{\"id\":\"b\",\"date\":\"2/10/2024\",\"time\":\"10:00\"},{\"id\":\"x\",\"date\":\"soon\",\"time\":\"\"},"
				+ "{\"id\":\"a\",\"date\":\"1/10/2024\",\"time\":\"10:00\"}]");
		// "soon" has no readable date, so x sorts last.
		assertEquals("a b x", matchIds(parser.getMatches()));
	}

	private static String matchIds(List<Match> matches) {
		StringBuilder ids = new StringBuilder();
		for (Match match : matches)
			ids.append(match.getMatchId()).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void runRate() {
		// Overs are read as whole overs plus balls of six: 145 / 17 = 8.529 gives "8.53". "12.3"
		// is 12.5 overs, so 75 / 12.5 = "6.00", and "0.5" is 5/6 over, so 5 runs give "6.00".
		assertEquals("8.53", AppUtils.formatRunRate("17.0", "145"));
		assertEquals("6.00", AppUtils.formatRunRate("12.3", "75"));
		assertEquals("8.80", AppUtils.formatRunRate("20", "176"));
		assertEquals("6.00", AppUtils.formatRunRate("0.5", "5"));
		// Runs or overs that are unreadable, empty or null give "0.0", with one decimal place, not
		// two.
		assertEquals("0.0", AppUtils.formatRunRate("4.0", "x"));
		assertEquals("0.0", AppUtils.formatRunRate("", "10"));
		assertEquals("0.0", AppUtils.formatRunRate(null, "10"));
	}
}
