package com.draribex.plugin.settings;

import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.util.Date;

import okhttp3.OkHttpClient;

/**
 * Mutable runtime flags and factors, read and written directly through public fields. The
 * constructor records startDate, which getFromGreenScore measures from.
 */
public class VariableSettings {
    public CoreFactory coreFactory;

    public Date startDate;

    public int fuzzPercent = 0;
    public int fuzzErrorPercent = 0;

    //server support range
    public boolean serverSupportRangeRequests = true;

    //File support range
    public boolean rangeSupported =true;

    //Target quality
    public int targetQuality = 0;

    //For abonnement service
    public boolean selectAbonnementFromBroadcast = true;


    public boolean rFromGreenScore = false;
    // Indique si le peer utilise son abonement ou non
    public boolean useAbonnement = true;

    // Facteur d'utilisation du p2p
    public double factorP2P = 1.0;
    // Facteur d'utilisation de HighSeeder
    public double factorHighSeeder = 2.1;
    // Facteur d'utilisation de LowSeeder
    public double factorLowSeeder = 1.6;
    // diffuseur ou receveur
    public boolean isSeeder = false;
    // temps en secondes à attendre avant d'utiliser le green score
    public float rFromGSTime = 30;

    // feature, utiliser S2N
    public boolean useS2N = true;

    public double factorP2PMin = 1.0;
    public double factorP2PMax = 2.0;

    public boolean useDirect = true;
    public double guardFactor = 0.8;

    public double guardDLFactor = 1.0;

    public double longDLFactor = 1.0;

    public double longFactor = 1.0;

    public double longDLFactorLast = 1.2;

    public double longFactorLast = 1.3;

    public double longForcedFactor = 3;

    public boolean lowLatency = false;

    public double longFactorLL = 1.1;

    public boolean useIndexModification = true;

    public boolean idInUrlMatchedOnce = false;

    public String adRegex1 = "index_.*_\\d+_(\\d+)\\.(aac|ts|m4s|m4a|mp3|mp4)$";
    public String adRegex2 = "index_.*_(\\d+)\\.(aac|ts|m4s|m4a|mp3|mp4)$";
    public String adExtension1 = "";
    public String adExtension2 = "";
    public int adNumber = 1;

    public OkHttpClient httpClient = null;

    public VariableSettings(CoreFactory coreFactory) {
        this.startDate = new Date();
        this.coreFactory = coreFactory;
        // One client per instance, following both plain and HTTPS redirects. It is shut down and
        // set to null only by release().
        this.httpClient = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .build();
    }

    // change la factorP2P
    public void changeFactorP2P() {
        // Always sets factorP2P back to 1.0, the same value as its field default.
        this.factorP2P = 1.0;
    }

    public boolean getFromGreenScore() {
        Date now = new Date();
        // True only when rFromGreenScore is set and rFromGSTime seconds have passed since
        // construction; with 30 that is 30000 ms. startDate is null after release(), so this must
        // not be called then while rFromGreenScore is true.
        return (rFromGreenScore && now.getTime() - this.startDate.getTime() >= this.rFromGSTime * 1000.0f);
    }

    /**
     * Ferme proprement le client HTTP
     */
    private void closeHttpClient() {
        // Each stage has its own try, so a failure while shutting the executor still lets the
        // cache close and the field be cleared.
        try {
            // Ferme le dispatcher et le connectionPool
            httpClient.dispatcher().executorService().shutdown();
            httpClient.connectionPool().evictAll();
        } catch (Exception e) {
            MyLogger.error("VARIABLE_SETTINGS", "Error evicting connections: " + e.getMessage());
        }

        // Ferme le cache s'il existe
        try {
            if (httpClient.cache() != null) {
                try {
                    httpClient.cache().close();
                } catch (Exception ex) {
                    MyLogger.error("VARIABLE_SETTINGS", "Error closing HTTP cache: " + ex.getMessage());
                }
            }
        } catch (Exception e) {
            MyLogger.error("VARIABLE_SETTINGS", "Error cleaning caches: " + e.getMessage());
        }
        // Cleared only after every close attempt, so the steps above always see a non-null client.
        this.httpClient = null;
    }

    /**
     * Libère les ressources et supprime les références
     */
    public void release() {
        // All fields are cleared, so the instance is not meant to be used after this call.
        try {
            MyLogger.trace("VARIABLE_SETTINGS", "Releasing VariableSettings resources");

            // Nettoyage de la référence à coreFactory
            this.coreFactory = null;

            // Libération des objets complexes
            this.startDate = null;

            // Libération des chaînes de regex
            this.adRegex1 = null;
            this.adRegex2 = null;
            this.adExtension1 = null;
            this.adExtension2 = null;

            // Fermeture du HTTP client
            if (this.httpClient != null) {
                // Exécution asynchrone
                new Thread(() -> {
                    // Runs on a separate thread, so release() returns before the client is closed.
                    // httpClient can still be non-null right after release() returns.
                    closeHttpClient();
                }).start();
            }

            MyLogger.trace("VARIABLE_SETTINGS", "VariableSettings resources have been released");
        } catch (Exception e) {
            MyLogger.error("VARIABLE_SETTINGS", "Error releasing VariableSettings resources: " + e.getMessage());
        }
    }
}
