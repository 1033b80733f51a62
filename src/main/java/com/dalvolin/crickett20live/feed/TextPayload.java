/*
 * A serializable wrapper that exposes a single text string through getText.
 */
package com.dalvolin.crickett20live.feed;

import java.io.Serializable;

public class TextPayload implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
