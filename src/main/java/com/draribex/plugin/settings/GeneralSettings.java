package com.draribex.plugin.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draribex.plugin.core.models.Prevent;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the settings in effect for one plugin instance. Most fields are public and can be written
 * directly, so the setters are not the only way values change.
 */
public class GeneralSettings {

	// ################# ATTRIBUTES ################################

	public String videoID = "", draribexKey = "";
	public int logLevel = 2;
	public Boolean withCredentials = false;
	public Boolean checkUrls = false;
	public String ignoreTokenInUrls = "";
	public String analyticsVideoID = "";
	public String analyticsUrl = "";
	public boolean activated = true;
	public boolean p2pActivated = true;
	public String tracker = "wss://controller-ws.acmecast.example/";
	public boolean sendingActivated = true;
	public boolean cellularActivated = true;
	/**
	 * Built by an instance method during field initialisation. This works because that method
	 * reads no other field.
	 */
	private HashMap<String, Double> indexDiff = createDefaultIndexDiff();
	public double maxUploadPercent = 1;
	public ArrayList<Prevent> prevents = new ArrayList<Prevent>();
	public boolean p2pOptimizedStart =  false;
	public boolean onCellular = false;
	public boolean lowLatency = false;
	public String lowLatencyMode ="default";

	public boolean cmsdBitrate = true;
	public boolean noManifestMode = false;
	public int maxMemoryAllocation = 64;
	public int numberOfSegmentsToKeep = 20;
	public double lowLatencyBufferLimit = 200;
	public String p2pConfigurations = "";
	public ArrayList<String> collections = new ArrayList<String>();
	public boolean validateData = false;
	public boolean retryOnHTTPErrors = true;
	public boolean forceP2P = false;
	public String logPrefix = "";
	
	// ################# CODE ###################################
	/**
	 * 
	 * @return default indexDiff attribute using a HashMap
	 */
	public final HashMap<String, Double> createDefaultIndexDiff() {
		// Every track type starts with the same weight of 1.0. These are the only four keys
		// created here.
		HashMap<String, Double> map = new HashMap<String, Double>();
		map.put("video", 1.0);
		map.put("audio", 1.0);
		map.put("text", 1.0);
		map.put("other", 1.0);
		return map;
	}

