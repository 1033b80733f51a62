/*
 * Drives the start screen, ConfigLoaderActivity, under Robolectric: it builds the activity, polls
 * until that activity starts another, and checks where the next screen leads. The first test shows
 * a loaded config opening CricketMatchMainActivity, carrying the config's series and a team saved
 * earlier. The second replaces the config with text that is not JSON to get the Retry dialog. It
 * cancels one loader, then restores the feed before pressing Retry on a second loader.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvolin.crickett20live.feed.AppConfig;
import com.dalvolin.crickett20live.storage.TeamStorageTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends FeedTestBase {
	@Test
	public void configLoadsAndOpensMain() {
		// A team the user chose before stays chosen over the config's default team.
		TeamStorageTask.saveSelectedTeam("{\"id\":\"51\",\"name\":\"Sydney Sixers\",\"SHORT_NAME\":\"SIX\",\"IS_NATINOL\":false}");
		ConfigLoaderActivity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		// A one-slot array lets the lambda given to waitFor keep the intent it found, since a
		// lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		assertEquals(CricketMatchMainActivity.class.getName(), next[0].getComponent().getClassName());
		AppConfig config = (AppConfig) next[0].getSerializableExtra("config");
		assertEquals("101", config.getSelectedSeries().getId());
		assertEquals("51", config.getSelectedTeam().getId());
	}

	/** A config that fails to load offers Retry, which loads it again, and Cancel, which closes. */
	@Test
	public void failedConfigOffersRetryAndCancel() {
		// Text that is not JSON makes the load fail, so each loader shows its Retry and Cancel
		// dialog.
		server.replace("com.dalvolin.crickett20live.txt", "not json");
		ConfigLoaderActivity cancelled = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		AlertDialog first = waitForDialog(null);
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(cancelled::isFinishing);

		ConfigLoaderActivity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		// Passing the first dialog makes the wait skip it, because it stays the latest dialog
		// until this loader shows its own.
		AlertDialog dialog = waitForDialog(first);
		// The feed is restored only after the second failure, so the Retry click is what loads the
		// real config.
		server.restore();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		assertEquals(CricketMatchMainActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(loader.isFinishing());
	}

	private static AlertDialog waitForDialog(AlertDialog old) {
		// The dialog must differ from old and be non-null, so a dialog left from an earlier
		// activity never satisfies the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != old
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		return dialog;
	}
}
