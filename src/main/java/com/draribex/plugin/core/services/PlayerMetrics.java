/*
 * Holds one mutable set of playback, peer-to-peer, network and device counters, read and written
 * directly through public fields. The constructor fills in defaults, creates every map and then
 * calls reset. reset zeroes the counters and reseeds the keyed maps with 0L entries. The three add
 * methods then accumulate into those entries, so they depend on reset having run first.
 */
package com.draribex.plugin.core.services;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerMetrics {
    /**
     * The constructor and every reset copy this string into v, so v holds it after each reset.
     */
    public String __VERSION__ = "1.7.3_Android";

    public int sec_rebuf = 0;
    public long sec_rebuf_p2p = 0;
    public long sec_rebuf_http = 0;
    /**
     * Keyed by the names in bufValue; reset clears it and seeds each name at 0L, which
     * addValueToBufMap depends on. These entries are separate from the int fields of the same
     * names, such as nReq and nbrStalls.
     */
    public HashMap<String, Long> buf = new HashMap<>();
    public int isStalled;

    // P2P Metrics
    public int nReq;
    public int nReq_server;
    public int nReq_p2p;
    public int nbrStalls;
    public int nbrStallsP2P;
    public int nbrStallsHTTP;

    // Timers
    public int timeLQ;
    public int timeHQ;

    // Connections
    public HashMap<String, Long> cellular;
    public HashMap<String, Long> wifi;
    public ConnectionInfo connectedRaw;
    public HashMap<String, Object> connected;
    public String network;
    public long ds;
    public long dr;
    public int speedType;
    public double latency;

    // Devices
    public HashMap<String, Long> phone;
    public HashMap<String, Long> tablet;
    public HashMap<String, Long> desktop;
    public String device;
    public String nav;
    public String ua;
    public String v;
    public HashMap<String, Integer> help;
    public HashMap<String, Integer> qualities;

    // Integration
    public int p2pReady;
    public int ciu;
    public String[] valuesAll;
    public String[] bufValue;
    public String p2pConf;
    public int represented_client;
    public String lastP;
    public long ttfb_peer_ip;
    public long ttfb_peer_country;
    public long ttfb_peer_region;
    public long ttfb_peer_city;
    public long ttfb_peer;
    public long ttfb_server;
    public int co_many;
    public int co_max;
    public int category;
    public int bufferFactor;

    public int nbrQualityChange;

    public int B_manifest;
    public int MB_server;
    public int MB_peer;
    public int MB_peer_country;
    public int MB_peer_region;
    public int MB_peer_city;
    public int MB_peer_ip;
    public String peer_id;

    public int sec_server;
    public int sec_peer;
    public double cop = 0;
    public int co_once = 0;
    public int co_sum = 0;
    public int co_no = 0;
    public int co = 0;
    public int bestQuality;
    public int otherQualities;
    public String seg_ext = "";
    public long seg_nbr = 0;
    public long seg_dur = 0;
    public int q;
    public long q_nbr = 0;
    public String protocol;
    public String stream_type;

    public int live;
    public int P2P_requests_abort;

    public HashMap<String, Integer> P2P_abort_reason;
    public ArrayList<String> collection;

    public String client_uuid;
    public double gTime = 0.0;
    public double age = 0.0;

    public double current_buffer = 0.0;

    public long timestamp;

    public String video_id;
    public long sessionDuration;
    public double s;


    public PlayerMetrics() {

        this.seg_ext = "";
        this.seg_nbr = 0;
        this.seg_dur = 0;
        this.q_nbr = 0;
        this.current_buffer = 0;
        this.latency = 0;
        this.protocol = "dash";
        this.stream_type = "live";
        this.bufferFactor = 0;

        this.nav = "";
        this.v = __VERSION__;
        // reset iterates these key lists: valuesAll seeds the five device and network maps and
        // bufValue seeds buf. They must be set before reset runs, or its loops throw
        // NullPointerException.
        this.valuesAll = new String[]{"MB_peer", "MB_server", "sec_peer", "sec_server", "isStalled", "nbrStalls", "nbrQualityChange", "bufferFactor"};
        this.bufValue = new String[]{"sec_rebuf_p2p", "sec_rebuf_http", "nbrStalls", "nbrStallsP2P", "nbrStallsHTTP", "nReq", "nReq_p2p", "nReq_server"};
        this.p2pConf = "";
        this.cop = 0;
        this.co_once = 0;
        this.co_sum = 0;
        this.co_no = 0;
        this.co = 0;
        this.gTime = 0.0;
        this.age = 0.0;

        // connectedRaw and every map must exist before reset, because reset calls clear and
        // connectedRaw.reset on them and would throw on null.
        this.connectedRaw = new ConnectionInfo();
        this.connected = new HashMap<>();
        this.cellular = new HashMap<>();
        this.wifi = new HashMap<>();
        this.phone = new HashMap<>();
        this.tablet = new HashMap<>();
        this.desktop = new HashMap<>();


        // Some fields set above are not touched by reset, such as seg_ext, latency, protocol,
        // stream_type, cop and co_once, so they keep their values across later resets.
        reset();
    }

    /**
     * help, qualities and P2P_abort_reason are replaced with new maps, so a reference taken before
     * reset keeps the old contents. The other maps are cleared in place, so anyone holding them
     * sees the change.
     */
    public void reset() {

        this.v = __VERSION__;

        this.B_manifest = 0;
        this.MB_server = 0;
        this.MB_peer = 0;
        this.MB_peer_ip = 0;
        this.MB_peer_country = 0;
        this.MB_peer_region = 0;
        this.MB_peer_city = 0;

        this.sec_peer = 0;
        this.sec_server = 0;
        this.s = 0;

        this.q = 0;
        this.lastP = "";
        this.nbrQualityChange = 0;
        this.help = new HashMap<>();
        this.help.put("http", 0);
        this.qualities = new HashMap<>();
        this.qualities.put("SD", 0);
        this.qualities.put("HD", 0);
        this.qualities.put("FullHD", 0);
        this.qualities.put("2K", 0);
        this.qualities.put("4K", 0);
        this.qualities.put("8K", 0);
        this.qualities.put("audio", 0);
        this.timestamp = 0;
        this.video_id = "";

        this.sec_rebuf = 0;
        this.sec_rebuf_p2p = 0;
        this.sec_rebuf_http = 0;
        this.buf.clear();

        this.isStalled = 0;

        // Metrics
        this.bestQuality = 0;
        this.otherQualities = 0;
        this.timeLQ = 0;
        this.timeHQ = 0;
        this.p2pReady = 0;
        this.ciu = 0;
        this.nav = "";
        this.ua = "DraribexAndroid";

        this.v = __VERSION__;
        this.bufferFactor = 0;
        this.P2P_requests_abort = 0;
        this.P2P_abort_reason = new HashMap<>();
        this.co_no = 0;
        this.co_sum = 0;
        this.co = 0;
        this.gTime = 0.0;
        this.age = 0.0;

        this.dr = 0;
        this.ds = 0;
        this.phone.clear();
        this.tablet.clear();
        this.desktop.clear();
        this.cellular.clear();
        this.wifi.clear();
        this.connected.clear();
        this.connectedRaw.reset();
        this.nbrStalls = 0;
        this.nbrStallsP2P = 0;
        this.nbrStallsHTTP = 0;
        this.nReq = 0;
        this.nReq_server = 0;
        this.nReq_p2p = 0;

        // Every seeded key starts at 0L so the add methods can read and then add. Any key outside
        // these lists is absent after reset.
        for (String key : valuesAll) {
            this.phone.put(key, 0L);
            this.tablet.put(key, 0L);
            this.desktop.put(key, 0L);
            this.cellular.put(key, 0L);
            this.wifi.put(key, 0L);
        }
        for (String key : bufValue) {
            this.buf.put(key, 0L);
        }
    }

    /**
     * Adds to the existing entry of the named device map. For example, after reset, adding 5L and
     * then 3L to phone's MB_peer leaves it at 8. An unknown type changes nothing. A key that reset
     * did not seed makes get return null, and unboxing it throws NullPointerException.
     */
    public void addToDevice(String type, String key, Long value) {
        switch (type) {
            case "tablet": {
                this.tablet.put(key, this.tablet.get(key) + value);
                break;
            }
            case "phone": {
                this.phone.put(key, this.phone.get(key) + value);
                break;
            }
            case "desktop": {
                this.desktop.put(key, this.desktop.get(key) + value);
                break;
            }
        }
    }

    /**
     * Works the same way as addToDevice, but for wifi or cellular. Any other type is ignored, and
     * an unseeded key throws NullPointerException on unboxing.
     */
    public void addToNetwork(String type, String key, Long value) {
        if (type.equals("wifi")) {
            this.wifi.put(key, this.wifi.get(key) + value);
        } else if (type.equals("cellular")) {
            this.cellular.put(key, this.cellular.get(key) + value);
        }
    }

    /**
     * For example, addValueToBufMap("nReq", 2) after reset gives 2 in buf. The key must come from
     * bufValue, and the nReq field itself is left unchanged.
     */
    public void addValueToBufMap(String key, long value) {
        this.buf.put(key, this.buf.get(key) + value);
    }

}
