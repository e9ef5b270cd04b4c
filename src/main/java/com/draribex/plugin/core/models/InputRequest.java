package com.draribex.plugin.core.models;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;
import com.draribex.plugin.manifest.DASH.DraribexDASHSegment;
import com.draribex.plugin.manifest.DASH.DraribexDashManifest;
import com.draribex.plugin.manifest.HLS.DraribexHLSSegment;
import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.p2pcom.models.Range;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.io.IOException;
import java.io.OutputStream;

/*
This class contains the info about an original draribex request
 */

public class InputRequest {

    //shortened name for analysing and debugging purpose
    public String name;
    //manifest type : MPD or M3U8
    public String manifestType;
    //manifest, video, audio, unknow
    public String mediaType;
    //url to the resource
    public Uri url;
    //original url of the request
    public Uri originUrl;
    //storage URL
    public String storageUrl;
    public String note = "";
    //the range of the request
    public Range range;
    //response type the player is asking for : arraybuffer, document,...
    public String responseType;
    //output stream of response
    public OutputStream progressOutputStream;

    //if this request wil be sent over the BroadcastCanal
    public boolean broadcast = false;
    //whether the request is a manifest request or not
    public boolean manifest;
    //whether the request is a segment info request or not
    public boolean init;
    //whether the request is a segment request or not
    public boolean segment;
    //whether the request is a segment data request or not
    public boolean data;
    //the index of the draribex segment
    public double index;
    // real key
    public double realNumber;
    //the quality of the draribex segment
    public int quality;
    //the duration of the draribex segment
    public double duration;
    //Période concernée pour la requête
    public long period;
    //l'adaptation set
    public int adaptation;

    //nombre d'octets envoyés
    public long progressSent;
    public boolean forceHTTP = false;


    /**
     * Sorts the URL into a manifest, a segment or plain data request, and sets flags, media type
     * and segment info to match. Exactly one of manifest, segment and data ends up true.
     */
    public InputRequest(Uri url, DraribexManifest manifest, long rangeStart, long rangeLength, boolean forceNotMPD, CoreFactory factory) {
        MyLogger.trace("MODELS", "Creating new input request");

        this.originUrl = url;

        // Query and fragment are left out, so the extension test below sees only the path.
        String cleanedUrl = url.getScheme() + "://" + url.getAuthority() + url.getPath();
        // Debugging
        MyLogger.debug("INPUTREQUEST", "Creating Input Request");
        MyLogger.debug("INPUTREQUEST", "URI:" + url + " Math MPD regex:" + url.toString().matches(".mpd"));
        //construction de l'objet Range
        if (rangeStart > -1) {
            // The end is inclusive: start 100 with length 50 gives the range 100 to 149. A length
            // of -1 leaves the end open.
            this.range = new Range(rangeStart, rangeLength > -1 ? rangeStart + rangeLength - 1 : null);
        }
        //checking is it a manifest request or not
        if (cleanedUrl.endsWith(".mpd") || cleanedUrl.endsWith(".m3u8")) {
            this.manifest = true;
            this.data = false;
            this.segment = false;
            this.init = false;
            if(cleanedUrl.endsWith(".mpd")) this.manifestType = "MPD";
            else this.manifestType = "M3U8";
            this.mediaType = "manifest";
        } else if ((manifest != null || forceNotMPD)) {
            DraribexDASHSegment segmentDash = null;
            DraribexHLSSegment segmentHLS = null;
            if (manifest != null) {
                // Any manifest type other than "mpd" is treated as HLS and its segment is cast to
                // DraribexHLSSegment.
                if(manifest.getManifestType().equals("mpd")) {
                    segmentDash = (DraribexDASHSegment) manifest.getSegment(url.toString(), url.getLastPathSegment());
                } else {
                    segmentHLS = (DraribexHLSSegment) manifest.getSegment(url.toString(), url.getLastPathSegment());
                }
            }
            this.manifest = false;
            // A URL the manifest does not know is treated as a video segment only when forceNotMPD
            // is set. Otherwise it becomes a data request of media type "unknow".
            if (segmentDash == null && segmentHLS == null) {
                if(forceNotMPD) {
                    this.data = false;
                    this.segment = true;
                    this.init = false;
                    //segment inconnu du manifest : valeurs par défaut, index issu du hash de l'URL
                    this.duration = 7;
                    this.quality = 0;


                    // The hash ignores the query string, so the same segment requested with
                    // different queries gets the same index. String.hashCode can be negative and
                    // can collide.
                    this.realNumber = this.index = url.buildUpon().clearQuery().build().toString().hashCode();
                    MyLogger.infos("NMM", "Index hash : " + this.index + " for URL : " + url.toString());
                    this.mediaType = "video";

                } else {
                    this.data = true;
                    this.segment = false;
                    this.init = false;
                    this.mediaType = "unknow";
                }
            } else {
                this.data = false;
                this.segment = true;
                this.init = false;
                //retrieving segment info ( duration , quality , ...) from its URL*
                if(segmentDash != null) {
                    this.duration = segmentDash.getDuration();
                    this.quality = segmentDash.getQuality();
                    this.period = segmentDash.getPeriod();
                    this.adaptation = segmentDash.getAdaptationSet();
                    // With a byte range, the index and real number are the range start offset, not
                    // the segment number.
                    this.index = this.realNumber = (rangeStart > -1 ? (double) rangeStart : (double) segmentDash.getSegmentNum());
                    // The media type is set inside the condition, and the manifest counter is
                    // increased only for video DASH segments.
                    if((this.mediaType = segmentDash.getMediaType()).equals("video")) {
                        ((DraribexDashManifest) manifest).addOneSegmentToManifest();
                    }
                } else {
                    this.duration = segmentHLS.getDuration();
                    this.quality = segmentHLS.getQuality();
                    // HLS segments have no period or adaptation set, so both are -1.
                    this.period = -1;
                    this.adaptation = -1;
                    this.index = this.realNumber = (rangeStart > -1 ? (double) rangeStart : (double) segmentHLS.getSegmentNum());
                    this.mediaType = segmentHLS.getMediaType();
                }
            }
        } else {
            this.data = true;
            this.segment = false;
            this.init = false;
            this.mediaType = "unknow";
        }
        MyLogger.trace("MODELS", "New input request : " + this);
    }

