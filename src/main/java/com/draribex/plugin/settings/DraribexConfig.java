/*
 * Holds the playback plugin's settings as public fields with defaults, filled either by the nested
 * Builder or by older positional constructors. The Builder starts from the customer key and
 * collects values through chained setters, most of which keep the current value when given a null
 * String. build() passes the Builder itself to the constructor, which copies the builder's fields
 * across; any field the copy skips keeps its declared initializer. Getters expose the fields, a
 * few setters change them after construction, and toString renders them through Guava's
 * MoreObjects helper.
 */
package com.draribex.plugin.settings;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;

public class DraribexConfig {
	// ################# ATTRIBUTES ################################
	public String videoID = "", draribexKey = "", analyticsURL = "", analyticsVideoID = "";
	public boolean activated = true, withCredentials = false, externalLive=false, p2pActivated = true;
	/**
	 * Both operands are doubles, so this evaluates to 0.5, half of the allowed upload share.
	 */
	public double maxUploadPercent = 1.0/2.0;
	public String controller = "";
	public boolean checkUrls = false;
	public String ignoreTokenInUrls = "";
	public boolean sendingActivated = true;
	public boolean cellularActivated = true;
	public int logLevel = 2;
	public boolean lowLatency = false;
	public String lowLatencyMode ="default";
	public double lowLatencyBufferLimit = 200;
	public String logPrefix = "";
	public boolean forceP2P = false;
	public String p2pConfigurations = "";
	public boolean cmsdBitrate = false;
	public boolean noManifestMode = false;
	public int maxMemoryAllocation = 64;
	public int numberOfSegmentsToKeep = 20;
	/**
	 * Has no initializer, so it stays null unless the Builder constructor copies the builder's
	 * list; the deprecated constructors never set it, so getCollections can return null for those
	 * objects.
	 */
	public ArrayList<String> collections;
	public boolean validateData = false;
	/** Whether the data source streams a load's bytes as they arrive instead of waiting for all of them. */
	public boolean queued = false;

	// ################# CODE ###################################
	public DraribexConfig(Builder builder){
		// Reads the builder's package-private fields directly. The collections list is stored by
		// reference, so later addCollection calls on the same builder also show up here. Fields
		// with no line below, such as withCredentials, cmsdBitrate and analyticsURL, keep their
		// declared defaults.
		this.draribexKey = builder.draribexKey;
		this.videoID = builder.videoID;
		this.analyticsVideoID = builder.analyticsVideoID;
		this.activated = builder.activated;
		this.externalLive = builder.externalLive;
		this.p2pActivated = builder.p2pActivated;
		this.maxUploadPercent = builder.maxUploadPercent;
		this.controller = builder.controller;
		this.checkUrls = builder.checkUrls;
		this.ignoreTokenInUrls = builder.ignoreTokenInUrls;
		this.sendingActivated = builder.sendingActivated;
		this.cellularActivated = builder.cellularActivated;
		this.p2pConfigurations=builder.p2pConfiguration;
		this.collections = builder.collections;
		this.logLevel = builder.logLevel;
		this.lowLatency = builder.lowLatency;
		this.lowLatencyMode = builder.lowLatencyMode;
		this.lowLatencyBufferLimit = builder.lowLatencyBufferLimit;
		this.noManifestMode = builder.noManifestMode;
		this.validateData = builder.validateData;
		this.maxMemoryAllocation = builder.maxMemoryAllocation;
		this.numberOfSegmentsToKeep = builder.numberOfSegmentsToKeep;
		this.logPrefix = builder.logPrefix;
	}

	/**
	 * Sets only the two identifiers; every other field keeps its declared default, for example
	 * activated true and maxUploadPercent 0.5.
	 */
	@Deprecated
	public DraribexConfig(String videoId, String draribexKey) {
		this.videoID = videoId;
		this.draribexKey = draribexKey;
	}

	@Deprecated
	public DraribexConfig(String videoID, String draribexKey, String draribexURL,
                          boolean isActive, boolean withCredentials, boolean externalLive,
                          boolean p2pActive, double maxUploadPercent) {
		this.videoID = videoID;
		this.draribexKey = draribexKey;
		this.activated = isActive;
		this.withCredentials = withCredentials;
		this.externalLive = externalLive;
		this.p2pActivated = p2pActive;
		this.maxUploadPercent = maxUploadPercent;
		this.checkUrls = false;
		this.ignoreTokenInUrls = "";
	}

	@Deprecated
	public DraribexConfig(String videoID, String draribexKey, String draribexURL,
                          boolean isActive, boolean withCredentials, boolean externalLive,
                          boolean p2pActive, double maxUploadPercent, String controller) {
		this.videoID = videoID;
		this.draribexKey = draribexKey;
		this.activated = isActive;
		this.withCredentials = withCredentials;
		this.externalLive = externalLive;
		this.p2pActivated = p2pActive;
		this.maxUploadPercent = maxUploadPercent;
		this.controller = controller;
		this.checkUrls = false;
		this.ignoreTokenInUrls = "";
	}
	
