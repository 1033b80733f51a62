/*
 * Checks that a config announcing a version above the app's own blocks the TV list. The config
 * file is read from the data folder, and its "version": 1 is changed to 2 before the loader runs.
 * The test then walks loader, main screen and TV list as a user does and taps the first row. It
 * expects the update dialog instead of a new screen, and its positive button starts a market link
 * for the app's package.
 */
package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdatePromptTest extends FeedTestBase {
	/** A config announcing a version above the app's 1 turns a TV list tap into the update dialog. */
	@Test
	public void newerVersionBlocksListClick() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/com.dalvolin.crickett20live.txt")), "UTF-8");
		// The plain text replace works only if the file holds exactly "\"version\": 1".
		server.replace("com.dalvolin.crickett20live.txt", config.replace("\"version\": 1", "\"version\": 2"));
		Activity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		Activity main = launch(next[0]);
		shadowOf(main).clickMenuItem(R.id.action_tv);
		Activity tv = launch(nextStarted(main));

		ListView list = (ListView) tv.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		// No activity starts from the tap; the dialog takes its place.
		assertNull(nextStarted(tv));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update available", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> (next[0] = nextStarted(tv)) != null);
		assertEquals("market://details?id=com.dalvolin.crickett20live", next[0].getDataString());
	}
}
