/*
 * A serializable row in a list. Its code, id, title, label and active flag are fixed at
 * construction, while parent and index are set later through setters.
 */
package com.dalvolin.crickett20live.feed;

import java.io.Serializable;

public class ListEntry implements Serializable {
    private String code;
    private String id;
    private String title;
    private String label;
    private boolean active;
    private ListEntry parent;
    /**
     * Stays 0 until setIndex is called. Nothing here keeps parent and index consistent with each
     * other.
     */
    private int index;

    public ListEntry(String code, String title, String label, String id, boolean active) {
        this.code = code;
        this.title = title;
        this.label = label;
        this.id = id;
        this.active = active;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent(ListEntry parent) {
        this.parent = parent;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public ListEntry getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }
}
