/*
 * Stand-in for Google Play Services' analytics tracker (not on Maven Central): every hit is kept
 * in memory, with the screen name set before it, instead of being sent.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private String screen_name;
    private final List<Map<String, String>> sent_hits = new ArrayList<Map<String, String>>();

    Tracker() {
    }

    public void setScreenName(String screen_name) {
        this.screen_name = screen_name;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(hit);
        if (screen_name != null)
            sent.put("screen", screen_name);
        sent_hits.add(sent);
    }

    /**
     * Not in the library; returns the live list.
     */
    public List<Map<String, String>> getSentHits() {
        return sent_hits;
    }
}
