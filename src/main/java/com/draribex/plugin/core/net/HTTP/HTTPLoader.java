package com.draribex.plugin.core.net.HTTP;

import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.p2pcom.models.storage.SubVideoData;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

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
import okhttp3.ResponseBody;

public class HTTPLoader extends Loader {
    public CoreFactory coreFactory;
    public MyLogger logger;

    public HTTPLoader(CoreFactory coreFactory) {
        this.coreFactory = coreFactory;
        this.logger = coreFactory.getMyLogger();
    }

    /**
     * Concatenates a list of byte array chunks into a single contiguous byte array.
     * <p>
     * This method is used to efficiently combine all received data chunks into a single
     * byte array for further processing. It pre-allocates the exact required size to
     * avoid unnecessary memory allocations during concatenation.
     * </p>
     *
     * @param chunks The list of byte array chunks to concatenate
     * @param totalSize The total size of all chunks combined (must be exact)
     * @return A single byte array containing all the data from the chunks in order
     */
    public final byte[] concatenateChunks(List<byte[]> chunks, int totalSize) {
        // totalSize must equal the sum of chunk lengths. A smaller value makes arraycopy throw; a
        // larger one leaves trailing zero bytes.
        byte[] result = new byte[totalSize];

        int position = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, position, chunk.length);
            position += chunk.length;
        }

        return result;
    }

    /**
     * Performs an HTTP request to download content from the specified URL.
     * <p>
     * This method handles the complete HTTP request lifecycle, including:
     * <ul>
     *   <li>Building the request with appropriate headers</li>
     *   <li>Executing the request</li>
     *   <li>Processing the response status code</li>
     *   <li>Reading the response data (if successful)</li>
     *   <li>Error handling (if request fails)</li>
     * </ul>
     * </p>
     * <p>
     * The method provides detailed logging for different media types.
     * </p>
     *
     * @param draribexRequest The DraribexRequest containing information about what to download
     * @param request The InputRequest the downloaded data belongs to
     * @return A DraribexRequestResult containing the downloaded data and request metadata
     * @throws IOException If there is a network error during the request
     * @throws InvalidHTTPResponseException If the server returns an error response
     */
    @Override
    public DraribexRequestResult load(DraribexRequest draribexRequest, InputRequest request) throws IOException, InvalidHTTPResponseException {
        var startCall = SystemClock.elapsedRealtime();
        Response response = null;
        try {
            var variableSettings = this.coreFactory.getVariableSettings();

            if (draribexRequest.getMediaType().equals("video")) {
                MyLogger.infos(C.DOWNLOADER + " " + this.coreFactory.getGeneralSettings().getLogPrefix(), draribexRequest.getID() + " : Start HTTP fetch request for video segment " + draribexRequest.getIndex());
            } else if (draribexRequest.getMediaType().equals("audio")) {
                MyLogger.infos(C.DOWNLOADER + " " + this.coreFactory.getGeneralSettings().getLogPrefix(), draribexRequest.getID() + " : Start HTTP request for audio segment " + draribexRequest.getIndex());
            } else {
                MyLogger.infos(C.DOWNLOADER + " " + this.coreFactory.getGeneralSettings().getLogPrefix(), draribexRequest.getID() + " : Start HTTP request for url " + request.getUrl());
            }


            // Wall-clock start kept for the result and the end log; the elapsedRealtime values
            // only time the phases.
            startDate = new Date();

            Request.Builder builder = new Request.Builder().url(draribexRequest.getUrl());
            var endTimeBuilder = SystemClock.elapsedRealtime();
            MyLogger.trace("HTTP_PERF", draribexRequest.getID() + " : Request built in " + (endTimeBuilder - startCall) + "ms");

            boolean isSimulatedByteRangeMode = false;
            if (draribexRequest.getRange() != null) {
                isSimulatedByteRangeMode = true;

                // Without an end the range is open, e.g. "bytes=1000-"; with one it reads
                // "bytes=1000-1999".
                String rangeHeader = "bytes=" + draribexRequest.getRange().getStart() + "-";
                if (draribexRequest.getRange().getEnd() != null) {
                    rangeHeader += draribexRequest.getRange().getEnd();
                }
                builder.addHeader("Range", rangeHeader);
                MyLogger.infos(C.DOWNLOADER, draribexRequest.getID() + " : HTTP fetch request for segment " + draribexRequest.getIndex() + " with range " + rangeHeader);

            }

            Request okRequest = builder.build();

            var callResponse = variableSettings.httpClient.newCall(okRequest);

            // Any non-2xx status is turned into InvalidHTTPResponseException below. Transport
            // failures surface here as exceptions; both reach the outer catch.
            response = FirebasePerfOkHttpClient.execute(callResponse);
            var endTimeExecute = SystemClock.elapsedRealtime();
            MyLogger.trace("HTTP_PERF", draribexRequest.getID() + " : Network response in " + (endTimeExecute - endTimeBuilder) + "ms");

            if(request.isManifest()){
                // Stamped once the response headers arrive, before the body is read.
                this.coreFactory.getDraribexManifestParser().manifestLoadEndTimestampMs = SystemClock.elapsedRealtime();
            }

            // === DEBUT: Vérification des erreurs ===
            if (!response.isSuccessful()) {
                Map<String, List<String>> responseHeaders = null;
                InputStream errorStream = null;

                responseHeaders = response.headers().toMultimap();
                errorStream = response.body().byteStream();

                byte[] errorBody;
                try {
                    errorBody = errorStream != null
                            ? Util.toByteArray(errorStream)
                            : Util.EMPTY_BYTE_ARRAY;
                } catch (IOException e) {
                    errorBody = Util.EMPTY_BYTE_ARRAY;
                }

                // The error body is read so the exception carries it; if that read fails, an empty
                // body is used and the status is still reported.
                response.close();
                throw new InvalidHTTPResponseException(response.code(), response.message(), responseHeaders, errorBody);
            }

            // Handle the special case where the request was made with a Range
            // header, but the server responded with a 200 instead of a 206.
            var startByte = 0L;
            boolean isSimulatedByteRangeHeader = false;
            if (draribexRequest.getRange() != null && response.code() != 206) {
                isSimulatedByteRangeHeader = true;

            }
            // The request was made with a Range header and the server
            // answered with a 206: the data starts at the range start.
            else if (draribexRequest.getRange() != null && response.code() == 206) {
                // With a 206 the body begins at the range start, so every offset posted below is
                // an absolute position in the resource.
                startByte = draribexRequest.getRange().getStart();
            }

            // === DEBUT: Analyse des headers HTTP ===
            long contentLength = 0;

            //Processing of the content length header if it exists
            if(response.headers().get("Content-Length") != null) {
                String contentLengthHeader = response.headers().get("Content-Length");
                Objects.requireNonNull(contentLengthHeader);
                contentLength = Long.parseLong(contentLengthHeader);


                // For a range request Content-Length is only the size of the part. It is cleared
                // so the total can come from Content-Range instead.
                if(isSimulatedByteRangeMode) contentLength = 0;
            }

            //processing of the content range header if it exists
            if(isSimulatedByteRangeMode) {
                String contentRangeHeader = response.headers().get("Content-Range");
                if (contentRangeHeader != null) {
                    Assertions.checkNotNull(contentRangeHeader);
                    var length = "";
                    int delimiterPos = contentRangeHeader.lastIndexOf("/");
                    if (delimiterPos > -1) {
                        length = contentRangeHeader.substring(delimiterPos + 1);
                        if (!length.equals("") && !length.equals("*")) {
                            // Takes the total after the slash, e.g. 5000 from "bytes
                            // 1000-1999/5000". When the total is "*" or missing, contentLength
                            // stays 0, meaning unknown.
                            contentLength = Long.parseLong(length);
                        }
                    }
                }
            }

            // Announces the expected size before any body is read; 0 means unknown and is
            // corrected after reading.
            this.coreFactory.getP2P().factory.getVideoStorage().postPartialDataSize(
                    Util.parseMediaType(request.getMediaType()),
                    this.coreFactory.getGeneralSettings().getVideoID(),
                    request.getIndex(),
                    request.getQuality(), contentLength, request.getStorageUrl()
            );

            var endTimeHeader = SystemClock.elapsedRealtime();
            MyLogger.trace("HTTP_PERF", draribexRequest.getID() + " : Headers processed in " + (endTimeHeader - endTimeExecute) + "ms");


            // === DEBUT: Traitement du corps de la réponse ===
            ResponseBody body = response.body();
            Objects.requireNonNull(body);
            InputStream inputStream = body.byteStream();

            // Received data is kept as a list of byte array chunks
            var downloadedBytesChunks = new ArrayList<byte[]>();
            var startTimeBody = SystemClock.elapsedRealtime();
            MyLogger.trace("HTTP_PERF", draribexRequest.getID() + " : Start reading data stream");
            int totalBytesDownloaded = 0;
            var firstChunkReceived = true;

            // Snapshot of the size announced above, passed with every partial chunk.
            var dataSize = contentLength;

            var asyncReader = new AsyncStreamReader(inputStream, 8 * 1024);

            long startByteOffset = startByte; // Current position in the response
            try {
                byte[] chunk = null;
                while ((chunk = asyncReader.next()) != null) {
                    int bytesRead = chunk.length;
                    int streamBytes = bytesRead;

                    if (firstChunkReceived) {
                        try {
                            long newTimeStamp = SystemClock.elapsedRealtime();
                            long requestNewDuration = newTimeStamp - startCall;
                            // Time to first byte is measured from the start of load, including
                            // request building. Analytics errors are swallowed so they never fail
                            // the download.
                            this.coreFactory.getAnalyticsService().addTTFBServer(requestNewDuration);
                        } catch (Exception ex) {
                        }

                        firstChunkReceived = false;
                    }

                    var endTimeChunk = SystemClock.elapsedRealtime();

                    // First check if it's a simulated Byte-Range response or a real Byte-Range.
                    if (isSimulatedByteRangeHeader) {
                        // The server ignored the Range header and sent the resource from byte 0,
                        // so chunks are trimmed against the range start and, when given, the range end.
                        if (draribexRequest.getRange().getEnd() != null) {
                            long rangeEndExclusive = draribexRequest.getRange().getEnd() + 1;
                            if (startByteOffset + bytesRead > rangeEndExclusive) {
                                bytesRead = (int) Math.max(0, rangeEndExclusive - startByteOffset);
                                chunk = Arrays.copyOf(chunk, bytesRead);
                            }
                        }
                        if (bytesRead == 0 || startByteOffset + bytesRead <= draribexRequest.getRange().getStart()) {
                            // The whole chunk is before the requested section; discard it.
                        } else if (draribexRequest.getRange().getStart() <= startByteOffset) {
                            // The chunk completely overlaps the requested section
                            downloadedBytesChunks.add(chunk);
                            totalBytesDownloaded += bytesRead;

                            if (this.coreFactory.getGeneralSettings().isLowLatency() && request.getProgressOutputStream() != null) {
                                request.writeToProgressOutputStream(chunk, 0, chunk.length);
                            }

                            if (this.coreFactory.getGeneralSettings().isLowLatency() && request.isSegment()) {
                                SubVideoData subVideoData = new SubVideoData(startByteOffset, startByteOffset + bytesRead, bytesRead);
                                this.coreFactory.getP2P().factory.getVideoStorage().postPartialData(
                                        Util.parseMediaType(request.getMediaType()), this.coreFactory.getGeneralSettings().getVideoID(), request.getIndex(), request.getQuality(), subVideoData, dataSize, request.getStorageUrl(), chunk.clone()
                                );
                            }
                        } else {
                            // The chunk partially touches the requested section, the part before the requested section is ignored.
                            // We must ignore the part of the chunk before the requested range
                            int adjustedBytesRead = (int) (bytesRead - (draribexRequest.getRange().getStart() - startByteOffset));
                            byte[] byteRangeChunk = new byte[adjustedBytesRead];
                            int skippedBytes = (int) (draribexRequest.getRange().getStart() - startByteOffset);
                            int copyLength = bytesRead - skippedBytes;
                            if (copyLength >= 0) {
                                System.arraycopy(chunk, skippedBytes, byteRangeChunk, 0, copyLength);
                            }
                            // Now add from this chunk the required numbers of bytes
                            downloadedBytesChunks.add(byteRangeChunk);
                            totalBytesDownloaded += adjustedBytesRead;

                            if (this.coreFactory.getGeneralSettings().isLowLatency() && request.getProgressOutputStream() != null) {
                                request.writeToProgressOutputStream(byteRangeChunk, 0, byteRangeChunk.length);
                            }

                            if (this.coreFactory.getGeneralSettings().isLowLatency() && request.isSegment()) {
                                SubVideoData subVideoData = new SubVideoData(draribexRequest.getRange().getStart(), draribexRequest.getRange().getStart() + adjustedBytesRead, adjustedBytesRead);
                                this.coreFactory.getP2P().factory.getVideoStorage().postPartialData(
                                        Util.parseMediaType(request.getMediaType()), this.coreFactory.getGeneralSettings().getVideoID(), request.getIndex(), request.getQuality(), subVideoData, dataSize, request.getStorageUrl(), byteRangeChunk
                                );
                            }
                        }
                    } else {
                        downloadedBytesChunks.add(chunk);
                        totalBytesDownloaded += bytesRead;

                        if (this.coreFactory.getGeneralSettings().isLowLatency() && request.getProgressOutputStream() != null) {
                            request.writeToProgressOutputStream(chunk, 0, chunk.length);
                        }
                        // Unlike the trimmed path, segments here post partial data whether or not
                        // low latency is on.
                        if (request.isSegment()) {
                            SubVideoData subVideoData = new SubVideoData(startByteOffset, startByteOffset + bytesRead, bytesRead);
                            this.coreFactory.getP2P().factory.getVideoStorage().postPartialData(
                                    Util.parseMediaType(request.getMediaType()), this.coreFactory.getGeneralSettings().getVideoID(), request.getIndex(), request.getQuality(), subVideoData, dataSize, request.getStorageUrl(), chunk
                            );
                        }
                    }


                    // Advanced for every chunk, discarded ones included, so it always tracks the
                    // position in the response body.
                    startByteOffset += streamBytes; // Track the current position in the response
                }

            } finally {
                asyncReader.close();
            }


            var readingCompletedInBody = SystemClock.elapsedRealtime();
            MyLogger.trace("HTTP_PERF", draribexRequest.getID() + " : Data reading completed in " + (readingCompletedInBody - startTimeBody) + "ms");


            // Concatenate all chunks into a single byte array
            var startTimeFinalization = SystemClock.elapsedRealtime();

            // totalBytesDownloaded counts exactly the bytes of the kept chunks, trimmed ones
            // included, as concatenateChunks requires.
            byte[] data = concatenateChunks(downloadedBytesChunks, totalBytesDownloaded);


            var endTimeFinalization = SystemClock.elapsedRealtime();
            MyLogger.trace("HTTP_PERF", draribexRequest.getID() + " : Data finalization in " + (endTimeFinalization - startTimeFinalization) + "ms");


            inputStream.close();
            downloadedBytesChunks.clear();

            if (request.isSegment()) {
                // Without a known size, the final position in the response is used
                if (contentLength == 0) {
                    // Example: a 206 from byte 1000 that delivered 4000 bytes ends at 5000, which
                    // becomes the reported size.
                    contentLength = startByteOffset;
                }
                this.coreFactory.getP2P().factory.getVideoStorage().postPartialDataSize(
                        Util.parseMediaType(request.getMediaType()),
                        this.coreFactory.getGeneralSettings().getVideoID(),
                        request.getIndex(),
                        request.getQuality(), contentLength, request.getStorageUrl()
                );
            }

            // Both byte counts are the size of the kept data, not the header value.
            var requestResult = new DraribexRequestResult(true, startDate, new Date(), data.length, data.length, data);

            if (draribexRequest.getMediaType().equals("video")) {
                MyLogger.infos(C.DOWNLOADER, draribexRequest.getID() + " : End HTTP request for video segment " + draribexRequest.getIndex() + " in " + (new Date().getTime() - startDate.getTime()));
            } else if (draribexRequest.getMediaType().equals("audio")) {
                MyLogger.infos(C.DOWNLOADER, draribexRequest.getID() + " : End HTTP request for audio segment " + draribexRequest.getIndex());
            }

            return requestResult;

        } catch (Exception e) {
            if (response != null) {
                response.close();
            }
            if (draribexRequest.getMediaType().equals("video")) {
            MyLogger.infos(C.DOWNLOADER, draribexRequest.getID() + " : Stop HTTP request for video segment " + draribexRequest.getIndex() + ". Reason : " + e.getMessage() );
        } else if (draribexRequest.getMediaType().equals("audio")) {
            MyLogger.infos(C.DOWNLOADER, draribexRequest.getID() + " : Stop HTTP request for audio segment " + draribexRequest.getIndex() + ". Reason : " + e.getMessage() );

        }
            e.printStackTrace();
            // Rethrows the original exception unchanged, checked or not. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * Aborts ongoing HTTP requests.
     * <p>
     * Not implemented: this method does nothing.
     * </p>
     */
    @Override
    public void abort() {
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the exception passes through unwrapped.
        throw (T) thrown;
    }
}
