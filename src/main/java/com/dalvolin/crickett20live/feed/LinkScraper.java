/*
 * Scrapes a page for two values that callers read through getLink and getUrl, since parse always
 * returns false. The link is the quoted text after startMarker, with characters removed by
 * decodeLink and the prefix added in front. The URL is the quoted text around endMarker,
 * optionally followed by the first double-quoted text in the statement that starts at
 * secondMarker. Both fields keep their previous values, null at first, whenever a step fails.
 */
package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import com.dalvolin.crickett20live.network.ContentParser;

public class LinkScraper implements ContentParser {

    private String startMarker;
    private String endMarker;
    private String secondMarker;
    private final String prefix;
    private String url;
    private String link;
    private final String indexList;

    public LinkScraper(String indexList, String prefix, String startMarker, String endMarker, String secondMarker) {
        this.prefix = prefix;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
        this.secondMarker = secondMarker;
        this.indexList = indexList;
    }

    // Removes the characters at the '&'-separated positions in indexList, then prepends the prefix.
    private String decodeLink(String link, String startMarker, String prefix, String indexList) {
        if (indexList != null) {
            String[] splits = indexList.split("&");
            for (int i = 0; i < splits.length; i++) {
                String skip = splits[i];
                // Positions refer to the original string and must be ascending, because each
                // earlier removal shifts later characters one place left. Example: "abcdefg" with
                // "2&5" removes 'c' to give "abdefg", then position 5-1=4 removes 'f' to give
                // "abdeg". A non-numeric or out-of-range entry throws, and parse catches it.
                int charPos = Integer.parseInt(skip) - i;
                String part1 = link.substring(0, charPos);
                String part2 = link.substring(charPos + 1);
                link = part1 + part2;
            }
        }
        return prefix + link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean parse(String data) {
        try {
            // If startMarker is not found, nothing is set and both link and url keep their old
            // values.
            int indexStart = data.indexOf(startMarker);
            if (indexStart != -1) {
                int indexValue = indexStart + startMarker.length();
                int indexEnd = data.indexOf("\"", indexValue);
                int indexEnd2 = data.indexOf("'", indexValue);
                // The value ends at the apostrophe unless the double quote comes first or no
                // apostrophe follows.
                if (indexEnd == -1 || (indexEnd2 != -1 && indexEnd >= indexEnd2)) {
                    indexEnd = indexEnd2;
                }
                // When no quote of either kind follows, indexEnd is -1 and substring throws, so
                // link keeps its old value. If decodeLink throws on the next line, link is left
                // holding the raw, undecoded text.
                link = data.substring(indexValue, indexEnd);
                link = decodeLink(link, startMarker, prefix, indexList);

                // The URL step has its own try, so a failure here keeps the link that was already
                // decoded.
                try {
                    if (endMarker != null) {
                        if (!TextUtils.isEmpty(endMarker)) {
                            indexStart = data.indexOf(endMarker);
                            indexEnd = data.indexOf("'", indexStart);
                            // The URL is the text between the quote before and the quote after
                            // endMarker. The double-quote pass runs only when the single-quoted
                            // text does not start with "http", or no apostrophe follows.
                            String secUrl = indexEnd == -1 ? "" : data.substring(data.lastIndexOf("'", indexEnd - 1) + 1, indexEnd).trim();
                            if (!secUrl.startsWith("http")) {
                                indexEnd = data.indexOf("\"", indexStart);
                                // If no double quote follows endMarker, indexEnd is -1 and
                                // substring throws. The catch then leaves url at its old value.
                                secUrl = data.substring(data.lastIndexOf("\"", indexEnd - 1) + 1, indexEnd);
                            }
                            url = secUrl;
                            if (secondMarker != null) {
                                // The second line runs from secondMarker to the next ';'. Its
                                // first double-quoted text is appended to the URL. Example:
                                // secondLine `x = "abc"` appends "abc". An empty quoted text keeps
                                // secUrl as it is.
                                indexStart = data.indexOf(secondMarker);
                                indexEnd = data.indexOf(";", indexStart);
                                String secondLine = data.substring(indexStart, indexEnd);
                                indexStart = secondLine.indexOf("\"");
                                indexEnd = secondLine.indexOf("\"", indexStart + 1);
                                String lineData = secondLine.substring(indexStart + 1, indexEnd);
                                if ((lineData != null) && (!lineData.isEmpty())) {
                                    url = secUrl + lineData;
                                }

                            }

                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public String getUrl() {
        return url;
    }
}
