package com.dalvolin.crickett20live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class UrlBuilderTest {
	/**
	 * The time query joins an existing query with '&' and marks a synced request 1; a chooser
	 * colour is opaque, fixed by its text, and black without one.
	 */
	@Test
	public void timeQueryAndColours() {
		assertEquals("http://feeds.crickett20.test/allteams?v=2&ts=1700000000000&synced=1",
				UrlBuilder.buildUrl("http://feeds.crickett20.test/allteams?v=2", 1700000000000L, true));
		assertEquals(UrlBuilder.colorFor("Sydney Sixers"), UrlBuilder.colorFor("Sydney Sixers"));
		assertNotEquals(UrlBuilder.colorFor("Sydney Sixers"), UrlBuilder.colorFor("Perth Scorchers"));
		assertEquals(0xFF, UrlBuilder.colorFor("Perth Scorchers") >>> 24);
		assertEquals(0xFF000000, UrlBuilder.colorFor(null));
	}
}
