/*
 * Accumulates the metrics of connected time: scalar counters plus per-device and per-network maps
 * keyed by the names in valuesAll. reset zeroes the counters and puts each key of valuesAll at 0
 * in all five maps, and the constructor calls it so the maps start filled. addToDevice and
 * addToNetwork add a value to one key of the matching map and ignore types they do not know.
 */
package com.draribex.plugin.core.services;

import java.util.HashMap;

/**
 * The metrics counted while P2P is connected; sent as the "connected" part of the analytics, one
 * entry per field. The one-letter fields are the service's keys.
 */
public class ConnectionInfo {
    public double a;
    public long b;
    public long c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;
    public long i;
    public double j;
    public double k;
    public int l;
    public int m;
    public long n;
    public long o;
    public HashMap<String, Long> cellular = new HashMap<>();
    public HashMap<String, Long> wifi = new HashMap<>();
    public HashMap<String, Long> phone = new HashMap<>();
    public HashMap<String, Long> tablet = new HashMap<>();
    public HashMap<String, Long> desktop = new HashMap<>();
    public String[] valuesAll = {"MB_peer", "MB_server", "sec_peer", "sec_server", "isStalled", "nbrStalls", "nbrQualityChange", "bufferFactor"};

    public ConnectionInfo() {
        reset();
    }

    public void reset() {
        a = b = c = d = e = f = g = h = i = n = o = 0;
        j = k = 0;
        l = m = 0;
        // put overwrites only these keys, so any other key added through the add methods keeps its
        // total across a reset.
        for (String key : valuesAll) {
            phone.put(key, 0L);
            tablet.put(key, 0L);
            desktop.put(key, 0L);
            cellular.put(key, 0L);
            wifi.put(key, 0L);
        }
    }

    public void addToDevice(String type, String key, Long value) {
        // Only "tablet", "phone" and "desktop" select a map; any other type is dropped, and a null
        // type throws NullPointerException.
        HashMap<String, Long> map = type.equals("tablet") ? tablet : type.equals("phone") ? phone : type.equals("desktop") ? desktop : null;
        // merge adds to the current total or inserts the value for a new key, e.g. 5 then 3 for
        // "MB_peer" gives 8; a null value throws NullPointerException.
        if (map != null) map.merge(key, value, Long::sum);
    }

    public void addToNetwork(String type, String key, Long value) {
        HashMap<String, Long> map = type.equals("wifi") ? wifi : type.equals("cellular") ? cellular : null;
        if (map != null) map.merge(key, value, Long::sum);
    }
}
