/*
 * Spot-checks a body already fetched for a request by downloading a small byte window of the same
 * resource again and comparing the two byte by byte. run picks the window with createRange,
 * fetches it from the origin URL with downloadRange and compares it with matchBytes. A failed
 * download counts as a mismatch.
 */
package com.draribex.plugin.core.services;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.utils.MyLogger;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VerifyDataService {

    /**
     * When the body is at least twice this long, the window from createRange spans rangeSize + 1
     * bytes.
     */
    public long rangeSize = 206;

    /**
     * With length 1000, seed falls in 0..588; seed 100 gives start 306 and end 512, both
     * inclusive. Shorter bodies get the whole span 0..length-1.
     */
    public final ByteRange createRange(long length) {
        if (length >= (2 * this.rangeSize)) {
            final long seed = (long) (Math.random() * (length - (this.rangeSize * 2) + 1));
            return new ByteRange(this.rangeSize + seed, seed + (this.rangeSize * 2));
        } else {
            return new ByteRange(0, length - 1);
        }
    }

    public void release() {
        try {
            MyLogger.trace("VERIFY_DATA", "Releasing VerifyDataService resources");
            this.rangeSize = 206;
            MyLogger.trace("VERIFY_DATA", "VerifyDataService resources have been released");
        } catch (Exception e) {
            MyLogger.error("VERIFY_DATA", "Error releasing VerifyDataService resources: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only IOException is turned into false; exceptions from matchBytes reach the caller. body is
     * indexed by the unshifted window, so its index 0 lines up with the request's own first byte.
     */
    public boolean run(InputRequest data, byte[] body, long length) {
        final ByteRange range = this.createRange(length);
        try {
            final byte[] dataToMatch = this.downloadRange(data, range);
            return this.matchBytes(range, body, dataToMatch);
        } catch (IOException e) {
            return false;
        }
    }

    public final byte[] downloadRange(InputRequest input, ByteRange range) throws IOException {
        // The requested offsets shift only when the request's own range starts after byte 0.
        long start = range.start;
        long end = range.end;
        if (input.getRange() != null && input.getRange().getStart() > 0) {
            start += input.getRange().getStart();
            end += input.getRange().getStart();
        }

        // Each call builds a new client and runs through the Firebase Performance OkHttp wrapper.
        // A status outside 200..299 closes the response before throwing.
        final OkHttpClient client = new OkHttpClient();
        final Request.Builder requestBuilder = new Request.Builder();
        final Request request = requestBuilder.url(input.getOriginUrl().toString()).addHeader("Range", "bytes=" + start + "-" + end).build();

        final Call call = client.newCall(request);
        final Response response = FirebasePerfOkHttpClient.execute(call);
        if (response.code() < 200 || response.code() >= 300) {
            response.close();
            throw new IOException("[DL] Server can not send data to validate");
        }

        byte[] bytes = response.body().bytes();
        // A server that ignores the Range header sends the whole file: the window is cut out of it.
        if (response.code() != 206) {
            // For example, start 306 and end 512 on a 1000-byte 200 response copy indices
            // 306..512. Both bounds are clamped to the body length, so a short body yields a
            // shorter or empty array.
            bytes = Arrays.copyOfRange(bytes, (int) Math.min(start, bytes.length), (int) Math.min(end + 1, bytes.length));
        }
        return bytes;
    }

    /**
     * Compares each byte of b with a, beginning at offset range.start in a. An empty b returns
     * true, and an a too short for the window throws ArrayIndexOutOfBoundsException.
     */
    public final boolean matchBytes(ByteRange range, byte[] a, byte[] b) {

        long index = range.start;
        for (int i = 0; i < b.length; i++) {
            if (a[(int) index + i] != b[i]) {
                return false;
            }
        }

        return true;
    }
}
