/*
 * Keeps one shared reference to each core service, both settings objects, the Android context, the
 * config and a logger instance, so other code can reach them all through one object. Each slot
 * starts null and is filled only by its setter; nothing here builds or checks the objects, so a
 * getter returns null before its setter runs or after release(). release() walks the slots in a
 * fixed order, calls release() on each non-null service or settings object, then clears that slot,
 * so a second release() call skips objects already released.
 */
package com.draribex.plugin.utils;

import android.content.Context;

import com.draribex.plugin.adapters.base.DefaultBufferService;
import com.draribex.plugin.settings.DraribexConfig;
import com.draribex.plugin.core.Download.DownloadController;
import com.draribex.plugin.core.decision.DecisionManager;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.core.services.UtilsService;
import com.draribex.plugin.core.services.VerifyDataService;
import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.manifest.ManifestService;
import com.draribex.plugin.manifest.DraribexManifestParser;
import com.draribex.plugin.p2pcom.DraribexP2P;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;

public class CoreFactory {
    //Generals
    private Context context;
    private GeneralSettings generalSettings;
    /**
     * Instance logger slot; logging inside this class goes through MyLogger's static trace and
     * error calls, not this field, so clearing it in release() does not stop that logging.
     */
    private MyLogger myLogger;
    /**
     * VariableSettings receives a CoreFactory in its constructor and keeps it until its own
     * release() clears it.
     */
    private VariableSettings variableSettings;

    //Services
    private AnalyticsService analyticsService;
    private DownloadController downloadController;
    private ManifestService manifestService;
    private StorageCustomDecision customDecision;
    private DecisionManager decisionManager;
    private DraribexManifestParser draribexManifestParser;
    private DraribexP2P p2p;
    private UtilsService utilsService;
    private VerifyDataService verifyDataService;
    private DefaultBufferService bufferService;
    /**
     * Unlike the services, config is never asked to release anything; release() only drops the
     * reference.
     */
    private DraribexConfig config;


    public AnalyticsService getAnalyticsService() {
        return analyticsService;
    }

    public DraribexConfig getConfig() {
        return config;
    }

    public DefaultBufferService getBufferService() {
        return bufferService;
    }

    public Context getContext() {
        return context;
    }

    public StorageCustomDecision getCustomDecision() {
        return customDecision;
    }

    public DecisionManager getDecisionManager() {
        return decisionManager;
    }

    public DownloadController getDownloadController() {
        return downloadController;
    }

    public GeneralSettings getGeneralSettings() {
        return generalSettings;
    }

    public ManifestService getManifestService() {
        return manifestService;
    }

    public MyLogger getMyLogger() {
        return myLogger;
    }

    public DraribexP2P getP2P() {
        return p2p;
    }

    public DraribexManifestParser getDraribexManifestParser() {
        return draribexManifestParser;
    }

    public UtilsService getUtilsService() {
        return utilsService;
    }

    public VariableSettings getVariableSettings() {
        return variableSettings;
    }

    public VerifyDataService getVerifyDataService() {
        return verifyDataService;
    }

    /**
     * Libère proprement toutes les ressources et objets détenus par CoreFactory
     */
    public void release() {
        // One try covers every step, so if any release() call throws, the catch logs it and the
        // slots after that step in the order keep their objects.
        try {
            MyLogger.trace("CORE_FACTORY", "Releasing CoreFactory resources");

            // Nettoyer les objets de service
            if (bufferService != null) {
                // The buffer service goes first; the order then runs through the manifest parser,
                // download controller, P2P layer, custom decision storage, manifest service,
                // analytics, decision manager, verification and utils services, and ends with both
                // settings objects.
                bufferService.release();
                bufferService = null;
            }

            if (draribexManifestParser != null) {
                draribexManifestParser.release();
                draribexManifestParser = null;
            }

            if (downloadController != null) {
                downloadController.release();
                downloadController = null;
            }

            if (p2p != null) {
                p2p.release();
                p2p = null;
            }

            if (customDecision != null) {
                customDecision.release();
                customDecision = null;
            }

            if (manifestService != null) {
                manifestService.release();
                manifestService = null;
            }

            // Nettoyer les services
            if (analyticsService != null) {
                analyticsService.release();
                analyticsService = null;
            }

            // Nettoyer les autres services et settings
            if (decisionManager != null) {
                decisionManager.release();
                decisionManager = null;
            }

            if (verifyDataService != null) {
                verifyDataService.release();
                verifyDataService = null;
            }

            if (utilsService != null) {
                utilsService.release();
                utilsService = null;
            }

            if (generalSettings != null) {
                generalSettings.release();
                generalSettings = null;
            }

            if (variableSettings != null) {
                // VariableSettings.release() starts a new thread to shut down its HTTP client and
                // returns at once, so that client may still be closing after this method finishes.
                variableSettings.release();
                variableSettings = null;
            }

            // Nettoyer les références simples
            context = null;
            // Context, config and the logger are plain references with no release step; clearing
            // them is all that is done.
            config = null;
            myLogger = null;

            MyLogger.trace("CORE_FACTORY", "CoreFactory resources have been released");
        } catch (Exception e) {
            // Only the exception message is logged and nothing is rethrown, so callers of
            // release() see a normal return even when teardown stopped part way.
            MyLogger.error("CORE_FACTORY", "Error releasing CoreFactory resources: " + e.getMessage());
        }
    }

    public void reset() {
    }


    public void setAnalyticsService(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    public void setConfig(DraribexConfig config) {
        this.config = config;
    }

    public void setBufferService(DefaultBufferService bufferService) {
        this.bufferService = bufferService;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCustomDecision(StorageCustomDecision customDecision) {
        this.customDecision = customDecision;
    }

    public void setDecisionManager(DecisionManager decisionManager) {
        this.decisionManager = decisionManager;
    }

    public void setDownloadController(DownloadController downloadController) {
        this.downloadController = downloadController;
    }

    public void setGeneralSettings(GeneralSettings generalSettings) {
        this.generalSettings = generalSettings;
    }

    public void setManifestService(ManifestService manifestService) {
        this.manifestService = manifestService;
    }

    public void setMyLogger(MyLogger myLogger) {
        this.myLogger = myLogger;
    }

    public void setP2P(DraribexP2P p2p) {
        this.p2p = p2p;
    }

    public void setDraribexManifestParser(DraribexManifestParser draribexManifestParser) {
        this.draribexManifestParser = draribexManifestParser;
    }

    public void setUtilsService(UtilsService utilsService) {
        this.utilsService = utilsService;
    }

    /**
     * Assigning the settings here, together with the factory passed to the VariableSettings
     * constructor, links the two objects both ways.
     */
    public void setVariableSettings(VariableSettings variableSettings) {
        this.variableSettings = variableSettings;
    }

    public void setVerifyDataService(VerifyDataService verifyDataService) {
        this.verifyDataService = verifyDataService;
    }
}