    public int getAdaptation() {
        return adaptation;
    }

    public double getDuration() {
        return duration;
    }

    public double getIndex() {
        return index;
    }

    public String getManifestType() {
        return manifestType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public Uri getOriginUrl() {
        return originUrl;
    }

    public long getPeriod() {
        return period;
    }

    public OutputStream getProgressOutputStream() {
        return progressOutputStream;
    }

    public long getProgressSent() {
        return progressSent;
    }

    public int getQuality() {
        return quality;
    }

    public Range getRange() {
        return range;
    }

    public double getRealNumber() {
        return realNumber;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public boolean isData() {
        return data;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isManifest() {
        return manifest;
    }

    public boolean isSegment() {
        return segment;
    }

    /**
     * Libère toutes les ressources associées à cette requête d'entrée
     */
    public void release() {
        // Flushed before closing so buffered bytes reach the reader. The field is cleared in
        // finally, so later writes do nothing even if close failed.
        try {
            // Fermer l'outputstream si ouvert
            if (progressOutputStream != null) {
                try {
                    progressOutputStream.flush();
                    progressOutputStream.close();
                } catch (IOException e) {
                    MyLogger.error("MODELS", "Error closing ProgressOutputStream: " + e.getMessage());
                } finally {
                    progressOutputStream = null;
                }
            }

            // Effacer l'objet Range
            if (range != null) {
                range = null;
            }

            // Réinitialiser tous les champs
            this.url = null;
            this.originUrl = null;
            this.name = null;
            this.mediaType = null;
            this.responseType = null;
            this.manifestType = null;
            this.storageUrl = null;
            this.note = null;

            // Réinitialiser les valeurs numériques
            this.index = 0;
            this.realNumber = 0;
            this.quality = 0;
            this.duration = 0;
            this.period = 0;
            this.adaptation = 0;
            this.progressSent = 0;

            // Réinitialiser les booléens
            this.manifest = false;
            this.init = false;
            this.data = false;
            this.segment = false;
            this.broadcast = false;
            this.forceHTTP = false;

        } catch (Exception e) {
            MyLogger.error("MODELS", "Error during InputRequest release: " + e.getMessage());
        }
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    /**
     * Takes an int, so a fractional duration cannot be set through this method.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public void setManifest(boolean manifest) {
        this.manifest = manifest;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProgressOutputStream(OutputStream progressOutputStream) {
        this.progressOutputStream = progressOutputStream;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public void setSegment(boolean segment) {
        this.segment = segment;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("index", index)
                .add("realNumber", realNumber)
                .add("name", name)
                .add("quality", quality)
                .add("mediaType", mediaType)
                .add("responseType", responseType)
                .add("url", url)
                .add("originUrl", originUrl)
                .add("isManifest", manifest)
                .add("manifestType", manifestType)
                .add("isInit", init)
                .add("isData", data)
                .add("isSegment", segment)
                .add("duration", duration)
                .add("period", period)
                .add("adaptation", adaptation)
                .add("storageUrl", storageUrl)
                .add("progressSent", progressSent)
                .add("progressOutputStream", progressOutputStream)
                .toString();
    }



    /**
     * Writes data to the progress output stream if it's available.
     * @param data The byte array to write to the progress stream.
     */
    public void writeToProgressOutputStream(byte[] data) {
        // Does nothing without a stream. An IOException is logged, and progressSent grows only
        // after a write succeeds.
        try {
            if (progressOutputStream != null) {
                progressOutputStream.write(data);
                // Update the amount of data sent
                progressSent += data.length;
            }
        } catch (IOException e) {
            MyLogger.error("MODELS", "Error writing to ProgressOutputStream: " + e.getMessage());
        }
    }

    /**
     * Writes a portion of data to the progress output stream if it's available.
     * @param data The byte array containing data to write.
     * @param offset The start offset in the array.
     * @param length The number of bytes to write.
     */
    public void writeToProgressOutputStream(byte[] data, int offset, int length) {
        // Same as above, and progressSent grows by length, not by the size of the array.
        try {
            if (progressOutputStream != null) {
                progressOutputStream.write(data, offset, length);
                // Update the amount of data sent
                progressSent += length;
            }
        } catch (IOException e) {
            MyLogger.error("MODELS", "Error writing to ProgressOutputStream: " + e.getMessage());
        }
    }

}
