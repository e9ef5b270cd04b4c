/*
 * Sets up and runs the plugin core: the constructor fills a CoreFactory with settings and
 * services, copies a DraribexConfig into its GeneralSettings, then creates the P2P layer. The load
 * overloads hand requests to the factory's DownloadController, and the activate methods switch
 * Draribex and P2P on or off through the P2P tracker and peer storages. release() marks the core
 * RELEASE, tears down P2P and drops the factory. The remaining getters read analytics and peer
 * data through the same factory, so they need a live factory.
 */
package com.draribex.plugin.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.draribex.plugin.core.Download.DownloadController;
import com.draribex.plugin.core.Listeners.AnalyticsListener;
import com.draribex.plugin.core.decision.DecisionManager;
import com.draribex.plugin.core.models.RequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.core.services.UtilsService;
import com.draribex.plugin.core.services.VerifyDataService;
import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.manifest.ManifestService;
import com.draribex.plugin.manifest.DraribexManifestParser;
import com.draribex.plugin.p2pcom.DraribexP2P;
import com.draribex.plugin.p2pcom.connection.PeersConnectionManager;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.p2pcom.tracker.Tracker;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.DraribexConfig;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.io.OutputStream;
import java.util.ArrayList;

public abstract class DraribexCore{

	/**
	 * ACTIVATING holds while the constructor runs, ACTIVATE once it finishes, and RELEASE from the
	 * start of release(); each load method checks for RELEASE.
	 */
	public enum CoreState {
		ACTIVATING,
		ACTIVATE,
		RELEASE;
	}
	/**
	 * Volatile so a load running on another thread sees RELEASE as soon as release() sets it.
	 */
	public volatile CoreState state;
	protected volatile CoreFactory factory;
	public Context context;
	public boolean p2pSupported = false;
	/**
	 * Number of extra attempts after the first call in the retrying load overloads.
	 */
	public final int maxRetryCount = 5;

	/**
	 * The order matters: initFactory creates the GeneralSettings that applyConfig writes, and
	 * initP2P runs last so it can override the config's P2P flag when P2P is unsupported.
	 */
	public DraribexCore(Context context, DraribexConfig config) {
		MyLogger.infos(C.CORE,"Creating DRARIBEX Core");
		state = CoreState.ACTIVATING;
		this.context = context;
		initFactory();
		applyConfig(config);
		initP2P();
		MyLogger.infos(C.CORE,"DRARIBEX Core Created");
		state = CoreState.ACTIVATE;
	}

	/**
	 * GeneralSettings is installed before any service that receives the factory, and all services
	 * share this one factory instance.
	 */
	public final void initFactory() {
		factory = new CoreFactory();
		factory.setContext(context);
		factory.setGeneralSettings(new GeneralSettings());
		factory.setDownloadController(new DownloadController(factory));
		factory.setCustomDecision(new StorageCustomDecision());
		factory.setDecisionManager(new DecisionManager(factory));
		factory.setManifestService(new ManifestService());
		factory.setAnalyticsService(new AnalyticsService(factory));
		factory.setDraribexManifestParser(new DraribexManifestParser());
		factory.setVariableSettings(new VariableSettings(factory));
		factory.setVerifyDataService(new VerifyDataService());
		factory.setUtilsService(new UtilsService(factory));

		MyLogger.debug(C.CORE,"DRARIBEX Core initialized");
	}

