/*
 * Fetches one segment, manifest or other URL over HTTP with a blocking OkHttp call and returns its
 * bytes in a ByteSize. open adds a Range header when the DecisionItem has a range, reads the body
 * through ChunkedReader, keeps only bytes inside the range and joins them with concatenateChunks.
 * Along the way it reports sizes and chunks to the session's segment store, writes progress to the
 * InputRequest, and feeds timings, success and failure to the UrlResolver and analytics; failures
 * are logged and rethrown unchanged.
 */
package unnamed;

import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.l;

public class SegmentHttpFetcher extends DataSource2 {

    PlayerContext session;

    public SegmentHttpFetcher(PlayerContext session) {
        this.session = session;

        // initialize() runs in the constructor, so the session is ready before any open call.
        session.initialize();
    }

    /**
     * size must equal the summed chunk lengths: a smaller value makes System.arraycopy throw
     * IndexOutOfBoundsException, a larger one leaves trailing zeros. Example: chunks of 3 and 5
     * bytes with size 8 fill indexes 0–2 and 3–7.
     */
    private byte[] concatenateChunks(List<byte[]> chunks, int size) {
        byte[] result = new byte[size];
        int currentPos = 0;

        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, currentPos, chunk.length);
            currentPos += chunk.length;
        }
        return result;
    }

    @Override
    public void reset() {
    }

    @Override
    public ByteSize open(DecisionItem segmentRequest, InputRequest inputRequest) throws IOException, HttpException {
        l response = null;
        Map<String, List<String>> headers = null;
        InputStream is = null;
        Throwable finalEx;
        try {
            long startRequestTime = SystemClock.elapsedRealtime();
            Settings2 settings = null;
            UrlResolver urlResolver = null;
            // periodStartOffset is the resource position of the next body byte: 0, or the range
            // start for a 206 reply, advanced after each chunk.
            long periodStartOffset = 0;
            long periodEndOffset = 0;

            settings = session.getSettings();
            urlResolver = session.getUrlResolver();

            if (segmentRequest.getType().equals("video")) {
                Logger4.info(LogTags.NETWORK + " " + session.getPlayerConfig().getLogName(), segmentRequest.getId() + " : " + "Start HTTP fetch request for video segment " + BigDecimal.valueOf(inputRequest.getIndex()).toPlainString());
            } else if (segmentRequest.getType().equals("audio")) {
                Logger4.info(LogTags.NETWORK + " " + session.getPlayerConfig().getLogName(), segmentRequest.getId() + " : " + "Start HTTP request for audio segment " + BigDecimal.valueOf(segmentRequest.getSegmentNumber()).toPlainString());
            } else {
                Logger4.info(LogTags.NETWORK + " " + session.getPlayerConfig().getLogName(), segmentRequest.getId() + " : " + "Start HTTP request for url " + inputRequest.getUrl());
            }

            // startDate feeds the returned ByteSize and the duration in the video end log.
            startDate = new Date();

            Request.Builder requestBuilder = new Request.Builder().u(segmentRequest.getUrl());
            long requestBuilt = SystemClock.elapsedRealtime();
            Logger4.debug("HTTP_PERF", segmentRequest.getId() + " : Request built in " + (requestBuilt - startRequestTime) + "ms");

            boolean isRangeRequest = segmentRequest.getRange() != null;
            if (segmentRequest.getRange() != null) {
                // Example: start 1000, end 1999 gives bytes=1000-1999; a null end gives
                // bytes=1000-, open to the end. The HTTP Range end is inclusive, hence end + 1 in
                // the trimming below.
                String range = "bytes=" + segmentRequest.getRange().getStart() + "-";
                if (segmentRequest.getRange().getEnd() != null)
                    range += segmentRequest.getRange().getEnd();
                requestBuilder.a("Range", range);

                Logger4.info(LogTags.NETWORK, segmentRequest.getId() + " : HTTP fetch request for segment " + segmentRequest.getSegmentNumber() + " with range " + range + " inputRequest Progress: " + inputRequest.getProgressSent());
            }

            Request request = requestBuilder.b();

            // Blocks the calling thread until the response arrives; FirebasePerfOkHttpClient wraps
            // the call so it is also measured by Firebase Performance.
            response = FirebasePerfOkHttpClient.execute(settings.httpClient.newCall(request));

            long responseReceived = SystemClock.elapsedRealtime();
            Logger4.debug("HTTP_PERF", segmentRequest.getId() + " : Network response in " + (responseReceived - requestBuilt) + "ms");

            if (inputRequest.isManifest()) {
                session.getMetrics().manifestReceivedTime = SystemClock.elapsedRealtime();
            }

            long endRequestTime = SystemClock.elapsedRealtime();
            // The response time covers request building and the network wait, measured from
            // startRequestTime.
            urlResolver.reportResponseTime(segmentRequest.getUrl(), (endRequestTime - startRequestTime));

            // When x0() is false, a failure with 1.0 is reported and the reply becomes an
            // HttpException holding g(), o(), the headers and the body bytes.
            if (!response.x0()) {
                headers = response.m().q();
                urlResolver.reportFailure(segmentRequest.getUrl(), 1.0);
                is = response.c().a();
                byte[] data = null;

                // A missing or unreadable body becomes EMPTY_BYTES so reading it cannot replace
                // the HttpException with an IOException.
                if (is != null) {
                    try {
                        data = ExceptionFormatter.readAll(is);
                    } catch (IOException ignore) {
                        data = ExceptionFormatter.EMPTY_BYTES;
                    }
                } else {
                    data = ExceptionFormatter.EMPTY_BYTES;
                }
                // Analytics errors are swallowed for the same reason.
                try {
                    session.getAnalytics().onHttpError(response.g(), segmentRequest.getUrl());
                } catch (Exception ignored) {
                }
                // This also goes through the outer catch, which logs it and rethrows it; the
                // failure is reported only above.
                throw new HttpException(response.g(), response.o(), headers, data);
            }

            // isRangeResponse is true with no range or when g() is 206, and then every body byte
            // is wanted. If false, a range exists but the body is taken to start at byte 0 and the
            // loop cuts the range out, so getRange() is never null in those branches.
            boolean isRangeResponse = false;
            if (segmentRequest.getRange() == null || response.g() == 206) {
                // Example: a 206 reply for range 1000-1999 starts offsets at 1000, so the first
                // chunk's ByteRange begins there.
                if (segmentRequest.getRange() != null && response.g() == 206) {
                    periodStartOffset = segmentRequest.getRange().getStart();
                }
                isRangeResponse = true;
            }

            long responseSize = 0L;
            if (response.m().c("Content-Length") != null) {
                String contentLength = response.m().c("Content-Length");
                Objects.requireNonNull(contentLength);
                responseSize = Long.parseLong(contentLength);
                // For range requests only a Content-Range total counts; Content-Length is dropped.
                // 0 means unknown until after reading.
                if (isRangeRequest)
                    responseSize = 0L;
            }
            // Example: bytes 1000-1999/50000 gives 50000; a total of * or empty keeps the current
            // value; a non-numeric total throws NumberFormatException and fails the fetch.
            if (isRangeRequest && response.m().c("Content-Range") != null) {
                String rangeVal = response.m().c("Content-Range");
                Assertions2.checkNotNull(rangeVal);
                int idxSlash = rangeVal.lastIndexOf("/");
                if (idxSlash > -1) {
                    idxSlash += 1;
                    String size = rangeVal.substring(idxSlash);
                    if (!size.equals("") && !size.equals("*")) {
                        responseSize = Long.parseLong(size);
                    }
                }
            }

            // First size report, made before any chunk and possibly 0; segments get a second
            // report after reading.
            session.getModules().manager.getSegmentStore().reportSize(ExceptionFormatter.toMediaKind(inputRequest.getMediaType()), session.getPlayerConfig().getContentId(), inputRequest.getIndex(), inputRequest.getQuality(), responseSize, inputRequest.getStorageUrl());

            long headersProcessed = SystemClock.elapsedRealtime();
            Logger4.debug("HTTP_PERF", segmentRequest.getId() + " : Headers processed in " + (headersProcessed - responseReceived) + "ms");

            okhttp3.m body = response.c();
            java.util.Objects.requireNonNull(body);
            is = body.a();

            List<byte[]> dataChunks = new ArrayList<>();
            byte[] data = null;
            int totalSize = 0;

            long readStartTime = SystemClock.elapsedRealtime();
            Logger4.debug("HTTP_PERF", segmentRequest.getId() + " : Start reading data stream");

            ChunkedReader chunkedReader = new ChunkedReader(is, 8192);
            boolean isFirstChunk = true;

            try {
                while ((data = chunkedReader.readChunk()) != null) {
                    // Time to first byte counts from startRequestTime, so it includes request
                    // building; analytics errors are ignored.
                    if (isFirstChunk) {
                        try {
                            long ttfb = SystemClock.elapsedRealtime();
                            session.getAnalytics().setTtfbServer(ttfb - startRequestTime, segmentRequest.getUrl());
                        } catch (Exception ignored) {
                        }
                        isFirstChunk = false;
                    }

                    long chunkTimestamp = SystemClock.elapsedRealtime();
                    // chunkLength is taken before any trimming, so periodStartOffset advances by
                    // what was actually received and stays in step with the body.
                    long chunkLength = data.length;
                    // A server that ignored the range sent the resource from byte 0, so bytes
                    // past the range end are dropped.
                    if (!isRangeResponse && segmentRequest.getRange().getEnd() != null
                            && periodStartOffset + (long) data.length > segmentRequest.getRange().getEnd() + 1) {
                        // Example: range end 1999, chunk at offset 1536 with 8192 bytes: 9728 >
                        // 2000, so it is cut to 2000 - 1536 = 464 bytes; a chunk starting past the
                        // end is cut to 0 bytes by Math.max.
                        data = Arrays.copyOf(data, (int) Math.max(0, segmentRequest.getRange().getEnd() + 1 - periodStartOffset));
                    }

                    // Whole body or 206 reply: each chunk is kept, and for segments it is sent
                    // uncopied to the segment store whether or not progress tracking is on.
                    if (isRangeResponse) {
                        dataChunks.add(data);
                        totalSize += data.length;

                        if (session.getPlayerConfig().isProgressTrackingEnabled()) {
                            inputRequest.writeToProgress(data, periodStartOffset, data.length);
                        }
                        ByteRange representationRange = null;

                        if (inputRequest.isSegment()) {
                            // Example: offset 1000 with 8192 bytes gives ByteRange(1000, 9192,
                            // 8192), the end being start plus length.
                            representationRange = new ByteRange(periodStartOffset, periodStartOffset + (long) data.length, (long) data.length);
                            session.getModules().manager.getSegmentStore().reportChunk(ExceptionFormatter.toMediaKind(inputRequest.getMediaType()), session.getPlayerConfig().getContentId(), inputRequest.getIndex(), inputRequest.getQuality(), representationRange, responseSize, inputRequest.getStorageUrl(), data);

                        }
                    } else if (data.length > 0 && (periodStartOffset + (long) data.length > segmentRequest.getRange().getStart())
                            && segmentRequest.getRange().getStart() <= periodStartOffset) {
                        // Chunk starting at or after the range start: kept whole, its end already
                        // trimmed. Empty chunks fail data.length > 0 and, since the next branch
                        // cannot match them either, are dropped.
                        dataChunks.add(data);
                        totalSize += data.length;

                        ByteRange representationRange = null;

                        if (session.getPlayerConfig().isProgressTrackingEnabled()) {
                            inputRequest.writeToProgress(data, periodStartOffset, data.length);
                        }
                        periodEndOffset = periodStartOffset + (long) data.length;
                        // Unlike the 206 path, the store gets a clone, and only when progress
                        // tracking is on.
                        if (session.getPlayerConfig().isProgressTrackingEnabled() && inputRequest.isSegment()) {
                            representationRange = new ByteRange(periodStartOffset, periodEndOffset, (long) data.length);
                            session.getModules().manager.getSegmentStore().reportChunk(ExceptionFormatter.toMediaKind(inputRequest.getMediaType()), session.getPlayerConfig().getContentId(), inputRequest.getIndex(), inputRequest.getQuality(), representationRange, responseSize, inputRequest.getStorageUrl(), data.clone());

                        }
                    } else if ((periodStartOffset + (long) data.length > segmentRequest.getRange().getStart())
                            && (segmentRequest.getRange().getStart() > periodStartOffset)) {
                        // Chunk straddling the range start: the first start - offset bytes are
                        // skipped. Example: range 1000-1999, chunk at 0 trimmed to 2000 bytes
                        // gives idkstart 1000 and a 1000-byte part, written to progress at 1000.
                        byte[] dataPart = new byte[(int) (data.length - (segmentRequest.getRange().getStart() - periodStartOffset))];
                        int idkstart = (int) (segmentRequest.getRange().getStart() - periodStartOffset);
                        if (data.length - idkstart >= 0) {
                            System.arraycopy(data, idkstart, dataPart, 0, (data.length - idkstart));
                        }
                        dataChunks.add(dataPart);
                        totalSize += (data.length - idkstart);
                        ByteRange representationRange = null;

                        if (session.getPlayerConfig().isProgressTrackingEnabled()) {
                            inputRequest.writeToProgress(dataPart, periodStartOffset + idkstart, dataPart.length);
                        }

                        if (session.getPlayerConfig().isProgressTrackingEnabled() && inputRequest.isSegment()) {
                            representationRange = new ByteRange(segmentRequest.getRange().getStart(), segmentRequest.getRange().getStart() + dataPart.length, (long) dataPart.length);
                            session.getModules().manager.getSegmentStore().reportChunk(ExceptionFormatter.toMediaKind(inputRequest.getMediaType()), session.getPlayerConfig().getContentId(), inputRequest.getIndex(), inputRequest.getQuality(), representationRange, responseSize, inputRequest.getStorageUrl(), dataPart);

                        }
                    }

                    // Runs for every chunk, kept or not; chunks lying wholly before the range
                    // start match no branch and are skipped.
                    periodStartOffset = periodStartOffset + chunkLength;

                }
            } catch (Exception e) {
                // A failure while reading fails the whole fetch.
                throw e;
            } finally {
                // The reader is closed whether reading ends normally or throws.
                chunkedReader.close();
            }

            long readCompleteTime = SystemClock.elapsedRealtime();
            Logger4.debug("HTTP_PERF", segmentRequest.getId() + " : Data reading completed in " + (readCompleteTime - readStartTime) + "ms");

            // totalSize equals the summed lengths in dataChunks, as concatenateChunks needs.
            byte[] finalData = concatenateChunks(dataChunks, totalSize);

            long dataFinalized = SystemClock.elapsedRealtime();
            Logger4.debug("HTTP_PERF", segmentRequest.getId() + " : Data finalization in " + (dataFinalized - readCompleteTime) + "ms");

            is.close();
            dataChunks.clear();

            if (inputRequest.isSegment()) {
                // An unknown size becomes periodStartOffset, the position after the last body
                // byte. Example: no range, no Content-Length and 20000 bytes read gives 20000; a
                // 206 reply for 1000-1999 without a total gives 2000.
                if (responseSize == 0L) responseSize = periodStartOffset;

                session.getModules().manager.getSegmentStore().reportSize(ExceptionFormatter.toMediaKind(inputRequest.getMediaType()), session.getPlayerConfig().getContentId(), inputRequest.getIndex(), inputRequest.getQuality(), responseSize, inputRequest.getStorageUrl());
            }

            // Both size fields hold the kept byte count, which for a trimmed range is less than
            // what was received.
            ByteSize byteSizeHolder = new ByteSize(true, startDate, new Date(), finalData.length, finalData.length, finalData);

            if (segmentRequest.getType().equals("video")) {
                Logger4.info(LogTags.NETWORK, segmentRequest.getId() + " : End HTTP request for video segment " + segmentRequest.getSegmentNumber() + " in " + (new Date().getTime() - startDate.getTime()));
            } else if (segmentRequest.getType().equals("audio")) {
                Logger4.info(LogTags.NETWORK, segmentRequest.getId() + " : End HTTP request for audio segment " + segmentRequest.getSegmentNumber());
            }
            urlResolver.reportSuccess(segmentRequest.getUrl(), byteSizeHolder.getSize());

            return byteSizeHolder;
        } catch (Exception e) {
            // Every exception from the try, the HttpException included, ends here; the response is
            // closed quietly so a close error cannot mask it.
            finalEx = e;
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignored) {
                }
            }
        }

        if (segmentRequest.getType().equals("video")) {
            Logger4.info(LogTags.NETWORK, segmentRequest.getId() + " : Stop HTTP request for video segment " + segmentRequest.getSegmentNumber() + ". Reason : " + finalEx.getMessage());
        } else if (segmentRequest.getType().equals("audio")) {
            Logger4.info(LogTags.NETWORK, segmentRequest.getId() + " : Stop HTTP request for audio segment " + segmentRequest.getSegmentNumber() + ". Reason : " + finalEx.getMessage());
        }

        // Resolver errors are ignored so finalEx still propagates.
        try {
            if (!(finalEx instanceof HttpException))
                session.getUrlResolver().reportFailure(segmentRequest.getUrl(), 1.0);
        } catch (Exception ignored) {
        }
        finalEx.printStackTrace();
        // finalEx leaves with its own type, checked or not; the throw keyword only tells the
        // compiler the method ends here.
        throw rethrowUnchecked(finalEx);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so any Throwable passes through.
        throw (T) thrown;
    }
}