	/**
	 * 
	 * Method to check if the device is currently using cellular or not
	 * 
	 * 
	 * @return true if currently using Cellular, false otherwise.
	 */
	public boolean checkCellular(CoreFactory cf) {
		ConnectivityManager connManager = (ConnectivityManager) cf.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo mWifi = connManager.getActiveNetworkInfo();
			if (mWifi != null) {
				// Only Wi-Fi and mobile types change the flag. With no active network, or another
				// type such as Ethernet, the previous value of onCellular is returned unchanged.
				if (mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
					onCellular = false;
				} else if (mWifi.getType() == ConnectivityManager.TYPE_MOBILE) {
					onCellular = true;
				}
			}
		}
		return onCellular;
	}

    /**
     * Multi-line dump of the main settings for logging, one setting per line.
     */
    public  String getGeneralSettingsString(){
        String toLog="";
        toLog+="-------------------------------\n";
        toLog+="--------ACMECAST CONFIG--------\n";
        toLog+="-------------------------------\n";
        toLog+="Activated : "+activated+"\n";
        toLog+="Analytics URL : "+analyticsUrl+"\n";
        toLog+="Analytics Video ID : "+analyticsVideoID+"\n";
        toLog+="Cellular activated : "+cellularActivated+"\n";
        toLog+="Check Urls : "+checkUrls+"\n";
        toLog+="CMSD Bitrate : "+cmsdBitrate+"\n";
        toLog+="Ignore Token in URLs : "+ignoreTokenInUrls+"\n";
        toLog+="Log Level : "+logLevel+"\n";
        toLog+="Low Latency: "+lowLatency+"\n";
        toLog+="Low Latency Mode : "+lowLatencyMode+"\n";
        toLog+="Max Upload Percent : "+maxUploadPercent+"\n";
        toLog+="P2P activated : "+p2pActivated+"\n";
        toLog+="Sending activated : "+sendingActivated+"\n";
        toLog+="Acmecast Activated : "+activated+"\n";
        toLog+="ACMECAST Key: "+draribexKey+"\n";
        toLog+="Tracker: "+tracker+"\n";
        toLog+="Video ID: "+videoID+"\n";
        toLog+="With Credentials: "+withCredentials+"\n";
        toLog+="maxMemoryAllocation"+maxMemoryAllocation+"\n";
        toLog+="numberOfSegmentsToKeep"+numberOfSegmentsToKeep+"\n";
        toLog+="logPrefix: "+logPrefix+"\n";
        return toLog;
    }

    /**
     *
     * @return the url used to send analytics data
     */
    public String getAnalyticsUrl() {
        return analyticsUrl;
    }

    /**
     *
     * @return the video id used for analytics
     */
    public String getAnalyticsVideoID() {
        return analyticsVideoID;
    }

    /**
     *
     * @return if url check is active
     */
    public Boolean getCheckUrls() {
        return checkUrls;
    }

	public ArrayList<String> getCollections() {
        return collections;
    }

	/**
     *
     * @return regex to ignore url parts
     */
    public String getIgnoreTokenInUrls() {
        return ignoreTokenInUrls;
    }

    /**
     *
     * @return indexDiff values per type (video, audio, text, other)
     */
    public HashMap<String, Double> getIndexDiff() {
        return indexDiff;
    }

	/**
     *
     * @return the log level of the plugin
     */
    public int getLogLevel() {
        return logLevel;
    }

	/**
	 *
	 * @return the log prefix of the plugin
	 */
	public String getLogPrefix() {
		return logPrefix;
	}

	/**
     *
     * @return the limit of the buffer in a low latency scenario
     */
	public double getLowLatencyBufferLimit() {
		return lowLatencyBufferLimit;
	}

	/**
     *
     * @return the low latency mode
     */
	public String getLowLatencyMode() {
		return lowLatencyMode;
	}

	public int getMaxMemoryAllocation() {
		return maxMemoryAllocation;
	}

	/**
     *
     * @return max upload percentage
     */
    public double getMaxUploadPercent() {
        return maxUploadPercent;
    }

	public int getNumberOfSegmentsToKeep() {
        return numberOfSegmentsToKeep;
    }

	/**
	 *
	 * @return the P2P configurations string
	 */
	public String getP2PConfigurations() {
        return p2pConfigurations;
    }

	/**
     *
     * @return customer's id
     */
    public String getDraribexKey() {
        return draribexKey;
    }

	/**
     *
     * @return the tracker url
     */
    public String getTracker() {
        return tracker;
    }

	/**
     *
     * @return the video id of the video
     */
    public String getVideoID() {
        return videoID;
    }

    /**
     *
     * @return if with credentials option is activated
     */
    public Boolean getWithCredentials() {
        return withCredentials;
    }

	/**
     *
     * @return true if plugin is activated, false otherwise
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     *
     * @return the local boolean to check if currently using cellular or not
     */
    public boolean isCellular() {
        return onCellular;
    }

	/**
     *
     * @return true if cellular is activated, false otherwise
     */
    public boolean isCellularActivated() {
        return cellularActivated;
    }

	/**
     *
     * @return true if cmsd bitrate is active
     */
    public boolean isCmsdBitrate() {
        return cmsdBitrate;
    }

	/**
     *
     * @return if low latency is used
     */
    public boolean isLowLatency() {
        return lowLatency;
    }

    /**
     *
     * @return if no manifest mode is activated
     */
    public boolean isNoManifestMode() {
        return noManifestMode;
    }

	/**
     *
     * @return true if P2P is activated, false otherwise
     */
    public boolean isP2pActivated() {
        return p2pActivated;
    }

	/**
     *
     * @return true if P2P optimized start is activated, false otherwise
     */
    public boolean isP2pOptimizedStart() {
        return p2pOptimizedStart;
    }

	/**
	 *
	 * @return true if retrying on HTTP errors is enabled, false otherwise
	 */
	public boolean isRetryOnHTTPErrors() {
		return retryOnHTTPErrors;
	}

	/**
     *
     * @return true if sending activated, false otherwise
     */
    public boolean isSendingActivated() {
        return sendingActivated;
    }

    /**
     *
     * @return true if validate data is activated, false otherwise
     */
    public boolean isValidateData() {
        return validateData;
    }

    public void release(){
        try{
            MyLogger.trace("GENERAL_SETTINGS", "Releasing GeneralSettings resources");

            // Collections are cleared and then nulled, so callers holding references to them see
            // empty lists.
            if(indexDiff != null){
                indexDiff.clear();
                indexDiff = null;
            }
            if(prevents != null){
                prevents.clear();
                prevents = null;
            }
            if(collections != null){
                collections.clear();
                collections = null;
            }

            // Reset all String attributes
            videoID = "";
            draribexKey = "";
            analyticsVideoID = "";
            analyticsUrl = "";
            tracker = "";
            ignoreTokenInUrls = "";
            p2pConfigurations="";
            logPrefix = "";
            lowLatencyMode = "";

            // Numeric and boolean fields return to the same values as their declarations.
            logLevel = 2;
            withCredentials = false;
            checkUrls = false;

            // Reset the remaining attributes to defaults
            activated = true;
            p2pActivated = true;
            sendingActivated = true;
            cellularActivated = true;
            maxUploadPercent = 1;
            p2pOptimizedStart = false;
            onCellular = false;
            lowLatency = false;
            cmsdBitrate = true;
            noManifestMode = false;
            maxMemoryAllocation = 64;
            numberOfSegmentsToKeep = 20;
            lowLatencyBufferLimit = 200;
            validateData = false;
            retryOnHTTPErrors = true;
            forceP2P = false;


            MyLogger.trace("GENERAL_SETTINGS", "GeneralSettings resources have been released");

        }catch(Exception e){
            MyLogger.error("GENERAL_SETTINGS", "Error releasing GeneralSettings resources: " + e.getMessage());
        }
    }

	/**
	 * 
	 * @param isActivated
	 *            set if plugin is active or not
	 */
	public void setActivated(boolean isActivated) {
		this.activated = isActivated;
	}

	/**
	 * 
	 * @param analyticsUrl
	 *            url to send analytics data to
	 */
	public void setAnalyticsUrl(String analyticsUrl) {
		this.analyticsUrl = analyticsUrl;
	}

	/**
	 * 
	 * @param analyticsVideoID
	 *            the video id used for analytics
	 */
	public void setAnalyticsVideoID(String analyticsVideoID) {
		this.analyticsVideoID = analyticsVideoID;
	}

	public void setCellularActivated(boolean c){
		cellularActivated = c;
	}

	/**
	 * 
	 * @param checkUrls
	 *            set if url check is activated
	 */
	public void setCheckUrls(Boolean checkUrls) {
		this.checkUrls = checkUrls;
	}

	/**
	 * 
	 * @param cmsdBitrate
	 *            set cmsd bitrate usage
	 */
	public void setCmsdBitrate(boolean cmsdBitrate) {
		this.cmsdBitrate = cmsdBitrate;
	}

	public void setCollections(ArrayList<String> collections) {
		this.collections = collections;
	}

	/**
	 * 
	 * @param ignoreTokenInUrls
	 *            regex of url parts to ignore
	 */
	public void setIgnoreTokenInUrls(String ignoreTokenInUrls) {
		this.ignoreTokenInUrls = ignoreTokenInUrls;
	}

	/**
	 * 
	 * @param indexDiff
	 *            new indexDiff to be used
	 */
	public void setIndexDiff(HashMap<String, Double> indexDiff) {
		// Stores the caller's map itself, so a later release() clears that same map.
		this.indexDiff = indexDiff;
	}

	/**
	 * 
	 * @param logLevel
	 *            the desired level of log
	 */
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
		// Also sets the static level on MyLogger, which affects all logging and not just this
		// instance.
		MyLogger.logLevel = logLevel;
	}

	public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

	/**
	 * 
	 * @param lowLatency
	 *            set low latency usage
	 */
	public void setLowLatency(boolean lowLatency) {
		this.lowLatency = lowLatency;
	}

	/**
	 * 
	 * @param lowLatencyBufferLimit
	 *            set low latency buffer limit
	 */
	public void setLowLatencyBufferLimit(double lowLatencyBufferLimit) {
		this.lowLatencyBufferLimit = lowLatencyBufferLimit;
	}
	
	/**
	 * 
	 * @param lowLatencyMode
	 *            set the low latency mode 
	 */
	public void setLowLatencyMode(String lowLatencyMode) {
		this.lowLatencyMode = lowLatencyMode;
	}

	public void setMaxMemoryAllocation(int maxMemoryAllocation) {
		this.maxMemoryAllocation = maxMemoryAllocation;
	}

	/**
	 * 
	 * @param maxUploadPercent
	 *            set the new max upload percentage
	 */
	public void setMaxUploadPercent(double maxUploadPercent) {
		this.maxUploadPercent = maxUploadPercent;
	}

	public void setNoManifestMode(boolean noManifestMode) {
		this.noManifestMode = noManifestMode;
	}

	public void setNumberOfSegmentsToKeep(int numberOfSegmentsToKeep) {
		this.numberOfSegmentsToKeep = numberOfSegmentsToKeep;
	}

	/**
	 * 
	 * @param p2pConfigurations
	 *            the P2P configurations string
	 */
	public void setP2PConfigurations(String p2pConfigurations) {
		this.p2pConfigurations = p2pConfigurations;
	}

	public void setP2pActivated(boolean p) {
		p2pActivated = p;
	}

	public void setP2pOptimizedStart(boolean p2pOptimizedStart) {
		this.p2pOptimizedStart = p2pOptimizedStart;
	}
	
	/**
	 * @param ec
	 * 				the prevents in a JSONArray type
	 */
	public void setPrevents(JSONArray ec){
		// Replaces the whole list rather than merging. An empty array leaves no prevents.
		this.prevents.clear();
		for(int i = 0; i < ec.length(); i++) {
			JSONObject obj = ec.optJSONObject(i);
			// All five keys must be present. An entry missing any of them is dropped silently, and
			// so is one the Prevent itself reports as invalid.
			if (obj.has("start") && obj.has("end") && obj.has("type") && obj.has("urlTemplate") && obj.has("isExclude")) {
				Prevent new_ex = new Prevent(obj.optString("start"), obj.optString("end"),
						obj.optString("type"), obj.optBoolean("isExclude", true), obj.optString("urlTemplate"));
				if(new_ex.isValid())
					this.prevents.add(new_ex);
			}
		}
	}

	/**
	 * 
	 * @param draribexKey
	 *            customer's id
	 */
	public void setDraribexKey(String draribexKey) {
		this.draribexKey = draribexKey;
	}

	/**
	 *
	 * @param b
	 *            set whether to retry on HTTP errors
	 */
	public void setRetryOnHTTPErrors(boolean b) {
		retryOnHTTPErrors = b;
	}

	public void setSendingActivated(boolean s) {
		sendingActivated = s;
	}

	/**
	 * 
	 * @param string
	 *            the tracker url
	 */
	public void setTracker(String string) {
		this.tracker = string;
	}

	/**
	 * 
	 * @param v
	 *            set to validate data events
	 */
	public void setValidateData(boolean v) {
		this.validateData = v;
	}

	/**
	 * 
	 * @param videoID
	 *            the id of the video/stream
	 */
	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	/**
	 * 
	 * @param withC
	 *            set the with credentials option
	 */
	public void setWithCredentials(Boolean withC) {
		this.withCredentials = withC;
	}

	/**
	 * checkCellular runs first and unconditionally, so isCellular() is refreshed even when sending
	 * turns out to be disabled.
	 */
	public boolean shouldSend(CoreFactory cf){
		checkCellular(cf);
		if(!sendingActivated)
			return false;
		// Only an exact 0 blocks sending here. Any positive fraction, such as 0.5, lets it
		// through.
		if(maxUploadPercent==0)
			return false;
		// On Wi-Fi, or when the network type is unknown, sending is allowed. On mobile data it
		// depends on cellularActivated.
		return !onCellular || cellularActivated;
	}

	/**
	 * 
	 * @param url
	 *            url to be transformed
	 * @return the url with every match of the ignore tokens regex removed,
	 *         or the url unchanged if that fails
	 */
	public String transformUrl(String url) {
		String result = url;
		try {
			// ignoreTokenInUrls is a regex, and every match is deleted. An empty pattern leaves
			// the URL unchanged. An invalid pattern is logged and the original URL is returned.
			result = result.replaceAll(ignoreTokenInUrls, "");
		} catch (Exception e) {
			MyLogger.error("TransformUrl", e.getMessage());
		}
		return result;
	}

	/**
	 * Method that checks if the parameter matches one of the prevents/exclusions
	 * @param result JSONObject containing a timestamp, a segment or a url key
	 * @return false if the parameter timestamp/segment/url or the current time matches one of the prevents/exclusions
	 */
	public boolean validatePrevents(JSONObject result){
		try {
			// Prevents are checked in list order, and the first one that matches rejects the item.
			// An empty list always yields true.
			for(int i = 0; i < prevents.size(); i++){
				Prevent ex = prevents.get(i);

				if (ex.getType().equals("segment") && result.has("segment")) {
					// Segment and timestamp ranges are inclusive at both ends. For example, start
					// 10 and end 20 reject segments 10 through 20.
					if (ex.getStartL() <= result.optLong("segment") && result.optLong("segment") <= ex.getEndL())
						return false;
				} else if (ex.getType().equals("timestamp") && result.has("timestamp")) {
					if (ex.getStartL() <= result.optLong("timestamp") && result.optLong("timestamp") <= ex.getEndL())
						return false;
				} else if (ex.getType().equals("urlTemplate") && result.has("url")) {
					String urlTemplate = ex.getUrlTemplate().replaceAll("[-\\/\\\\^$+?.()|\\[\\]{}]", "\\\\$0");
					urlTemplate = urlTemplate.replaceAll("\\*", ".*");
					urlTemplate = "^" + urlTemplate + "$";
					// An exclude entry rejects URLs that match the template. A non-exclude entry
					// rejects every URL that does not match, so it acts as an allow-list.
					if ((result.optString("url").matches(urlTemplate) && ex.isExclude()) || (!result.optString("url").matches(urlTemplate) && !ex.isExclude()))
						return false;
				} else if(ex.getType().equals("time")){
					try{
						Date nowUtc = new Date();
						SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
						timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
						utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
						// An "HH:mm:ss" value is a daily window. Start, end and now are all placed
						// on 1970-01-01, so only time of day is compared. For example, 08:00:00 to
						// 10:00:00 rejects at 09:15:00 UTC.
						if(ex.getStart().matches("^(\\d{2}:\\d{2}:\\d{2})$")){
							String nowTime =  timeFormat.format(nowUtc);
							Date startW = utcFormatter.parse("1970-01-01T"+ex.getStart()+"Z");
							Date endW = utcFormatter.parse("1970-01-01T"+ex.getEnd()+"Z");
							Date nowW = utcFormatter.parse("1970-01-01T"+nowTime+"Z");
							// Both bounds are exclusive: at exactly the start or end time the item
							// is not rejected.
							if(startW.compareTo(nowW)<0 && endW.compareTo(nowW)>0)
								return false;
						}else{
							// Any other format must be a full UTC timestamp like
							// 2000-01-01T00:00:00Z. If parsing fails, this prevent is skipped and
							// the loop goes on.
							Date start = utcFormatter.parse(ex.getStart());
							Date end = utcFormatter.parse(ex.getEnd());
							if(start.compareTo(nowUtc)<0 && end.compareTo(nowUtc)>0) {
								return false;
							}
						}
					}catch(ParseException ignored){}
				}
			}
		} catch (Error e) {}
		// If none of the above evaluate to false, we should record
		return true;
	}

}