	public void activateP2P(boolean activate)
	{
		GeneralSettings generalSettings = factory.getGeneralSettings();
		// Acts only while Draribex itself is activated; otherwise the call just logs the current
		// flags.
		if(generalSettings.isActivated()) {
			if(activate) {
				generalSettings.setActivated(true);
				generalSettings.setP2pActivated(true);
				// Reconnects the tracker only when it is closed, so enabling P2P a second time
				// leaves an open tracker as it is.
				if(factory.getP2P().factory.tracker().isClosed()) {
					factory.getP2P().factory.tracker().connect();
				}
			} else {
				generalSettings.setActivated(true);
				generalSettings.setP2pActivated(false);

				//close connectionsets
				DraribexP2P p2P = factory.getP2P();
				PeerInfosStorage peerInfosStorage = p2P.factory.peerInfosStorage();
				Tracker tracker = p2P.factory.tracker();
				PeerListStorage peerListStorage = p2P.factory.getPeerListStorage();
				PeersConnectionManager peersConnectionManager = p2P.factory.getPeersConnectionManager();

				// Teardown runs in this order: clear the group, leave it on the tracker, close the
				// tracker, then disconnect each listed peer. Draribex stays activated and only P2P
				// is turned off.
				peerInfosStorage.setGroup("");
				tracker.leaveGroup();
				tracker.close();
				// Each disconnect has its own try block, so one failing peer does not stop the
				// rest from being disconnected.
				for(String id : peerListStorage.getListKeys())
				{
					try
					{
						peersConnectionManager.disconnect(id);
					} catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}

		MyLogger.debug(C.CORE, "Draribex activated : " + generalSettings.isActivated());
		MyLogger.debug(C.CORE, "P2P activated : " + generalSettings.isP2pActivated());
	}

	/**
	 * true : activate draribex and p2p
	 * false: deactivate both
	 */
	public void activateDraribex(boolean justDraribex)
	{
		GeneralSettings generalSettings = factory.getGeneralSettings();
		// True turns on both Draribex and P2P. False turns both off and tears down P2P the same
		// way activateP2P(false) does.
		if(justDraribex) {
			generalSettings.setActivated(true);
			generalSettings.setP2pActivated(true);
			if(factory.getP2P().factory.tracker().isClosed()) {
				factory.getP2P().factory.tracker().connect();
			}
		} else {
			generalSettings.setActivated(false);
			generalSettings.setP2pActivated(false);

			//close connectionsets
			DraribexP2P p2P = factory.getP2P();
			PeerInfosStorage peerInfosStorage = p2P.factory.peerInfosStorage();
			Tracker tracker = p2P.factory.tracker();
			PeerListStorage peerListStorage = p2P.factory.getPeerListStorage();
			PeersConnectionManager peersConnectionManager = p2P.factory.getPeersConnectionManager();

			peerInfosStorage.setGroup("");
			tracker.leaveGroup();
			tracker.close();
			// As in activateP2P, a failed disconnect is printed and the loop moves on to the next
			// peer id.
			for(String id : peerListStorage.getListKeys())
			{
				try
				{
					peersConnectionManager.disconnect(id);
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		MyLogger.debug(C.CORE, "Draribex activated : " + generalSettings.isActivated());
		MyLogger.debug(C.CORE, "P2P activated : " + generalSettings.isP2pActivated());
	}

	/**
	 * When the device does not support P2P, p2pActivated is forced to false, overriding whatever
	 * applyConfig set.
	 */
	public final void initP2P() {
		MyLogger.debug(C.CORE,"Initializing P2P");
		GeneralSettings generalSettings = factory.getGeneralSettings();
		MyLogger.debug(C.CORE,"Initializing P2P Settings");
		DraribexP2P p2P = new DraribexP2P(factory);
		MyLogger.debug(C.CORE,"Initializing P2P New DraribexP2P");
		factory.setP2P(p2P);
		MyLogger.debug(C.CORE,"Initializing P2P Set P2P in Factory");
		p2pSupported = p2P.isSupported();
		MyLogger.debug(C.CORE,"Initializing P2P isSupported");
		if(!p2pSupported) {
			generalSettings.setP2pActivated(false);
			MyLogger.debug(C.CORE,"P2P not initialized : WEBRTC not supported on this device");
		} else {
			MyLogger.debug(C.CORE,"P2P initialized");
		}
	}

	/**
	 * The factory is read once into a local, so every call below uses the same reference even if
	 * release() sets the field to null meanwhile. A null result is retried, giving at most 1 +
	 * maxRetryCount = 6 calls; the result may still be null afterwards.
	 */
	public RequestResult load(Uri uri) throws InvalidHTTPResponseException {
		RequestResult result = null;
		CoreFactory coreFactory = factory;

		if(state == CoreState.RELEASE || coreFactory == null) {
			MyLogger.error("C.CORE","DRARIBEX has been released but Exoplayer sent request to download. Does Exoplayer instance has been released BEFORE DRARIBEX plugin ? ");
			return result;
		}

		result = coreFactory.getDownloadController().load(uri, null, -1, -1);

		int retryCounter = 1;
		while(result == null && retryCounter <= maxRetryCount) {
			MyLogger.warning(C.CORE,"NULL result after load uri, retrying to load");
			result = coreFactory.getDownloadController().load(uri, null, -1, -1);
			retryCounter++;
		}
		if(result == null) {
			MyLogger.error(C.CORE,"Download result always null after multiple try, is the URL correct ?");
		}

		// An aborted request is still returned to the caller; it is only logged here.
		if(result != null && "aborted".equals(result.getServerType())) {
			MyLogger.infos(C.CORE,"Request has been aborted");
		}
		return result;
	}

	/**
	 * Streams the body into bodyTo and makes a single attempt, returning the first result as it
	 * is.
	 */
	public RequestResult load(Uri uri, OutputStream bodyTo) throws InvalidHTTPResponseException {
		RequestResult result = null;
		CoreFactory coreFactory = factory;

		if(state == CoreState.RELEASE || coreFactory == null) {
			MyLogger.error("C.CORE","DRARIBEX has been released but Exoplayer sent request to download.  Does Exoplayer instance has been released BEFORE DRARIBEX plugin ?");
			return result;
		}

		result = coreFactory.getDownloadController().load(uri, bodyTo, -1, -1);

		return result;
	}

	/**
	 * Same retry loop as load(Uri), with the byte range from..to passed to the controller; the
	 * other overloads pass -1, -1 instead.
	 */
	public RequestResult load(Uri uri, long from, long to) throws InvalidHTTPResponseException {
		RequestResult result = null;
		CoreFactory coreFactory = factory;

		if(state == CoreState.RELEASE || coreFactory == null) {
			MyLogger.error("C.CORE","DRARIBEX has been released but Exoplayer sent request to download. Does Exoplayer instance has been released BEFORE DRARIBEX plugin ? ");
			return result;
		}

		result = coreFactory.getDownloadController().load(uri, null, from, to);

		int retryCounter = 1;
		while(result == null && retryCounter <= maxRetryCount) {
			MyLogger.warning(C.CORE,"NULL result after load uri, retrying to load");
			result = coreFactory.getDownloadController().load(uri, null, from, to);
			retryCounter++;
		}
		if(result == null) {
			MyLogger.error(C.CORE,"Download result always null after multiple try, is the URL correct ?");
		}

		return result;
	}

	public void registerAnalyticsListener(AnalyticsListener listener) {
		factory.getAnalyticsService().addAnalyticsListener(listener);
	}

	/**
	 * Some fields are only overwritten when the config supplies a value, so GeneralSettings keeps
	 * its own values for empty collections, empty P2P configurations, an empty analytics URL and a
	 * blank tracker.
	 */
	public final void applyConfig(DraribexConfig config) {
		GeneralSettings generalSettings = factory.getGeneralSettings();
		generalSettings.setDraribexKey(config.getDraribexKey());
		// A null or empty video ID is stored as the empty string, never as null.
		if(config.getVideoID() == null || config.getVideoID().equals("")) {
			generalSettings.setVideoID("");
		} else {
			generalSettings.setVideoID(config.getVideoID());
		}
		if(!config.getCollections().isEmpty()) {
			generalSettings.setCollections(config.getCollections());
		}
		if(!config.getP2PConfigurations().isEmpty()) {
			generalSettings.setP2PConfigurations(config.getP2PConfigurations());
		}
		// Without its own analytics video ID the config's video ID is used for analytics.
		if(config.getAnalyticsVideoID() == null || config.getAnalyticsVideoID().equals("")) {
			generalSettings.setAnalyticsVideoID(config.getVideoID());
		} else {
			generalSettings.setAnalyticsVideoID(config.getAnalyticsVideoID());
		}

		generalSettings.setWithCredentials(config.isWithCredentials());
		generalSettings.setMaxUploadPercent(config.getMaxUploadPercent());
		generalSettings.setActivated(config.isActivated());
		generalSettings.setP2pActivated(config.isP2pActivated());
		generalSettings.setCheckUrls(config.getCheckUrls());
		generalSettings.setIgnoreTokenInUrls(config.getIgnoreTokenInUrls());

		if(!TextUtils.isEmpty(config.getAnalyticsURL())) {
			generalSettings.setAnalyticsUrl(config.getAnalyticsURL());
		}

		if(!TextUtils.isEmpty(config.getAnalyticsVideoID())) {
			generalSettings.setAnalyticsVideoID(config.getAnalyticsVideoID());
		}

		// The tracker is checked after trimming, so a value of only spaces keeps the existing
		// tracker.
		if(config.getTracker() != null && !config.getTracker().trim().equals("")) {
			generalSettings.setTracker(config.getTracker());
		}
		generalSettings.setLogLevel(config.getLogLevel());
		generalSettings.setCellularActivated(config.isCellularActivated());
		generalSettings.setSendingActivated(config.isSendingActivated());
		generalSettings.setLowLatency(config.isLowLatency());

		generalSettings.setLowLatencyMode(config.getLowLatencyMode());
		generalSettings.setCmsdBitrate(config.isCmsdBitrate());
		generalSettings.setMaxMemoryAllocation(config.getMaxMemoryAllocation());

		generalSettings.setNumberOfSegmentsToKeep(config.getNumberOfSegmentsToKeep());
		generalSettings.setValidateData(config.isValidateData());
		generalSettings.setNoManifestMode(config.isNoManifestMode());
		generalSettings.setLogPrefix(config.getLogPrefix());

		MyLogger.debug(C.CORE,"DRARIBEX Configuration Loaded");
		MyLogger.trace(C.CORE, generalSettings.getGeneralSettingsString());
	}

	/**
	 * State is set to RELEASE first, so loads that start during teardown return null instead of
	 * using services being released.
	 */
	public void release() {
		try {
			MyLogger.infos(C.CORE, "Releasing DRARIBEX Core resources");
			state = CoreState.RELEASE;

			// Desactivate P2P if active
			if(factory != null && factory.getGeneralSettings() != null &&
					factory.getGeneralSettings().isP2pActivated()) {
				MyLogger.debug(C.CORE, "Deactivating P2P before release");
				// activateP2P acts only while Draribex is activated, so when it is already off
				// this call only logs and the tracker and peers are left to factory.release().
				activateP2P(false);
			}

			if(factory != null) {
				factory.release(); // Delegate to factory
				factory = null;
			}

			context = null;
			p2pSupported = false;

			MyLogger.infos(C.CORE, "DRARIBEX Core resources have been released");
		} catch (Exception e) {
			MyLogger.error(C.CORE, "Error releasing DRARIBEX Core resources: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Peer share as a percentage of all received data. With peer 30 and CDN 70 it gives 30 / 100 *
	 * 100 = 30.0; when both are 0 it returns 0 instead of dividing by zero.
	 */
	public float getP2PPercent() {
		return (float) ((factory.getAnalyticsService().getDataVizuPeer() +
					factory.getAnalyticsService().getDataVizuCDN()) != 0 ? (getDataPeer() /
					((getDataPeer() + getDataCDN()) * 1.0) * 100) : 0.0);
	}

	public double getDataPeer() {
		return factory.getAnalyticsService().getDataVizuPeer();
	}
	public double getDataCDN() {
		return factory.getAnalyticsService().getDataVizuCDN();
	}
	public double getDataSent() {
		return factory.getAnalyticsService().getDataVizuSent();
	}

	public double getEnergySavedInCO2g() {
		return factory.getAnalyticsService().energyInCO2g();
	}


	public double getEnergySavedInWh() {
		return factory.getAnalyticsService().energySavedWh();
	}

	public double getEnergySavedSentInWh() {
		return factory.getAnalyticsService().energySavedSentWh();
	}

	public double getEnergySavedReceivedInWh() {
		return factory.getAnalyticsService().energySavedReceivedWh();
	}

	public double getEnergySavedInLight() {
		return factory.getAnalyticsService().energyInLight();
	}

	public double getEnergySavedInWatercL() {
		return factory.getAnalyticsService().energyInWatercL();
	}

	public double getGreenScore() {
		return factory.getAnalyticsService().greenScore();
	}

	public ArrayList<String> getListPeerConnected()
	{
		PeerListStorage peerListStorage = factory.getP2P().factory.getPeerListStorage();
		return peerListStorage.getListPeerUuids();
	}

	/**
	 * Counts the entries of the peer-info list, while getListPeerConnected returns the peer uuid
	 * list.
	 */
	public int getPeerConnected()
	{
		PeerListStorage peerListStorage = factory.getP2P().factory.getPeerListStorage();
		return peerListStorage.getListPeerInfos().size();
	}

	public CoreFactory getFactory() {
		return factory;
	}

	public int getCurrentTargetQuality() {
		return factory.getVariableSettings().targetQuality;
	}

	/**
	 * Accepts 0.0 to 1.0 inclusive; any other value is ignored without a change or a log.
	 */
	public void setMaxUploadPercent(double uploadPercent)
	{
		if(uploadPercent < 0.0 || uploadPercent > 1.0) return;

		GeneralSettings generalSettings = factory.getGeneralSettings();
		generalSettings.setMaxUploadPercent(uploadPercent);
		PeerInfosStorage peerInfosStorage = factory.getP2P().factory.peerInfosStorage();
		try
		{
			double dataRate = peerInfosStorage.getDownload();
			if(dataRate > 0.0)
			{
				// Upload is recomputed only when a download rate is known. With a download of 1000
				// and a percent of 0.5 it sets 1000 * 0.80 * 0.5 = 400.
				peerInfosStorage.setUpload(dataRate * 0.80 * generalSettings.getMaxUploadPercent());
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// A percent of exactly 0 also sets sendable segments to 0.0, on top of the upload change
		// above.
		if(uploadPercent == 0.0)
		{
			try
			{
				peerInfosStorage.setSendableSegments(0.0);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		MyLogger.trace(C.CORE, "New max upload percent value : " + generalSettings.getMaxUploadPercent());
	}
}
