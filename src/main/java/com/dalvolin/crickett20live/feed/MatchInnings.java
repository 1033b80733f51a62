/*
 * Keeps up to four innings of a match under the keys "1" to "4", storing only those that pass
 * isValidInnings, together with the match info.
 */
package com.dalvolin.crickett20live.feed;

import java.util.HashMap;

public class MatchInnings {

    private HashMap<String, Innings> innings = new HashMap<>();
    /**
     * Holds the highest valid innings number, not how many are stored. For example, if only the
     * first and third innings are valid, it is 3 while the map holds 2 entries.
     */
    private int inningsCount;

    public MatchInnings(Innings firstInnings, Innings secondInnings, Innings thirdInnings, Innings fourthInnings, MatchInfo matchInfo) {

        if (isValidInnings(firstInnings)) {
            innings.put("1", firstInnings);
            inningsCount = 1;
        }

        if (isValidInnings(secondInnings)) {
            innings.put("2", secondInnings);
            inningsCount = 2;
        }

        if (isValidInnings(thirdInnings)) {
            innings.put("3", thirdInnings);
            inningsCount = 3;
        }

        if (isValidInnings(fourthInnings)) {
            innings.put("4", fourthInnings);
            inningsCount = 4;
        }

        this.matchInfo = matchInfo;
    }

    /**
     * An innings counts when its bowler list is non-empty, or, failing that, when its batter list
     * is non-null and non-empty. A null innings or an exception from the getters gives false.
     */
    private boolean isValidInnings(Innings innings) {
        if ((innings != null)) {
            try {
                if ((innings.getBowlers() != null) && (!innings.getBowlers().isEmpty())) {
                    return true;
                } else if (innings.getBatters() == null) {
                    return false;
                } else {
                    if (innings.getBatters().isEmpty()) {
                        return false;
                    }
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }


    public HashMap<String, Innings> getInnings() {
        return innings;
    }

    private MatchInfo matchInfo;


    public MatchInfo getMatchInfo() {
        return matchInfo;
    }
}
