package com.dalvolin.crickett20live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dalvolin.crickett20live.feed.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends FeedTestBase {
	@Test
	public void configLoadsAndOpensMain() {
		ConfigLoaderActivity loader = Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(loader)) != null);
		assertEquals(CricketMatchMainActivity.class.getName(), next[0].getComponent().getClassName());
		AppConfig config = (AppConfig) next[0].getSerializableExtra("config");
		assertEquals("101", config.getSelectedSeries().getSeriesName());
	}
}
