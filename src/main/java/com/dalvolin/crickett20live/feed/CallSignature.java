package com.dalvolin.crickett20live.feed;

public class CallSignature {
    public String score;
    public String overs;

    /**
     * Splits an innings text "145/3(20.0)" into score "145/3" and overs "(20.0)". With no '(' or a
     * leading '(', the whole string is the score and overs is empty.
     */
    public CallSignature(String data) {
        try {
            int index = data.indexOf("(");
            if (index > 0) {
                score = data.substring(0, index);
                overs = data.substring(index, data.length());
            } else {
                score = data;
                overs = "";
            }
        }catch (Exception e) {}
    }

    public boolean isValid() {
        // Requires non-null score and overs and a score that is not blank. Empty overs are
        // allowed.
        return ((score != null) && (overs != null) && (!score.trim().isEmpty()));
    }
}
