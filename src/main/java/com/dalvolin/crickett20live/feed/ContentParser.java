/*
 * Turns a JSON feed string into match summaries, a player list and ad items, which callers read
 * through the getters after isValid has run. isValid first reads an optional URL root and player
 * data from the top level. It then walks the "d" array and builds one MatchSummary for each entry
 * shape it recognises, each summary holding BattingEntry links whose relative URLs get the root as
 * a prefix. Faults inside one section or one entry are caught so that the rest still parses; only
 * a failure to parse the text or to read "d" as an array makes isValid return false.
 */
package com.dalvolin.crickett20live.feed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalvolin.crickett20live.update.UpdateConfig;
import com.dalvolin.crickett20live.util.DeviceSdk;
import com.dalvolin.crickett20live.util.PlayerLauncher;

/**
 * ContentParser builds the lists of match entries, players and ad items from a json string
 */
public class ContentParser implements UpdateConfig {


    /**
     * Stays null until isValid first runs, and is replaced by a fresh list on every call.
     */
    private ArrayList<MatchSummary> entries;
    /**
     * Starts as the list given to the constructor and is replaced only when the feed carries
     * "playerjson" or "pl".
     */
    private ArrayList<ListEntry> players;
    /**
     * Null until isValid succeeds, and also null when the feed has no "ati" key or its parsing
     * throws.
     */
    private ArrayList<ScoreItem> adItems;

    public ArrayList<MatchSummary> getEntries() {
        return entries;
    }

    @Override
    public String getUrl() {
        return null;
    }

    /**
     * The given list is kept as the fallback player list for feeds without player data.
     */
    public ContentParser(ArrayList<ListEntry> players, Context context) {
        this.players = players;
    }

    public ArrayList<ListEntry> getPlayers() {
        return players;
    }

    /**
     * Wraps one link in a summary with a single preselected BattingEntry, no first URL, no club
     * fields and a delay of 1000; the link is stored raw, without the URL root.
     */
    private MatchSummary makeSingleItem(String name, String link, boolean showPlayer, boolean playInApp, int pindex) {
        ArrayList<BattingEntry> bentries = new ArrayList<BattingEntry>();
        BattingEntry be = new BattingEntry(name, link, false);
        be.setPreferredPlayer(pindex);
        be.setSelected(true);
        bentries.add(be);
        MatchSummary summary = new MatchSummary(bentries, name, true, null, 1000, null, null, null, showPlayer, playInApp);
        return summary;
    }

    private String resolveUrl(String rawUrl, String urlRoot) {
        String resolvedUrl = null;
        if (rawUrl != null) {
            if (!rawUrl.startsWith("http://") && !rawUrl.startsWith("https://")) {
                resolvedUrl = urlRoot + rawUrl;
            } else {
                // url already absolute
                resolvedUrl = rawUrl;
            }
        }
        return resolvedUrl;
    }

    /**
     * Picks the URL at the link's position, falling back to index 0 only when the array has
     * exactly one element: ["a"] at pos 2 gives "a", but ["a","b"] at pos 2 gives null. Any
     * exception also yields null.
     */
    private String resolveUrlAt(String[] urls, int pos, String urlRoot) {
        String resolvedUrl = null;
        try {
            if (urls != null) {
                if (urls.length > pos) {
                    String rawUrl = urls[pos].trim();
                    resolvedUrl = resolveUrl(rawUrl, urlRoot);
                } else if (urls.length == 1) {
                    // if there is only one url but a higher index is requested then use index 0 as fallback
                    String rawUrl = urls[0].trim();
                    resolvedUrl = resolveUrl(rawUrl, urlRoot);
                }
            }
        } catch (Exception e) {

        }
        return resolvedUrl;
    }

    /**
     * Returns null when "ati" is absent, so getAdItems can be null even after a successful parse.
     */
    private ArrayList<ScoreItem> parseAdList(JSONObject json, String hostName) {
        ArrayList<ScoreItem> parsedAds = null;
        try {
            if (json.has("ati")) {
                String ad = json.optString("ati");
                parsedAds = PlayerLauncher.parseApps(ad, hostName);
            }
        } catch (Exception e) {
        }
        return parsedAds;
    }

    /**
     * True only on a supported device whose entry has "fplayinapp" equal to 1; everywhere else it
     * is false.
     */
    private boolean isPlayInApp(JSONObject json) {
        boolean playInApp = false;
        if (DeviceSdk.isSupported()) {
            try {
                if (json.has("fplayinapp")) {
                    playInApp = json.optInt("fplayinapp") == 1;
                }
            } catch (Exception e) {
            }
        }
        return playInApp;
    }

