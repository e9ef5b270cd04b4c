/*
 * Describes one proxied media request: the constructor sorts the uri into manifest, segment or
 * plain data and, for segments found through the manifest info, copies duration, quality, timing
 * and media type. Later, writeToProgress pushes response chunks to an optional ByteSink and
 * OutputStream while counting progressSent, and release closes the stream and resets fields to
 * defaults. Fields are package-private and the setters take no lock; only writeToProgress
 * synchronizes on the instance.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

public class InputRequest {

    /**
     * Byte-ranged segment requests use byteStart here, others the segment index or a URL hash.
     */
    double index;
    /**
     * Set equal to index in the constructor; setIndex later changes index only.
     */
    double realNumber;
    String cacheKey;
    String mediaType;
    String responseType;
    String manifestType;
    String label = "";

    // Progress tracking
    long progressSent;
    /**
     * Assigned only by direct field access; release flushes, closes and then drops it.
     */
    OutputStream progressOutputStream;

    ByteSink byteSink;


    String storageUrl;
    boolean finished = false;
    int quality;
    double duration;
    long period;
    int adaptation;
    /**
     * Holds the streamOffset of the most recent writeToProgress call.
     */
    public long offset;

    public boolean paused = false;

    /**
     * Inclusive start and end, so byteStart 100 with byteLength 50 gives (100, 149).
     */
    PeerPair byteRange;

    Uri url;
    Uri originUrl;
    boolean manifest;
    boolean data;
    boolean init;
    boolean segment;


    public InputRequest(Uri originUrl, ManifestInfo manifestInfo, long byteStart, long byteLength, boolean ignoreFlow, PlayerContext context) {
        Uri requestUri = originUrl;
        Logger4.info("MODELS", "Creating new input request");

        this.offset = 0;

        this.originUrl = originUrl;
        // Scheme, authority and path only, so a query such as "a.mpd?x=1" still ends with ".mpd"
        // below.
        String url = originUrl.getScheme() + "://" + originUrl.getAuthority() + originUrl.getPath();
        Logger4.debug("INPUTREQUEST", "Creating Input Request");
        Logger4.debug("INPUTREQUEST", "URI:" + originUrl + " Math MPD regex:" + originUrl.toString().matches(".mpd"));
        // -1 in either argument means no byte range, leaving byteRange null.
        if (byteStart > -1 && byteLength > -1) {
            this.byteRange = new PeerPair(byteStart, byteStart + byteLength - 1);
        }

        // Case-sensitive suffix test on the path; only ".mpd" and ".m3u8" count as manifests.
        if(url.endsWith(".mpd") || url.endsWith(".m3u8")) {

            this.manifest = true;
            this.init = false;
            this.segment = false;
            this.data = false;

            if(url.endsWith(".mpd")) {
                this.manifestType = "MPD";
            } else {
                this.manifestType = "M3U8";
            }

            this.mediaType = "manifest";


        } else {
            // With ignoreFlow and no manifest info, no lookup happens and the ignoreFlow fallback
            // below applies.
            if(manifestInfo != null || ignoreFlow) {
                Segment segment = null;
                ManifestSegment mediaChunk = null;

                if(manifestInfo != null) {
                    // The lookup uses the resolved URL; any exception from URI.create, including
                    // on a null or malformed string, keeps requestUri as the original.
                    String replaced = context.getUrlResolver().resolve(originUrl.toString());
                    try{

                        URI uri = URI.create(replaced);
                        requestUri = Uri.parse(uri.toString());
                    }catch (Exception e){
                        // keep the original URI
                    }

                    // An exact "mpd" type selects the DASH lookup; every other type is looked up
                    // and cast as an HLS chunk.
                    if(manifestInfo.getType().equals("mpd")) {
                        //dash
                        segment = (Segment) manifestInfo.findSegment(requestUri.toString(), requestUri.getLastPathSegment());
                    } else {
                        //hls
                        mediaChunk = (AudioSegment) manifestInfo.findSegment(requestUri.toString(), requestUri.getLastPathSegment());
                    }
                }


                this.manifest = false;

                if(segment != null || mediaChunk != null) {
                    this.init = false;
                    this.segment = true;
                    this.data = false;

                    if(segment != null) {
                        this.duration = segment.getDuration();
                        this.quality = segment.getQuality();
                        this.period = segment.getStartTime();
                        this.adaptation = segment.getSegmentNumber();
                        // A byteStart of 2048 gives index 2048.0 whatever the segment's own index.
                        this.index = (byteStart>-1)?byteStart:segment.getIndex();
                        this.realNumber = this.index;
                        this.mediaType = segment.getMediaType();

                        // Reached only in the "mpd" branch, since segment is set nowhere else.
                        if (this.mediaType.equals("video")) {
                            ((DashManifest2) manifestInfo).onVideoSegmentRequested();
                        }

                    } else {
                        this.duration = mediaChunk.getDuration();
                        this.quality = mediaChunk.getQuality();
                        // HLS chunks carry no period or adaptation, so both are -1.
                        this.period = -1;
                        this.adaptation = -1;
                        this.index = (byteStart>-1)?byteStart:mediaChunk.getIndex();
                        this.realNumber = this.index;
                        this.mediaType = mediaChunk.getMediaType();
                    }
                } else {
                    // Without a matching segment, ignoreFlow still treats the request as a video
                    // segment with duration 7 and quality 0.
                    if(ignoreFlow) {
                        this.init = false;
                        this.segment = true;
                        this.data = false;

                        this.duration = 7;
                        this.quality = 0;
                        // Hashing the URL without its query gives the same index to requests
                        // differing only in query parameters; the int hash may be negative.
                        this.realNumber = this.index = originUrl.buildUpon().clearQuery().build().toString().hashCode();
                        Logger4.verbose("NMM", "Index hash : " + index + " for URL : " + originUrl.toString());
                        this.mediaType = "video";

                    } else {
                        // Neither a segment nor ignoreFlow: plain data with mediaType "unknow".
                        this.init = false;
                        this.segment = false;
                        this.data = true;

                        this.mediaType = "unknow";
                    }
                }
            } else {
                this.manifest = false;
                this.init = false;
                this.segment = false;
                this.data = true;

                this.mediaType = "unknow";
            }

        }

        // Logging calls toString, which reads every listed field.
        Logger4.info("MODELS", "New input request : " + this);
    }

    /**
     * Serialized on this instance. streamOffset is the chunk's position in the stream; the output
     * stream gets the first length bytes of buffer and the sink always gets the whole buffer.
     * A mismatch with progressSent is only logged. With both targets set, progressSent advances by
     * buffer.length plus length.
     */
    public void writeToProgress(byte[] buffer, long streamOffset, int length) {
        // Concurrent writes are serialized, but setters and release do not take this lock.
        synchronized (InputRequest.this) {
            try {
                // With progressSent 1000 and streamOffset 1200 the mismatch is logged and the
                // chunk is still written.
                if (streamOffset != progressSent && (byteSink != null || progressOutputStream != null)) {
                    Logger4.info("MODELS", "writeToProgressOutputStream called with offset " + streamOffset + " different from progressSent " + progressSent);
                }
            } catch (Exception e) {
                // logging failures are ignored
            }
            // Recorded even when neither target is set.
            this.offset = streamOffset;
            try {
                if (byteSink != null) {
                    byteSink.write(buffer);
                    progressSent += buffer.length;
                }
            } catch (InterruptedException e) {
                // the chunk is dropped when the sink is interrupted
                Thread.currentThread().interrupt();
            }
            try {
                if (progressOutputStream != null) {
                    // With a 4096-byte buffer and length 1000 the sink gets 4096 bytes, the stream
                    // 1000, and progressSent grows by 5096.
                    progressOutputStream.write(buffer, 0, length);
                    progressSent += length;
                }
            } catch (IOException e) {
                // write failures are ignored
            }
        }
    }

    @Override
    public String toString() {
        // The flags come through isInit, isData and isSegment, which read the same fields as the
        // plain ones.
        return x88.b(this)
                .a("index", index)
                .a("realNumber", realNumber)
                .d("name", cacheKey)
                .b("quality", quality)
                .d("mediaType", mediaType)
                .d("responseType", responseType)
                .d("url", url)
                .d("originUrl", originUrl)
                .e("isManifest", manifest)
                .d("manifestType", manifestType)
                .e("isInit", isInit())
                .e("isData", isData())
                .e("isSegment", isSegment())
                .a("duration", duration)
                .c("period", period)
                .b("adaptation", adaptation)
                .d("storageUrl", storageUrl)
                .c("progressSent", progressSent)
                .d("progressOutputStream", progressOutputStream)
                .toString();
    }

    public void setFinished(boolean finish) {
        finished = finish;
    }


    public void setIndex(double index) {
        this.index = index;
    }

    public void setOriginUrl(Uri originUrl) {
        this.originUrl = originUrl;
    }

    public void setByteRange(PeerPair byteRange) {
        this.byteRange = byteRange;
    }

    /**
     * Flushing before close writes out buffered bytes; the finally drops the stream even when
     * closing fails, so later writeToProgress calls skip it.
     */
    public void release() {
        try {
            if (progressOutputStream != null) {
                try {
                    progressOutputStream.flush();
                    progressOutputStream.close();
                } catch (IOException e) {
                    Logger4.error("MODELS", "Error closing ProgressOutputStream: " + e.getMessage());
                } finally {
                    progressOutputStream = null;
                }
            }

            // Resets fields to defaults, but label becomes null rather than its initial "", and
            // byteSink and offset are left as they are.
            byteRange = null;

            url = null;
            originUrl = null;
            cacheKey = null;
            mediaType = null;
            responseType = null;
            manifestType = null;
            storageUrl = null;
            label = null;

            index = 0;
            realNumber = 0;
            quality = 0;
            duration = 0;
            period = 0;
            adaptation = 0;
            progressSent = 0;

            manifest = false;
            data = false;
            init = false;
            segment = false;
            finished = false;
            paused = false;

        } catch (Exception e) {
            // Any runtime exception during the reset is logged rather than thrown.
            ErrorLogger.log(e, new StringBuilder("Error during InputRequest release: "), "MODELS");
        }
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }


    public void setUrl(Uri url) {
        this.url = url;
    }

    public PeerPair getByteRange() {
        return byteRange;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getManifestType() {
        return manifestType;
    }

    public String getResponseType() {
        return responseType;
    }

    public Uri getUrl() {
        return url;
    }

    public Uri getOriginUrl() {
        return originUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public double getDuration() {
        return duration;
    }

    public double getIndex() {
        return index;
    }

    public long getPeriod() {
        return period;
    }

    public int getAdaptation() {
        return adaptation;
    }

    public int getQuality() {
        return quality;
    }

    public long getProgressSent() {
        return progressSent;
    }

    public boolean isManifest() {
        return manifest;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isData() {
        return data;
    }

    public boolean isSegment() {
        return segment;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setByteSink(ByteSink bs) { this.byteSink = bs; }
}