	/**
	 * The third argument fills analyticsVideoID, not a collection list, so collections stays null
	 * with this form.
	 */
	@Deprecated
	public DraribexConfig(String videoID, String draribexKey, String collectionName,
                          boolean isActive, boolean withCredentials, boolean externalLive,
                          boolean p2pActive, double maxUploadPercent, String controller, boolean lowLatency) {
		this.videoID = videoID;
		this.draribexKey = draribexKey;
		this.activated = isActive;
		this.withCredentials = withCredentials;
		this.externalLive = externalLive;
		this.p2pActivated = p2pActive;
		this.maxUploadPercent = maxUploadPercent;
		this.controller = controller;
		this.lowLatency = lowLatency;
		this.analyticsVideoID = collectionName;

	}

	public String getAnalyticsURL() {
		return analyticsURL;
	}

	public String getAnalyticsVideoID() {
		return analyticsVideoID;
	}

	/**
	 * Returns the same value as isCheckUrls; both accessors read checkUrls.
	 */
	public boolean getCheckUrls() {
		return checkUrls;
	}

	public ArrayList<String> getCollections() {
		return collections;
	}

	public String getController() {
		return controller;
	}

	public String getIgnoreTokenInUrls() {
		return ignoreTokenInUrls;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public String getLogPrefix() {
		return logPrefix;
	}

	public boolean getLowLatency() {
		return lowLatency;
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

	public String getP2PConfigurations() {
		return p2pConfigurations;
	}

	public String getDraribexKey() {
		return draribexKey;
	}

	/**
	 * Alias for getController: the tracker address lives in the controller field, which
	 * Builder.setTracker and Builder.setController both write.
	 */
	public String getTracker() {
		return this.controller;
	}

	public String getVideoID() {
		return videoID;
	}

	public boolean isActivated() {
		return activated;
	}

	public boolean isCellularActivated() {
		return cellularActivated;
	}

	public boolean isCheckUrls() {
		return checkUrls;
	}

	public boolean isCmsdBitrate() {
		return cmsdBitrate;
	}

	public boolean isExternalLive() {
		return externalLive;
	}

	public boolean isLowLatency() {
		return lowLatency;
	}

	public boolean isNoManifestMode() {
		return noManifestMode;
	}

	public boolean isP2pActivated() {
		return p2pActivated;
	}

	public boolean isSendingActivated() {
		return sendingActivated;
	}

	public boolean isQueued() {
		return queued;
	}

	public boolean isValidateData() {
		return validateData;
	}

	public boolean isWithCredentials() {
		return withCredentials;
	}

	public void setCheckUrls(boolean checkUrls) {
		this.checkUrls = checkUrls;
	}

	/**
	 * A null argument becomes the empty string, so this setter never leaves the field null.
	 */
	public void setIgnoreTokenInUrls(String ignoreTokenInUrls) {
		if(ignoreTokenInUrls == null)
			ignoreTokenInUrls = "";
		this.ignoreTokenInUrls = ignoreTokenInUrls;
	}
	
	public void setLowLatency(boolean lowLatency) {
		this.lowLatency = lowLatency;
	}

	@Override
	public String toString() {
		// Guava renders ClassName{name=value, ...} in the order of the add calls. Fields without
		// an add call, such as queued or noManifestMode, are not printed.
		return MoreObjects.toStringHelper(this).add("videoID",videoID)
				.add("draribexKey",draribexKey)
				.add("analyticsURL",analyticsURL)
				.add("analyticsVideoID",analyticsVideoID)
				.add("activated",activated)
				.add("withCredentials",withCredentials)
				.add("externalLive",externalLive)
				.add("p2pActivated",p2pActivated)
				.add("maxUploadPercent",maxUploadPercent)
				.add("controller",controller)
				.add("checkUrls",checkUrls)
				.add("ignoreTokenInUrls",ignoreTokenInUrls)
				.add("sendingActivated",sendingActivated)
				.add("cellularActivated",cellularActivated)
				.add("logLevel",logLevel)
				.add("lowLatency",lowLatency)
				.add("lowLatencyMode",lowLatencyMode)
				.add("cmsdBitrate",cmsdBitrate)
				.add("maxMemoryAllocation",maxMemoryAllocation)
				.add("numberOfSegmentsToKeep",numberOfSegmentsToKeep)
				.add("logPrefix",logPrefix)
				.toString();
	}

	/**
	 * Mutable accumulator whose package-private fields mirror the config's defaults, and each
	 * setter returns this so calls chain. build() may be called more than once, and every config
	 * it produces shares this builder's collections list.
	 */
	public static class Builder{
		String videoID = "", draribexKey = "", analyticsVideoID = "";
		boolean activated = true, externalLive=false, p2pActivated = true;
		double maxUploadPercent = 1.0/2.0;
		String controller = "";
		boolean checkUrls = false;
		String ignoreTokenInUrls = "";
		boolean sendingActivated = true;
		boolean cellularActivated = true;
		int logLevel = 2;
		boolean lowLatency = false;
		String lowLatencyMode ="default";
		double lowLatencyBufferLimit = 200;
		boolean p2pOptimizedStart = false;
		int maxMemoryAllocation = 64;
		int numberOfSegmentsToKeep = 20;
		String logPrefix = "";
		String p2pConfiguration = "";
		/**
		 * Starts empty, and setCollections ignores null, so a config built from this Builder never
		 * gets a null list.
		 */
		ArrayList<String> collections = new ArrayList<String>();
		boolean noManifestMode = false;
		boolean validateData = false;

		/**
		 * The customer identifier becomes draribexKey; the Builder has no setter that changes it
		 * afterwards.
		 */
		public Builder(String customerId){
			draribexKey = customerId;
		}

		public Builder addCollection(String collection){
			// Null and empty names are skipped, and contains keeps entries unique with a linear
			// scan. Adding "a", "a", then "b" leaves [a, b].
			if(collection == null || collection.isEmpty()) return this;
			if(!collections.contains(collection))
				collections.add(collection);
			return this;
		}

		public DraribexConfig build(){
			return new DraribexConfig(this);
		}

		public Builder setActivated(boolean val){
			this.activated = val;
			return this;
		}
		public Builder setAnalyticsVideoID(String val){
			// Null falls back to the current value, so the field stays unchanged. The String
			// setters below follow the same pattern, except setIgnoreTokenInUrls.
			if(val == null) val = this.analyticsVideoID;
			this.analyticsVideoID = val;
			return this;
		}
		public Builder setCellularActivated(boolean val){
			this.cellularActivated = val;
			return this;
		}

		public Builder setCheckUrls(boolean val){
			this.checkUrls = val;
			return this;
		}

		public Builder setCollections(ArrayList<String> val){
			// A null list leaves the current list in place; a non-null list is kept by reference,
			// not copied.
			if(val == null) val = this.collections;
			collections = val;
			return this;
		}

		public Builder setController(String val){
			if(val == null) val = this.controller;
			this.controller = val;
			return this;
		}

		public Builder setExternalLive(boolean val){
			this.externalLive = val;
			return this;
		}

		public Builder setIgnoreTokenInUrls(String val){
			// Unlike the other String setters, null clears the value to the empty string instead
			// of keeping the current one.
			if(val == null) val = "";
			ignoreTokenInUrls = val;
			return this;
		}

		public Builder setLogLevel(int val){
			logLevel = val;
			return this;
		}

		public Builder setLogPrefix(String val){
			if(val == null) val = logPrefix;
			logPrefix = val;
			return this;
		}

		public Builder setLowLatency(boolean val){
			this.lowLatency = val;
			return this;
		}

		public Builder setLowLatencyBufferLimit(double val){
			this.lowLatencyBufferLimit = val;
			return this;
		}

		public Builder setLowLatencyMode(String val){
			// Empty strings are treated like null here, so "default" or the last non-empty mode
			// stays.
			if(val == null || val.isEmpty()) val = this.lowLatencyMode;
			this.lowLatencyMode = val;
			return this;
		}
		public Builder setMaxMemoryAllocation(int val){
			this.maxMemoryAllocation = val;
			return this;
		}

		public Builder setMaxUploadPercent(double val){
			this.maxUploadPercent = val;
			return this;
		}

		public Builder setNoManifestMode(Boolean val){
			// Takes a boxed Boolean so callers can pass null. The null check substitutes the
			// current flag before the assignment unboxes, which would otherwise throw
			// NullPointerException.
			if(val == null) val = noManifestMode;
			noManifestMode = val;
			return this;
		}

		public Builder setNumberOfSegmentsToKeep(int val){
			this.numberOfSegmentsToKeep = val;
			return this;
		}

		public Builder setP2PConfiguration(String val){
			if(val == null) val = p2pConfiguration;
			this.p2pConfiguration = val;
			return this;
		}

		public Builder setP2POptimizedStart(boolean val){
			this.p2pOptimizedStart = val;
			return this;
		}

		public Builder setP2pActivated(boolean val){
			this.p2pActivated = val;
			return this;
		}

		public Builder setSendingActivated(boolean val){
			this.sendingActivated = val;
			return this;
		}

		/**
		 * Writes the same controller field as setController, so whichever of the two is called
		 * last wins.
		 */
		public Builder setTracker(String val){
			if(val == null) val = controller;
			this.controller = val;
			return this;
		}

		public Builder setValidateData(boolean val){
			this.validateData = val;
			return this;
		}

		public Builder setVideoID(String val){
			// Null keeps the current id, which starts as the empty string.
			if(val == null) val = this.videoID;
			this.videoID = val;
			return this;
		}

	}
}
