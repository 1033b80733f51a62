/*
 * Holds one match's display data: batting entries, title, live flag, status, the two team keys,
 * the player flags, a first URL and a delay, all set once in the constructor. Colours for the
 * title and each team key are derived at construction through UrlBuilder.colorFor.
 */
package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.util.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchSummary implements Serializable {

    private ArrayList<BattingEntry> items;
    private String rawTitle;
    private boolean live;
    /**
     * These colour fields are public and not final, so callers can overwrite the derived values
     * directly.
     */
    public int titleColor;
    public int teamBColor;
    public int teamAColor;
    private String teamKeyB;
    private String teamKeyA;
    private String status;
    private boolean playerEnabled;
    /**
     * firstUrl and delay are stored, but no getter in this class returns them.
     */
    private String firstUrl;
    private final boolean playInApp;
    private int delay;

    /**
     * The B team key comes before the A key in the arguments, which is the reverse of the field
     * order below.
     */
    public MatchSummary(ArrayList<BattingEntry> items, String title, boolean live, String firstUrl, int delay, String bKey, String aKey, String status, boolean playerEnabled, boolean playInApp) {
        this.items = items;
        this.rawTitle = title;
        this.live = live;
        this.firstUrl = firstUrl;
        this.delay = delay;
        // The colours are made once here from the title and keys. No setter changes the title or
        // keys afterwards.
        this.titleColor = UrlBuilder.colorFor(this.rawTitle);
        this.teamKeyB = bKey;
        this.teamKeyA = aKey;
        this.teamBColor = UrlBuilder.colorFor(this.teamKeyB);
        this.teamAColor = UrlBuilder.colorFor(this.teamKeyA);
        this.status = status;
        this.playerEnabled = playerEnabled;
        this.playInApp = playInApp;
    }

    public boolean isPlayerEnabled() {
        return playerEnabled;
    }

    public boolean isPlayInApp() {
        return playInApp;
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
