package com.dalvolin.crickett20live.feed;

import java.util.HashMap;

/**
 * Holds up to four innings under keys "1" to "4", and a slot that fails validation has no key.
 */
public class MatchInnings {

    private HashMap<String, Innings> innings = new HashMap<>();
    private int inningsCount;

    public MatchInnings(Innings backing, Innings chasing, Innings bb, Innings bc, MatchInfo matchInfo) {

        if (isValidInnings(backing)) {
            innings.put("1", backing);
            // inningsCount ends as the highest valid slot number, not the number of stored
            // innings. With only slots 1 and 3 valid it is 3.
            inningsCount = 1;
        }

        if (isValidInnings(chasing)) {
            innings.put("2", chasing);
            inningsCount = 2;
        }

        if (isValidInnings(bb)) {
            innings.put("3", bb);
            inningsCount = 3;
        }

        if (isValidInnings(bc)) {
            innings.put("4", bc);
            inningsCount = 4;
        }

        this.matchInfo = matchInfo;
    }

    /**
     * An innings counts when it has at least one bowler or at least one batter, and null counts as
     * invalid.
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
