/*
 * Orders Match items by their date and time, parsed together as GMT in "M/d/yyyy HH:mm" form; a
 * sortOrder of 1 sorts oldest first and any other value newest first.
 */
package com.dalvolin.crickett20live.util;

import com.dalvolin.crickett20live.feed.Match;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class FixtureDateComparator implements Comparator{
	private int sortOrder;
	
	public FixtureDateComparator(int sortOrder){
		this.sortOrder = sortOrder;
	}
	
	/**
	 * Returns null when the text does not parse, including a null time, whose trim fails inside
	 * the try.
	 */
	private Date parseMatchDate(String dateString, String timeString){
		SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = null;
		try {
			date = sdf.parse(dateString + " " + timeString.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
		
	public int compareFixtures(Match item, Match item2){
		Date one = parseMatchDate(item.getDate(), item.getTime());
		Date two = parseMatchDate(item2.getDate(), item2.getTime());
		// An unparseable date sorts after every parseable one, whatever the order.
		if(one == null || two == null)
			return one == two ? 0 : (one == null ? 1 : -1);
		return sortOrder == 1 ? one.compareTo(two) : two.compareTo(one);
	}

	/**
	 * The raw Comparator casts both arguments, so a non-Match item throws ClassCastException.
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		Match item = (Match)lhs;
		Match item2 = (Match)rhs;
		return compareFixtures(item, item2);
	}
}
