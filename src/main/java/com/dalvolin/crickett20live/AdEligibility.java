/*
 * Allows ads in every case; the activity passed in is not read.
 */
package com.dalvolin.crickett20live;

public class AdEligibility {
	public static boolean isAdAllowed(CommentaryActivity ctx){
		return true;
	}

}
