/*
 * Opens the scorecard of match 5001 through ScreenFlow and checks the rows it builds into its
 * container and the Intent its COMMENTARY button starts. row joins a row's name, detail and two
 * columns with "|", so each assertion compares one whole row. The commentary Intent must carry the
 * feed URLs, match status, TV status, TV data URL and both teams.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolin.crickett20live.feed.Team;

import org.junit.Test;

public class ScorecardTest extends ScreenFlow {
	/** Row i of the scorecard as "name|detail|col1|col2". */
	private static String row(LinearLayout rows, int i) {
		View row = rows.getChildAt(i);
		TextView detail = (TextView) row.findViewById(R.id.row_detail);
		// A hidden detail yields an empty field, whatever text it holds, so a header row reads
		// "Innings 1||R|B".
		return text(row, R.id.row_name) + "|" + (detail.getVisibility() == View.VISIBLE ? detail.getText() : "")
				+ "|" + text(row, R.id.row_col1) + "|" + text(row, R.id.row_col2);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void scorecardOpensCommentary() {
		Intent intent = scorecard();
		assertEquals("http://feeds.crickett20.test/scorecard_5001", intent.getStringExtra("scorecardUrl"));
		LiveScorecardActivity screen = launch(intent);
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.scorecard_container);
		waitFor(() -> rows.getChildCount() > 0);
		// Per innings: header, 4 batsmen, extras, total, bowling header, 3 bowlers.
		assertEquals(22, rows.getChildCount());
		assertEquals("Innings 1||R|B", row(rows, 0));
		assertEquals("David Warner|c Pant b Bumrah|58|36", row(rows, 1));
		assertEquals("Extras||9|", row(rows, 5));
		// The total row puts overs in the detail and the score in col1, leaving col2 empty.
		assertEquals("Total|20.0 overs|176/6|", row(rows, 6));
		assertEquals("Jasprit Bumrah||4.0|0", row(rows, 8));
		assertEquals("Innings 2||R|B", row(rows, 11));
		assertEquals("Virat Kohli|not out|52|38", row(rows, 13));
		assertEquals("Play in Progress", ((TextView) screen.findViewById(R.id.txt_match_status)).getText().toString());

		Button commentary = commentaryButton(screen);
		assertEquals("COMMENTARY", commentary.getText().toString());
		commentary.performClick();
		Intent next = nextStarted(screen);
		assertEquals(CommentaryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://feeds.crickett20.test/commentary_5001", next.getStringExtra("commentryUrl"));
		assertEquals("http://feeds.crickett20.test/scorecard_5001", next.getStringExtra("scorecardUrl"));
		assertEquals("Play in Progress", next.getStringExtra("match status"));
		// getIntExtra falls back to 0, so reading 3 proves the extra was set.
		assertEquals(3, next.getIntExtra("CRICKETTVSTATUS", 0));
		assertEquals("http://feeds.crickett20.test/livetv", next.getStringExtra("CRICKETDATAURL"));
		Team team1 = (Team) next.getSerializableExtra("team1");
		assertEquals("India", team1.getName());
		assertEquals("Australia", ((Team) next.getSerializableExtra("team2")).getName());
	}
}
