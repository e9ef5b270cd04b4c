/*
 * Defines the tag strings passed to MyLogger, which puts "DRARIBEX-" in front of each before
 * calling Android's Log, so logcat can be filtered by area of the plugin.
 */
package com.draribex.plugin.utils;

/**
 * Log tags of the plugin's parts.
 */
public final class C {
    /**
     * Each value is the same as its constant's name, so a tag seen in logcat leads straight back
     * to the constant.
     */
    public static final String CORE = "CORE";
    public static final String DOWNLOADER = "DOWNLOADER";
    public static final String DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";
    public static final String DECISION = "DECISION";
    public static final String CHUNK = "CHUNK";
    public static final String DATA_CHANNEL = "DATA_CHANNEL";
    public static final String WEBRTC = "WEBRTC";
    public static final String TRACKER = "TRACKER";
    public static final String MESSAGES_P2P = "MESSAGES_P2P";
    public static final String MESSAGE_QUEUE = "MESSAGE_QUEUE";
    public static final String SENDING_DATA = "SENDING_DATA";
    public static final String EVENTS_P2P = "EVENTS_P2P";
    public static final String PEER_LIST = "PEER_LIST";
    public static final String PEER_SELECTION = "PEER_SELECTION";
    public static final String STORAGE = "STORAGE";
    public static final String SUBSCRIPTION = "SUBSCRIPTION";

    /**
     * Only constants here; the private constructor keeps the class from being instantiated.
     */
    private C() {
    }
}
