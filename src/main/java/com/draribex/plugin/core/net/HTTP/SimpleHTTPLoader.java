/*
 * Fetches one request over HTTP with the OkHttp client held in VariableSettings and returns the
 * whole body in memory as a DraribexRequestResult. load builds the call with an optional Range
 * header and runs it through the Firebase performance wrapper. Any non-2xx status becomes an
 * InvalidHTTPResponseException carrying the headers and error body; otherwise the body is read in
 * 8 KB chunks. When a ranged request is answered with 200, the requested slice is cut out locally.
 * Segment requests log a timing for each phase, manifest requests stamp the manifest parser's load
 * end time, and any failure is logged and rethrown.
 */
package com.draribex.plugin.core.net.HTTP;

import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;

public class SimpleHTTPLoader extends Loader {
    public CoreFactory coreFactory;
    public MyLogger logger;
    public SimpleHTTPLoader(CoreFactory coreFactory) {
        this.coreFactory = coreFactory;
        this.logger = coreFactory.getMyLogger();
    }

    /**
     * Does nothing, so a call already handed to the client keeps running until load finishes or
     * fails on its own.
     */
    @Override
    public void abort() {

    }

    @Override
    public DraribexRequestResult load(DraribexRequest request, InputRequest inputRequest) throws IOException, InvalidHTTPResponseException {
        // Monotonic clock that ignores wall-clock changes, used only for the phase timings logged
        // below.
        long totalStartTime = SystemClock.elapsedRealtime();
        boolean bHasRangeHeader = false;
        boolean isSegment = inputRequest.isSegment();
        long startTime;
        long endTime;
        try {
            VariableSettings variableSettings = coreFactory.getVariableSettings();
            
            if (request.getMediaType().equals("video"))
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : Start SimpleHTTP fetch request for video segment "+request.getIndex());
            else if (request.getMediaType().equals("audio"))
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : Start SimpleHTTP request for audio segment "+request.getIndex());
            else
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : Start SimpleHTTP request for url "+inputRequest.getUrl());
            // Wall-clock start, inherited from Loader, stored in the result and used for the
            // end-of-request duration logs.
            this.startDate = new Date();

            // build request
            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl());

            // From here on, each phase is timed from the mark that ended the previous phase, by
            // moving endTime into startTime and taking a fresh mark.
            endTime = SystemClock.elapsedRealtime();
            if (isSegment) MyLogger.debug("SIMPLE_HTTP_PERF", request.getID() + " : Request built in " + (endTime - totalStartTime) + "ms");
            // add range header si besoin
            if (request.getRange() != null) {
                bHasRangeHeader = true;
                // Range ends are inclusive: start 1000 and end 1999 give "bytes=1000-1999", while
                // a null end gives the open-ended "bytes=1000-", which asks for everything from
                // byte 1000 onward.
                String headerValue = "bytes=" + request.getRange().getStart() + "-";
                if (request.getRange().getEnd() != null)
                    headerValue += request.getRange().getEnd();
                requestBuilder.addHeader("Range", headerValue);
            }
            Request httpRequest = requestBuilder.build();


            // send request
            Response r = FirebasePerfOkHttpClient.execute(variableSettings.httpClient.newCall(httpRequest));

            // Times the network phase from the request-built mark to the arrival of the response.
            startTime = endTime;
            endTime = SystemClock.elapsedRealtime();
            if (isSegment) MyLogger.debug("SIMPLE_HTTP_PERF", request.getID() + " : Network response in " + (endTime - startTime) + "ms");

            // Uses elapsedRealtime, so the stamp shares the monotonic time base of the timings
            // taken here.
            if (inputRequest.isManifest())
                coreFactory.getDraribexManifestParser().manifestLoadEndTimestampMs = SystemClock.elapsedRealtime();


            // isSuccessful covers 200 to 299; any other status becomes an exception, so callers
            // never receive an error body as data.
            if (!r.isSuccessful()) {
                Map<String, List<String>> headers = r.headers().toMultimap();
                byte[] errorResponseBody;
                try {
                    InputStream apiErrorStream = r.body().byteStream();
                    // The error body is collected best-effort: a null stream or a read failure
                    // leaves an empty array and does not hide the status error.
                    errorResponseBody = apiErrorStream != null ? Util.toByteArray(apiErrorStream) : Util.EMPTY_BYTE_ARRAY;
                } catch (IOException e) {
                    errorResponseBody = Util.EMPTY_BYTE_ARRAY;
                }
                // Closing releases the connection before throwing; the code and message are read
                // afterwards from the Response object, which keeps them after close.
                r.close();
                throw new InvalidHTTPResponseException(r.code(), r.message(), headers, errorResponseBody);
            }

            // test requested range
            if (request.getRange() != null && r.code() == 206) {
                long offset = request.getRange().getStart();
            }

            // parse content length
            if (r.headers().get("Content-Length") != null) {
                // A Content-Length that is not a number makes parseLong throw
                // NumberFormatException, which ends the load through the outer catch.
                String contentLengthString = r.headers().get("Content-Length");
                Objects.requireNonNull(contentLengthString);
                Long.parseLong(contentLengthString);
            }

            // parse range length
            if (bHasRangeHeader) {
                if (r.headers().get("Content-Range") != null) {
                    String contentRange = r.headers().get("Content-Range");
                    Assertions.checkNotNull(contentRange);
                    // The total follows the last slash: "bytes 0-99/1000" yields "1000", while an
                    // unknown total such as "*", or an empty one, is not parsed.
                    int lastSlashIndex = contentRange.lastIndexOf("/");
                    if (lastSlashIndex > -1) {
                        String contentLengthString = contentRange.substring(lastSlashIndex + 1);
                        if (!contentLengthString.equals("") && !contentLengthString.equals("*"))
                            Long.parseLong(contentLengthString);
                    }
                }
            }
            startTime = endTime;
            endTime = SystemClock.elapsedRealtime();
            if (isSegment) MyLogger.debug("SIMPLE_HTTP_PERF", request.getID() + " : Headers processed in " + (endTime - startTime) + "ms");

            // get inputstream
            startTime = SystemClock.elapsedRealtime();
            if (isSegment) MyLogger.debug("SIMPLE_HTTP_PERF", request.getID() + " : Start reading data stream");
            byte[] bytes;
            endTime = startTime;
            // Read the whole body into memory
            try (InputStream stream = r.body().byteStream()) {
                // The output buffer grows as chunks arrive, so the whole body must fit in memory.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int bytesRead;
                // read returns -1 only at end of stream and may fill less than the buffer, so only
                // bytesRead bytes of each chunk are copied.
                while ((bytesRead = stream.read(buffer)) != -1) {
                    endTime = SystemClock.elapsedRealtime();
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }

                endTime = SystemClock.elapsedRealtime();
                // Timed from the read start set above, so this covers the body transfer after the
                // headers.
                if (isSegment) MyLogger.debug("SIMPLE_HTTP_PERF", request.getID() + " : Data reading completed in " + (endTime - startTime) + "ms");

                bytes = byteArrayOutputStream.toByteArray();

            } catch (Exception e) {
                // Reading failed: propagate the error
                throw e;
            }

            // Covers the copy into the final array and the closing of the stream since the last
            // read mark.
            long finalizationTime = SystemClock.elapsedRealtime();
            if (isSegment) MyLogger.debug("SIMPLE_HTTP_PERF", request.getID() + " : Data finalization in " + (finalizationTime - endTime) + "ms");

            // server ignored the range and sent the full resource: keep only the requested bytes
            if (request.getRange() != null && r.code() == 200) {
                // A 200 answer to a ranged request holds the full resource. The inclusive range
                // end gets +1 to become copyOfRange's exclusive bound, and both bounds are clamped
                // to the body length. Example: range 100 to 199 on a 1000-byte body keeps bytes
                // 100 to 199, which is 100 bytes; a start past the end yields an empty array.
                long rangeStart = request.getRange().getStart();
                long rangeEnd = request.getRange().getEnd() != null ? request.getRange().getEnd() + 1 : bytes.length;
                bytes = Arrays.copyOfRange(bytes, (int) Math.min(rangeStart, bytes.length), (int) Math.min(rangeEnd, bytes.length));
            }


            // Loaded and total sizes are both the final array length, which after slicing is the
            // slice size.
            DraribexRequestResult result = new DraribexRequestResult(true, this.startDate, new Date(), bytes.length, bytes.length, bytes);
            if (request.getMediaType().equals("video"))
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : End SimpleHTTP request for video segment "+request.getIndex()+" in "+(new Date().getTime()-this.startDate.getTime()));
            else if (request.getMediaType().equals("audio"))
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : End SimpleHTTP request for audio segment "+request.getIndex());
            else
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : End SimpleHTTP request for url "+inputRequest.getUrl()+" in "+(new Date().getTime()-this.startDate.getTime()));
            return result;

        } catch (Exception ex) {
            // Only video and audio failures get a Stop log line; every failure prints its stack
            // trace and is rethrown unchanged.
            if (request.getMediaType().equals("video"))
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : Stop SimpleHTTP request for video segment "+request.getIndex()+". Reason : "+ex.getMessage());
            else if (request.getMediaType().equals("audio"))
                MyLogger.infos(C.DOWNLOADER, request.getID()+" : Stop SimpleHTTP request for audio segment "+request.getIndex()+". Reason : "+ex.getMessage());
            ex.printStackTrace();
            // The try block throws only IOException, InvalidHTTPResponseException or unchecked
            // exceptions, so Java's precise rethrow lets this catch-all rethrow fit the throws
            // clause.
            throw ex;
        }
    }
	
}
