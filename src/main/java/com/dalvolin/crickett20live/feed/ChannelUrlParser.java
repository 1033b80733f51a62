/*
 * Pulls a stream URL out of a response into the public url field, which callers read afterwards
 * because parse returns false on every path. A JSON body that contains "channelsList" gives the
 * first non-empty "fmsUrl" among its entries.
 */
package com.dalvolin.crickett20live.feed;

import com.dalvolin.crickett20live.network.ContentParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelUrlParser implements ContentParser {

    public String url;


    @Override
    public boolean parse(String data) {
        try {
            if (data.contains("channelsList")) {
                JSONObject parsedContent = new JSONObject(data);
                JSONArray urlDetails = parsedContent.getJSONArray("channelsList");
                for (int i = 0; i < urlDetails.length(); i++) {
                    JSONObject chElement = urlDetails.getJSONObject(i);
                    url = chElement.optString("fmsUrl");
                    if (url != null && !url.isEmpty()) break;
                }
            } else {
                // Any other body is treated as plain text: the value is everything after the first
                // '=', so "a=b=c" gives "b=c". With no '=', the whole text is the URL. Any
                // exception is swallowed and leaves url unchanged.
                int index = data.indexOf("=");
                if (index > -1) {
                    url = data.substring(index + 1, data.length());
                } else url = data;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
