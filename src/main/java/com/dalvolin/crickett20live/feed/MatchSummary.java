package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.util.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchSummary implements Serializable {

    private ArrayList<BattingEntry> items;
    private String rawTitle;
    private boolean live;
    public int titleCode;
    public int keyCodeB;
    public int keyCodeA;
    private String teamKeyB;
    private String teamKeyA;
    private String status;
    private boolean test;
    private String venue;
    private final boolean finished;
    private int sortIndex;

    /**
     * The parameter order is b-key then a-key. Swapping them swaps the two teams.
     */
    public MatchSummary(ArrayList<BattingEntry> m, String title, boolean live, String venue, int sortIndex, String bKey, String aKey, String status, boolean test, boolean finished) {
        this.items = m;
        this.rawTitle = title;
        this.live = live;
        this.venue = venue;
        this.sortIndex = sortIndex;
        // The codes are computed once here from the title and keys. No setter changes the title or
        // keys afterwards.
        this.titleCode = UrlBuilder.lookupCode(this.rawTitle);
        this.teamKeyB = bKey;
        this.teamKeyA = aKey;
        this.keyCodeB = UrlBuilder.lookupCode(this.teamKeyB);
        this.keyCodeA = UrlBuilder.lookupCode(this.teamKeyA);
        this.status = status;
        this.test = test;
        this.finished = finished;
    }

    public boolean isTest() {
        return test;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getStatus() {
        return status;
    }

    public String getTeamKeyB() {
        return teamKeyB;
    }

    public String getTeamKeyA() {
        return teamKeyA;
    }

    public ArrayList<BattingEntry> getItems() {
        return items;
    }

    public String getRawTitle() {
        return rawTitle;
    }

    public boolean isLive() {
        return live;
    }
}
