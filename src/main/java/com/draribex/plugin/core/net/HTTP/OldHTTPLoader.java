/*
 * Downloads one URL over HTTP with OkHttp, run through Firebase performance monitoring, and
 * returns the whole body in memory as a DraribexRequestResult with start and end dates. The
 * request can ask for a byte range. If the server ignores the range and sends the full resource,
 * the loader trims the stream to the requested bytes itself. While chunks arrive, each one is
 * added to an in-memory buffer and, in low-latency mode, to the request's progress stream. For
 * segments, chunks are also posted with absolute offsets to the P2P video storage, along with the
 * expected and final sizes. Non-2xx replies become InvalidHTTPResponseException, and every failure
 * is logged and rethrown.
 */
package com.draribex.plugin.core.net.HTTP;

import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.p2pcom.models.storage.SubVideoData;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loader that fetches over HTTP. It gets the HTTP client, settings, manifest parser, P2P storage
 * and analytics from the CoreFactory passed to the constructor.
 */
public class OldHTTPLoader extends Loader {
    public MyLogger logger;
    public CoreFactory coreFactory;

    public OldHTTPLoader(CoreFactory coreFactory) {
       this.coreFactory = coreFactory;
       this.logger = coreFactory.getMyLogger();
    }

    /**
     * Copies the arrays one after another into a new array of totalSize bytes. For example, arrays
     * of length 3 and 5 with totalSize 8 fill positions 0–2 and 3–7. If totalSize is larger than
     * the combined length, the tail stays zero. If it is smaller, System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    public final byte[] concatenate(List<byte[]> arrays, int totalSize) {
        byte[] result = new byte[totalSize];
        int currentPos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, currentPos, array.length);
            currentPos += array.length;
        }
        return result;
    }

    @Override
    public DraribexRequestResult load(DraribexRequest request, InputRequest inputRequest) throws IOException, InvalidHTTPResponseException {
        // Monotonic start time, used for the per-phase performance logs and for the
        // time-to-first-byte metric.
        long startTime = SystemClock.elapsedRealtime();

        try {
            VariableSettings variableSettings = coreFactory.getVariableSettings();
            if (request.getMediaType().equals("video")) {
                MyLogger.infos(C.DOWNLOADER, request.getID() + " : Start HTTP fetch request for video segment " + request.getIndex());
            } else if (request.getMediaType().equals("audio")) {
                MyLogger.infos(C.DOWNLOADER, request.getID() + " : Start HTTP request for audio segment " + request.getIndex());
            } else {
                MyLogger.infos(C.DOWNLOADER, request.getID() + " : Start HTTP request for url " + inputRequest.getUrl());
            }
            // Wall-clock start that goes into the returned result and the end-of-request log.
            startDate = new Date();

            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl());

            long afterRequestBuilder = SystemClock.elapsedRealtime();
            MyLogger.debug("HTTP_PERF", request.getID() + " : Request built in " + (afterRequestBuilder - startTime) + "ms");

            boolean needIndividualResponse = false;

            // A start of 100 and end of 199 gives "bytes=100-199". A null end gives the open-ended
            // "bytes=100-".
            if (request.getRange() != null) {
                String rangeString = "bytes=" + request.getRange().getStart() + "-";
                if (request.getRange().getEnd() != null) {
                    rangeString += request.getRange().getEnd();
                }
                requestBuilder.addHeader("Range", rangeString);
                // Marks the request as ranged, so the total size must come from Content-Range
                // instead of Content-Length, which would only cover the part.
                needIndividualResponse = true;
            }

            okhttp3.Request request2Send = requestBuilder
                    .build();
            Response httpResponse = FirebasePerfOkHttpClient.execute(variableSettings.httpClient.newCall(request2Send));
            long afterResponseReceived = SystemClock.elapsedRealtime();
            MyLogger.debug("HTTP_PERF", request.getID() + " : Network response in " + (afterResponseReceived - afterRequestBuilder) + "ms");

            // Records when the manifest response arrived. This happens before the success check
            // and before the body is read.
            if(inputRequest.isManifest()) {
                coreFactory.getDraribexManifestParser().manifestLoadEndTimestampMs = SystemClock.elapsedRealtime();
            }

            // On failure, the error body is read in full, or left empty if there is no stream or
            // reading fails. It is kept with the status and headers, and the response is closed
            // before throwing. Code and message are still readable after close.
            if(!httpResponse.isSuccessful()) {
                Map<String, List<String>> responseHeaders = httpResponse.headers().toMultimap();
                InputStream errorStream = httpResponse.body().byteStream();
                byte[] errorBody;
                if (errorStream != null) {
                    try {
                        errorBody = Util.toByteArray(errorStream);
                    } catch (IOException e) {
                        errorBody = Util.EMPTY_BYTE_ARRAY;
                    }
                } else {
                    errorBody = Util.EMPTY_BYTE_ARRAY;
                }
                httpResponse.close();
                throw new InvalidHTTPResponseException(httpResponse.code(),
                        httpResponse.message(),
                        responseHeaders,
                        errorBody);
            }

            // Set when a range was requested but the server answered with the whole resource
            boolean fromOriginServer = false;
            long filesize = 0;
            long currentByte = 0;

            // A ranged request answered without 206 means the body starts at byte 0 of the full
            // resource, so currentByte stays 0 and trimming is needed. A 206 body starts at the
            // range start, so offsets begin there.
            if (request.getRange() != null && httpResponse.code() != 206) {
                fromOriginServer = true;
            } else if (request.getRange() != null && httpResponse.code() == 206) {
                currentByte = request.getRange().getStart();
            }

            // A malformed Content-Length makes parseLong throw NumberFormatException, which is
            // logged and rethrown below. For ranged requests the value is discarded, so filesize
            // stays 0 unless Content-Range gives a total.
            if (httpResponse.headers().get("Content-Length") != null) {
                filesize = Long.parseLong(Objects.requireNonNull(httpResponse.headers().get("Content-Length")));
                if (needIndividualResponse)
                    filesize = 0;
            }

            // "bytes 100-199/5000" gives filesize 5000. A total of "*" or an empty total leaves
            // filesize at 0, meaning unknown.
            if (needIndividualResponse && httpResponse.headers().get("Content-Range") != null) {
                String filesizeString = httpResponse.headers().get("Content-Range");
                Assertions.checkNotNull(filesizeString);
                int lastSlash = filesizeString.lastIndexOf("/");
                if (lastSlash > -1) {
                    String filesizeStr = filesizeString.substring(lastSlash + 1);
                    if (!filesizeStr.equals("") && !filesizeStr.equals("*")) {
                        filesize = Long.parseLong(filesizeStr);
                    }
                }
            }

            // Announces the expected size, possibly 0, to storage before any data is read. This
            // happens for every request, not only segments.
            coreFactory.getP2P().factory.getVideoStorage().postPartialDataSize(Util.parseMediaType(inputRequest.getMediaType()),
                    coreFactory.getGeneralSettings().getVideoID(),
                    inputRequest.getIndex(),
                    inputRequest.getQuality(),
                    filesize,
                    inputRequest.getStorageUrl()
            );

            long afterHeadersProcessed = SystemClock.elapsedRealtime();
            MyLogger.debug("HTTP_PERF", request.getID() + " : Headers processed in " + (afterHeadersProcessed - afterResponseReceived) + "ms");

            InputStream inputStream = Objects.requireNonNull(httpResponse.body()).byteStream();

            ByteArrayOutputStream byteArrayOutputStream;
            // Presizes the buffer when a size is known. For ranged requests this is the total
            // resource size, not the part length, so it is only a capacity hint.
            if (filesize > 0) {
                byteArrayOutputStream = new ByteArrayOutputStream((int) filesize);
            } else {
                byteArrayOutputStream = new ByteArrayOutputStream();
            }

            List<byte[]> buffers = new ArrayList<>();
            long afterReadingStart = SystemClock.elapsedRealtime();
            MyLogger.debug("HTTP_PERF", request.getID() + " : Start reading data stream");
            // The loop pulls chunks from the reader until next() returns null at end of stream.
            AsyncStreamReader reader = new AsyncStreamReader(inputStream, 8192);
            boolean isFirstChunk = true;

            try {
                byte[] buffer;
                while (true) {
                    try {
                        if ((buffer = reader.next()) == null) break;
                        // Time from startTime to the first chunk is reported as server
                        // time-to-first-byte. Analytics errors are swallowed so they cannot fail
                        // the download.
                        if(isFirstChunk) {
                            long firstChunkTime = SystemClock.elapsedRealtime();
                            try {
                                coreFactory.getAnalyticsService().addTTFBServer(firstChunkTime - startTime);
                            } catch (Exception e) {}
                            isFirstChunk = false;
                        }


                        long beforeWritingTime = SystemClock.elapsedRealtime();
                        // Without trimming, the body holds exactly the wanted bytes. Each chunk is
                        // kept whole, and segments post it to storage as [currentByte, currentByte
                        // + length).
                        if (!fromOriginServer) {
                            byteArrayOutputStream.write(buffer, 0, buffer.length);

                            if(coreFactory.getGeneralSettings().isLowLatency() && inputRequest.getProgressOutputStream() != null) {
                                inputRequest.writeToProgressOutputStream(buffer, 0, buffer.length);
                            }

                            if (inputRequest.isSegment()) {
                                SubVideoData partialData = new SubVideoData(currentByte, currentByte + buffer.length, buffer.length);
                                coreFactory.getP2P().factory.getVideoStorage().postPartialData(Util.parseMediaType(inputRequest.getMediaType()), coreFactory.getGeneralSettings().getVideoID(), inputRequest.getIndex(), inputRequest.getQuality(), partialData, filesize, inputRequest.getStorageUrl(), buffer);
                            }
                        } else {
                            // Trimming, worked for range 100-199 and a first chunk of 8192 bytes
                            // at currentByte 0. The chunk is cut to 200 bytes. Its start lies
                            // before 100, so the else branch copies bytes 100–199, and currentByte
                            // becomes 200. The next chunk finds 200 > 199 and stops the loop.
                            if (request.getRange().getEnd() != null && currentByte > request.getRange().getEnd()) break;
                            if (request.getRange().getEnd() != null && currentByte + buffer.length > request.getRange().getEnd() + 1) {
                                buffer = Arrays.copyOf(buffer, (int) (request.getRange().getEnd() + 1 - currentByte));
                            }
                            // Skip the bytes preceding the requested range start
                            if ((currentByte + buffer.length > request.getRange().getStart()) && request.getRange().getStart() <= currentByte) {
                                byteArrayOutputStream.write(buffer, 0, buffer.length);
                                if(coreFactory.getGeneralSettings().isLowLatency() && inputRequest.getProgressOutputStream() != null) {
                                    inputRequest.writeToProgressOutputStream(buffer, 0, buffer.length);
                                }
                                // On this trimming path, partial data goes to storage only in
                                // low-latency mode, while the untrimmed path posts it for every
                                // segment.
                                if (coreFactory.getGeneralSettings().isLowLatency() && inputRequest.isSegment()) {
                                    SubVideoData partialData = new SubVideoData(currentByte, currentByte + buffer.length, buffer.length);
                                    coreFactory.getP2P().factory.getVideoStorage().postPartialData(Util.parseMediaType(inputRequest.getMediaType()), coreFactory.getGeneralSettings().getVideoID(), inputRequest.getIndex(), inputRequest.getQuality(), partialData, filesize, inputRequest.getStorageUrl(), buffer.clone());
                                }
                            } else if ((currentByte + buffer.length > request.getRange().getStart()) && request.getRange().getStart() > currentByte) {
                                byte[] buffer2 = new byte[buffer.length - (int) (request.getRange().getStart() - currentByte)];
                                System.arraycopy(buffer, (int) (request.getRange().getStart() - currentByte), buffer2, 0, buffer.length - (int) (request.getRange().getStart() - currentByte));
                                byteArrayOutputStream.write(buffer2, 0, buffer2.length);
                                if(coreFactory.getGeneralSettings().isLowLatency() && inputRequest.getProgressOutputStream() != null) {
                                    inputRequest.writeToProgressOutputStream(buffer2, 0, buffer2.length);
                                }
                                if (coreFactory.getGeneralSettings().isLowLatency() && inputRequest.isSegment()) {
                                    SubVideoData partialData = new SubVideoData(request.getRange().getStart(), request.getRange().getStart() + buffer2.length, buffer2.length);
                                    coreFactory.getP2P().factory.getVideoStorage().postPartialData(Util.parseMediaType(inputRequest.getMediaType()), coreFactory.getGeneralSettings().getVideoID(), inputRequest.getIndex(), inputRequest.getQuality(), partialData, filesize, inputRequest.getStorageUrl(), buffer2);
                                }
                            }
                        }
                        // Advances by the possibly truncated chunk length, so currentByte tracks
                        // the absolute position in the resource.
                        currentByte += buffer.length;
                    } catch (Exception e) {
                        // Non-IO failures from the loop body are wrapped in IOException. The
                        // finally block then closes the reader on every exit, including early
                        // breaks.
                        throw e instanceof IOException ? (IOException) e : new IOException(e);
                    }
                }
            } finally {
                reader.close();
            }

            long afterReadingEnded = SystemClock.elapsedRealtime();
            MyLogger.debug("HTTP_PERF", request.getID() + " : Data reading completed in " + (afterReadingEnded - afterReadingStart) + "ms");

            byte[] allData;
            // Snapshot of everything collected: the full body, or only the requested range when
            // trimming was applied.
            allData = byteArrayOutputStream.toByteArray();

            long afterDataFinalized = SystemClock.elapsedRealtime();
            MyLogger.debug("HTTP_PERF", request.getID() + " : Data finalization in " + (afterDataFinalized - afterReadingEnded) + "ms");

            inputStream.close();

            byteArrayOutputStream.close();

            if (inputRequest.isSegment()) {
                // The final size sent to storage is the known filesize, or, when it is 0, the
                // running byte position currentByte.
                coreFactory.getP2P().factory.getVideoStorage().postPartialDataSize(Util.parseMediaType(inputRequest.getMediaType()), coreFactory.getGeneralSettings().getVideoID(), inputRequest.getIndex(), inputRequest.getQuality(), filesize == 0 ? currentByte : filesize, inputRequest.getStorageUrl());
            }

            // Both length arguments are the length of the collected data.
            DraribexRequestResult result = new DraribexRequestResult(true, startDate, new Date(), allData.length, allData.length, allData);

            if (request.getMediaType().equals("video")) {
                MyLogger.infos(C.DOWNLOADER, request.getID() + " : End HTTP request for video segment " + request.getIndex() + " in " + (new Date().getTime() - startDate.getTime()));
            } else if (request.getMediaType().equals("audio")) {
                MyLogger.infos(C.DOWNLOADER, request.getID() + " : End HTTP request for audio segment " + request.getIndex());
            }

            return result;
        } catch (Exception e) {
            if (!request.getMediaType().equals("video")) {
                if (request.getMediaType().equals("audio")) {
                    MyLogger.infos(C.DOWNLOADER, request.getID() + " : Stop HTTP request for audio segment " + request.getIndex() + ". Reason : " + e.getMessage());
                }
            } else {
                MyLogger.infos(C.DOWNLOADER, request.getID() + " : Stop HTTP request for video segment " + request.getIndex() + ". Reason : " + e.getMessage());
            }
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Does nothing, so a running load cannot be cancelled through this call.
     */
    @Override
    public void abort() {
    }
}
