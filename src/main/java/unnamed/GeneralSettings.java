/*
 * Holds the player configuration behind setters and getters, and uses it in a few decisions.
 * shouldSend combines the sending flags, the upload percent and the network type, which it
 * refreshes through ConnectivityManager on each call. isAllowed tests a request JSON against the
 * rules that parseRules builds. stripIgnoredToken removes a regex from URLs. setLogLevel also
 * pushes the level into Logger4. release empties the collections, sets them to null and resets the
 * scalar fields to fixed values.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralSettings {
    private String                        videoId                = "";
    private String                        clientKey              = "";
    private int                           logLevel               = 2;

    /**
     * These are boxed Booleans, unlike the other flags, so setWithCredentials and setCheckUrls
     * accept null and getCheckUrls can return it.
     */
    private Boolean                       withCredentials        = false,
            checkUrls              = false;

    private String                        ignoreTokenInUrls      = "";
    private String                        analyticsVideoId       = "";
    private String                        analyticsUrl           = "";
    private boolean                       activated              = true;
    private boolean                       p2pActivated           = true;

    private String                        tracker                = "wss://controller-ws.streamco.example/";

    private boolean                       sendingActivated       = true;

    private boolean                       cellularActivated      = true;

    /**
     * Every media type starts at weight 1.0. getBitrateWeights hands out this same map, so a
     * caller's changes show up here.
     */
    private HashMap<String, Double>       bitrateWeights         = createDefaultWeights();


    /**
     * Zero makes shouldSend return false whatever the other flags are. Any other value, negatives
     * included, falls through to the remaining checks.
     */
    private double                        maxUploadPercent       = 1;

    /**
     * Filled only by parseRules and read in list order by isAllowed. release sets it to null.
     */
    private ArrayList<UrlRule>            exclusionRules         = new ArrayList<UrlRule>();

    /**
     * Package-visible and has no setter here. release puts it back to false, and getEnabled reads
     * it.
     */
    boolean                               enabled                = false;

    /**
     * Written only by updateCellularState. It keeps its last value when the network type is
     * neither Wi-Fi nor mobile.
     */
    private boolean                       onCellular             = false;

    private boolean                       lowLatency             = false;
    private String                        lowLatencyMode         = "default";

    private boolean                       cmsdBitrate            = true;

    private boolean                       useWebSockets          = false;

    private int                           maxMemoryAllocation    = 64;

    private int                           numberOfSegmentsToKeep = 20;

    /**
     * BufferService.getBufferState compares this with the buffer in seconds times 1000. For
     * example, a 0.4 s buffer becomes 400, which is at or below 500, so the buffer is reported
     * low.
     */
    private double                        bufferThresholdMs      = 500.0;
    String                                sessionTag             = "";
    ArrayList<String>                     urlList                = new ArrayList<>();

    private boolean                       sendPaused             = false;

    private boolean                       loggingEnabled         = true;

    public boolean                      debugMode             = false;
    public String                         logPrefix=""            ;

    private List<unnamed.Track> tracks = new ArrayList<>();

    private HashMap<String, Double> createDefaultWeights() {
        HashMap<String, Double> weights = new HashMap<>();
        weights.put("video", 1.0);
        weights.put("audio", 1.0);
        weights.put("text", 1.0);
        weights.put("other", 1.0);
        return weights;
    }

    public boolean getLoggingEnabled() {
        return this.loggingEnabled;
    }
    public boolean getSendPaused() {
        return this.sendPaused;
    }
    /**
     * Each collection is cleared before its field is nulled, so a caller still holding the map or
     * list from a getter sees it empty. Afterwards getBitrateWeights and getUrlList return null.
     */
    public void release() {
        try {
            Logger4.info("GENERAL_SETTINGS", "Releasing GeneralSettings resources");
            if (bitrateWeights != null) {
                bitrateWeights.clear();
                bitrateWeights = null;
            }
            
            if (exclusionRules != null) {
                exclusionRules.clear();
                exclusionRules = null;
            }
            
            if (urlList != null) {
                urlList.clear();
                urlList = null;
            }
            
            videoId = "";
            clientKey = "";
            analyticsVideoId = "";
            analyticsUrl = "";
            tracker = "";
            ignoreTokenInUrls = "";
            sessionTag = "";
            logPrefix = "";
            lowLatencyMode = "";

            logLevel = 2;

            // The chained assignment stores the same boxed false in both Boolean fields.
            withCredentials = checkUrls = false;
            
            activated = true;
            p2pActivated = true;
            sendingActivated = true;
            cellularActivated = true;
            
            maxUploadPercent = 1.0;
            
            enabled = false;
            onCellular = false;
            lowLatency = false;
            cmsdBitrate = true;
            useWebSockets = false;
            
            maxMemoryAllocation = 64;
            numberOfSegmentsToKeep = 20;
            // The reset value is 200.0, while the field starts at 500.0, so a released instance
            // reports a lower threshold than a new one.
            bufferThresholdMs = 200.0;
            
            sendPaused = false;
            loggingEnabled = true;
            debugMode = false;
            
            Logger4.info("GENERAL_SETTINGS", "GeneralSettings resources have been released");
        } catch (Exception e) {
            // An exception here is logged and swallowed, and only the fields reset before the
            // failing step keep their new values.
            ErrorLog.log(e, new StringBuilder("Error releasing GeneralSettings resources: "), "GENERAL_SETTINGS");
        }
    }
    
    public void setActivated(boolean p_activated) {
        this.activated = p_activated;
    }

    public void setAnalyticsUrl(String p_analyticsUrl) {
        this.analyticsUrl = p_analyticsUrl;
    }

    public void setAnalyticsVideoId(String p_analyticsVideoId) {
        this.analyticsVideoId = p_analyticsVideoId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through here.
     */
    public void setTracks(List<unnamed.Track> tracks) {
        this.tracks = tracks;
    }
    public void setCellularActivated(boolean p_cellularActivated) {
        this.cellularActivated = p_cellularActivated;
    }

    public void setCheckUrls(Boolean p_checkUrls) {
        this.checkUrls = p_checkUrls;
    }

    public void setCmsdBitrate(boolean cmsdBitrate) {
        this.cmsdBitrate = cmsdBitrate;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public void setIgnoreTokenInUrls(String p_ignoreTokenInUrls) {
        this.ignoreTokenInUrls = p_ignoreTokenInUrls;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        // Also sets the static level on Logger4, so the change affects logging beyond this
        // instance.
        Logger4.logLevel = logLevel;
    }

    public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public void setBufferThresholdMs(double bufferThresholdMs){
        this.bufferThresholdMs = bufferThresholdMs;
    }

    public void setLowLatencyMode(String lowLatencyMode) {
        this.lowLatencyMode = lowLatencyMode;
    }

    public void setMaxMemoryAllocation(int maxMemoryAllocation) {
        this.maxMemoryAllocation = maxMemoryAllocation;
    }

    public void setMaxUploadPercent(double p_maxUploadPercent) {
        this.maxUploadPercent = p_maxUploadPercent;
    }

    public void setUseWebSockets(boolean useWebSockets) {
        this.useWebSockets = useWebSockets;
    }

    public void setNumberOfSegmentsToKeep(int numberOfSegmentsToKeep) {
        this.numberOfSegmentsToKeep = numberOfSegmentsToKeep;
    }
    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setP2pActivated(boolean p2pActivated) {
        this.p2pActivated = p2pActivated;
    }

    /**
     * Existing rules are dropped first, so each call replaces the whole set. An entry missing any
     * of start, end, type, urlTemplate or isExclude is skipped without error, and so is one that
     * UrlRule.isValid rejects. optBoolean falls back to true only when isExclude cannot be read as
     * a boolean.
     */
    public void parseRules(JSONArray rules) {
        this.exclusionRules.clear();
        for (int i = 0; i < rules.length(); i++) {
            JSONObject curRule = rules.optJSONObject(i);
            if (curRule.has("start") && curRule.has("end") && curRule.has("type") && curRule.has("urlTemplate") && curRule.has("isExclude")) {
                // Construct UrlRule and validate it
                UrlRule urlRule = new UrlRule(curRule.optString("start"), curRule.optString("end"), curRule.optString("type"), curRule.optBoolean("isExclude", true), curRule.optString("urlTemplate"));
                if (urlRule.isValid()) {
                    this.exclusionRules.add(urlRule);
                }
            }
        };
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setSendingActivated(boolean sendingActivated) {
        this.sendingActivated = sendingActivated;
    }

    /**
     * Wi-Fi turns the flag off and mobile turns it on. Any other network type, no active network,
     * or no ConnectivityManager leaves the previous value, and that value is what gets returned.
     */
    public boolean updateCellularState(PlayerContext factory) {
        ConnectivityManager conectivityManager = (ConnectivityManager) factory.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conectivityManager != null) {
            NetworkInfo activeNetwork = conectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    this.onCellular = false;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    this.onCellular = true;
                }
            }
        }
        return this.onCellular;
    }

    public void setTracker(String tracker) { this.tracker = tracker; }

    public void setSendPaused(boolean sendPaused) {
        this.sendPaused = sendPaused;
    }
    
    public String getAnalyticsUrl() {
        return this.analyticsUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAnalyticsVideoId() {
        return this.analyticsVideoId;
    }

    public void setWithCredentials(Boolean withCredentials) {
        this.withCredentials = withCredentials;
    }

    public Boolean getCheckUrls() {
        return checkUrls;
    }
    /**
     * Re-reads the network type before testing. For example, sendingActivated true,
     * maxUploadPercent 0.5, a mobile network and cellularActivated false give false, while the
     * same settings on Wi-Fi give true.
     */
    public boolean shouldSend(PlayerContext playerContext) {
        updateCellularState(playerContext);
        if (!this.sendingActivated) {
            return false;
        } else if (this.maxUploadPercent == 0) {
            return false;
        } else if (this.onCellular && !this.cellularActivated) {
            return false;
        } else {
            return true;
        }
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    /**
     * ignoreTokenInUrls is used as a regular expression, so its metacharacters act as pattern
     * syntax. An invalid pattern or a null url throws inside the try, is logged, and the url is
     * returned unchanged (null for a null url).
     */
    public String stripIgnoredToken(String url) {
        try {
            return url.replaceAll(this.ignoreTokenInUrls, "");
        } catch (Exception e) {
            Logger4.error("TransformUrl", e.getMessage());
            return url;
        }
    }

    /**
     * Builds the text by repeated concatenation and covers only some of the fields. The activated
     * flag appears under two labels.
     */
    public String describe() {
        String description = "";
        description += "-------------------------------\n";
        description += "--------STREAMCO CONFIG--------\n";
        description += "-------------------------------\n";
        description += "Activated : " + activated + "\n";
        description += "Analytics URL : " + analyticsUrl + "\n";
        description += "Analytics Video ID : " + analyticsVideoId + "\n";
        description += "Cellular activated : " + cellularActivated + "\n";
        description += "Check Urls : " + checkUrls + "\n";
        description += "CMSD Bitrate : " + cmsdBitrate + "\n";
        description += "Ignore Token in URLs : " + ignoreTokenInUrls + "\n";
        description += "Log Level : " + logLevel + "\n";
        description += "Low Latency: " + this.lowLatency + "\n";
        description += "Low Latency Mode : " + this.lowLatencyMode + "\n";
        description += "Max Upload Percent : " + maxUploadPercent + "\n";
        description += "P2P activated : " + this.p2pActivated + "\n";
        description += "Sending activated : " + this.sendingActivated + "\n";
        description += "Streamco Activated : " + this.activated + "\n";
        description += "STREAMCO Key: " + this.clientKey + "\n";
        description += "Tracker: " + this.tracker + "\n";
        description += "Video ID: " + this.videoId + "\n";
        description += "With Credentials: " + this.withCredentials + "\n";
        description += "maxMemoryAllocation" + this.maxMemoryAllocation + "\n";
        description += "numberOfSegmentsToKeep" + this.numberOfSegmentsToKeep + "\n";
        description += "logPrefix: " + this.logPrefix + "\n";
        return description;
    }

    /**
     * Rules are tried in list order, and the first one that matches returns false. A rule of
     * unknown type, or one whose key is absent from the request, is passed over. true is returned
     * when no rule matches.
     */
    public boolean isAllowed(JSONObject requestJson) {
        try {
            for (int r = 0; r < this.exclusionRules.size(); r++) {
                UrlRule rule = this.exclusionRules.get(r);
                if (rule.getType().equals("segment") && requestJson.has("segment")) {
                    // Both bounds are inclusive. With start 10 and end 20, segment 10, 15 or 20 is
                    // refused and 21 is allowed. optLong reads a non-numeric value as 0.
                    if (rule.getStartValue() <= requestJson.optLong("segment") && requestJson.optLong("segment") <= rule.getEndValue()) {
                        return false;

                    }
                } else if (rule.getType().equals("timestamp") && requestJson.has("timestamp")) {
                    if (rule.getStartValue() <= requestJson.optLong("timestamp") && requestJson.optLong("timestamp") <= rule.getEndValue()) {
                        return false;
                    }
                } else if (rule.getType().equals("urlTemplate") && requestJson.has("url")) {
                    String escapedPattern = "^" + rule.getUrlTemplate().replaceAll("[-/\\^$+?.()|\\[\\]{}\\\\]", "\\\\$0").replaceAll("\\*", ".*") + "$";
                    // With isExclude true, matching URLs are refused. With isExclude false, the
                    // rule acts as an allow-list and refuses every URL that does not match.
                    if (
                            requestJson.optString("url").matches(escapedPattern) && rule.isExclude() ||
                                    !requestJson.optString("url").matches(escapedPattern) && !rule.isExclude()
                    ) {
                        return false;
                    }
                } else if (rule.getType().equals("time")) {
                    try {
                        Date now = new Date();
                        DateFormat onlyHours = new SimpleDateFormat("HH:mm:ss");
                        onlyHours.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat date_time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        date_time.setTimeZone(TimeZone.getTimeZone("UTC"));

                        // Check if start and end are in HH:mm:ss format

                        if (rule.getStart().matches("^(\\d{2}:\\d{2}:\\d{2})$")) {
                            String nowTime = onlyHours.format(now);
                            Date startDate = date_time.parse("1970-01-01T" + rule.getStart() + "Z");
                            Date endDate = date_time.parse("1970-01-01T" + rule.getEnd() + "Z");
                            Date nowDate = date_time.parse("1970-01-01T" + nowTime + "Z");
                            if (startDate.compareTo(nowDate) < 0 && endDate.compareTo(nowDate) > 0) {
                                return false;
                            }
                        } else {
                            // Otherwise start and end must be full UTC timestamps in the
                            // yyyy-MM-dd'T'HH:mm:ss'Z' form. A value that fails to parse throws
                            // ParseException, which is swallowed, so that rule is skipped.
                            Date startDate = date_time.parse(rule.getStart());
                            Date endDate = date_time.parse(rule.getEnd());
                            if (startDate.compareTo(now) < 0 && endDate.compareTo(now) > 0) {
                                return false;
                            }
                        }
                    } catch (ParseException e) {
                    }
                }
            };
        } catch (Error e) {
        }

        return true;
    }

    public String getIgnoreTokenInUrls() {
        return ignoreTokenInUrls;
    }

    public HashMap<String, Double> getBitrateWeights() {
        return bitrateWeights;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getLogPrefix() {
        return logPrefix;
    }

    public double getBufferThresholdMs() {
        return bufferThresholdMs;
    }

    public String getLowLatencyMode() {
        return lowLatencyMode;
    }

    public int getMaxMemoryAllocation() {
        return maxMemoryAllocation;
    }

    public double getMaxUploadPercent() {
        return maxUploadPercent;
    }

    public int getNumberOfSegmentsToKeep() {
        return numberOfSegmentsToKeep;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getTracker() {
        return tracker;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean getActivated() {
        return activated;
    }

    public boolean getCellularActivated() {
        return cellularActivated;
    }

    public boolean getLowLatency() {
        return lowLatency;
    }

    public boolean getUseWebSockets() {
        return useWebSockets;
    }

    public boolean getP2pActivated() {
        return p2pActivated;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
