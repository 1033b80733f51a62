package com.dalvolin.crickett20live.feed;

public class CallSignature {
    public String name;
    public String params;

    /**
     * Splits "play(1,2)" into name "play" and params "(1,2)". With no '(' or a leading '(', the
     * whole string is the name and params is empty.
     */
    public CallSignature(String data) {
        try {
            int index = data.indexOf("(");
            if (index > 0) {
                name = data.substring(0, index);
                params = data.substring(index, data.length());
            } else {
                name = data;
                params = "";
            }
        }catch (Exception e) {}
    }

    public boolean isValid() {
        // Requires non-null name and params and a name that is not blank. Empty params are
        // allowed.
        return ((name != null) && (params != null) && (!name.trim().isEmpty()) && (!name.trim().isEmpty()));
    }
}
