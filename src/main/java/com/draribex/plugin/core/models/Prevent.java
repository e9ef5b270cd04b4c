package com.draribex.plugin.core.models;

import android.text.TextUtils;

/**
 * A rule of the settings that keeps items out of P2P: a range of segments or timestamps, a URL
 * template, or a time window.
 */
public class Prevent {
    public String start;
    public String end;
    public String type;
    public boolean exclude;
    public String urlTemplate;

    public Prevent(String start, String end, String type, boolean exclude, String urlTemplate) {
        this.start = start;
        this.end = end;
        this.type = type;
        this.exclude = exclude;
        this.urlTemplate = urlTemplate;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public long getStartL() {
        return Long.parseLong(start);
    }

    public long getEndL() {
        return Long.parseLong(end);
    }

    public String getType() {
        return type;
    }

    public boolean isExclude() {
        return exclude;
    }

    public String getUrlTemplate() {
        return urlTemplate;
    }

    /**
     * A range needs numeric bounds, a time window both bounds, a URL rule its template.
     */
    public boolean isValid() {
        if (type == null) return false;
        switch (type) {
            case "segment":
            case "timestamp":
                try {
                    getStartL();
                    getEndL();
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            case "time":
                return !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end);
            case "urlTemplate":
                return !TextUtils.isEmpty(urlTemplate);
            default:
                return false;
        }
    }
}