    /**
     * Defaults to enabled, and turns false only on a supported device when "reqp" is 1; on
     * unsupported devices the player is always enabled.
     */
    private boolean isPlayerEnabled(JSONObject json) {
        boolean enabled = true;
        if (DeviceSdk.isSupported()) {
            try {
                if (json.has("reqp")) {
                    enabled = json.optInt("reqp") != 1;
                }
            } catch (Exception e) {
            }
        }
        return enabled;
    }

    private String getAtiHost(JSONObject json) {
        // Used as the host when the feed gives no "atihost".
        String atiHost = "market://details?id="; // default to android market
        if (json.has("atihost")) {
            atiHost = json.optString("atihost");
        }
        return atiHost;
    }

    /**
     * The mere presence of "vt" turns tracking off, whatever its value.
     */
    private boolean isTrackingEnabled(JSONObject json) {
        boolean enabled = true;
        try {
            if (json.has("vt")) {
                enabled = false;
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    /**
     * A "zp" value that is not an integer makes getInt throw, and the catch keeps the default of
     * 1000.
     */
    private int getDelay(JSONObject json) {
        int delay = 1000;
        try {
            if (json.has("zp")) {
                delay = json.getInt("zp");
            }
        } catch (Exception e) {
        }
        return delay;
    }

    /**
     * Elements are not trimmed here; resolveUrlAt trims each one when it is used.
     */
    private String[] getUrlList(JSONObject json) {
        String[] urlList = null;
        try {
            if (json.has("l")) {
                String urlcsv = json.getString("l");
                urlList = urlcsv.trim().split(",");
            }
        } catch (Exception e) {

        }
        return urlList;
    }

    public ArrayList<ScoreItem> getAdItems() {
        return adItems;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isValid(String json) {
        // The reset happens before parsing, so after a failed parse the entries are empty while
        // players and adItems keep their earlier values.
        entries = new ArrayList<MatchSummary>();
        JSONObject summary;
        try {
            summary = new JSONObject(json);
            // An empty root leaves relative URLs unchanged.
            String urlRoot = "";
            // This inner try keeps a bad "lb" or bad player data from stopping the data list. A
            // "lb" without "u" throws here, though, and that skips the player parsing as well.
            try {
                if (summary.has("lb")) {
                    JSONObject lb = summary.getJSONObject("lb");
                    urlRoot = lb.getString("u");
                }
                String playerList = null;
                ArrayList<ListEntry> feedPlayers = null;
                if (summary.has("playerjson")) {
                    try {
                        // If this throws, feedPlayers stays null and the "pl" fallback below is
                        // tried.
                        feedPlayers = PlayerLauncher.parsePlayerList(summary.getJSONArray("playerjson"));
                        players = feedPlayers;
                    } catch (Exception e) {
                    }
                }
                // "pl" is used only when "playerjson" is missing, failed to parse or parsed to an
                // empty list; in the empty case it overwrites the empty list assigned just above.
                if ((feedPlayers == null || feedPlayers.isEmpty())
                        && summary.has("pl")) {
                    playerList = summary.optString("pl");
                    players = PlayerLauncher.parsePlayers(playerList);
                }
            } catch (Exception e) {
            }
            // look for data list
            if (summary.has("d")) {
                // A "d" that is not an array throws to the outer catch, and isValid then returns
                // false.
                JSONArray videoList = summary.getJSONArray("d");
                for (int i = 0; i < videoList.length(); i++) {
                    // Each entry has its own try, so a malformed entry is skipped and the entries
                    // already added stay.
                    try {
                        JSONObject entry = videoList.getJSONObject(i);
                        // The key pairs are tested in order m/u, m2/u2, m9/u9, m8/u8, and the
                        // first pair present wins; entries with none of them are ignored.
                        if (entry.has("m") && entry.has("u")) {

                            final String title = entry.getString("m");
                            final String club1 = entry.optString("ct1");
                            final String club2 = entry.optString("ct2");
                            final String match = entry.optString("ctmsg");
                            // we keep track of the name of the links
                            String linkName[] = null;
                            if (entry.has("n")) {
                                String allnames = entry.getString("n");
                                linkName = allnames.split(",");
                            }
                            int delay = getDelay(entry);

                            ArrayList<BattingEntry> bentries = new ArrayList<BattingEntry>();
                            String firstUrl = null;
                            Object link = entry.getString("u");
                            if (link instanceof String) {
                                int id = 0;
                                if (entry.has("atiid")) {
                                    id = entry.optInt("atiid");
                                }
                                String[] allUrls = getUrlList(entry);
                                // Links, names and "l" URLs are matched by position. For example,
                                // with u "x,y" and n "Main", the names are "Main" and the title
                                // plus " [2]".
                                String[] allLinks = ((String) link).split(",");
                                for (int plink = 0; plink < allLinks.length; plink++) {
                                    String name = null;
                                    if (linkName != null && plink < linkName.length) {
                                        name = linkName[plink];
                                    }
                                    String rawUrl = allLinks[plink].trim();
                                    String resolvedUrl = resolveUrlAt(allUrls, plink, urlRoot);

                                    // The fallback name uses a 1-based index, so the first unnamed
                                    // link is "title [1]".
                                    BattingEntry be = new BattingEntry(name != null ? name : (title + " [" + (plink + 1) + "]"), rawUrl,
                                            resolvedUrl, isTrackingEnabled(entry),
                                            entry.optInt("pindex"), id);
                                    bentries.add(be);
                                    // Keeps the first non-null resolved URL, because a null result
                                    // lets a later link fill the slot.
                                    firstUrl = firstUrl == null ? resolvedUrl : firstUrl;
                                }
                            }
                            // The summary takes the entry's "zp" delay and club fields, while the
                            // on-device checks give its player flags.
                            if (!bentries.isEmpty()) {
                                MatchSummary summary1 = new MatchSummary(bentries, title, true, firstUrl, delay, club1, club2, match, isPlayerEnabled(entry), isPlayInApp(entry));
                                entries.add(summary1);
                            }
                        } else if (entry.has("m2") && entry.has("u2")) {
                            final String title = entry.getString("m2");
                            // we keep track of the name of the links
                            String linkName[] = null;
                            if (entry.has("n2")) {
                                String allnames = entry.getString("n2");
                                linkName = allnames.split(",");
                            }
                            // Only the presence of "f2" counts; its value is ignored.
                            boolean flag = entry.has("f2");
                            int id = 0;
                            if (entry.has("atiid")) {
                                id = entry.optInt("atiid");
                            }
                            ArrayList<BattingEntry> linkEntries = new ArrayList<BattingEntry>();
                            String firstUrl = null;
                            Object link = entry.getString("u2");
                            if (link instanceof String) {
                                String[] allUrls = getUrlList(entry);
                                String[] allLinks = ((String) link).split(",");
                                for (int plink = 0; plink < allLinks.length; plink++) {
                                    String name = null;
                                    if (linkName != null && plink < linkName.length) {
                                        name = linkName[plink];
                                    }
                                    String rawUrl = allLinks[plink].trim();
                                    String resolvedUrl = resolveUrlAt(allUrls, plink, urlRoot);
                                    BattingEntry le = new BattingEntry(name != null ? name : (title + " [" + (plink + 1) + "]"), rawUrl, resolvedUrl, true, flag, entry.optInt("pindex"), id);
                                    linkEntries.add(le);
                                    firstUrl = firstUrl == null ? resolvedUrl : firstUrl;
                                }
                            }
                            try {
                                // This shape always uses a delay of 0 and no club or message
                                // fields, unlike the "m" shape.
                                MatchSummary scoreSummary = new MatchSummary(linkEntries, title, true, firstUrl, 0, null, null, null,
                                        isPlayerEnabled(entry), isPlayInApp(entry));
                                entries.add(scoreSummary);
                            } catch (Exception e) {
                            }
                        } else if (entry.has("m9") && entry.has("u9")) {
                            // single item processing
                            String name = entry.getString("m9");
                            // The "m9" and "m8" shapes are handled the same way: one link, taken
                            // as given, with the URL root not applied.
                            String url = entry.getString("u9");

                            MatchSummary ms1 = makeSingleItem(name, url, isPlayerEnabled(entry), isPlayInApp(entry), entry.optInt("pindex"));
                            entries.add(ms1);
                        } else if (entry.has("m8") && entry.has("u8")) {
                            // single item processing
                            String name = entry.getString("m8");
                            String url = entry.getString("u8");

                            MatchSummary ms1 = makeSingleItem(name, url, isPlayerEnabled(entry), isPlayInApp(entry), entry.optInt("pindex"));
                            entries.add(ms1);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Ad items come from the top level and are read only after the data list has parsed
            // without throwing.
            adItems = parseAdList(summary, getAtiHost(summary));
            return true;
        } catch (Exception e) {
            // This path is reached when the text is not a JSON object or "d" cannot be read as an
            // array; entries stays the empty list set above.
            return false;
        }
    }
}
